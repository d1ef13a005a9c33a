/*
 * Room DAO with one query that reads every HotApp row; HotAppDaoImpl supplies its implementation.
 */
package com.lw.internalmarkiting.data.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.lw.internalmarkiting.repository.model.HotApp;

import java.util.List;

@Dao
public interface HotAppDao {

    @Query("SELECT * FROM HotApp")
    List<HotApp> getAllHotApps();

}
