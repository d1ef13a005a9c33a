/*
 * Static helpers for the ad widgets: checking whether a package is installed, converting dp to
 * pixels, and opening an app's store page. openStore first sends a click report through the shared
 * Volley queue and then opens the store. The class is marked deprecated, yet DialogAd and
 * SmallAdMarketing both call it.
 */
package com.lw.internalmarkiting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

@Deprecated
public class AdUtils {
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any found package counts as installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package gives false; any other exception propagates to the caller.
            return false;
        }
    }

    public static int dpToPx(float value, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Android's baseline density is 160 dpi. For example, 480 dpi gives a scale of 3.0, so 30
        // dp becomes 90 px. The cast truncates rather than rounds.
        float scale = displayMetrics.densityDpi / 160.0f;
        return (int) (value * scale);
    }

    // Reports the click for the given ad type, then opens the app's store page.
    public static void openStore(final Context context, String storePackageName, final double ad_id, int flag) {
        String url;
        try {
            // Flags 1 to 4 choose the click-report base for dialog, sliding, big and small ads.
            // Any other flag leaves the URL empty, and the store page is still opened afterwards.
            if (flag == 1) {
                url = context.getResources().getString(AdResourceIds.clickDialogUrl) + ad_id;
            } else if (flag == 2) {
                url = context.getResources().getString(AdResourceIds.clickSlidingUrl) + ad_id;
            } else if (flag == 3) {
                url = context.getResources().getString(AdResourceIds.clickBigUrl) + ad_id;
            } else if (flag != 4) {
                url = "";
            } else {
                url = context.getResources().getString(AdResourceIds.ClickSmallAdUrl) + ad_id;
            }
            // The request is fire-and-forget, and both its outcomes are ignored.
            StringRequest click_request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleySingleton.getRequestQueue(context).add(click_request);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Tries the market: scheme first. If no activity handles it, the web store page with
            // the same query is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storePackageName + "&utm_medium=online_intern_sad&utm_campaign=android_promo&utm_source=gplay")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + storePackageName + "&utm_medium=online_intern_sad&utm_campaign=android_promo&utm_source=gplay")));
        }
    }
}
