/*
 * Keeps one Gson-converting Retrofit client for the site address and reads WordPress count
 * headers.
 */
package com.peldatra.jobvacanciesfinder.network;

import com.peldatra.jobvacanciesfinder.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{
    private static Retrofit retrofit;

    /**
     * Builds the client again when Config's site address has changed.
     */
    public static Retrofit getClient()
    {
        // A Retrofit instance can't change its address, so a new one is built whenever BASE_URL no
        // longer matches the cached client's.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.BASE_URL))
        {
            retrofit = new Retrofit.Builder().baseUrl(Config.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    /**
     * Reads a count header such as X-WP-Total, 0 when it is missing.
     */
    static int header(Response<?> response, String name)
    {
        String value = response.headers().get(name);
        // Integer.parseInt throws on a non-numeric value; "X-WP-TotalPages: 4" gives 4, and an
        // absent header gives 0.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
