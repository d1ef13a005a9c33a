/*
 * Announces an incoming SMS aloud as an Android service, and on API 26 and later runs it in the
 * foreground behind a blank notification. onCreate queues a contact lookup for
 * SMSReceiver.sender_number, creates the text-to-speech engine, and registers an accelerometer
 * listener and a settings observer. The engine's onInit then picks a language and queues SpeakOut,
 * which builds the spoken text from the "sms" and "smsContent" preferences. The service stops
 * itself when an utterance finishes, when the chosen language cannot be set, or on a shake, and
 * onDestroy releases the sensor, the engine and the observer.
 */
package com.tm.caller.name.announcer.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tm.caller.name.announcer.R;
import com.tm.caller.name.announcer.broadcast.SMSReceiver;
import com.tm.caller.name.announcer.listener.VolumeDetecor;

import java.util.HashMap;
import java.util.Locale;

/**
 * The callbacks share state. GetName writes name and speakOut reads it. sharedPreferences and
 * textToSpeech are created in onCreate and used by onInit, speakOut and onSensorChanged. The shake
 * fields carry the previous sensor sample from one event to the next.
 */
@SuppressWarnings({"deprecation"})
public class SMSServices extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SensorEventListener {
    // Serves as the utterance id string "111" passed to speak, and as the notification id
    // cancelled when that id comes back in onDone or onUtteranceCompleted.
    public int mId = 111;
    // Set only in onCreate on API 26 and later; onDestroy reads it under the same version check,
    // and onDone wraps its cancel in a try.
    NotificationManager manager;
    private TextToSpeech textToSpeech;
    private SharedPreferences sharedPreferences;
    private SensorManager senSensorManager;
    private Sensor senAccelerometer;
    // The previous accelerometer sample and its time in ms. lastUpdate starts at 0, so on the
    // first event the elapsed time is the whole epoch time, the speed comes out near zero, and
    // that event only records the baseline.
    private long lastUpdate = 0;
    private float last_x, last_y, last_z;
    private static final int SHAKE_THRESHOLD = 600;
    // Marks a missing contact. speakOut compares it case-insensitively, so a contact whose display
    // name is "unknown" is also announced as an unknown number.
    private String name = "Unknown";
    private VolumeDetecor volumeDetecor;
    // Assigned before GetName starts, because getContactName queries through it.
    private Context mContext;

