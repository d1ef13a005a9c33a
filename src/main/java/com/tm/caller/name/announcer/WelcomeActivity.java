/*
 * Supplies PeriodicActivity with the welcome layout, a delay value of 4000 and an action that
 * shows an interstitial ad; the callback given to showAd opens MainActivity and finishes this
 * screen.
 */
package com.tm.caller.name.announcer;

import android.content.Intent;

import com.lw.internalmarkiting.ads.InterstitialAds;
import com.lw.internalmarkiting.ui.activities.PeriodicActivity;

public class WelcomeActivity extends PeriodicActivity {

    public static final int DELAY = 4000;

    @Override
    public int getResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public Runnable getAction() {
        return () -> InterstitialAds.showAd(() -> {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        });
    }

    @Override
    public long getDelay() {
        return DELAY;
    }

    @Override
    public void onReady() {

    }
}
