/*
 * Exercises each part of the ads library through the app's screens, with the local AdServer
 * answering ads and recording click paths. waitUntil polls by idling the main looper, adDialog
 * finds the shown ad dialog by its main_layout view and nextStarted reads the URI of the next
 * started activity; each test clicks what was shown and checks both the store URI opened and the
 * click path the server received.
 */
package com.lw.internalmarkiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lw.internalmarkiting.ads.InterstitialAds;
import com.lw.internalmarkiting.data.room.AppDataBase;
import com.lw.internalmarkiting.ui.activities.ExitActivity;
import com.lw.internalmarkiting.ui.activities.HotAppsActivity;
import com.squareup.picasso.PicassoProvider;
import com.tm.caller.name.announcer.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** One test per part of the ads library (and the exit screen's rate dialog), with the ad-server stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {

    @BeforeClass
    public static void startAdServer() throws Exception {
        // Started once for the class; every test below fetches from it.
        AdServer.start();
    }

    /**
     * Volley, Picasso and the hot-app loader answer on the main looper from other threads: idle it until done,
     * moving the clock on too (Picasso batches its results with a delay on its own looper).
     */
    static void waitUntil(BooleanSupplier done) {
        // Ten-second deadline; each round moves the main looper's clock by 20 ms, running what is
        // due, and sleeps 20 ms so the other threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowMainLooper().idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first shown dialog holding main_layout, or null; this keeps the rate dialog and
     * other dialogs out.
     */
    static Dialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(ViewIds.main_layout) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each call sees a newer one.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void applicationReadsAdIdsAndInterstitialStandInRunsListenerAtOnce() {
        assertEquals("stand-in/banner", AdApplication.bannerAdId);
        assertEquals("stand-in/native", AdApplication.nativeAdId);
        assertEquals("stand-in/interstitial", AdApplication.interstitialAdId);
        boolean[] closed = {false};
        // The listener must have run before showAd returns.
        InterstitialAds.showAd(() -> closed[0] = true);
        assertTrue(closed[0]);
    }

    @Test
    public void homeShowsDialogAdWhoseOkReportsAndOpensStoreAndXCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the ad request is answered.
        waitUntil(() -> adDialog() != null);
        Dialog dialog = adDialog();
        assertEquals("Chess Clock", ((TextView) dialog.findViewById(ViewIds.title)).getText().toString());
        assertEquals("A simple clock for two players.", ((TextView) dialog.findViewById(ViewIds.discription)).getText().toString());

        dialog.findViewById(ViewIds.ok).performClick();
        // The dialog ad's store URI carries more query parameters after the package id, hence the
        // &.
        assertTrue(nextStarted(home).startsWith("market://details?id=com.example.chessclock&"));
        // Ids parsed by AdListLoader are doubles, hence 12.0.
        waitUntil(() -> AdServer.clicks().contains("/click/dialog/12.0"));

        // The cancel view dismisses the dialog.
        dialog.findViewById(ViewIds.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smallAdsShowTheirImagesAndATapReportsAndOpensStore() {
        // Android creates the manifest's providers at start, Robolectric only on first use: Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity host = Robolectric.buildActivity(ExitActivity.class).setup().get();
        SmallAdMarketing ads = new SmallAdMarketing(host);
        // Hidden until ads arrive.
        assertEquals(View.GONE, ads.getVisibility());
        int[] slots = {ViewIds.ad1, ViewIds.ad2, ViewIds.ad3};
        waitUntil(() -> {
            for (int slot : slots) {
                if (ads.findViewById(slot).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(View.VISIBLE, ads.getVisibility());

        // The second slot holds the weather app's ad; its id, 22, is reported as 22.0 like the
        // dialog's.
        ads.findViewById(ViewIds.ad2).performClick();
        assertTrue(nextStarted(host).startsWith("market://details?id=com.example.weather&"));
        waitUntil(() -> AdServer.clicks().contains("/click/small/22.0"));
    }

    @Test
    public void hotAppsListsDatabaseRowsInGridAndATapReportsAndOpensStore() {
        Application app = RuntimeEnvironment.getApplication();
        // Rows are written with raw SQL into the database the screen reads, which is closed before
        // the activity opens it.
        AppDataBase db = Room.databaseBuilder(app, AppDataBase.class, "AdManager").build();
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        String insert = "INSERT INTO HotApp (packageName, appName, imageUrl, isRandom, adId) VALUES (?, ?, ?, ?, ?)";
        // Two rows, one with isRandom 0 and one with 1; both are expected in the grid.
        sql.execSQL(insert, new Object[]{"com.example.notes", "Notes", "http://localhost:8089/images/ad_red.png", 0, 31});
        sql.execSQL(insert, new Object[]{"com.example.torch", "Torch", "http://localhost:8089/images/ad_orange.png", 1, 32});
        db.close();

        HotAppsActivity screen = Robolectric.buildActivity(HotAppsActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(ViewIds.recyclerViewHowApps);
        // The loader hands apps over one by one from its thread, so the test waits for both.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.textViewTips).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.progressBar).getVisibility());

        // A RecyclerView creates its item views only during layout, so it is measured and laid out
        // at a fixed size first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View torch = null;
        // Finds the Torch item by its name, since item order is not asserted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(ViewIds.textViewAppName);
            if (name.getText().toString().equals("Torch")) {
                torch = grid.getChildAt(i);
            }
        }
        torch.performClick();
        // AppOpener appends nothing after the package, so no & is expected here.
        assertTrue(nextStarted(screen).startsWith("market://details?id=com.example.torch"));
        // AdLoaderImpl appends the int ad id to the big-ad click URL, giving /click/big/32.
        waitUntil(() -> AdServer.clicks().contains("/click/big/32"));
    }

    @Test
    public void exitScreenRateUsShowsRateDialogThatOpensOwnStorePage() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(ViewIds.viewRateUs).performClick();
        // The latest dialog is the one RateHelper built.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener reaches the dialog through a message on the main looper, so the
        // looper is idled before the started intent is read.
        shadowMainLooper().idle();
        // Exact match: RateHelper adds nothing after its own package, and the market URI is the
        // one opened since starting it did not throw.
        assertEquals("market://details?id=com.tm.caller.name.announcer", nextStarted(exit));
    }
}
