/*
 * Shows the saved sections as a reorderable list and fills the local category database from the
 * server when it has no sections. onCreate turns the spinner on and starts fetchFromDatabase. If
 * the table is empty, that task posts fetchFromServer to the UI thread. The fetchFromServer task
 * asks GetCategories for the current page and also makes its own request for the same page, saving
 * the result as sections before reloading from the database. sectionsList and footerAdapter hold
 * the same rows in the same order, drags move a row in both, and the save menu item writes list
 * positions back as the order.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.mikepenz.fastadapter_extensions.utilities.DragDropUtil;
import com.peldatra.jobvacanciesfinder.adapters.CategoryItemAdapter;
import com.peldatra.jobvacanciesfinder.database.CategoryDatabase;
import com.peldatra.jobvacanciesfinder.models.category.Category;
import com.peldatra.jobvacanciesfinder.models.category.Sections;
import com.peldatra.jobvacanciesfinder.network.ApiClient;
import com.peldatra.jobvacanciesfinder.network.ApiInterface;
import com.peldatra.jobvacanciesfinder.network.GetCategories;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passed to SimpleDragCallback as its callback, so each drag of a row arrives in itemTouchOnMove.
 */
public class AddContentActivity extends AppCompatActivity implements ItemTouchCallback
{
    GetCategories getCategories;
    ApiInterface apiInterface;
    CategoryDatabase db;

    /**
     * Sections behind the visible rows, in row order: fetchFromDatabase appends to it,
     * itemTouchOnMove reorders it, and the save action writes it back.
     */
    private List<Sections> sectionsList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Page sent with the next server request; it starts at 1, a refresh resets it and the
     * endless-scroll listener raises it.
     */
    private int currentPage = 1;
    /**
     * Page count from the GetCategories listener; it stays 0 until a response arrives, so
     * onLoadMore starts no fetch before then.
     */
    private int totalPage;
    private RecyclerView recyclerView;
    private FastItemAdapter<CategoryItemAdapter> fastItemAdapter;
    private ItemAdapter footerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Written on the background thread in the fetchFromServer task; it is null when the request
     * threw.
     */
    private Response<List<Category>> response;

