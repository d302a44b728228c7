/*
 * Base class for Robolectric tests that talk to a local MockWebServer. Before each test it
 * installs a dispatcher, starts the server and stores its root URL in Config.BASE_URL, so the
 * app's requests go there; after each test it shuts the server down. Subclasses call answer() to
 * register canned responses by path prefix before the app makes its requests. The static helpers
 * let those background requests finish by pumping the main looper, and flatten a view's texts for
 * assertions.
 */
package com.peldatra.jobvacanciesfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the app at a local server that answers each path prefix with the JSON given to answer().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest
{
    protected final MockWebServer server = new MockWebServer();
    /**
     * Insertion order decides overlapping prefixes: with "post" registered before "posts", a
     * request for "/posts?tags=5" gets the "post" response.
     */
    private final Map<String, MockResponse> answers = new LinkedHashMap<>();

    @Before
    public void startServer() throws IOException
    {
        server.setDispatcher(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                for (Map.Entry<String, MockResponse> answer : answers.entrySet())
                {
                    // getPath includes the query string, so key "tags" matches
                    // "/tags?per_page=100"; the match is a bare prefix with no boundary check.
                    if (request.getPath().startsWith("/" + answer.getKey()))
                    {
                        return answer.getValue();
                    }
                }
                // Any path with no registered prefix gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set only after start(), since url() needs the bound port; the value ends in "/".
        Config.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws IOException
    {
        server.shutdown();
    }

    protected MockResponse answer(String path, int code, String json, int total)
    {
        // X-WP-TotalPages is always 1, whatever total is, and the same response object serves
        // every matching request; re-registering a path replaces its answer.
        MockResponse response = new MockResponse().setResponseCode(code).setBody(json)
                .addHeader("X-WP-Total", total).addHeader("X-WP-TotalPages", 1);
        answers.put(path, response);
        return response;
    }

    /**
     * Runs the main looper, and the frames that lay out the lists, until done holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // Bounded at 400 rounds of about 10 ms real sleep each, roughly four seconds, before the
        // assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Lets background work go on for a moment, then runs what is due on the main looper.
     */
    static void idle() throws InterruptedException
    {
        Thread.sleep(10);
        // Advances the paused main looper's clock by 20 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * The texts that the view and its children show, in order.
     */
    static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView)
        {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first and parent first, so a row's texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
