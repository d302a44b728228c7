/*
 * Holds static settings read across the app and a helper that sets the layout direction from the
 * default locale.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * App-wide settings: the preferences file, the themes, the layout direction and the site address.
 */
public class Config
{
    public static final String DEF_SHARED_PREF = "job_vacancies_finder";
    /**
     * The app themes that the stored "arg_theme_color" indexes.
     */
    public static final int[] themes = {R.style.AppTheme};
    /**
     * The site's REST address. Tests and the launcher point it at their own server.
     */
    public static String BASE_URL = "http://localhost:8080/wp-json/wp/v2/";

    /**
     * Gives the context's resources the layout direction of the current locale.
     */
    public static void switchLayoutDirection(Context context)
    {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLayoutDirection(Locale.getDefault());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
