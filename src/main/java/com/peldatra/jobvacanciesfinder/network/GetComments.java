/*
 * Holds a post id, a parent and a page for a comments request and, on execute, hands a successful
 * page to the Listener. The options persist between calls, so raising the page and calling execute
 * again fetches the next page.
 */
package com.peldatra.jobvacanciesfinder.network;

import android.content.Context;
import android.util.Log;

import com.peldatra.jobvacanciesfinder.models.comment.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of the comments of a post under a parent (0 for top-level comments).
 */
public class GetComments
{
    private final ApiInterface apiInterface;
    /**
     * A null post leaves post out of the request; parent defaults to 0 and page to 1.
     */
    private Integer post;
    private int parent, page = 1;
    private Listener listener;

    public GetComments(ApiInterface apiInterface, Context context)
    {
        this.apiInterface = apiInterface;
    }

    public void setPost(Integer post)
    {
        this.post = post;
    }

    public void setParent(int parent)
    {
        this.parent = parent;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void execute()
    {
        apiInterface.getComments(post, parent, page).enqueue(new Callback<List<Comment>>()
        {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response)
            {
                // Non-success answers, and any answer when no listener is set, are dropped without
                // a call; only network failures reach the log.
                if (response.isSuccessful() && response.body() != null && listener != null)
                {
                    listener.onSuccessful(response.body(), ApiClient.header(response, "X-WP-Total"), ApiClient.header(response, "X-WP-TotalPages"));
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t)
            {
                Log.e("GetComments", "Request failed", t);
            }
        });
    }

    public interface Listener
    {
        /**
         * totalComment comes from X-WP-Total and totalPages from X-WP-TotalPages, and both are 0
         * when the header is absent.
         */
        void onSuccessful(List<Comment> comment, int totalComment, int totalPages);
    }
}
