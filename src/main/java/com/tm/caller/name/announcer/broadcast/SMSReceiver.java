package com.tm.caller.name.announcer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.tm.caller.name.announcer.services.SMSServices;

/**
 * Receives SMS_RECEIVED, keeps the sender and the text for SMSServices and starts it when the app
 * is on and an SMS announcement is chosen.
 */
public class SMSReceiver extends BroadcastReceiver {
    public static String sender_number;
    public static String MESSAGE;

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        // A long SMS arrives in several parts from the same sender; the text is their join.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        sender_number = messages[0].getOriginatingAddress();
        MESSAGE = body.toString();

        SharedPreferences sharedPreferences = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("POWER", true)
                && (sharedPreferences.getBoolean("sms", false) || sharedPreferences.getBoolean("smsContent", false))) {
            Intent service = new Intent(context, SMSServices.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        }
    }
}
