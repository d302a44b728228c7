/*
 * Gson fills a comment from the comments endpoint. author_name maps to authorName, the other keys
 * match the field names, and post holds the id of the commented post.
 */
package com.peldatra.jobvacanciesfinder.models.comment;

import com.google.gson.annotations.SerializedName;
import com.peldatra.jobvacanciesfinder.models.Rendered;

public class Comment
{
    private int id;
    private int post;
    @SerializedName("author_name")
    private String authorName;
    private String date;
    private Rendered content;

    public int getId()
    {
        return id;
    }

    public int getPost()
    {
        return post;
    }

    public String getAuthorName()
    {
        return authorName;
    }

    public String getDate()
    {
        return date;
    }

    public Rendered getContent()
    {
        return content;
    }
}
