/*
 * Serves HotApp rows from the Room database to a callback, one call per row. The database is built
 * in the constructor and queried synchronously in loadHotApps, so every callback runs on the
 * caller's thread before loadHotApps returns.
 */
package com.lw.internalmarkiting.data.room;

import android.content.Context;

import com.lw.internalmarkiting.repository.loader.HotAppCallback;
import com.lw.internalmarkiting.repository.model.HotApp;

import java.util.List;

public class RoomHotAppSource implements HotAppSource{

    private final AppDataBase database;

    public RoomHotAppSource(Context context) {
        database = AppDataBase.createDatabase(context);
    }

    @Override
    public void loadHotApps(HotAppCallback callback) {
        List<HotApp> hotApps = this.database.hotAppDao().getAllHotApps();

        // A null list is handled like an empty one. Callers must accept a null HotApp as meaning
        // no rows.
        if (hotApps != null && hotApps.size() > 0) {
            for (HotApp app : hotApps) {
                callback.onHotAppLoaded(app);
            }
        } else {
            // An empty table is reported as a single null result
            callback.onHotAppLoaded(null);
        }
    }

}
