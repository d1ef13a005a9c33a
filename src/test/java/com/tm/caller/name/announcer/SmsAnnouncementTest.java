/*
 * Robolectric tests of SMS announcements, which speak the sender through two routes: a
 * notification posted by the default SMS app, and an SMS_RECEIVED broadcast that starts
 * SMSServices. The post, deliver and speech helpers drive the notification route, and receiveSms
 * drives the broadcast route. Both routes read the "SpeakCallerName" preferences, so each test
 * flips keys there before acting. Speech is checked by idling the main looper, bringing the newest
 * TextToSpeech shadow up, and reading the last spoken text.
 */
package com.tm.caller.name.announcer;

import static com.tm.caller.name.announcer.CallAnnouncementTest.ALICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.robolectric.RuntimeEnvironment;

import com.tm.caller.name.announcer.services.SMSServices;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowTextToSpeech;

/** SMS announced from the SMS app's notification or the SMS broadcast, and stopped. */
@RunWith(RobolectricTestRunner.class)
public class SmsAnnouncementTest {
    /**
     * setUp registers this package as the default SMS app, and notifications from any other
     * package stay silent.
     */
    static final String SMS_APP = "com.android.messaging";
    // SMS-DELIVER from +15551230001 reading "Hello there" (GSM 7-bit).
    static final String PDU = "00040B915155210300F10000421111310000000BC8329BFD06D1D1657919";

    private Application app;
    /**
     * Every test writes its keys to these same preferences, which setUp opens with mode 0
     * (private).
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", 0);
        // The user ticked "Announce SMS sender" in General settings.
        prefs.edit().putBoolean("sms", true).apply();
        CallAnnouncementTest.device();
        // Without this, even SMS_APP's notifications would count as foreign and speak nothing.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP);
        // Background work of the app's AsyncTasks runs in order on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Posts a notification to the app's NotificationListener as the system does; null when nothing speaks. */
    private ShadowTextToSpeech post(String pkg, CharSequence title, long age) {
        deliver(pkg, title, age);
        return speech();
    }

    /** Posts the notification only; an announcement's engine is then still coming up. */
    private void deliver(String pkg, CharSequence title, long age) {
        // A fresh listener is made for each post, so no state carries over between posts.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification notification = new Notification.Builder(app, "sms")
                .setContentTitle(title).setContentText("See you at five")
                .setWhen(System.currentTimeMillis() - age).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** The engine comes up (once the contact lookup has answered) and speaks; null if none was made. */
    private ShadowTextToSpeech speech() {
        // Running the queued main-looper work lets the contact lookup answer and the engine be
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        // getLastTextToSpeechInstance returns the newest engine of the whole run.
        if (ShadowTextToSpeech.getLastTextToSpeechInstance() == null) return null;
        ShadowTextToSpeech tts = CallAnnouncementTest.engineReady();
        // A second idle runs the speech that was queued once the engine reported ready.
        shadowOf(Looper.getMainLooper()).idle();
        return tts;
    }

    /**
     * Returns the controller of the started SMSServices after onStartCommand, or null when the
     * broadcast started no service.
     */
    private ServiceController<SMSServices> receiveSms() {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{hex(PDU)});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to the receiver, which then records its service start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) return null;
        assertEquals(SMSServices.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent that was actually started, so it reads the same PDU
        // extras; flags 0, start id 1.
        return Robolectric.buildService(SMSServices.class, started).create().startCommand(0, 1);
    }

