/*
 * Declares the Room database that holds the HotApp table and builds it in a file named
 * "AdManager", tied to the application context.
 */
package com.lw.internalmarkiting.data.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lw.internalmarkiting.repository.model.HotApp;

@Database(entities = HotApp.class, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    static AppDataBase createDatabase(Context context) {
        RoomDatabase.Builder<AppDataBase> builder =
                Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "AdManager");
        // No migrations are added, so a version change drops and recreates the tables and stored
        // rows are lost.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }


    public abstract HotAppDao hotAppDao();
}
