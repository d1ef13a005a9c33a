package com.lw.internalmarkiting.utils.apps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lw.internalmarkiting.repository.HotAppRepository;
import com.lw.internalmarkiting.repository.model.HotApp;

public class AppOpener {

    /**
     * Reports the app's ad, then opens its store page: market: first, the web page when no store
     * app handles it.
     */
    public static void openApp(Context context, HotAppRepository repository, HotApp hotApp) {
        repository.loadAd(hotApp.getAdId());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + hotApp.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + hotApp.getPackageName())));
        }
    }
}