    // Runs on the SpeakOut worker thread, and pitch and rate are read from preferences on each
    // call, both defaulting to 1. With "sms" on, the sender is announced. With "smsContent" also
    // on, a second text that adds SMSReceiver.MESSAGE is spoken with QUEUE_FLUSH, which drops the
    // first text from the queue. Any exception is printed and swallowed.
    private void speakOut() {
        try {
            HashMap<String, String> myHashRender = new HashMap<>();
            // Every speak call here carries id "111", which is the id onDone matches.
            String utteranceId = mId + "";
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            boolean sms = sharedPreferences.getBoolean("sms", true);
            if (sharedPreferences.getBoolean("sms", true)) {
                if (name.equalsIgnoreCase("Unknown")) {
                    String text = getResources().getString(R.string.you_have_a_message_from) + "" + "\n\n " + getResources().getString(R.string.unknown_number);
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    // Hyphens turn into spaces before speaking, so "Anne-Marie" reaches the engine
                    // as "Anne Marie"; QUEUE_FLUSH discards anything still queued.
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                } else {
                    String text = getResources().getString(R.string.you_have_a_message_from) + "" + "\n\n " + name;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                }
            }
            boolean smsContent = sharedPreferences.getBoolean("smsContent", false);
            if (smsContent && sms) {
                String message = SMSReceiver.MESSAGE;
                if (name.equalsIgnoreCase("Unknown")) {
                    String text = getResources().getString(R.string.you_have_a_message_from) + " " + getResources().getString(R.string.unknown_number) + "" + "\n\nMessage is" + "\n\n" + message;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                } else {
                    String text = getResources().getString(R.string.you_have_a_message_from) + "" + "\n " + " " + name + "" + "\n\nMessage is " + " " + "\n " + "\n" + message;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                }
            } else if (smsContent) {
                String text = "You received a new MESSAGE" + " and MESSAGE is.\n\n" + SMSReceiver.MESSAGE;
                float pitch = sharedPreferences.getFloat("pitch", 1);
                textToSpeech.setPitch(pitch);
                float rate = sharedPreferences.getFloat("rate", 1);
                textToSpeech.setSpeechRate(rate);
                textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                getNotificationBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Queries the contacts PhoneLookup filter URI with the encoded number and returns the
    // DISPLAY_NAME of the first row, or "Unknown" for a null or empty cursor. Exceptions
    // propagate, and GetName catches them and keeps the current name.
    public String getContactName(String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "Unknown";
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactName;
    }

    // Returning null means the service can only be started, not bound.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later the service goes foreground under id 1 with an empty title and text
        // and no sound; defaults = 0 switches off the default sound, vibration and lights.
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
            startForeground(1, notification);
        }
        mContext = this;

        // The contact lookup runs off the main thread, ahead of the SpeakOut task that onInit
        // queues after it.
        new GetName().execute();
        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        textToSpeech = new TextToSpeech(this, this);
        senSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Shake detection is live from creation, before anything is spoken, until onDestroy
        // unregisters it.
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        volumeDetecor = new VolumeDetecor(this, new Handler());
        // The true flag makes the observer cover every Settings.System URI and its descendants.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeDetecor);
    }

    // Releases what onCreate acquired. stopForeground(false) leaves the notification posted, so
    // cancel(1) removes it explicitly. An IllegalStateException from unregistering the observer is
    // printed, not rethrown.
    @Override
    public void onDestroy() {
        senSensorManager.unregisterListener(this);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        try {
            getContentResolver().unregisterContentObserver(volumeDetecor);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(false);
            manager.cancel(1);
        }
        super.onDestroy();
    }

    // On success the completion listener is registered first, so the utterance that SpeakOut
    // queues later is tracked. Then the locale stored under "key1" (default "eng") is tried,
    // falling back to English. On ERROR only a log line is written and nothing is spoken.
    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Called for any finished utterance, whatever its id, and leads to
                        // onDestroy.
                        stopSelf();
                        if (utteranceId.equals(mId + "")) {
                            try {
                                manager.cancel(mId);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
                // Only an exact LANG_AVAILABLE result keeps the stored locale; any other code,
                // including the country-level ones, takes the English branch.
                Locale locale = new Locale(sharedPreferences.getString("key1", "eng"));//getting locale from shared preference
                //setting TTS engine language to the value of locale
                if (textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                    int result;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        result = textToSpeech.setLanguage(locale);
                    } else {
                        result = textToSpeech.setLanguage(locale);
                    }

                    // Nothing is spoken in this case, so onDone never fires: the service stops here.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        stopSelf();
                        return;
                    }
                    boolean smsContent = sharedPreferences.getBoolean("smsContent", false);
                    // A missing "sms" key counts as on, so by default the announcement is queued;
                    // with both flags off nothing is queued.
                    if (sharedPreferences.getBoolean("sms", true) || smsContent) {
                        // speakOut runs on an AsyncTask worker thread, after GetName, and reads the
                        // preferences and name as they are at that moment.
                        new SpeakOut().execute();
                    }
                } else {
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);//setting TTS engine language to English
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        stopSelf();
                        return;
                    }
                    boolean smsContent = sharedPreferences.getBoolean("smsContent", false);
                    if (sharedPreferences.getBoolean("sms", true) || smsContent) {
                        new SpeakOut().execute();
                    }
                }
            } else if (status == TextToSpeech.ERROR) {
                Log.i("Tts problem: ", "Text-To-Speech engine not initialized");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only moves speakOut off the main thread; on the default serial executor it runs after the
    // GetName task queued in onCreate.
    @SuppressLint("StaticFieldLeak")
    class SpeakOut extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            speakOut();
            return null;
        }
    }

    // Looks up the contact name for the number saved by SMSReceiver.
    @SuppressLint("StaticFieldLeak")
    class GetName extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... params) {
            try {
                String number = SMSReceiver.sender_number;
                // Set on the serial AsyncTask worker, so SpeakOut, queued after this task, reads
                // the name. A failed lookup keeps "Unknown".
                name = getContactName(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return name;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread and reassigns the value doInBackground already wrote.
            name = s;
            super.onPostExecute(s);
        }
    }

    // Cancels notification mId when utterance "111" completes and logs; unlike onDone it does not
    // stop the service.
    @Override
    public void onUtteranceCompleted(String utteranceId) {

        if (utteranceId.equals(mId + "")) {
            manager.cancel(mId);
        }
        Log.e("Complete", " Complete");
    }

    // Samples are taken at most every 100 ms. The speed is the change in x+y+z divided by the
    // elapsed ms, times 10000. A change from 9.8 to 23.8 over 200 ms gives 14 / 200 * 10000 = 700,
    // which is above 600 and counts as a shake.
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            long curTime = System.currentTimeMillis();
            if ((curTime - lastUpdate) > 100) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD) {
                    boolean stopOnShake = this.sharedPreferences.getBoolean("stoponshak", true);
                    // "stoponshak" defaults to true. After shutdown the engine cannot be reused and
                    // onDone never fires, so the service stops itself here.
                    if (stopOnShake) {
                        try {
                            textToSpeech.shutdown();
                            stopSelf();
                        } catch (Exception e) {
                        }
                    }
                }
                // The baseline is updated on every sampled event, shake or not, so each comparison
                // uses the sample before it.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // Below API 26, START_STICKY lets the system recreate the service after killing it; on 26 and
    // later, START_NOT_STICKY leaves it stopped.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return START_NOT_STICKY;
        } else {
            return START_STICKY;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getNotificationBar() {
    }
}
