/*
 * Room data access for stored home sections: one bulk insert and two reads.
 */
package com.peldatra.jobvacanciesfinder.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldatra.jobvacanciesfinder.models.category.Sections;

import java.util.List;

@Dao
public interface CategoryDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSections(List<Sections> sections);

    /**
     * The backticks are needed because order is an SQL keyword. getAll returns the same rows in no
     * set order.
     */
    @Query("SELECT * FROM sections ORDER BY `order`")
    List<Sections> getAllSections();

    @Query("SELECT * FROM sections")
    List<Sections> getAll();
}
