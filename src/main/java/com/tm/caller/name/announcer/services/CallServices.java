/*
 * Announces an incoming caller by speech until told to stop. onCreate goes foreground, builds the
 * repeat timer and starts the speech engine and accelerometer; onStartCommand turns the number
 * into a contact name; onInit picks the language and speaks first. Each finished utterance either
 * starts the timer, whose onTimeOut speaks again, or stops the service; onDestroy undoes all of
 * it, including the ring volume speakOut lowered.
 */
package com.tm.caller.name.announcer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tm.caller.name.announcer.MyApplication;
import com.tm.caller.name.announcer.OSTimer;
import com.tm.caller.name.announcer.R;
import com.tm.caller.name.announcer.Timeout;

import java.util.HashMap;
import java.util.Locale;

/**
 * Service that speaks who is calling, for the number CallReceiver passes in NUMBER. The
 * announcement is repeated "RepeatSpeakCount" times (100: until the service is stopped),
 * "DelayInMilliSeconds" seconds after the previous one ends. A shake can cut it off.
 */
@SuppressWarnings({"deprecation"})
public class CallServices extends Service implements TextToSpeech.OnInitListener, SensorEventListener, Timeout {
    // Intent extra key under which CallReceiver passes the incoming number.
    public static final String NUMBER = "number";
    // Sent as the utterance id of every announcement; without an id the engine gives the progress
    // listener no onDone, so no repeat would be scheduled.
    public int mId = 112;
    NotificationManager manager;
    private TextToSpeech textToSpeech;
    private SharedPreferences sharedPreferences;
    private SensorManager senSensorManager;
    private Sensor senAccelerometer;
    private long lastUpdate = 0;
    private float last_x, last_y, last_z;
    private static final int SHAKE_THRESHOLD = 600;
    // Stays Unknown when no number arrives or no contact matches; speakOut then says the
    // unknown-number string.
    private String name = "Unknown";
    private OSTimer osTimer;
    // Count of announcements started so far, compared with RepeatSpeakCount in onDone.
    private int spoken = 0;
    // Ring volume before it was lowered; -1 while it is untouched.
    private int ringVolume = -1;

    // Speaks one announcement and counts it. The ring volume is lowered only on the first call of
    // a service run, while ringVolume is -1, so the saved level is the user's own and not the
    // lowered one; onDestroy puts it back. QUEUE_FLUSH drops anything still queued.
    private void speakOut() {
        HashMap<String, String> myHashRender = new HashMap<>();
        myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mId + "");
        String caller = name.equalsIgnoreCase("Unknown") ? getResources().getString(R.string.unknown_number) : name;
        String text = caller + " " + getResources().getString(R.string.is_calling);
        if (sharedPreferences.getBoolean("allowVolumeLower", true) && ringVolume == -1) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            ringVolume = audio.getStreamVolume(AudioManager.STREAM_RING);
            MyApplication.setRingVolume(this, 1);
        }
        textToSpeech.setPitch(sharedPreferences.getFloat("pitch", 1));
        textToSpeech.setSpeechRate(sharedPreferences.getFloat("rate", 1));
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, myHashRender);
        spoken++;
    }

    // Looks the number up with the contacts PhoneLookup filter and returns the first row's display
    // name, or Unknown when the query gives no cursor or no row. The cursor is closed on both
    // paths.
    public String getContactName(String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "Unknown";
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
        }
        return contactName;
    }

    // Started only, never bound, so no binder is offered.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later CallReceiver uses startForegroundService, which requires
        // startForeground soon after or the system stops the app. The notification is silent and
        // empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(null)
                    .setContentText("");
            Notification notification = builder.build();
            notification.defaults = 0;
            startForeground(2, notification);
        }
        // Preferences are read before the timer is made, since its delay is DelayInMilliSeconds
        // times 1000: the default 10 gives 10000.
        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        // Made here, on the main thread, so its handler posts the repeats to the main thread.
        osTimer = new OSTimer(null, this, sharedPreferences.getInt("DelayInMilliSeconds", 10) * 1000);
        // The engine connects asynchronously and calls onInit later, which makes the first
        // announcement.
        textToSpeech = new TextToSpeech(this, this);
        senSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // Runs again for each start, as when the ringing broadcast repeats, and each time a number
    // comes it replaces name. START_NOT_STICKY: a killed service is not recreated with a null
    // intent.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The engine connects after this, so onInit finds the name already looked up.
        if (intent != null && intent.getStringExtra(NUMBER) != null) {
            name = getContactName(intent.getStringExtra(NUMBER));
        }
        return START_NOT_STICKY;
    }

    // The timer is cancelled first so no pending repeat calls speak on an engine already shut
    // down. The ring volume is restored only if speakOut lowered it.
    @Override
    public void onDestroy() {
        osTimer.cancel();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        senSensorManager.unregisterListener(this);
        if (ringVolume != -1) {
            MyApplication.setRingVolume(this, ringVolume);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The listener is set before the first speak so its onDone is not missed; its
            // callbacks come off the main thread.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // 100 is the continuous setting: repeat until the call stops the service.
                    int repeat = sharedPreferences.getInt("RepeatSpeakCount", 3);
                    // RepeatSpeakCount is read at each onDone. With 3: speaking sets spoken to 1,
                    // 2, 3; onDone sees 1 < 3 and 2 < 3 and starts the timer, then 3 < 3 fails and
                    // the service stops, after three announcements.
                    if (repeat == 100 || spoken < repeat) {
                        osTimer.start();
                    } else {
                        stopSelf();
                    }
                }

                // On an error nothing is repeated and the service stays until the receiver stops
                // it.
                @Override
                public void onError(String utteranceId) {
                }
            });
            // As in SMSServices: the "key1" language when the engine has it exactly, else English.
            Locale locale = new Locale(sharedPreferences.getString("key1", "eng"));
            if (textToSpeech.isLanguageAvailable(locale) != TextToSpeech.LANG_AVAILABLE) {
                locale = Locale.ENGLISH;
            }
            int result = textToSpeech.setLanguage(locale);
            // Missing data or no support: nothing is spoken, and the service runs until stopped
            // from outside.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                return;
            }
            speakOut();
        } else {
            Log.i("Tts problem: ", "Text-To-Speech engine not initialized");
        }
    }

    // Called by the timer after the delay; speaks again, raising spoken.
    @Override
    public void onTimeOut() {
        speakOut();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            long curTime = System.currentTimeMillis();
            // Same shake test as SMSServices: the change of x+y+z per ms, times 10000, above 600.
            if ((curTime - lastUpdate) > 100) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                // Example: x+y+z going from 9.8 to 20 over 150 ms gives 10.2 / 150 * 10000 = 680,
                // above 600, so the announcement stops if stoponshak is on, its default. The first
                // sample, with lastUpdate still 0, gives a huge interval and a speed near zero.
                float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD && sharedPreferences.getBoolean("stoponshak", true)) {
                    osTimer.cancel();
                    textToSpeech.stop();
                    stopSelf();
                }
                // The sample is kept only when tested, so the next test compares against it.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
