/*
 * Notification listener service that reacts to recently posted notifications from the default SMS
 * app and hands each qualifying notification to a new SMSReceiverHelper. Static helpers check
 * whether the service is enabled in secure settings and, if it is not, open the system listener
 * settings for a result.
 */
package com.tm.caller.name.announcer;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.tm.caller.name.announcer.broadcast.SMSReceiverHelper;

public class NotificationListener extends NotificationListenerService {
    private static final String TAG = NotificationListener.class.getSimpleName();

    /**
     * Returns the default SMS package. On KitKat and later it comes from Telephony; before that,
     * it resolves the launch activity of the package named in a secure setting.
     */
    private String getSmsApp() {
        String defaultSmsApp = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
        } else {
            final String defaultSmsPackageName = Settings.Secure.getString(this.getContentResolver(), "sms_default_application");
            final Intent smsIntent = getPackageManager().getLaunchIntentForPackage(defaultSmsPackageName);
            final ResolveInfo info = getPackageManager().resolveActivity(smsIntent, 0);
            defaultSmsApp = info.activityInfo.packageName;
        }

        return defaultSmsApp;
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        Log.i(TAG,"New notification");

        // Only notifications whose when time is at most 3000 ms before now are processed: one
        // stamped 1 s ago passes, and one stamped 5 s ago is dropped.
        if ((System.currentTimeMillis() - sbn.getNotification().when) <= 3000) {
            processNotification(sbn);
        }

    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }


    /**
     * Returns true when the enabled-listeners setting contains this package name as a substring; a
     * missing setting counts as disabled.
     */
    public static boolean isNotificationEnabled(Activity context) {
        if (Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners") != null) {
            if (Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners").contains(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void getNotificationPermission(Activity context, int requestCode) {
        if (!isNotificationEnabled(context)) {
            Intent ret;
            // Opens the system listener settings so the user can switch this service on. The
            // request code comes back to the caller's onActivityResult; a new task would send
            // the result at once, before the user is back.
            ret = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            context.startActivityForResult(ret, requestCode);
        }
    }


    private void processNotification(StatusBarNotification sbn) {


        // Skips notifications with no title, and summaries whose title contains "new messages".
        // The title may be styled text, so it is read as a CharSequence.
        if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) == null ||
                sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("new messages")) {
            return;
        }
        // For one hard-coded package, the notification is passed on only if that package is also
        // the default SMS app and its title is not Chat heads active. Every other package is
        // passed on only if it is the default SMS app.
        if (sbn.getPackageName().equals("com.facebook.orca")) {


            if (sbn.getPackageName().equals(getSmsApp()) && !sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Chat heads active")) {
                new SMSReceiverHelper(sbn.getNotification(), this);
            }


        } else if (sbn.getPackageName().equals(getSmsApp())) {
            new SMSReceiverHelper(sbn.getNotification(), this);
        }
    }

}
