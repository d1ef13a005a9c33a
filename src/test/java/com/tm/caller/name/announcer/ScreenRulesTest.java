/*
 * Tests the branches the settings and home screens take, using ScreensTest's helpers for starting
 * screens, tapping and reading preferences. It covers whether the permission explanation appears
 * and how the caller-name box combines the stored flag with granted permissions. It also covers
 * how the SMS boxes wait on notification-listener access, how continuous mode, stored as a repeat
 * count of 100, locks the repeat slider, and the confirm-then-clear reset. Preferences persist
 * across start calls within one test, so later screens read what earlier clicks stored.
 */
package com.tm.caller.name.announcer;

import static com.tm.caller.name.announcer.ScreensTest.next;
import static com.tm.caller.name.announcer.ScreensTest.prefs;
import static com.tm.caller.name.announcer.ScreensTest.start;
import static com.tm.caller.name.announcer.ScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The rules and branches the screens rest on: permissions, notification access, continuous mode, reset. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    /**
     * Granting on the application means any screen's permission check passes. Both permissions are
     * needed before the caller-name box shows ticked.
     */
    static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
    }

    static void press(View v, int action, float x) {
        // Down time and event time are the same instant. y is the view's vertical middle and meta
        // state is 0.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    /** Drags the slider from its left end to its right end. */
    static void drag(View bar) {
        // Starting at x 1 rather than 0 keeps the touch inside the bar. The midpoint move gives an
        // in-between position before the end at width − 1.
        press(bar, MotionEvent.ACTION_DOWN, 1);
        press(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        press(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 1);
        press(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1);
    }

    @Test
    public void homeWithBothPermissionsShowsNoExplanation() {
        grantCallPermissions();
        // With both permissions granted, the home screen shows no explanation, even though no
        // permission provider was installed.
        start(MainActivity.class);
        assertNull(ScreensTest.explanation());
    }

    @Test
    public void callerNameBoxFollowsPermissions() {
        // The permission library's provider has to exist before a screen can start a permission
        // request.
        ScreensTest.installPermissionProvider();
        // "call" defaults to on, but without both permissions the box shows unticked.
        GeneralActivity general = start(GeneralActivity.class);
        assertFalse(general.Announce_caller_name_cb.isChecked());
        // A click without permissions still stores call true, but it opens the explanation. Its OK
        // button then requests both permissions in one intent.
        general.Announce_caller_name.performClick();
        assertTrue(prefs().getBoolean("call", false));
        ScreensTest.explanation().findViewById(R.id.ok).performClick();
        assertEquals(2, next().getStringArrayExtra("permissions").length);

        grantCallPermissions();
        general = start(GeneralActivity.class);
        assertTrue(general.Announce_caller_name_cb.isChecked());
        // With permissions granted, the first click stores call false, and the second ticks the
        // box again without any explanation.
        general.Announce_caller_name.performClick();
        assertFalse(prefs().getBoolean("call", true));
        general.Announce_caller_name.performClick();
        assertNull(ScreensTest.explanation());
    }

    @Test
    public void smsBoxesNeedNotificationAccess() {
        prefs().edit().putBoolean("sms", true).putBoolean("smsContent", true).apply();
        GeneralActivity general = start(GeneralActivity.class);
        // Unticking needs no access and is stored at once.
        general.Announce_sms_sender.performClick();
        general.Announce_sms_content.performClick();
        assertFalse(prefs().getBoolean("sms", true) || prefs().getBoolean("smsContent", true));
        assertNull(ShadowDialog.getLatestDialog());
        // Ticking content without access opens the access dialog. Declining it must leave the box
        // unticked and smsContent false.
        general.Announce_sms_content.performClick();
        AlertDialog access = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(access.getButton(AlertDialog.BUTTON_NEGATIVE));
        // The same dialog still being the latest shows that declining opened no other dialog.
        assertSame(access, ShadowDialog.getLatestDialog());
        assertFalse(general.Announce_sms_content_cb.isChecked());
        assertFalse(prefs().getBoolean("smsContent", false));

        general.Announce_sms_sender.performClick();
        access = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(access.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = next();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        // Back from the settings with access on: only the box that asked is settled.
        Settings.Secure.putString(general.getContentResolver(), "enabled_notification_listeners",
                general.getPackageName() + "/" + NotificationListener.class.getName());
        // Delivering the settings result makes the screen check access again. Only the sender box,
        // which asked, becomes true; smsContent stays false.
        shadowOf(general).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(prefs().getBoolean("sms", false));
        assertFalse(prefs().getBoolean("smsContent", false));

        // Once access is granted, both boxes tick and store at once with no dialog.
        prefs().edit().putBoolean("sms", false).apply();
        general = start(GeneralActivity.class);
        general.Announce_sms_sender.performClick();
        general.Announce_sms_content.performClick();
        assertTrue(prefs().getBoolean("sms", false));
        assertTrue(prefs().getBoolean("smsContent", false));
    }

    @Test
    public void continuousModeLocksSliderAndUntickingRestoresCount() {
        GeneralActivity general = start(GeneralActivity.class);
        // Setting 5 before continuous mode gives unticking a count to restore.
        general.seekbar_repete_caller_name.setProgress(5);
        general.Continouce_annoucnment.performClick();
        assertEquals(100, prefs().getInt("RepeatSpeakCount", 0));
        assertEquals(general.getResources().getColor(R.color.disable), general.repeat_announcement_value.getCurrentTextColor());
        // In continuous mode, dragging the slider must not change the stored 100.
        drag(general.seekbar_repete_caller_name);
        assertEquals(100, prefs().getInt("RepeatSpeakCount", 0));

        // Reopened in continuous mode, the box is ticked again.
        general = start(GeneralActivity.class);
        assertTrue(general.Continouce_annoucnment_cb.isChecked());
        // Unticking brings back 5, the count from before continuous mode, and the label returns to
        // black.
        general.Continouce_annoucnment.performClick();
        assertEquals(5, prefs().getInt("RepeatSpeakCount", 0));
        assertEquals("5 times", general.repeat_announcement_value.getText().toString());
        assertEquals(Color.BLACK, general.repeat_announcement_value.getCurrentTextColor());
        drag(general.seekbar_repete_caller_name);
        // Outside continuous mode, dragging to the right end stores the bar's maximum.
        assertEquals(general.seekbar_repete_caller_name.getMax(), prefs().getInt("RepeatSpeakCount", 0));
    }

    @Test
    public void resetAsksThenClearsAndReopens() {
        GeneralActivity general = start(GeneralActivity.class);
        prefs().edit().putBoolean("sms", true).apply();
        ArrayList<View> found = new ArrayList<>();
        // The reset control is found by its text.
        general.getWindow().getDecorView().findViewsWithText(found,
                general.getString(R.string.reset_to_default), View.FIND_VIEWS_WITH_TEXT);
        View reset = found.get(0);
        reset.performClick();
        // Declining keeps every preference and opens no screen.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(prefs().getBoolean("sms", false));
        assertNull(next());

        reset.performClick();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming empties the whole preferences file, reopens GeneralActivity and finishes the
        // current screen.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(GeneralActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(general.isFinishing());
    }
}
