/*
 * Home screen of the app: it binds its views through ButterKnife, tints the three icon buttons
 * with the primary color on create and on resume, and routes every bound click through
 * onViewClicked. The settings buttons show an interstitial ad and open their screen when the ad
 * closes. Rate and share point to the app's store listing, and the overflow menu opens a
 * privacy-policy dialog filled from an HTML asset. Back opens ExitActivity for a result under
 * EXIT_CODE, and onActivityResult finishes the activity only when that screen returns RESULT_OK.
 */
package com.tm.caller.name.announcer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.lw.internalmarkiting.AdClosedListener;
import com.lw.internalmarkiting.DialogAd;
import com.lw.internalmarkiting.ads.InterstitialAds;
import com.lw.internalmarkiting.ui.activities.BaseCachedActivity;
import com.lw.internalmarkiting.ui.activities.ExitActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

public class MainActivity extends BaseCachedActivity {


    /**
     * The fields below are filled by MainActivity_ViewBinding during ButterKnife.bind and are null
     * before that call.
     */
    AppCompatImageView buttonRateus;
    AppCompatImageView buttonShare;
    AppCompatImageView buttonMore;
    LinearLayout buttensLayout;

    Button GeneralSettings;
    Button languageSettings;


    /**
     * Request code that ties the ExitActivity result in onActivityResult to the launch in
     * onBackPressed.
     */
    public static final int EXIT_CODE = 123;

    /**
     * Compares ContextCompat's result with PERMISSION_GRANTED, so a denied or never-requested
     * permission returns false.
     */
    boolean CheckPermission(String permissionName) {
        int pm = androidx.core.content.ContextCompat.checkSelfPermission(this, permissionName);
        return pm == PackageManager.PERMISSION_GRANTED;
    }


    public void GoToApp(View view) {
        funcation_gotoapp();
    }


    /**
     * Shows a non-cancelable, full-screen dialog with a transparent background. Only its OK button
     * closes it, after the runtime permission request has been started.
     */
    public void displayalert() {

        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and flags are set before setContentView, because requestWindowFeature
        // must be called before content is added.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.call_dilog);


        Button okbutton = dialog.findViewById(R.id.ok);
        okbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getRuntimePermission();
                dialog.dismiss();
            }
        });


        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Opens a fixed package's store page through the market scheme. If no app handles that scheme,
     * it tries the web URL, and any failure of that second attempt is ignored.
     */
    void funcation_gotoapp() {
        String appname = "com.lpa.luncher.s7.edge";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appname)));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appname)));

            } catch (Exception e) {
            }

        }
    }

    /**
     * Reads a whole asset as UTF-16 text and joins its lines with no separator, so a file holding
     * a, newline, b returns ab. The asset must be UTF-16 encoded, or its characters decode
     * wrongly.
     */
    static public String readFromAssets(Context context, String filename) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(filename), Charset.forName("UTF-16")));

        // do reading, usually loop until end of file reading
        StringBuilder sb = new StringBuilder();
        String mLine = reader.readLine();
        while (mLine != null) {
            sb.append(mLine); // process line
            mLine = reader.readLine();
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Asks for phone-state and contacts access through TedPermission. Both listener callbacks are
     * empty, so neither outcome is acted on here.
     */
    void getRuntimePermission() {
//runtime permissions
        TedPermission.create()
                .setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                }).check();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the ExitActivity request is handled, and only an OK result closes the home screen;
        // a cancel leaves it open.
        if (requestCode == EXIT_CODE) {
            if (resultCode == Activity.RESULT_OK){
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the decision is left to ExitActivity's
        // result.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        DialogAd.show(context, 6);
        // Binding must come before the tinting below, because ChangeColor reads the bound icon
        // views.
        ButterKnife.bind(this);
        CheckPermission.with(this).check();
        // The same tint is applied again in onResume each time the screen comes back.
        int color = getResources().getColor(R.color.colorPrimary);
        MyApplication.ChangeColor(buttonMore, this, color);
        MyApplication.ChangeColor(buttonRateus, this, color);
        MyApplication.ChangeColor(buttonShare, this, color);


    }

    @Override
    protected void onResume() {
        int color = getResources().getColor(R.color.colorPrimary);
        MyApplication.ChangeColor(buttonMore, this, color);
        MyApplication.ChangeColor(buttonRateus, this, color);
        MyApplication.ChangeColor(buttonShare, this, color);
        super.onResume();
    }


    /**
     * A single click handler, wired by the binding class to five clickable views, that dispatches
     * on the view id. Ids not listed in the switch do nothing.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.button_rateus:
                try {
                    // Rates this app using its own package name, with the same market-then-web
                    // fallback as funcation_gotoapp.
                    String appname = this.getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appname)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {

                        String appname = this.getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + appname)));

                    } catch (Exception e) {
                    }

                }

                break;
            case R.id.button_share:
                String appname = this.getPackageName();
                // Sends a plain-text share of a promotional message that ends with the web store
                // link built from the package name; createChooser lets the user pick the target
                // app.
                Intent sharingIntent = new Intent();
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Caller Name Announcer will announce caller and sms sender name and also sms contents and with lot of more features. DOWNLOAD NOW \n" +
                        "https://play.google.com/store/apps/details?id=" + appname);
                sharingIntent.setType("text/plain");

                startActivity(Intent.createChooser(sharingIntent, "Share Link via"));
                break;
            case R.id.GeneralSettings:

                // The settings screen opens only once the interstitial reports that it has closed.
                InterstitialAds.showAd(new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivity.this, General_Settings.class));
                    }
                });


                break;
            case R.id.languageSettings:

                InterstitialAds.showAd(new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivity.this, Language_Settings.class));
                    }
                });


                break;

            case R.id.button_more:


                // The popup menu needs Honeycomb or later; on older versions this button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());


                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Any item in the menu opens the policy dialog, because the clicked
                            // item is not checked.
                            showpolicy();
                            return true;
                        }
                    });

                    popupMenu.show();
                }

                break;

        }
    }

    /**
     * Builds a full-screen, cancelable dialog whose text view shows the HTML read from html.txt.
     * If reading the asset throws IOException, the stack trace is printed and no dialog is shown,
     * because show comes after the read.
     */
    void showpolicy() {

        final Dialog dialogInst;
        try {
            dialogInst = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            dialogInst.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogInst.setContentView(R.layout.privacypolicy);
            dialogInst.setCancelable(true);


            Button btnOk = dialogInst.findViewById(R.id.gotIt);
            TextView tv = dialogInst.findViewById(R.id.textView);

            // Html.fromHtml turns the asset's markup into styled text for the TextView.
            tv.setText(Html.fromHtml(readFromAssets(this, "html.txt")));

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInst.cancel();
                }
            });


            dialogInst.show();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