    private ItemTouchHelper touchHelper;
    private SimpleDragCallback touchCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the
        // direction switch.
        Config.switchLayoutDirection(getApplicationContext());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_content);
        Toolbar toolbar = findViewById(R.id.toolbarAddContent);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.addContentRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh restarts paging at page 1 and empties the rows and the backing list
                // before fetching again.
                currentPage = 1;
                footerAdapter.clear();
                sectionsList.clear();
                new fetchFromServer().execute();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_yellow_500), getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_deep_purple_500));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_from_bottom);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);
        // All rows are added to this adapter, which sits at order 1 of fastItemAdapter, and drag
        // moves are applied to it directly.
        footerAdapter = ItemAdapter.items();
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        fastItemAdapter.addAdapter(1, footerAdapter);
        recyclerView.setAdapter(fastItemAdapter);
        recyclerView.scheduleLayoutAnimation();

        // The activity's own counter, not the listener's argument, picks the page. Example: with
        // totalPage 3 and currentPage 3, the next call raises it to 4 and starts no fetch.
        EndlessRecyclerOnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore(int currentPage)
            {
                AddContentActivity.this.currentPage++;
                if (AddContentActivity.this.currentPage <= totalPage)
                {
                    new fetchFromServer().execute();
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        // Built with this activity, so the helper attached below reports moves to itemTouchOnMove.
        touchCallback = new SimpleDragCallback(this);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        // Restores the adapter's saved state, such as selections, after a recreate.
        fastItemAdapter.withSavedInstanceState(savedInstanceState);
        db = CategoryDatabase.getAppDatabase(getApplicationContext());

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getCategories = new GetCategories(apiInterface, getApplicationContext());
        // Fixed request settings: no parent, hide-empty 0, load-all and context embedding on. The
        // page is set for each fetch by the fetchFromServer task.
        getCategories.setHideEmpty(0);
        getCategories.setParent(null);
        getCategories.setLoadall(true);
        getCategories.setContextEmbedEnabled(true);
        // On success, records the page count and saves two fixed sections followed by the
        // categories of a non-empty page, then stops the spinner if it is running.
        getCategories.setListener(new GetCategories.Listener()
        {
            @Override
            public void onSuccessful(List<Category> categories, int totalPages, int totalCount)
            {
                totalPage = totalPages;
                Log.e("SectionItem", "Called once");

                if (categories.size() > 0)
                {
                    List<Sections> list = new ArrayList<>();
                    Sections first = new Sections("Most Popular", -999, false,1);
                    Sections second = new Sections("Most Commented", -998, false,2);
                    list.add(first);
                    list.add(second);

                    for (int i = 0; i < categories.size(); i++)
                    {
                        // Order i+3 puts the categories after the two fixed sections at orders 1
                        // and 2. Example: two categories get orders 3 and 4.
                        Sections category = new Sections(categories.get(i).getName(), categories.get(i).getId(), false,i+3);
                        list.add(category);
                    }
                    new addToDatabase().execute(list);
                }
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error)
            {

            }
        });
        // The spinner stays on until fetchFromDatabase's onPostExecute turns it off.
        swipeRefreshLayout.setRefreshing(true);
        new fetchFromDatabase().execute();
    }

    /**
     * Needs no work on drop, because itemTouchOnMove has already moved the row in both lists.
     */
    @Override
    public void itemTouchDropped(int oldPosition, int newPosition)
    {

    }

    /**
     * Moves the row in the backing list as in the visible rows, so a later save writes the order the
     * user sees. Returning true accepts the move.
     */
    @Override
    public boolean itemTouchOnMove(int oldPosition, int newPosition)
    {
        // Remove then insert moves one element. Example: moving 0 to 2 in [A,B,C] gives [B,C,A].
        // The drag positions match list indices because fastItemAdapter's own order-0 adapter gets
        // no rows.
        sectionsList.add(newPosition, sectionsList.remove(oldPosition));
        DragDropUtil.onMove(footerAdapter, oldPosition, newPosition);
        return true;
    }

    /**
     * Turns on the spinner if it is off, then starts the server task; fetchFromDatabase posts this
     * to the UI thread when the table is empty.
     */
    private void fetchFromServer()
    {
        if (!swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(true);
        }

        new fetchFromServer().execute();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        MenuItem item = menu.findItem(R.id.action_save_settings);
        // Shows the save item on this screen; selecting it is handled in onOptionsItemSelected.
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_save_settings)
        {
            // Order is rewritten from list position starting at 0, so the saved order is the order
            // after any drags. Example: three rows get 0, 1, 2.
            for (int i = 0; i < sectionsList.size(); i++)
            {
                sectionsList.get(i).setOrder(i);
            }
            new addToDatabase().execute(sectionsList);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the first list argument through insertAllSections on a background thread, then shows
     * a toast on the UI thread. Both the listener and the save action use it.
     */
    public class addToDatabase extends AsyncTask<List<Sections>, Void, Void>
    {

        @Override
        protected Void doInBackground(List<Sections>... lists)
        {
            CategoryDatabase database = CategoryDatabase.getAppDatabase(getApplicationContext());
            database.categoryDao().insertAllSections(lists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the sections off the main thread. An empty table starts a server fetch and yields
     * null, so onPostExecute adds no rows. Otherwise the rows are appended to sectionsList and
     * footerAdapter in the order returned.
     */
    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Sections>>
    {
        @Override
        protected void onPostExecute(List<Sections> sections)
        {
            super.onPostExecute(sections);
            if (sections != null)
            {
                sectionsList.addAll(sections);
                for (Sections section : sections)
                {
                    footerAdapter.add(new CategoryItemAdapter(section, getApplicationContext()));
                }
                Log.e("CategoryDao", "Fetched category " + sections.size());
            }
            if (swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        protected List<Sections> doInBackground(Void... voids)
        {
            CategoryDatabase database = CategoryDatabase.getAppDatabase(getApplicationContext());
            // getAllSections is queried again below for the value that is returned.
            if (database.categoryDao().getAllSections().size() == 0)
            {
                // fetchFromServer touches the spinner view, so it is posted to the UI thread
                // instead of being called from this background thread.
                runOnUiThread(AddContentActivity.this::fetchFromServer);
                return null;
            }
            else
            {
                Log.e("CategoryDao", "" + database.categoryDao().getAll().size());
                return database.categoryDao().getAllSections();
            }
        }
    }

    /**
     * Runs on a background thread. It asks GetCategories for currentPage, then makes a blocking
     * request for the same page with 0 and 100 as the other arguments. It turns the response into
     * sections and inserts them, and after that it reloads from the database.
     */
    public class fetchFromServer extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... voids)
        {
            getCategories.setPage(currentPage);
            getCategories.execute();
            Call<List<Category>> call = ApiClient.getClient().create(ApiInterface.class).get100CategoriesList(currentPage, 0, 100);

            try
            {
                // A blocking call is allowed here because doInBackground runs off the main thread;
                // an IOException leaves response null, so nothing is inserted.
                response = call.execute();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                response = null;
            }
            if (response != null && response.body() != null)
            {
                List<Sections> list = new ArrayList<>();
                Sections first = new Sections("Most Popular", -999, false,1);
                Sections second = new Sections("Most Commented", -998, false,2);

                list.add(first);
                list.add(second);
                for (int i = 0; i < response.body().size(); i++)
                {
                    Sections category = new Sections(response.body().get(i).getName(), response.body().get(i).getId(), false,i+3);
                    list.add(category);
                }
                // Uses the db instance opened in onCreate.
                db.categoryDao().insertAllSections(list);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The reload runs only after the insert has finished and appends the database contents
            // to the rows.
            new fetchFromDatabase().execute();
        }
    }
}
