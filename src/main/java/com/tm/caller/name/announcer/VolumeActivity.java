/*
 * Shows two seek bars that mirror and change the device's ring and media stream volumes, each with
 * a label showing the current level. onCreate binds the views through Butter Knife, sizes each bar
 * to its stream's maximum, sets it to the current level, and only then attaches a listener that
 * forwards every progress change to MyApplication. The ring bar also asks for notification-policy
 * access when the user starts dragging it.
 */
package com.tm.caller.name.announcer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lw.internalmarkiting.ui.activities.BaseCachedActivity;

public class VolumeActivity extends BaseCachedActivity {


    AppCompatSeekBar seekbar_volume;

    TextView ring_value;

    AppCompatSeekBar seekbar_media;

    TextView media_value;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);

        ButterKnife.bind(this);

        toolbar.setTitle(R.string.volume_settings);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once here; both setup blocks below use it.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        try {
            // E.g. a ring stream with maximum 7 at level 4 gives a bar from 0 to 7 positioned at 4
            // and the label "4".
            seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));

            seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));

            ring_value.setText(String.valueOf(seekbar_volume.getProgress()));

            // Attached after setProgress, so the initial position does not trigger a volume write;
            // later changes are forwarded whether or not fromUser is true.
            seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                    // Notification-policy APIs exist from API 23; on older devices dragging just
                    // changes the volume.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // Opens the access screen when access is not granted and the current
                        // interruption filter is anything other than INTERRUPTION_FILTER_NONE.
                        if (notificationManager.getCurrentInterruptionFilter()
                                != NotificationManager.INTERRUPTION_FILTER_NONE
                                && !notificationManager.isNotificationPolicyAccessGranted()) {

                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

                                // A failure to open the settings screen is only logged, and the
                                // drag carries on.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    ring_value.setText(String.valueOf(progress));

                    MyApplication.setRingVolume(VolumeActivity.this, progress);
                }
            });

        } catch (Exception e) {
            // A failure anywhere in the ring setup is logged and skips the rest of that block
            // only, so the media bar is still set up below.
            e.printStackTrace();
        }

        try {


            // With no AudioManager the bar keeps the maximum and progress from its layout.
            if (audioManager != null) {
                seekbar_media.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }

            if (audioManager != null) {
                seekbar_media.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }


            media_value.setText(String.valueOf(seekbar_media.getProgress()));

            seekbar_media.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    MyApplication.setAnnouncmentVolume(VolumeActivity.this, progress);

                    media_value.setText(String.valueOf(progress));

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
