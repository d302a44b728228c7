/*
 * Holds a tag's id, name and count, exposed only through getters, since nothing in the class
 * assigns them.
 */
package com.peldatra.jobvacanciesfinder.models.tag;

public class Tag
{
    private int id;
    private String name;
    private int count;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getCount()
    {
        return count;
    }
}
