/*
 * Shows, in a vertical list, the posts the site returns for one tag id. The toolbar's back arrow
 * acts like the system back key. The list is filled once, when the single request for that tag
 * answers.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.jobvacanciesfinder.adapters.VerticalPostsAdapter;
import com.peldatra.jobvacanciesfinder.models.post.Post;
import com.peldatra.jobvacanciesfinder.network.ApiClient;
import com.peldatra.jobvacanciesfinder.network.ApiInterface;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The posts that carry the tag whose id comes under "tag".
 */
public class PostListActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        Toolbar toolbar = findViewById(R.id.toolbarPostList);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.postsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra sends tags=0. Only one request is made, with no page parameter, so there
        // is no paging here.
        ApiClient.getClient().create(ApiInterface.class).getPostsByTag(getIntent().getIntExtra("tag", 0))
                .enqueue(new Callback<List<Post>>()
                {
                    @Override
                    public void onResponse(Call<List<Post>> call, Response<List<Post>> response)
                    {
                        // Retrofit leaves the body null for a non-success status, so an error
                        // answer leaves the list without an adapter, just as a network failure
                        // does.
                        if (response.body() != null)
                        {
                            recyclerView.setAdapter(new VerticalPostsAdapter(response.body(), PostListActivity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Post>> call, Throwable t)
                    {
                        Log.e("PostListActivity", "Request failed", t);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
