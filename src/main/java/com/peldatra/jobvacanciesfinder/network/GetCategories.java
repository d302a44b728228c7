/*
 * Holds the options for a categories request, sends it when execute is called, and passes the list
 * and the page counts to a Listener. The setters only change fields, so a caller sets the options
 * and the listener and then calls execute. The options persist, so setPage(2) followed by execute
 * fetches the next page with the same settings.
 */
package com.peldatra.jobvacanciesfinder.network;

import android.content.Context;

import com.peldatra.jobvacanciesfinder.models.category.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of the site's categories; loadall asks for 100 a page.
 */
public class GetCategories
{
    private final ApiInterface apiInterface;
    private int hideEmpty, page = 1;
    private Integer parent;
    /**
     * Both flags default to false, which leaves per_page and _embed out of the request.
     */
    private boolean loadall, contextEmbedEnabled;
    private Listener listener;

    public GetCategories(ApiInterface apiInterface, Context context)
    {
        this.apiInterface = apiInterface;
    }

    public void setHideEmpty(int hideEmpty)
    {
        this.hideEmpty = hideEmpty;
    }

    public void setParent(Integer parent)
    {
        this.parent = parent;
    }

    public void setLoadall(boolean loadall)
    {
        this.loadall = loadall;
    }

    public void setContextEmbedEnabled(boolean contextEmbedEnabled)
    {
        this.contextEmbedEnabled = contextEmbedEnabled;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void execute()
    {
        // Retrofit omits a null parameter. With loadall the request sends per_page=100; otherwise
        // per_page is left to the site. _embed is only ever sent as true.
        apiInterface.getCategories(page, hideEmpty, parent, loadall ? 100 : null, contextEmbedEnabled ? true : null)
                .enqueue(new Callback<List<Category>>()
                {
                    @Override
                    public void onResponse(Call<List<Category>> call, Response<List<Category>> response)
                    {
                        // The listener is read when the answer arrives, not when execute runs, so
                        // with no listener set the result is dropped.
                        if (listener == null)
                        {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null)
                        {
                            listener.onSuccessful(response.body(), ApiClient.header(response, "X-WP-TotalPages"), ApiClient.header(response, "X-WP-Total"));
                        }
                        else
                        {
                            // Reports the status code and reason, for example "404 Not Found".
                            listener.onError(response.code() + " " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Category>> call, Throwable t)
                    {
                        if (listener != null)
                        {
                            listener.onError(t.getMessage());
                        }
                    }
                });
    }

    public interface Listener
    {
        /**
         * Total pages comes before total count here, the reverse of the order in
         * GetComments.Listener.
         */
        void onSuccessful(List<Category> categories, int totalPages, int totalCount);

        void onError(String error);
    }
}
