/*
 * Gson fills name from each entry of a post's categories_detail array.
 */
package com.peldatra.jobvacanciesfinder.models.post;

public class CategoriesDetailItem
{
    private String name;

    public String getName()
    {
        return name;
    }
}
