package com.lw.internalmarkiting.loader;

import android.os.Handler;
import android.os.Looper;

import com.lw.internalmarkiting.repository.HotAppRepository;
import com.lw.internalmarkiting.repository.loader.HotAppCallback;

/**
 * Queries the repository on a background thread and hands each app to the callback on the main
 * thread. The null that stands for an empty table is not passed on.
 */
public class HotAppLoader {

    public static void load(final HotAppRepository repository, final HotAppCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> repository.loadHotApps(hotApp -> {
            if (hotApp != null) {
                mainHandler.post(() -> callback.onHotAppLoaded(hotApp));
            }
        })).start();
    }
}
