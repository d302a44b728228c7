/*
 * Lists comments for a post or parent comment, with pull-to-refresh and paged endless scrolling.
 * onCreate reads the extras, sets up GetComments and requests page 1. The listener updates the
 * title count and totalPages, and addData replaces the rows for page 1 or appends them for later
 * pages. After each batch, proceed re-attaches the scroll listener, which shows a progress footer
 * and requests the next page until totalPages is reached. isActive is set in onResume and cleared
 * in onDestroy, and it gates the listener's results.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.peldatra.jobvacanciesfinder.adapters.CommentItemAdapter;
import com.peldatra.jobvacanciesfinder.models.comment.Comment;
import com.peldatra.jobvacanciesfinder.network.ApiClient;
import com.peldatra.jobvacanciesfinder.network.ApiInterface;
import com.peldatra.jobvacanciesfinder.network.GetComments;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

public class CommentActivity extends AppCompatActivity
{
    /**
     * Intent extra keys read in onCreate; ARG_POST is also used when opening AddCommentActivity.
     */
    public static final String ARG_PARENT = "comment_parent";
    public static final String ARG_POST = "comment_post";
    public static final String ARG_ALLOW_COMMENTS = "allow_comments";

    /**
     * Comment rows go in itemAdapter and the loading footer in footerAdapter; fastAdapter combines
     * them in that order.
     */
    private ItemAdapter itemAdapter = new ItemAdapter();
    private ItemAdapter<ProgressItem> footerAdapter = new ItemAdapter();
    private FastAdapter fastAdapter;
    private RecyclerView recyclerView;
    private GetComments getComments;
    private ApiInterface apiInterface;
    /**
     * post is null when its extra is 0 or missing, so GetComments gets no post; parent falls back
     * to 0.
     */
    private Integer post, parent;
    private int page = 1, totalPages;
    private ProgressBar progressBar;
    /**
     * Starts false, so a response handled before the first onResume is dropped.
     */
    private boolean isActive;
    private Toolbar toolbar;
    private boolean allowComments;
    private TextView toolbarTitle;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The stored index, 0 by default, picks an entry of Config.themes; setTheme runs before
        // super.onCreate so the theme applies to the views inflated below.
        SharedPreferences preferences = getSharedPreferences(Config.DEF_SHARED_PREF, MODE_PRIVATE);
        int themePos = preferences.getInt("arg_theme_color", 0);
        this.setTheme(Config.themes[themePos]);

        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
        if (getIntent() != null)
        {
            post = getIntent().getIntExtra(ARG_POST, 0);
            parent = getIntent().getIntExtra(ARG_PARENT, 0);
            allowComments = getIntent().getBooleanExtra(ARG_ALLOW_COMMENTS, false);
        }
        // 0 is the extra's default, so a missing post id becomes null and setPost is skipped.
        if (post == 0)
        {
            post = null;
        }
        toolbar = findViewById(R.id.commentToolbar);
        toolbarTitle = findViewById(R.id.commentPageTitle);
        // The title shows a count of 0 until the first response brings the total.
        toolbarTitle.setText(getResources().getString(R.string.comments_title, 0));

        progressBar = findViewById(R.id.commentsProgressBar);
        recyclerView = findViewById(R.id.commentsRecyclerView);
        swipeRefreshLayout = findViewById(R.id.commentSwipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Going back to page 1 makes addData clear the old rows before adding the new
                // ones.
                page = 1;
                sendRequest(page);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500), getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommentActivity.super.onBackPressed();
            }
        });
        Button addComment = findViewById(R.id.addCommentBtn);
        addComment.setOnClickListener(view -> addComment());

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getComments = new GetComments(apiInterface, getApplicationContext());
        if (post != null)
        {
            getComments.setPost(post);
        }
        // Parent is always sent, as 0 when the extra was absent.
        getComments.setParent(parent);
        getComments.setListener(new GetComments.Listener()
        {
            @Override
            public void onSuccessful(List<Comment> comment, int totalComment, int totalPages)
            {
                // Responses that arrive after the activity is destroyed are dropped. onResume and
                // onDestroy set isActive.
                if (isActive)
                {
                    toolbarTitle.setText(getResources().getString(R.string.comments_title, totalComment));
                    CommentActivity.this.totalPages = totalPages;
                    // A response to a pull stops its spinner.
                    if (swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    addData(comment);
                    // A page with no comments makes the add-comment button visible.
                    if (comment.size() == 0)
                    {
                        findViewById(R.id.addCommentBtn).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // footerAdapter is replaced before FastAdapter.with, so the footer the scroll listener
        // fills is the one attached to the list.
        footerAdapter = ItemAdapter.items();
        fastAdapter = FastAdapter.with(Arrays.asList(itemAdapter, footerAdapter));
        recyclerView.setAdapter(fastAdapter);
        fastAdapter.withSelectable(true);
        // The click hook gets allowComments as read from the intent.
        fastAdapter.withEventHook(new CommentItemAdapter.CommentItemClickEvent(allowComments));

        sendRequest(page);
    }

    private void sendRequest(int pageNumber)
    {
        // The page must be set before execute, since execute takes no arguments.
        getComments.setPage(pageNumber);
        getComments.execute();
    }

    private void addData(List<Comment> comments)
    {
        // Only page 1 clears; later pages append. Example: after page 2 arrives, the rows of pages
        // 1 and 2 are both shown.
        if (page == 1)
        {
            itemAdapter.clear();
        }
        for (Comment comment : comments)
        {
            itemAdapter.add(new CommentItemAdapter(getApplicationContext(), comment));
        }
        proceed();
    }

    /**
     * Hides the initial loader and attaches the endless-scroll listener in place of the last one.
     */
    private void proceed()
    {
        progressBar.setVisibility(View.GONE);
        // Clearing first keeps a single listener; without it, each batch would add another
        // listener and one scroll would start several loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore(int currentPage)
            {
                // Each load-more shows one disabled ProgressItem. Example: with totalPages 3 and
                // page 3, no request is sent and the footer is emptied again.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));

                if (page < totalPages)
                {
                    page++;
                    sendRequest(page);
                }
                else
                {
                    footerAdapter.clear();
                }
            }
        });
    }

    /**
     * Opens AddCommentActivity only when comments are allowed, otherwise shows a toast. The parent
     * goes under "arg_parent", not ARG_PARENT.
     */
    private void addComment()
    {
        if (allowComments)
        {
            Intent commentIntent = new Intent(getApplicationContext(), AddCommentActivity.class);
            commentIntent.putExtra(ARG_POST, post);
            commentIntent.putExtra("arg_parent", parent);
            startActivity(commentIntent);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "New comments are not allowed on this posts", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // From here on, listener results are ignored.
        isActive = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on every resume and cleared only in onDestroy, so results that arrive while the
        // activity is paused still apply.
        isActive = true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
