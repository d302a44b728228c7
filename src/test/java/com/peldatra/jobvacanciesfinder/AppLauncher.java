/*
 * Points Config.BASE_URL at a chosen site, builds the launcher activity through create, start and
 * resume, and prints the texts its window shows.
 */
package com.peldatra.jobvacanciesfinder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app's launcher activity under Robolectric against the site at -Dsite (by
 * default Config's address) and prints what its screen shows. Run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception
    {
        Config.BASE_URL = System.getProperty("site", Config.BASE_URL);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // The launch intent names the manifest's launcher activity, and its class is loaded by
        // name so that Robolectric can build it.
        Class<Activity> type = (Class<Activity>) Class.forName(main.getComponent().getClassName());
        View screen = Robolectric.buildActivity(type, main).setup().get().getWindow().getDecorView();
        // More than one text on screen is taken to mean that the first answer has arrived.
        SiteTest.waitFor(() -> SiteTest.texts(screen).size() > 1);
        System.out.println(String.join("\n", SiteTest.texts(screen)));
    }
}
