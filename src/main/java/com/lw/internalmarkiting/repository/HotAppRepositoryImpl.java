/*
 * Builds a Room-backed HotApp source and an AdLoaderImpl from one context, then forwards
 * loadHotApps and loadAd to them unchanged. It adds no caching or threading, so each call behaves
 * as its delegate does. For loadHotApps, that means the callback runs synchronously on the
 * caller's thread.
 */
package com.lw.internalmarkiting.repository;

import android.content.Context;

import com.lw.internalmarkiting.data.room.HotAppSource;
import com.lw.internalmarkiting.data.room.RoomHotAppSource;
import com.lw.internalmarkiting.repository.datasource.AdsRemoteSource;
import com.lw.internalmarkiting.repository.loader.AdLoader;
import com.lw.internalmarkiting.repository.loader.AdLoaderImpl;
import com.lw.internalmarkiting.repository.loader.HotAppCallback;

public class HotAppRepositoryImpl implements HotAppRepository {

    private HotAppSource roomSource;
    private AdLoader adLoader;

    public HotAppRepositoryImpl(Context context) {
        this.roomSource = new RoomHotAppSource(context);
        new AdsRemoteSource(context);
        this.adLoader = new AdLoaderImpl(context);
    }

    @Override
    public void loadHotApps(HotAppCallback callback) {
        roomSource.loadHotApps(callback);
    }

    @Override
    public void loadAd(int adId) {
        adLoader.loadAd(adId);
    }

}
