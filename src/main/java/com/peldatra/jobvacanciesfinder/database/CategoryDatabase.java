/*
 * Gives a single shared Room database, stored in a file named categories, that holds the sections
 * table.
 */
package com.peldatra.jobvacanciesfinder.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peldatra.jobvacanciesfinder.models.category.Sections;

@Database(entities = {Sections.class}, version = 1, exportSchema = false)
public abstract class CategoryDatabase extends RoomDatabase
{
    private static CategoryDatabase instance;

    public abstract CategoryDao categoryDao();

    // Synchronized so that two threads can't each build an instance. The application context is
    // kept so that the singleton holds no activity.
    public static synchronized CategoryDatabase getAppDatabase(Context context)
    {
        if (instance == null)
        {
            instance = Room.databaseBuilder(context.getApplicationContext(), CategoryDatabase.class, "categories").build();
        }
        return instance;
    }
}
