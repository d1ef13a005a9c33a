/*
 * Shows the settings menu, which leads to the advanced, volume and general settings screens. Each
 * entry calls InterstitialAds.showAd with a callback that starts its screen, so when the screen
 * opens depends on when that class runs the callback. ButterKnife binds the toolbar and routes the
 * three entries' clicks to OnClick.
 */
package com.tm.caller.name.announcer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lw.internalmarkiting.ads.InterstitialAds;

public class General_Settings extends AppCompatActivity  {
    Toolbar toolbar;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public General_Settings() {
    }

    /**
     * Called from the click listeners in General_Settings_ViewBinding; any other id is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.AdvanceSettings:
                InterstitialAds.showAd(() -> startActivity(new Intent(this, AdvanceSettings.class)));
                break;

            case R.id.VolumeSettings:
                InterstitialAds.showAd(() -> startActivity(new Intent(this, VolumeActivity.class)));
                break;

            case R.id.GeneralSettings:
                InterstitialAds.showAd(() -> startActivity(new Intent(this, GeneralActivity.class)));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_general);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        toolbar.setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
}
