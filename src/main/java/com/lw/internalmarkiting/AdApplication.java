/*
 * Application subclass that runs at process start: it reads the three ad unit ids from string
 * resources into static fields, creates the repository, initialises interstitial ads and turns on
 * crash reporting. Other classes read these static fields and enableAds directly, so the ids hold
 * values only after onCreate has run.
 */
package com.lw.internalmarkiting;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.lw.internalmarkiting.ads.InterstitialAds;
import com.lw.internalmarkiting.repository.HotAppRepository;
import com.lw.internalmarkiting.repository.HotAppRepositoryImpl;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

public class AdApplication extends MultiDexApplication {
    public static boolean enableAds = true;
    private Context context;
    public static String bannerAdId;
    public static String nativeAdId;
    public static String interstitialAdId;
    private HotAppRepository dataManager;

    private void configureCrashReporting() {
        Fabric.with(context, new Crashlytics());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored so that configureCrashReporting, called at the end, can reach it.
        context = this;
        bannerAdId = context.getString(AdResourceIds.banner_ad);
        nativeAdId = context.getString(AdResourceIds.native_ad);
        interstitialAdId = context.getString(AdResourceIds.interstitial_ad);

        Timber.d("Banner ad id : %s", bannerAdId);
        Timber.d("Native ad id : %s", nativeAdId);
        Timber.d("Interstitial ad id : %s", interstitialAdId);
        this.dataManager = new HotAppRepositoryImpl(context);
        InterstitialAds.init(context);
        // Runs last, so a failure in the steps above happens before crash reporting is set up.
        configureCrashReporting();
    }

    /**
     * Returns null until onCreate has run.
     */
    public HotAppRepository getDataManager() {
        return this.dataManager;
    }
}
