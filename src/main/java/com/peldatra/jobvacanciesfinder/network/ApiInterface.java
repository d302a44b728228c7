/*
 * Declares the REST calls that Retrofit turns into requests relative to Config.BASE_URL: tags,
 * posts by tag, pages of comments, posting a comment, and pages of categories.
 */
package com.peldatra.jobvacanciesfinder.network;

import com.peldatra.jobvacanciesfinder.models.category.Category;
import com.peldatra.jobvacanciesfinder.models.comment.Comment;
import com.peldatra.jobvacanciesfinder.models.post.Post;
import com.peldatra.jobvacanciesfinder.models.tag.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The site's WordPress REST calls. A null query value is left out of the request.
 */
public interface ApiInterface
{
    /**
     * The paths have no leading slash, so Retrofit resolves them under the base address's path
     * rather than at the host root.
     */
    @GET("tags")
    Call<List<Tag>> getTags(@Query("per_page") int perPage);

    @GET("posts")
    Call<List<Post>> getPostsByTag(@Query("tags") int tag);

    /**
     * parent and page are ints and are always sent; with post 4, parent 0 and page 1 the request
     * path is comments?post=4&parent=0&page=1.
     */
    @GET("comments")
    Call<List<Comment>> getComments(@Query("post") Integer post, @Query("parent") int parent, @Query("page") int page);

    /**
     * The fields go URL-encoded in a form body, so @ travels as %40 and a space as %20.
     */
    @FormUrlEncoded
    @POST("comments")
    Call<Comment> addComment(@Field("post") int post, @Field("parent") int parent, @Field("author_name") String name,
                             @Field("author_email") String email, @Field("content") String content);

    @GET("categories")
    Call<List<Category>> getCategories(@Query("page") int page, @Query("hide_empty") int hideEmpty, @Query("parent") Integer parent,
                                       @Query("per_page") Integer perPage, @Query("_embed") Boolean embed);

    @GET("categories")
    Call<List<Category>> get100CategoriesList(@Query("page") int page, @Query("hide_empty") int hideEmpty, @Query("per_page") int perPage);
}
