/*
 * Stops SMSServices as soon as it is created and closes itself at once without setting a layout,
 * so launching it acts as a one-shot stop command.
 */
package com.tm.caller.name.announcer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tm.caller.name.announcer.services.SMSServices;

public class StopSmsSpeakingServices extends Activity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context=this;

        context.stopService(new Intent(context, SMSServices.class));

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
