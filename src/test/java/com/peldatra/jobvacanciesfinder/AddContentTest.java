/*
 * Drives AddContentActivity under Robolectric against the test server, which is primed with three
 * categories. It checks what the activity stores in the sections table and what it shows in its
 * list. Database reads go through inBackground, and waitFor polls until the asynchronous fetch,
 * store and reload have reached the expected state.
 */
package com.peldatra.jobvacanciesfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldatra.jobvacanciesfinder.database.CategoryDatabase;
import com.peldatra.jobvacanciesfinder.models.category.Sections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AddContentTest extends SiteTest
{
    private CategoryDatabase db;

    /**
     * Room refuses the main thread, which is the test's.
     */
    private static <T> T inBackground(Callable<T> work)
    {
        try
        {
            // get() blocks until the work finishes, and any exception is rethrown as an
            // AssertionError so the test fails with its cause.
            return Executors.newSingleThreadExecutor().submit(work).get();
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    @Before
    public void emptyDatabase()
    {
        db = CategoryDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        // Clearing the tables first means each test starts with no stored sections, whatever
        // earlier tests saved.
        inBackground(() -> { db.clearAllTables(); return null; });
        answer("categories", 200, "[{\"id\":7,\"name\":\"IT\"},{\"id\":8,\"name\":\"Health\"},{\"id\":9,\"name\":\"Sales\"}]", 3);
    }

    private List<String> stored()
    {
        List<String> stored = new ArrayList<>();
        for (Sections section : inBackground(() -> db.categoryDao().getAllSections()))
        {
            stored.add(section.getOrder() + " " + section.getId() + " " + section.getName());
        }
        return stored;
    }

    private static RecyclerView open() throws Exception
    {
        RecyclerView list = Robolectric.setupActivity(AddContentActivity.class).findViewById(R.id.addContentRecyclerView);
        // Five rows: the two fixed sections plus the three categories.
        waitFor(() -> list.getChildCount() == 5);
        return list;
    }

    @Test
    public void storesTheSectionsAndSavesTheOrderOnScreen() throws Exception
    {
        RecyclerView list = open();
        assertEquals(Arrays.asList("Most Popular", "Most Commented", "IT", "Health", "Sales"), texts(list));
        // The first store numbers the sections from 1, with the fixed sections first under ids
        // -999 and -998.
        assertEquals(Arrays.asList("1 -999 Most Popular", "2 -998 Most Commented", "3 7 IT", "4 8 Health", "5 9 Sales"), stored());

        AddContentActivity activity = (AddContentActivity) list.getContext();
        // Each move takes a row out and puts it back at the new index. Moving IT from 2 to 1 and
        // then from 1 to 0 gives IT, Most Popular, Most Commented, Health, Sales. Moving Sales
        // from 4 to 2 then gives the asserted order.
        activity.itemTouchOnMove(2, 1);
        activity.itemTouchOnMove(1, 0);
        activity.itemTouchOnMove(4, 2);
        shadowOf(activity).clickMenuItem(R.id.action_save_settings);
        // Saving is asynchronous, and the saved orders are the screen positions counted from 0.
        waitFor(() -> stored().get(0).equals("0 7 IT"));
        assertEquals(Arrays.asList("0 7 IT", "1 -999 Most Popular", "2 9 Sales", "3 -998 Most Commented", "4 8 Health"), stored());
        assertEquals(Arrays.asList("IT", "Most Popular", "Sales", "Most Commented", "Health"), texts(open()));
    }

    @Test
    public void refreshShowsEachSectionOnce() throws Exception
    {
        RecyclerView list = open();
        SwipeRefreshLayout swipe = ((AddContentActivity) list.getContext()).findViewById(R.id.swipeToRefresh);
        // The test can't swipe, so it reads the layout's private listener field and calls
        // onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        waitFor(() -> server.getRequestCount() == 4);
        // Lets the fetch write and the rows reload from the database.
        for (int i = 0; i < 100; i++)
        {
            idle();
        }
        assertEquals(Arrays.asList("Most Popular", "Most Commented", "IT", "Health", "Sales"), texts(list));
    }
}
