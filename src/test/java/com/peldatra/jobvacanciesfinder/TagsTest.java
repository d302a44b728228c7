/*
 * Tests the tags list and a tag's post list against the mock server. The first test opens
 * ContainerActivity, waits for the "tags" fragment to show two rows, checks their names and counts
 * and the request sent, then taps a row and checks the started PostListActivity intent. The second
 * starts PostListActivity with a tag extra and checks the query and each post's title and category
 * text.
 */
package com.peldatra.jobvacanciesfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TagsTest extends SiteTest
{
    @Test
    public void listsTagsAndOpensThePostsOfATappedTag() throws Exception
    {
        // The name holds an HTML entity; the row is expected to show it decoded as "A & B".
        answer("tags", 200, "[{\"id\":3,\"name\":\"A &amp; B\",\"count\":2},{\"id\":5,\"name\":\"Remote\",\"count\":7}]", 2);
        ContainerActivity activity = Robolectric.setupActivity(ContainerActivity.class);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("tags").getView();
        // Loading is asynchronous, so the rows exist only after the looper is pumped.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("Tags", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("A & B", "2"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Remote", "7"), texts(list.getChildAt(1)));
        // The first recorded request asks for 100 tags per page.
        assertEquals("/tags?per_page=100", server.takeRequest().getPath());

        list.getChildAt(1).findViewById(R.id.mainTagsCard).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), started.getComponent().getClassName());
        // The id of the tapped second row; 0 would mean the extra is missing.
        assertEquals(5, started.getIntExtra("tag", 0));
    }

    @Test
    public void listsThePostsOfATagFromTheFirstOn() throws Exception
    {
        answer("posts", 200, "[{\"title\":{\"rendered\":\"Nurse\"},\"categories_detail\":[{\"id\":2,\"name\":\"Health\"},{\"id\":4,\"name\":\"Care\"}]},"
                + "{\"title\":{\"rendered\":\"Driver\"},\"categories_detail\":[]}]", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class).putExtra("tag", 5);
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.postsRecyclerView);
        waitFor(() -> list.getChildCount() == 2);

        // The first request carries only the tag filter, with no page parameter.
        assertEquals("/posts?tags=5", server.takeRequest().getPath());
        // Only the first of the two categories, "Health", is shown.
        assertEquals(Arrays.asList("Nurse", "Health"), texts(list.getChildAt(0)));
        // An empty categories_detail list shows "Undefined".
        assertEquals(Arrays.asList("Driver", "Undefined"), texts(list.getChildAt(1)));
    }
}
