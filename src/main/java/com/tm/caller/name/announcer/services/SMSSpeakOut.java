/*
 * Speaks an incoming SMS announcement from a plain object that holds a Context, rather than from a
 * service. The constructor reads SMSReceiverHelper.sender_number and queues a contact lookup only
 * for numbers starting with "+". It also creates the text-to-speech engine and registers an
 * accelerometer listener and a settings observer. onInit registers a completion callback, picks a
 * language and queues SpeakOut, whose speakOut builds the text from the "sms" and "smsContent"
 * preferences. onDestroy releases the sensor, the engine and the observer, and is called on
 * completion, on a failed language setup and on a shake.
 */
package com.tm.caller.name.announcer.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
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
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.tm.caller.name.announcer.R;
import com.tm.caller.name.announcer.broadcast.SMSReceiverHelper;
import com.tm.caller.name.announcer.listener.VolumeDetecor;

import java.util.HashMap;
import java.util.Locale;

/**
 * One instance serves one announcement: onDestroy shuts the engine down and removes the listeners,
 * so a new message needs a new instance.
 */
@SuppressWarnings({"deprecation"})
public class SMSSpeakOut implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SensorEventListener {
    // Serves as the utterance id "111" for speak and as the notification id cancelled when that
    // utterance completes.
    public int mId = 111;
    private SharedPreferences sharedPreferences;
    private TextToSpeech textToSpeech;
    // Holds the raw sender number, a contact name, or "Unknown" when the lookup finds nothing;
    // speakOut compares it case-insensitively and may shorten it.
    private String name = "Unknown";
    private Context mContext;
    private SensorManager senSensorManager;
    private Sensor senAccelerometer;
    // The previous accelerometer sample and its time in ms; with lastUpdate at 0, the first event
    // only sets the baseline.
    private long lastUpdate = 0;
    private float last_x, last_y, last_z;
    private static final int SHAKE_THRESHOLD = 600;
    private VolumeDetecor volumeDetecor;
    // Fetched in the constructor and used only to cancel notification mId.
    NotificationManager manager;

