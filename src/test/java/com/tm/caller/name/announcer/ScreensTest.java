/*
 * Holds helpers used across the tests and one test per screen, run through the real manifest,
 * MyApplication and layouts. The helpers read the "SpeakCallerName" preferences, build fully
 * set-up activities, tap and then idle the main looper, and find the permission explanation by its
 * text. They also pop the next started activity and read list rows and the last spoken text. Each
 * test clicks a view reached by field, id or text, then checks what was stored, which intent or
 * dialog appeared, or which stream volume changed. ScreenRulesTest imports several of these
 * helpers statically, so changing one affects both classes.
 */
package com.tm.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.lw.internalmarkiting.ViewIds;
import com.lw.internalmarkiting.ui.activities.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Locale;

/** One test per screen (the splash is AppStartTest's), through the real manifest, MyApplication and layouts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The share text must end with this link to the app's own package.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.tm.caller.name.announcer";

    /**
     * Mode 0 is MODE_PRIVATE, and this is the same file the screens and CallAnnouncementTest read.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SpeakCallerName", 0);
    }

    static <T extends Activity> T start(Class<T> c) {
        // setup runs create, start, postCreate, resume and visible, so views are attached and
        // listeners are set before the test acts.
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Taps a view and lets ButterKnife's click debounce re-arm. */
    static void tap(View v) {
        v.performClick();
        shadowMainLooper().idle();
    }

    /** Android creates the manifest's providers before the app starts; Robolectric leaves that to the test. */
    static void installPermissionProvider() {
        // This registers the library's provider under an authority built from this package, the
        // one its permission requests are expected to use.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.tm.caller.name.announcer.tedpermissionprovider");
    }

    /** The shown call_dilog permission explanation, or null (the dialog ad may show too). */
    static Dialog explanation() {
        // The shown list keeps dialogs after they close, so a match also has to be showing and
        // contain the permission_needed text. The first such dialog is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, d.getContext().getString(R.string.permission_needed), View.FIND_VIEWS_WITH_TEXT);
            if (d.isShowing() && !found.isEmpty()) return d;
        }
        return null;
    }

    static Intent next() {
        // Each call pops one intent from the application's queue of started activities. Successive
        // calls therefore see successive starts, and null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> c) {
        assertEquals(c.getName(), next().getComponent().getClassName());
    }

    static TextView row(ListView list, int position) {
        // The row is built fresh with no view to reuse and sits outside the list. A click on it
        // reaches only a listener set on the row itself.
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    static String spoken() {
        // This reads the newest engine, which is the one the screen under test created last.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void homeTintsIconsAndExplainsPermissions() {
        installPermissionProvider();
        MainActivity home = start(MainActivity.class);
        // The rate icon must carry a colorPrimary filter in SRC_ATOP mode; the comparison checks
        // both the color and the mode.
        int primary = home.getResources().getColor(R.color.colorPrimary);
        assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_ATOP), home.buttonRateus.getDrawable().getColorFilter());
        // Without permissions, home shows the explanation. Its OK button starts the library's
        // request activity with both permissions in this order.
        explanation().findViewById(R.id.ok).performClick();
        Intent request = next();
        assertEquals("com.gun0912.tedpermission.TedPermissionActivity", request.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS),
                java.util.Arrays.asList(request.getStringArrayExtra("permissions")));
    }

    @Test
    public void homeButtonsOpenStoreShareAndPolicy() {
        MainActivity home = start(MainActivity.class);
        tap(home.buttonRateus);
        assertEquals("market://details?id=com.tm.caller.name.announcer", next().getDataString());
        tap(home.buttonShare);
        // Share starts a chooser, and the SEND intent it wraps is stored under EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        tap(home.buttonMore);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow menu does not act on item clicks, so the first item's listener is called
        // directly. It shows the policy dialog, which the gotIt button closes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) policy.findViewById(R.id.textView)).getText().toString().contains("Privacy Policy"));
        policy.findViewById(R.id.gotIt).performClick();
        assertFalse(policy.isShowing());

        ArrayList<View> found = new ArrayList<>();
        // This button is found by its text and must open a market link.
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.get_launcher), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("market://details?id=com.lpa.luncher.s7.edge", next().getDataString());
        // Each button tap pops exactly one started screen, so the assertions check the starts in
        // the order they happened.
        tap(home.GeneralSettings);
        assertOpens(General_Settings.class);
        tap(home.languageSettings);
        assertOpens(Language_Settings.class);
    }

    @Test
    public void backGoesThroughExitScreen() {
        MainActivity home = start(MainActivity.class);
        // The loop runs once per exit-screen button. Back starts ExitActivity for EXIT_CODE, and
        // the home screen must finish only when viewQuit was pressed.
        for (int button : new int[]{ViewIds.viewCancel, ViewIds.viewQuit}) {
            home.onBackPressed();
            ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(MainActivity.EXIT_CODE, forResult.requestCode);
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, forResult.intent).setup().get();
            exit.findViewById(button).performClick();
            // This feeds ExitActivity's result code to the home screen's result handling, as the
            // system would after the exit screen closes.
            shadowOf(home).receiveResult(forResult.intent, shadowOf(exit).getResultCode(), null);
            assertEquals(button == ViewIds.viewQuit, home.isFinishing());
        }
    }

    @Test
    public void powerButtonConfirmsOffAndTurnsOnAtOnce() {
        MainActivity home = start(MainActivity.class);
        ImageView power = home.findViewById(R.id.main);
        power.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the confirmation must not write POWER at all.
        tap(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(prefs().contains("POWER"));
        power.performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(prefs().getBoolean("POWER", true));
        assertEquals(R.drawable.power_off, shadowOf(power.getDrawable()).getCreatedFromResId());
        // Counting the shown dialogs first proves that switching back on shows no confirmation.
        int shown = ShadowDialog.getShownDialogs().size();
        power.performClick();
        assertTrue(prefs().getBoolean("POWER", false));
        assertEquals(R.drawable.power_on, shadowOf(power.getDrawable()).getCreatedFromResId());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void settingsMenuOpensItsScreens() {
        General_Settings menu = start(General_Settings.class);
        tap(menu.findViewById(R.id.AdvanceSettings));
        assertOpens(AdvanceSettings.class);
        tap(menu.findViewById(R.id.VolumeSettings));
        assertOpens(VolumeActivity.class);
        tap(menu.findViewById(R.id.GeneralSettings));
        assertOpens(GeneralActivity.class);
    }

    @Test
    public void generalSettingsLoadAndStore() {
        // These values are stored before the screen starts, so creating it has to load them into
        // the boxes and labels.
        prefs().edit().putBoolean("sms", true).putInt("RepeatSpeakCount", 4).putInt("DelayInMilliSeconds", 6).apply();
        GeneralActivity general = start(GeneralActivity.class);
        assertTrue(general.Announce_sms_sender_cb.isChecked());
        assertFalse(general.Announce_sms_content_cb.isChecked());
        assertEquals("4 times", general.repeat_announcement_value.getText().toString());
        assertEquals("6 s", general.value_delay.getText().toString());
        // Moving a bar stores its value at once and rewrites the label, with the delay shown in
        // seconds.
        general.seekbar_delay.setProgress(9);
        assertEquals(9, prefs().getInt("DelayInMilliSeconds", 0));
        assertEquals("9 s", general.value_delay.getText().toString());
        general.seekbar_repete_caller_name.setProgress(2);
        assertEquals(2, prefs().getInt("RepeatSpeakCount", 0));
        // A repeat change also stores RepeatSpeakCountDefult, which holds the same value as
        // RepeatSpeakCount.
        assertEquals(2, prefs().getInt("RepeatSpeakCountDefult", 0));
        assertEquals("2 times", general.repeat_announcement_value.getText().toString());
    }

    @Test
    public void advanceSettingsShowDefaultsAndStoreChanges() {
        AdvanceSettings advance = start(AdvanceSettings.class);
        // The four arrays are parallel: index i pairs a box, its row, its key and its default.
        CheckBox[] boxes = {advance.Stop_sms_annoucnment_with_volume_cb, advance.Annoucment_call_isactive_cb,
                advance.Lower_ring_whil_annoucning_cb, advance.Stop_annuouncing_on_shak_cb};
        View[] rows = {advance.Stop_sms_annoucnment_with_volume, advance.Annoucment_call_isactive,
                advance.Lower_ring_whil_annoucning, advance.Stop_annuouncing_on_shak};
        String[] keys = {"volumeUpDown", "announceWhenCallReceived", "allowVolumeLower", "stoponshak"};
        boolean[] defaults = {false, false, true, true};
        for (int i = 0; i < 4; i++) {
            assertEquals(keys[i], defaults[i], boxes[i].isChecked());
            rows[i].performClick();
            assertEquals(keys[i], !defaults[i], boxes[i].isChecked());
            // Reading with the default as the fallback means the check passes only if the click
            // actually wrote the flipped value.
            assertEquals(keys[i], !defaults[i], prefs().getBoolean(keys[i], defaults[i]));
        }
    }

    @Test
    public void volumeBarsFollowAndSetStreams() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volumes are set before start, so each bar must load its stream's level and use that
        // stream's maximum as its max.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        VolumeActivity volume = start(VolumeActivity.class);
        SeekBar ring = volume.seekbar_volume, media = volume.seekbar_media;
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), ring.getMax());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), media.getMax());
        assertEquals(3, ring.getProgress());
        assertEquals(5, media.getProgress());
        ring.setProgress(6);
        media.setProgress(2);
        // Moving the bars sets the streams directly, and the ring label shows the raw level.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("6", volume.ring_value.getText().toString());
    }

    @Test
    public void languageSettingsOpenSpeechScreens() {
        Language_Settings language = start(Language_Settings.class);
        language.change_speech_language.performClick();
        assertOpens(SpeechLanguage.class);
        language.change_speech_rate.performClick();
        assertOpens(SpeechRate.class);
        language.change_pitch.performClick();
        assertOpens(SpeechPitch.class);
    }

    @Test
    public void speechLanguageListsEngineLanguagesAndStoresChoice() throws InterruptedException {
        // Three languages are offered to the engine, but only Arabic and German may become rows.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar", "EG"));
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        // Swiss German: the engine has it, the app offers no such choice.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("gsw"));
        ActivityController<SpeechLanguage> controller = Robolectric.buildActivity(SpeechLanguage.class).setup();
        SpeechLanguage screen = controller.get();
        // The engine connecting is what calls onInit.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ListView list = screen.findViewById(R.id.listView1);
        // The loop waits up to 500 rounds of 10 ms, about 5 s, with a real sleep and a looper idle
        // each round, until the list gets an adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        // The row order is not fixed, so the Arabic row's index is worked out and German must be
        // in the other row.
        int arabic = row(list, 0).getText().toString().equals("Arabic") ? 0 : 1;
        assertEquals("German", row(list, 1 - arabic).getText().toString());
        TextView tapped = row(list, arabic);
        tapped.performClick();
        // Choosing Arabic stores the lowercase and uppercase three-letter codes and the display
        // name, marks the row, and speaks the choice.
        assertEquals("ara", prefs().getString("key1", null));
        assertEquals("ARA", prefs().getString("key2", null));
        assertEquals("Arabic", prefs().getString("lang", null));
        assertEquals(screen.getResources().getColor(R.color.colorPrimaryDark),
                ((android.graphics.drawable.ColorDrawable) tapped.getBackground()).getColor());
        assertEquals("You have selected Arabic", spoken());
        // Destroying the screen must shut down its engine.
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void speechRateStoresAndSpeaksChoice() {
        ActivityController<SpeechRate> controller = Robolectric.buildActivity(SpeechRate.class).setup();
        SpeechRate screen = controller.get();
        // Row 3 is "Fast", stored as rate 1.5 and shown in tvLang.
        row(screen.listView, 3).performClick();
        assertEquals(1.5f, prefs().getFloat("rate", 0), 0);
        assertEquals("Fast", prefs().getString("rateName", null));
        assertEquals("Fast", screen.tvLang.getText().toString());
        assertEquals("You have selected Fast", spoken());
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void speechPitchStoresAndSpeaksChoice() {
        SpeechPitch screen = start(SpeechPitch.class);
        // Row 0 is "Very Low", stored as pitch 0.4 within 0.001.
        row(screen.speech_listView, 0).performClick();
        assertEquals(0.4f, prefs().getFloat("pitch", 0), 0.001);
        assertEquals("Very Low", prefs().getString("pitchName", null));
        assertEquals("Very Low", screen.tvLang.getText().toString());
        assertEquals("You have selected Very Low", spoken());
    }

    @Test
    public void upArrowNamesOpeningScreenAndMenusKeepTitles() {
        // Each pair is a screen and the screen its up arrow must lead to.
        Class<?>[][] parents = {
                {General_Settings.class, MainActivity.class}, {Language_Settings.class, MainActivity.class},
                {GeneralActivity.class, General_Settings.class}, {AdvanceSettings.class, General_Settings.class},
                {VolumeActivity.class, General_Settings.class}, {SpeechLanguage.class, Language_Settings.class},
                {SpeechRate.class, Language_Settings.class}, {SpeechPitch.class, Language_Settings.class}};
        for (Class<?>[] pair : parents) {
            @SuppressWarnings("unchecked")
            AppCompatActivity screen = start((Class<AppCompatActivity>) pair[0]);
            // Selecting home must be handled, and the parent intent must name the second class of
            // the pair.
            assertTrue(pair[0].getName(), screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
            assertEquals(pair[1].getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
        }
        // The menu screens' toolbars keep these titles once the screen is started.
        assertEquals("Settings", start(General_Settings.class).toolbar.getTitle().toString());
        assertEquals("Language Settings", start(Language_Settings.class).toolbar.getTitle().toString());
    }
}
