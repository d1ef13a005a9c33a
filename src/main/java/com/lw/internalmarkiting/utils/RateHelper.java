/*
 * Shows a rate dialog whose positive button opens the store page of the calling app's own package,
 * and whose negative button only closes it.
 */
package com.lw.internalmarkiting.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lw.internalmarkiting.R;

public class RateHelper {

    /**
     * Asks the user to rate the app; Rate now opens the store page of the app's own package.
     */
    public static void showRateDialog(final Context context) {
        // This AppCompat builder needs a context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app handles market: URIs, as on a device without a store
                        // app.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_dialog_later, null)
                .show();
    }
}
