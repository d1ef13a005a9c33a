/*
 * Shows a one-off promotional dialog for another app. If ads are enabled, show builds the request
 * URL from a format resource and asks AdListLoader for one full ad. The callback skips ads whose
 * package is already installed. Otherwise it builds a full-screen, title-less dialog with the ad's
 * icon, title and description. Static fields hold the latest URL, ad id and package, so each call
 * overwrites the previous call's values.
 */
package com.lw.internalmarkiting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lw.internalmarkiting.remote.AdListLoader;
import com.lw.internalmarkiting.repository.model.FullAd;

import timber.log.Timber;

import java.util.Locale;

public class DialogAd {
    private static String adUrl;
    private static double adId;
    private static String storePackageName;

    /**
     * The package of the latest ad. Each dialog's ok button opens its own ad's package.
     */
    static String getStorePackageName() {
        return storePackageName;
    }

    private static String buildAdUrl(Context context, int accountName) {
        // The format arguments are, in order, this app's package name, the account number and the
        // device's language code, for example "en".
        return context.getResources().getString(AdResourceIds.DilogAdURl, context.getPackageName(), accountName, Locale.getDefault().getLanguage());
    }

    public static void show(Context context, int accountName) {
        // The global switch is checked before any network work, so disabling ads stops both the
        // request and the dialog.
        if (!AdApplication.enableAds) {
            return;
        }
        adUrl = buildAdUrl(context, accountName);
        Timber.d("Dialog ad url : %s", adUrl);
        load(context);
    }

    private static void load(final Context context) {
        // The dialog is built inside the loader's callback, so the context must still be usable
        // when the ad arrives.
        AdListLoader.loadFullAd(context, adUrl, ad -> showDialog(context, ad));
    }

    private static void showDialog(final Context context, FullAd ad) {
        // Recorded before the installed check, so the getter reports this ad's package even when
        // no dialog is shown.
        storePackageName = ad.getPackageName();
        if (AdUtils.isPackageInstalled(storePackageName, context)) {
            Timber.d("App is already installed");
            return;
        }
        // adId is updated only for ads whose package is not installed.
        adId = ad.getAdId();
        Dialog dialog = new Dialog(context, StyleIds.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutIds.dilog_add_layout);
        // This listener is needed because setCancelable(false) below stops back from closing the
        // dialog by itself. The listener cancels the dialog explicitly and consumes the key.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        ViewGroup main_layout = dialog.findViewById(ViewIds.main_layout);
        Button ok = dialog.findViewById(ViewIds.ok);
        ImageView imageView = dialog.findViewById(ViewIds.icon);
        Glide.with(context.getApplicationContext()).load(ad.getIconUrl()).into(imageView);
        TextView title = dialog.findViewById(ViewIds.title);
        title.setText(ad.getTitle());
        ImageView cancel = dialog.findViewById(ViewIds.cancel);
        TextView description = dialog.findViewById(ViewIds.discription);
        description.setText(ad.getDescription());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        float rad = AdUtils.dpToPx(30.0f, context);
        // Takes eight values, an x and a y radius for each of the four corners, all set to 30 dp
        // in pixels.
        shape.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
        // White is used for both the fill and the 3 px stroke.
        shape.setColor(Color.WHITE);
        shape.setStroke(3, Color.WHITE);
        main_layout.setBackground(shape);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 makes openStore report the click through the dialog click URL.
                AdUtils.openStore(context, ad.getPackageName(), ad.getAdId(), 1);
            }
        });
        // Stops back presses and outside touches from closing the dialog by default, leaving only
        // the cancel icon and the key listener to close it.
        dialog.setCancelable(false);
        // Uses 80% of the screen width, e.g. 1080 px gives 864 px.
        int displayWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8f);
        // Assumes main_layout sits in a FrameLayout parent; the cast fails otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) main_layout.getLayoutParams();
        layoutParams.width = displayWidth;
        layoutParams.gravity = Gravity.CENTER;
        // The context must be an Activity for this cast. The dialog is not shown while that
        // activity is finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Width and centering are applied after show() and take effect on the next layout pass.
        main_layout.setLayoutParams(layoutParams);
        // The transparent window background lets only the rounded white shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
