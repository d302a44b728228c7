/*
 * Shows up to 100 of the site's tags in a vertical list. The view is built and given an empty
 * adapter at once. A single asynchronous request then fills that adapter when it answers, and
 * failures only go to the log.
 */
package com.peldatra.jobvacanciesfinder.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.jobvacanciesfinder.R;
import com.peldatra.jobvacanciesfinder.adapters.TagsAdapter;
import com.peldatra.jobvacanciesfinder.models.tag.Tag;
import com.peldatra.jobvacanciesfinder.network.ApiClient;
import com.peldatra.jobvacanciesfinder.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the site's tags.
 */
public class TagsFragment extends Fragment
{
    public static TagsFragment newInstance()
    {
        return new TagsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment_tags layout's root must be a RecyclerView for this cast to hold.
        // attachToRoot is false because the fragment manager adds the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tags, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity, so that a tap can start PostListActivity from it.
        TagsAdapter adapter = new TagsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // per_page=100 asks for one page of at most 100 tags, and any tags beyond that are not
        // fetched.
        ApiClient.getClient().create(ApiInterface.class).getTags(100).enqueue(new Callback<List<Tag>>()
        {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response)
            {
                // A non-success status gives a null body, which leaves the list empty.
                if (response.body() != null)
                {
                    adapter.addTagsList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t)
            {
                Log.e("TagsFragment", "Request failed", t);
            }
        });
        return recyclerView;
    }
}
