/*
 * Keeps one shared interstitial ad, loads it and shows it, and runs the caller's continuation
 * whether or not an ad appears. init must run first, because requestAd and showAd treat a null
 * interstitial as nothing to load or show. When ads are off or nothing is loaded, showAd calls the
 * listener at once. Otherwise it calls the listener after the shown ad closes. In both cases the
 * next ad is requested before the listener runs.
 */
package com.lw.internalmarkiting.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lw.internalmarkiting.AdApplication;
import com.lw.internalmarkiting.AdClosedListener;

public enum InterstitialAds {
    /**
     * The lone semicolon declares no constants, so the enum has no instances and only holds static
     * members.
     */
    ;

    private static InterstitialAd interstitialAd;

    private static void requestAd() {
        if (!AdApplication.enableAds) {
            return;
        }
        // Skips the request when the interstitial is uninitialised or an ad is already loaded.
        if (interstitialAd == null || interstitialAd.isLoaded()) {
            return;
        }
        AdRequest.Builder builder =
                new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
    }

    public static void init(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
        }

        interstitialAd.setAdUnitId(AdApplication.interstitialAdId);
        requestAd();
    }

    public static void showAd(final AdClosedListener listener) {
        // The fallback still requests an ad, so a later showAd may find one loaded, and the
        // caller's flow continues immediately.
        if (!AdApplication.enableAds || interstitialAd == null || !interstitialAd.isLoaded()) {
            requestAd();
            if (null != listener) {
                listener.onAdClosed();
            }
            return;
        }
        // Each show replaces the previous listener, so only the latest caller is notified on
        // close.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadAd();
                if (null != listener) {
                    listener.onAdClosed();
                }
            }
        });
        interstitialAd.show();
    }

    static void reloadAd() {
        requestAd();
    }
}
