/*
 * Checks whether the app holds the phone-state and contacts permissions and, if either is missing,
 * shows a blocking dialog. The dialog's OK button starts the runtime request through
 * TedPermission. Callers build the object with with(context) and call check(). The context must be
 * an Activity, since the dialog code casts it to one.
 */
package com.tm.caller.name.announcer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

public class CheckPermission {
    Context context;

    public CheckPermission(Context context) {
        this.context = context;
    }



    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the given permission in
     * the stored context.
     */
    private boolean CheckPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static CheckPermission with(Context context) {
        return new CheckPermission(context);
    }

    public void check() {
        // Before API 23 permissions are granted at install, so no check or dialog happens there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // One missing permission is enough: if phone state is granted but contacts is not, the
            // dialog still shows and both are requested.
            if (!CheckPermission(
                    Manifest.permission.READ_PHONE_STATE) || !CheckPermission(
                    Manifest.permission.READ_CONTACTS)
                    ) {
                // Any exception from building or showing the dialog, such as a failed cast when
                // the context is not an Activity, is printed and then ignored.
                try {
                    displayalert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void displayalert() {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.call_dilog);
        Button dialogButton = dialog.findViewById(R.id.ok);
        // on click, request the permissions and close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRuntimePermission();
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or an outside tap leaves it open; only the OK button closes it.
        dialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail, so it is skipped in that case.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    private void getRuntimePermission() {

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }

        };
        // Both permissions are requested together, and the outcome goes to the listener above.
        TedPermission.create()
                .setPermissions( Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS
                        )
                .setPermissionListener(permissionlistener)
                .check();
    }
}
