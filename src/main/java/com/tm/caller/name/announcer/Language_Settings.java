/*
 * Settings screen with three buttons, each of which shows an interstitial ad and, from the ad
 * callback, opens the language, rate or pitch screen. Views come from the ButterKnife binding, and
 * a TextToSpeech engine is created on entry and released on destroy.
 */
package com.tm.caller.name.announcer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lw.internalmarkiting.ads.InterstitialAds;

public class Language_Settings extends AppCompatActivity implements TextToSpeech.OnInitListener{
    Button change_speech_language;
    Button change_pitch;
    Button change_speech_rate;
    Toolbar toolbar;
    private TextToSpeech tts_sample;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_language);
        // Binding must follow setContentView so the ids resolve. It must also come before the
        // toolbar calls below, because toolbar is null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.language_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity is its own init listener, so onInit receives the engine status, but it does
        // nothing with it.
        tts_sample = new TextToSpeech(this, this);

        change_speech_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen starts only from the ad callback, so navigation waits until
                // showAd calls back.
                InterstitialAds.showAd(() -> {
                    startActivity(new Intent(Language_Settings.this,SpeechLanguage.class));
                });
            }
        });
        change_speech_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterstitialAds.showAd(() -> {
                    startActivity(new Intent(Language_Settings.this,SpeechRate.class));
                });


            }
        });
        change_pitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                InterstitialAds.showAd(() -> {
                    startActivity(new Intent(Language_Settings.this,SpeechPitch.class));
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        // Shutdown TTS
        if (tts_sample != null) {
            // stop halts any speech in progress before shutdown frees the engine; the null check
            // covers a destroy that happens before the engine was assigned.
            tts_sample.stop();
            tts_sample.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

    }
}
