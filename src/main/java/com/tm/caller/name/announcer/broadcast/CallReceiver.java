package com.tm.caller.name.announcer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tm.caller.name.announcer.services.CallServices;

/**
 * Receives the phone-state broadcast: a ringing call with a number starts CallServices when the
 * app is on and "call" is chosen; answering stops it unless "announceWhenCallReceived" is on, and
 * the end of the call stops it.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        SharedPreferences sharedPreferences = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // From Android 9 the ringing broadcast comes once without the number and once with it.
            if (number != null && sharedPreferences.getBoolean("POWER", true) && sharedPreferences.getBoolean("call", true)) {
                Intent service = new Intent(context, CallServices.class);
                service.putExtra(CallServices.NUMBER, number);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(service);
                } else {
                    context.startService(service);
                }
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!sharedPreferences.getBoolean("announceWhenCallReceived", false)) {
                context.stopService(new Intent(context, CallServices.class));
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            context.stopService(new Intent(context, CallServices.class));
        }
    }
}