    // sender_number must be non-null, since startsWith is called on it. A number without a leading
    // "+", such as "12345", becomes the name as it is, with no contact lookup. Listeners are live
    // from construction until onDestroy.
    public SMSSpeakOut(Context mContext) {
        this.mContext = mContext;
        if (SMSReceiverHelper.sender_number.startsWith("+")) {
            new GetName().execute();
        } else {
            name = SMSReceiverHelper.sender_number;
        }
        sharedPreferences = mContext.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        textToSpeech = new TextToSpeech(mContext, this);
        senSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        volumeDetecor = new VolumeDetecor(mContext, new Handler());
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeDetecor);
    }

    // Runs on the SpeakOut worker thread. Pitch and rate come from preferences, defaulting to 1.
    // When both flags are on, the combined text replaces the sender-only text through QUEUE_FLUSH.
    // Exceptions are printed and swallowed.
    private void speakOut() {
        try {
            HashMap<String, String> myHashRender = new HashMap<>();
            String utteranceId = mId + "";
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            // A missing "sms" key reads as true, as in onInit.
            boolean sms = sharedPreferences.getBoolean("sms", true);
            if (sms) {
                Log.i("TAG", "name before split : " + name);
                // Keeps only the text before the first "(". "Alice (Work)" becomes "Alice " with a
                // trailing space, and a name that starts with "(" becomes the empty string, which
                // is announced as a name, not as unknown. The field itself changes, so the content
                // branch below uses the shortened name.
                if (name.contains("(")) {
                    name = name.split("\\(")[0];
                    Log.i("TAG", "name after split : " + name);
                }
                if (name.equalsIgnoreCase("Unknown")) {
                    String text = mContext.getResources().getString(R.string.you_have_a_message_from) + "" + "\n\n " + mContext.getResources().getString(R.string.unknown_number);
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    // Hyphens become spaces first, so a raw number like "555-0100" reaches the
                    // engine as "555 0100".
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                } else {
                    String text = mContext.getResources().getString(R.string.you_have_a_message_from) + "" + "\n\n " + name;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                }
            }
            boolean smsContent = sharedPreferences.getBoolean("smsContent", false);
            if (smsContent && sms) {
                String message = SMSReceiverHelper.MESSAGE;
                if (name.equalsIgnoreCase("Unknown")) {
                    String text = mContext.getResources().getString(R.string.you_have_a_message_from) + " " + mContext.getResources().getString(R.string.unknown_number) + "" + "\n\nMessage is" + "\n\n" + message;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                } else {
                    String text = mContext.getResources().getString(R.string.you_have_a_message_from) + "" + "\n \n " + name + "" + "\n\nMessage is " + " " + "\n \n" + message;
                    float pitch = sharedPreferences.getFloat("pitch", 1);
                    textToSpeech.setPitch(pitch);
                    float rate = sharedPreferences.getFloat("rate", 1);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.speak(text.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashRender);
                }
            } else if (smsContent) {
                // Reached only with "smsContent" on and "sms" off; the name is neither shortened
                // nor spoken here.
                String text = "You received a new MESSAGE" + " and MESSAGE is.\n\n" + SMSReceiverHelper.MESSAGE;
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

    // Returns the DISPLAY_NAME of the first PhoneLookup match, or "Unknown" for a null or empty
    // cursor; exceptions reach GetName, which keeps the current name.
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


    // Not a lifecycle callback. It stops and shuts down the engine, so this object cannot speak
    // again afterwards, and it removes both listeners; an IllegalStateException from the observer
    // is printed.
    public void onDestroy() {
        senSensorManager.unregisterListener(this);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        try {
            mContext.getContentResolver().unregisterContentObserver(volumeDetecor);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                // API 16 and later get the progress listener and API 15 and below the older
                // callback; both call onDestroy once the announcement is done.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            // Only utterance "111" cancels the notification, but onDestroy runs
                            // for any finished utterance.
                            if (utteranceId.equals(mId + "")) {
                                try {
                                    manager.cancel(mId);
                                } catch (Exception e) {
                                }
                            }
                            onDestroy();
                        }

                        @Override
                        public void onError(String utteranceId) {
                        }
                    });
                } else {
                    textToSpeech.setOnUtteranceCompletedListener(this);
                }
                // Only an exact LANG_AVAILABLE result for the "key1" locale (default "eng") keeps
                // it; any other code takes the English branch.
                Locale locale = new Locale(sharedPreferences.getString("key1", "eng"));//getting locale from shared preference
                //setting TTS engine language to the value of locale
                if (textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                    int result;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        result = textToSpeech.setLanguage(locale);
                    } else {
                        result = textToSpeech.setLanguage(locale);
                    }

                    // Returns without speaking, so no completion callback runs and onDestroy is
                    // called here.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        onDestroy();
                        return;
                    }
                    boolean smsContent = sharedPreferences.getBoolean("smsContent", false);
                    // A missing "sms" key counts as on; with both flags off nothing is queued.
                    if (sharedPreferences.getBoolean("sms", true) || smsContent) {
                        new SpeakOut().execute();
                    }
                } else {
                    int result = textToSpeech.setLanguage(Locale.ENGLISH);//setting TTS engine language to English
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        onDestroy();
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

    // Only moves speakOut off the main thread onto the default serial executor.
    @SuppressLint("StaticFieldLeak")
    class SpeakOut extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            speakOut();
            return null;
        }
    }

    // Started only from the constructor, and only for numbers beginning with "+".
    @SuppressLint("StaticFieldLeak")
    class GetName extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... params) {
            try {
                String number = SMSReceiverHelper.sender_number;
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
            // Runs on the main thread with the name that doInBackground already set.
            name = s;
            super.onPostExecute(s);
        }
    }

    // Registered only below API 16. It cancels notification mId for utterance "111", then releases
    // everything through onDestroy.
    @Override
    public void onUtteranceCompleted(String utteranceId) {

        if (utteranceId.equals(mId + "")) {
            manager.cancel(mId);
        }
        onDestroy();
    }

    // Samples are taken at most every 100 ms. A change in x+y+z from 9.8 to 23.8 over 200 ms gives
    // 14 / 200 * 10000 = 700, which is above 600. With "stoponshak" on, which is its default, the
    // engine is then shut down and onDestroy releases the rest.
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
                    if (stopOnShake) {
                        try {
                            textToSpeech.shutdown();
                            onDestroy();
                        } catch (Exception e) {
                        }
                    }
                }
                // The baseline moves on every sampled event, so each comparison uses the sample
                // before it.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getNotificationBar() {
    }
}