    /**
     * Each pair of hex digits becomes one byte, so "C8" parses to 200 and the cast wraps it to
     * -56; an odd final digit is dropped.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String last(ShadowTextToSpeech tts) {
        List<String> spoken = tts.getSpokenTextList();
        // An empty string lets the callers' assertions fail with their own message instead of an
        // index error.
        return spoken.isEmpty() ? "" : spoken.get(spoken.size() - 1);
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    @Test
    public void smsNotificationSpeaksTheSender() {
        ShadowTextToSpeech tts = post(SMS_APP, ALICE, 0);
        String text = last(tts);
        assertTrue(text, text.startsWith("You have a message from") && text.contains("Alice"));
        // Once it has spoken, SMSSpeakOut lets go of the engine, the accelerometer and the lookup.
        assertTrue(tts.isShutdown());
        // The engine's init listener is also the accelerometer listener, so this checks that it
        // was unregistered.
        assertFalse(sensors().hasListener((SensorEventListener) tts.getOnInitListener()));
        assertTrue(CallAnnouncementTest.Contacts.last.isClosed());
    }

    @Test
    public void styledTitleUnsavedSmsKeyAndFailedLookupStillSpeak() {
        // With the key removed, the notification route still speaks, so a missing "sms" key counts
        // as on.
        prefs.edit().remove("sms").apply();
        SpannableString styled = new SpannableString(ALICE);
        // Bold spanning the whole title must not stop the name from being matched.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, ALICE.length(), 0);
        String text = last(post(SMS_APP, styled, 0));
        assertTrue(text, text.contains("Alice"));
        // A lookup that fails falls back to the unknown_number resource in the spoken text.
        text = last(post(SMS_APP, CallAnnouncementTest.DENIED, 0));
        assertTrue(text, text.contains(app.getString(R.string.unknown_number)));
    }

    @Test
    public void smsBroadcastStartsSmsServicesWhichSpeaksTheSender() {
        ServiceController<SMSServices> service = receiveSms();
        assertNotNull("SMSServices not started", service);
        String text = last(speech());
        assertTrue(text, text.startsWith("You have a message from") && text.contains("Alice"));
        service.destroy();
        // Destroying the service must remove its own sensor listener.
        assertFalse(sensors().hasListener(service.get()));
    }

    @Test
    public void smsContentAddsTheMessageOnBothPaths() {
        // With smsContent set, the notification route adds the notification text and the broadcast
        // route adds the PDU body.
        prefs.edit().putBoolean("smsContent", true).apply();
        String text = last(post(SMS_APP, ALICE, 0));
        assertTrue(text, text.contains("Alice") && text.contains("See you at five"));
        receiveSms();
        text = last(speech());
        assertTrue(text, text.contains("Alice") && text.contains("Hello there"));
    }

    @Test
    public void staleForeignOrSummaryNotificationsSpeakNothing() {
        // The three silent cases in turn: a post 3.5 s old, a package other than SMS_APP, and a
        // summary title.
        assertNull(post(SMS_APP, ALICE, 3500));
        assertNull(post("com.other.app", ALICE, 0));
        assertNull(post(SMS_APP, "2 new messages", 0));
    }

    @Test
    public void powerOffSilencesBothPaths() {
        // With power off, neither an engine nor a service is created, so both helpers return null.
        prefs.edit().putBoolean("POWER", false).apply();
        assertNull(post(SMS_APP, ALICE, 0));
        assertNull(receiveSms());
    }

    @Test
    public void stopActivityAndVolumeKeysStopSmsServices() {
        receiveSms();
        // Creating the activity is enough for it to stop SMSServices.
        Robolectric.buildActivity(StopSmsSpeakingServices.class).create();
        assertStopped(true);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volumeUpDown key is unset here, so a volume change leaves the service running.
        volume(audio);
        assertStopped(false);
        prefs.edit().putBoolean("volumeUpDown", true).apply();
        volume(audio);
        assertStopped(true);
    }

    /** A volume key press: the stream level changes and the system settings tell their observers. */
    private void volume(AudioManager audio) {
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The level is stepped down, or up when it is 0, so it always changes.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, level > 0 ? level - 1 : level + 1, 0);
        // The volume change reaches the app's settings observers only through this notification.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStopped(boolean stopped) {
        // Each call takes the next stopped service, so every stop is checked once.
        Intent intent = shadowOf(app).getNextStoppedService();
        assertEquals(stopped, intent != null && SMSServices.class.getName().equals(intent.getComponent().getClassName()));
    }

    @Test
    public void shakeShutsTheSmsSpeechDown() {
        // Robolectric's engine finishes speaking at once, so the shake comes before the engines are
        // ready, as it would come during speech.
        ServiceController<SMSServices> service = receiveSms();
        // The service's engine is captured before deliver creates a newer one, which would take
        // over as the last instance.
        ShadowTextToSpeech serviceTts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        deliver(SMS_APP, ALICE, 0);
        ShadowTextToSpeech speakOut = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        CallAnnouncementTest.shake();
        assertTrue(serviceTts.isShutdown() && speakOut.isShutdown());
        // Besides shutting down both engines, the shake makes the service call stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // With stop-on-shake off, a shake leaves the new engine running.
        prefs.edit().putBoolean("stoponshak", false).apply();
        deliver(SMS_APP, ALICE, 0);
        speakOut = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        CallAnnouncementTest.shake();
        assertFalse(speakOut.isShutdown());
    }
}
