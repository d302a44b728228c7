/*
 * Gson fills id and name from each object the categories endpoint returns.
 */
package com.peldatra.jobvacanciesfinder.models.category;

public class Category
{
    private int id;
    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
