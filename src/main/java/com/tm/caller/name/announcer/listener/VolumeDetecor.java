package com.tm.caller.name.announcer.listener;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.tm.caller.name.announcer.services.SMSServices;

/**
 * Watches the system settings for a change of the announcement (music) stream volume, as a press
 * of the volume keys makes, and then stops the SMS announcement when "volumeUpDown" is on.
 */
public class VolumeDetecor extends ContentObserver {
    private Context context;
    private int previousVolume;

    public VolumeDetecor(Context context, Handler handler) {
        super(handler);
        this.context = context;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume != previousVolume) {
            previousVolume = currentVolume;
            if (context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).getBoolean("volumeUpDown", false)) {
                context.stopService(new Intent(context, SMSServices.class));
            }
        }
    }
}
