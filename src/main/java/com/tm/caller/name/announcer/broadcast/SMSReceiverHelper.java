package com.tm.caller.name.announcer.broadcast;

import android.app.Notification;
import android.content.Context;

import com.tm.caller.name.announcer.services.SMSSpeakOut;

/**
 * Takes an SMS notification apart for SMSSpeakOut: the title is the sender and the text the
 * message. Speaks only while the app is on.
 */
public class SMSReceiverHelper {
    public static String sender_number;
    public static String MESSAGE;

    public SMSReceiverHelper(Notification notification, Context context) {
        sender_number = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        MESSAGE = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        if (context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).getBoolean("POWER", true)) {
            new SMSSpeakOut(context);
        }
    }
}
