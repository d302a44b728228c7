/*
 * Room stores each home section as one row of the sections table, keyed by its id.
 */
package com.peldatra.jobvacanciesfinder.models.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A home section: a category, or a fixed list such as "Most Popular" under a negative id.
 */
@Entity(tableName = "sections")
public class Sections
{
    @PrimaryKey
    private int id;
    private String name;
    private boolean selected;
    /**
     * The section's position on the home screen; a saved screen order starts at 0.
     */
    private int order;

    public Sections(String name, int id, boolean selected, int order)
    {
        this.name = name;
        this.id = id;
        this.selected = selected;
        this.order = order;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }
}
