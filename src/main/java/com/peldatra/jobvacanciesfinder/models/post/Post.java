/*
 * Gson fills a post's title, categories_detail and better_featured_image from the posts endpoint.
 * A key missing from the answer leaves its field null, so callers must check before reading
 * through it.
 */
package com.peldatra.jobvacanciesfinder.models.post;

import com.google.gson.annotations.SerializedName;
import com.peldatra.jobvacanciesfinder.models.Rendered;

import java.util.List;

public class Post
{
    private Rendered title;
    @SerializedName("categories_detail")
    private List<CategoriesDetailItem> categoriesDetail;
    @SerializedName("better_featured_image")
    private BetterFeaturedImage betterFeaturedImage;

    public Rendered getTitle()
    {
        return title;
    }

    public List<CategoriesDetailItem> getCategoriesDetail()
    {
        return categoriesDetail;
    }

    public BetterFeaturedImage getBetterFeaturedImage()
    {
        return betterFeaturedImage;
    }

    public static class BetterFeaturedImage
    {
        /**
         * Holds the thumbnail address as a plain string, read from post_thumbnail.
         */
        @SerializedName("post_thumbnail")
        private String postThumbnail;

        public String getPostThumbnail()
        {
            return postThumbnail;
        }
    }
}
