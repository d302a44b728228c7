/*
 * Gson fills the single rendered string from a JSON object's rendered key.
 */
package com.peldatra.jobvacanciesfinder.models;

/**
 * A WordPress text field such as a post's title or a comment's content, as HTML.
 */
public class Rendered
{
    private String rendered;

    public String getRendered()
    {
        return rendered;
    }
}
