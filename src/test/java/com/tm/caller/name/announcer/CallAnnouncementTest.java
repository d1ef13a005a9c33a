/*
 * Drives the caller announcement end to end. A phone-state broadcast reaches the app's receiver,
 * the test takes the service start it asked for, and the test runs CallServices itself. The test
 * then completes the text-to-speech start-up by hand and inspects what was spoken. Helpers fake
 * the device around it: a contacts provider, an English voice, an accelerometer and shakes. Values
 * in the "SpeakCallerName" preferences steer each case, such as repeat count, delay, power, volume
 * lowering and stop on shake. Later phone states check whether the service was stopped or left
 * running.
 */
package com.tm.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.tm.caller.name.announcer.services.CallServices;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The phone-state broadcast starts CallServices, which announces the caller. */
@RunWith(RobolectricTestRunner.class)
public class CallAnnouncementTest {
    /**
     * This is the only number the fake provider resolves to a name; every other number reads as
     * unknown.
     */
    static final String ALICE = "+15551230001";
    /** A number whose lookup fails, as without the contacts permission. */
    static final String DENIED = "+15550000000";

    /** Contacts provider that knows one number, ALICE, as "Alice", and keeps the last cursor it gave. */
    public static class Contacts extends ContentProvider {
        static Cursor last;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The throw happens before any cursor is built, so a lookup for DENIED fails outright
            // instead of returning an empty result.
            if (DENIED.equals(uri.getLastPathSegment())) throw new SecurityException("no contacts permission");
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // Only a PhoneLookup filter URI whose last segment is ALICE gets a row. Any other
            // number or URI returns an empty cursor that has just the DISPLAY_NAME column, and the
            // unknown-number test depends on that.
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())
                    && ALICE.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Alice"});
            }
            return last = cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Readies what the device has: contacts, an English TTS voice, an accelerometer. */
    static void device() {
        // Registering under the contacts authority lets the app's content resolver queries reach
        // this fake.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        Context context = RuntimeEnvironment.getApplication();
        // The accelerometer has to exist before CallServices registers for sensor events. shake
        // finds the same sensor through getDefaultSensor.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** The engine finishing its start-up, which calls the listener back. */
    static ShadowTextToSpeech engineReady() {
        // This takes the most recently built engine, so call it only after ring, once CallServices
        // has created its engine.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never calls its init listener on its own. Nothing is spoken until this
        // SUCCESS callback runs.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** Two accelerometer readings 200 ms apart whose sum jumps by 30. */
    static void shake() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The readings are (0,0,0) and then (10,10,10), so the axis sum rises from 0 to 30, with
        // 200 ms after each reading.
        for (float v : new float[]{0f, 10f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{v, v, v}).build());
            sleep(200);
        }
    }

    /**
     * Both the looper's fake clock and the wall clock advance, so the gap shows whichever clock
     * the code under test reads.
     */
    static void sleep(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private Application app;
    private SharedPreferences prefs;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the same file the app reads; mode 0 is MODE_PRIVATE.
        prefs = app.getSharedPreferences("SpeakCallerName", 0);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Robolectric resets providers, shadows and sensors between tests, so the device is
        // readied again for each one.
        device();
    }

    private void phone(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // Off-hook and idle broadcasts carry no number, so the extra is left out when number is
        // null.
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast, so the receiver has acted before the caller checks the
        // queued service starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rings with number and, as Android does, runs the service the receiver asked for. */
    private ServiceController<CallServices> ring(String number) {
        phone(TelephonyManager.EXTRA_STATE_RINGING, number);
        // Robolectric only records startService calls. The recorded intent is therefore built into
        // a real service and started by hand, with no flags and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("CallServices not started", started);
        assertEquals(CallServices.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(CallServices.class, started).create().startCommand(0, 1);
    }

    private void assertStopped(boolean stopped) {
        Intent intent = shadowOf(app).getNextStoppedService();
        // This passes only when the next stopped service is CallServices; a null entry or a
        // different service counts as not stopped.
        assertEquals(stopped, intent != null && CallServices.class.getName().equals(intent.getComponent().getClassName()));
    }

    @Test
    public void ringingCallSpeaksTheContactName() {
        ring(ALICE);
        assertEquals("Alice is calling", engineReady().getLastSpokenText());
    }

    @Test
    public void unknownNumberSpeaksTheUnknownNumberText() {
        ring("+15559990000");
        // An empty lookup cursor falls back to the unknown_number string, followed by the same "
        // is calling" suffix.
        assertEquals(app.getString(R.string.unknown_number) + " is calling", engineReady().getLastSpokenText());
    }

    @Test
    public void repeatsCountTimesDelaySecondsApart_100UntilStopped() {
        // The count is 2 and the delay is 3, read as seconds despite the key name. The first
        // announcement comes at init and the second at 3000 ms, so after 2900 ms one is spoken and
        // after 100 ms more two are.
        prefs.edit().putInt("RepeatSpeakCount", 2).putInt("DelayInMilliSeconds", 3).apply();
        ServiceController<CallServices> call = ring(ALICE);
        ShadowTextToSpeech tts = engineReady();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, tts.getSpokenTextList().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, tts.getSpokenTextList().size());
        // Another 30 s must add no third announcement, and the service must have stopped itself
        // after its last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, tts.getSpokenTextList().size());
        assertTrue(shadowOf(call.get()).isStoppedBySelf());
        call.destroy();

        // A count of 100 means continuous. The delay is still 3 s, so announcements come at 0, 3,
        // …, 30 s, which makes 11 within 30 s.
        prefs.edit().putInt("RepeatSpeakCount", 100).apply();
        call = ring(ALICE);
        tts = engineReady();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(11, tts.getSpokenTextList().size());
        call.destroy();
        // After destroy, 30 more seconds must add nothing, and the engine must be shut down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(11, tts.getSpokenTextList().size());
        assertTrue(tts.isShutdown());
    }

    @Test
    public void powerOrCallOffStartsNothing() {
        // POWER false blocks the service. Next, POWER true with call false must block it as well.
        prefs.edit().putBoolean("POWER", false).apply();
        phone(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertNull(shadowOf(app).getNextStartedService());
        prefs.edit().putBoolean("POWER", true).putBoolean("call", false).apply();
        phone(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void ringVolumeIsLoweredWhileSpeakingAndRestored() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        ServiceController<CallServices> call = ring(ALICE);
        engineReady();
        // Only a drop below 6 is required; the exact lowered level is not fixed.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_RING) < 6);
        call.destroy();
        // Destroying the service puts the ring volume back to its level from before the call.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));

        // With allowVolumeLower off, the ring volume must stay at 6 while speaking.
        prefs.edit().putBoolean("allowVolumeLower", false).apply();
        call = ring(ALICE);
        engineReady();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        call.destroy();
    }

    @Test
    public void answeringAndHangingUpStopTheAnnouncement() {
        ring(ALICE);
        // With default preferences, off-hook stops CallServices, and idle stops it again.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertStopped(true);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertStopped(true);

        // This half sends no new ring; it checks only what the receiver does.
        // announceWhenCallReceived keeps the service through off-hook, but idle still stops it.
        prefs.edit().putBoolean("announceWhenCallReceived", true).apply();
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertStopped(false);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertStopped(true);
    }

    @Test
    public void shakeStopsTheSpeechWhenStopOnShakeIsOn() {
        ServiceController<CallServices> call = ring(ALICE);
        ShadowTextToSpeech tts = engineReady();
        // stoponshak defaults to on, so the shake must stop the speech and the service.
        shake();
        assertTrue(tts.isStopped());
        assertTrue(shadowOf(call.get()).isStoppedBySelf());

        // With stoponshak off, the same shake must leave the speech and the service running.
        prefs.edit().putBoolean("stoponshak", false).apply();
        call = ring(ALICE);
        tts = engineReady();
        shake();
        assertFalse(tts.isStopped());
        assertFalse(shadowOf(call.get()).isStoppedBySelf());
    }
}
