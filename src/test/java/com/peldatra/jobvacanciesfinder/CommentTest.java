/*
 * Exercises CommentActivity and AddCommentActivity under Robolectric against the test server. It
 * covers listing comments, opening replies, gating the add button, paging on scroll, sending the
 * form and showing a refusal. Each test primes the server's answer first, then starts the
 * activity, and waits for the asynchronous request to land before asserting.
 */
package com.peldatra.jobvacanciesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends SiteTest
{
    private <T extends Activity> T start(Class<T> type, Intent extras)
    {
        // setClass points the caller's intent at the given activity while keeping its extras, and
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private CommentActivity comments(boolean allowComments)
    {
        return start(CommentActivity.class, new Intent().putExtra(CommentActivity.ARG_POST, 4)
                .putExtra(CommentActivity.ARG_PARENT, 0).putExtra(CommentActivity.ARG_ALLOW_COMMENTS, allowComments));
    }

    @Test
    public void showsTheCommentsAndOpensTheRepliesOfATappedOne() throws Exception
    {
        answer("comments", 200, "[{\"id\":11,\"post\":4,\"author_name\":\"Ann\",\"date\":\"2026-01-02T10:00:00\",\"content\":{\"rendered\":\"<p>Hi &amp; bye</p>\"}},"
                + "{\"id\":12,\"post\":4,\"author_name\":\"Bob\",\"date\":\"2026-01-03T10:00:00\",\"content\":{\"rendered\":\"<p>Hello</p>\"}}]", 2);
        CommentActivity activity = comments(true);
        RecyclerView list = activity.findViewById(R.id.commentsRecyclerView);
        waitFor(() -> list.getChildCount() == 2);

        // The first request asks for page 1 of the top-level comments of post 4.
        assertEquals("/comments?post=4&parent=0&page=1", server.takeRequest().getPath());
        assertEquals("Comments (2)", ((TextView) activity.findViewById(R.id.commentPageTitle)).getText().toString());
        // The first row shows the author, the date as sent, and the content with its tags stripped
        // and the entity decoded.
        assertEquals(Arrays.asList("Ann", "2026-01-02T10:00:00", "Hi & bye"), texts(list.getChildAt(0)));

        // Tapping the second row, comment 12, must open its replies with 12 as the parent and the
        // same post and allow flag.
        list.getChildAt(1).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(4, replies.getIntExtra(CommentActivity.ARG_POST, 0));
        assertEquals(12, replies.getIntExtra(CommentActivity.ARG_PARENT, 0));
        assertTrue(replies.getBooleanExtra(CommentActivity.ARG_ALLOW_COMMENTS, false));
    }

    @Test
    public void addButtonOpensTheFormOnlyWhereCommentsAreAllowed()
    {
        CommentActivity closed = comments(false);
        closed.findViewById(R.id.addCommentBtn).performClick();
        assertEquals("New comments are not allowed on this posts", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        comments(true).findViewById(R.id.addCommentBtn).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4, form.getIntExtra(CommentActivity.ARG_POST, 0));
        // The default of -1 makes this check prove that the extra was set to 0 rather than
        // missing.
        assertEquals(0, form.getIntExtra("arg_parent", -1));
    }

    @Test
    public void showsAPageThatArrivesWhilePausedAndLoadsOneMorePageForEachScrollToTheEnd() throws Exception
    {
        // Each page holds 20 comments and four pages are announced. The headers arrive after 500
        // ms, so the first page lands while the activity is paused.
        answer("comments", 200, "[" + String.join(",", Collections.nCopies(20, "{\"id\":1,\"content\":{\"rendered\":\"c\"}}")) + "]", 80)
                .setHeader("X-WP-TotalPages", 4).setHeadersDelay(500, TimeUnit.MILLISECONDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra(CommentActivity.ARG_POST, 4);
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup().pause();
        RecyclerView list = controller.get().findViewById(R.id.commentsRecyclerView);
        // Items still reach the adapter while the activity is paused.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        controller.resume();
        // Scrolling to the last loaded row asks for one more page, and each scroll adds 20 rows.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() >= 40);
        list.scrollToPosition(39);
        waitFor(() -> list.getAdapter().getItemCount() >= 60);
        for (int i = 0; i < 50; i++)
        {
            idle();
        }
        // Three requests are the initial page plus one per scroll. The idling shows that no extra
        // request is made, even though a fourth page exists.
        assertEquals(3, server.getRequestCount());
    }

    private AddCommentActivity form(String name, String email, String comment)
    {
        // Parent 12 makes the form a reply, which the sent body carries as parent=12.
        AddCommentActivity activity = start(AddCommentActivity.class, new Intent().putExtra(CommentActivity.ARG_POST, 4).putExtra("arg_parent", 12));
        ((EditText) activity.findViewById(R.id.commentName)).setText(name);
        ((EditText) activity.findViewById(R.id.commentEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.commentText)).setText(comment);
        activity.findViewById(R.id.sendCommentBtn).performClick();
        return activity;
    }

    @Test
    public void sendsAFilledFormAndRefusesAnEmptyField() throws Exception
    {
        answer("comments", 201, "{\"id\":20,\"post\":4}", 0);
        // A blank comment is trimmed to empty and refused before any request is made.
        form("Ann", "ann@example.com", " ");
        assertEquals(0, server.getRequestCount());

        AddCommentActivity activity = form("Ann", "ann@example.com", "Hello there");
        // finish() after the 201 answer is the sign that the comment was accepted.
        waitFor(activity::isFinishing);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /comments", request.getMethod() + " " + request.getPath());
        assertEquals("post=4&parent=12&author_name=Ann&author_email=ann%40example.com&content=Hello%20there", request.getBody().readUtf8());
    }

    @Test
    public void showsTheSitesReasonForARefusedComment() throws Exception
    {
        // On a 409 with a JSON message, the toast shows the site's message and the form stays
        // open.
        answer("comments", 409, "{\"code\":\"comment_duplicate\",\"message\":\"Duplicate comment detected.\"}", 0);
        AddCommentActivity activity = form("Ann", "ann@example.com", "Hello there");
        waitFor(() -> "Duplicate comment detected.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
