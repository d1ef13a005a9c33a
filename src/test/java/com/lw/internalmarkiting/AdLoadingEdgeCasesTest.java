/*
 * Runs the ads library against the local AdServer and checks the cases with nothing to show: an
 * installed app, a 404, an empty array, an unknown path and an empty hot-app table. awaitRequests
 * lets each check run only after the requests it caused are done, with AdsLibraryTest's waitUntil
 * driving the main looper.
 */
package com.lw.internalmarkiting;

import static com.lw.internalmarkiting.AdsLibraryTest.adDialog;
import static com.lw.internalmarkiting.AdsLibraryTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import com.android.volley.RequestQueue;
import com.lw.internalmarkiting.remote.AdListLoader;
import com.lw.internalmarkiting.ui.activities.ExitActivity;
import com.lw.internalmarkiting.ui.activities.HotAppsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;

/** The ad loaders' error and empty cases: no callback, nothing shown, nothing crashes. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingEdgeCasesTest {

    @BeforeClass
    public static void startAdServer() throws Exception {
        AdServer.start();
    }

    /** Runs the action, then waits until the ad requests it queued have finished. */
    static void awaitRequests(Activity activity, int count, Runnable action) {
        // The same queue the loaders add to, so their requests are counted.
        RequestQueue queue = VolleySingleton.getRequestQueue(activity);
        AtomicInteger finished = new AtomicInteger();
        // Counts every request the queue finishes, not only the action's, hence the >= test below.
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished.incrementAndGet();
        // Added before the action runs so a quick answer is not missed, and removed after so
        // listeners do not pile up across tests.
        queue.addRequestFinishedListener(listener);
        action.run();
        waitUntil(() -> finished.get() >= count);
        queue.removeRequestFinishedListener(listener);
    }

    @Test
    public void dialogAdIsSkippedWhenItsAppIsInstalledOrTheServerHasNone() {
        Activity host = Robolectric.buildActivity(ExitActivity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        // Installs the dialog ad's package so its answer is skipped and no dialog shows.
        installed.packageName = "com.example.chessclock";
        shadowOf(host.getPackageManager()).installPackage(installed);
        awaitRequests(host, 1, () -> DialogAd.show(host, 6));
        assertNull(adDialog());
        // Account 7 has no dialog ad: the server answers 404.
        awaitRequests(host, 1, () -> DialogAd.show(host, 7));
        assertNull(adDialog());
    }

    @Test
    public void emptyOrFailedSmallAdsCallNothingAndKeepTheViewHidden() {
        Activity host = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // One-element array so the lambda can hand the view out.
        SmallAdMarketing[] view = new SmallAdMarketing[1];
        // Account 2 has no small ads: the server answers [].
        awaitRequests(host, 1, () -> view[0] = new SmallAdMarketing(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.account_name, "2").build()));
        assertEquals(View.GONE, view[0].getVisibility());
        awaitRequests(host, 2, () -> {
            // A path the server does not serve; the failing listeners prove neither loader calls
            // back on error.
            AdListLoader.loadSmallAds(host, "http://localhost:8089/nothing", ad -> fail("small ad " + ad));
            AdListLoader.loadFullAd(host, "http://localhost:8089/nothing", ad -> fail("full ad " + ad));
        });
    }

    @Test
    public void hotAppsWithEmptyTableKeepProgressBarAndDoNotCrash() throws Exception {
        HotAppsActivity screen = Robolectric.buildActivity(HotAppsActivity.class).setup().get();
        // The loader's thread reports the empty table as one null, which must not reach the screen.
        Thread.sleep(500);
        // Runs whatever the loader posted, after the sleep gave its thread time.
        shadowMainLooper().idle();
        // Progress bar still up and grid still hidden: nothing reached the screen.
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.progressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.recyclerViewHowApps).getVisibility());
    }
}
