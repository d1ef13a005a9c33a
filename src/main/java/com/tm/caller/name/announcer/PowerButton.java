/*
 * Custom view that shows a power icon and toggles the "POWER" flag in the "SpeakCallerName"
 * preferences when tapped. Each constructor runs setValues, which inflates power_layout into this
 * view, reads the flag to pick the on or off drawable, and routes clicks on the icon to setCheck.
 * Turning on writes true at once. Turning off writes false only after the user confirms in a
 * dialog.
 */
package com.tm.caller.name.announcer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.lw.internalmarkiting.ads.InterstitialAds;

public class PowerButton extends RelativeLayout {
    Context context;
    ImageView main;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences sharedPreferences;

    /**
     * Reads the current flag to decide which way to toggle. The confirmation dialog is built first
     * but is shown only on the path that turns power off.
     */
    private void setCheck() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.MyAlertDialogTheme);
        builder.setMessage(R.string.announcements_will_stop_working);
        builder.setTitle(R.string.are_you_sure);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining leaves both the stored flag and the icon unchanged.
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writing false and swapping to the off drawable in the same handler keeps the
                // icon in step with the stored flag.
                PowerButton.this.prefEditor = PowerButton.this.sharedPreferences.edit();
                PowerButton.this.prefEditor.putBoolean("POWER", false);
                PowerButton.this.prefEditor.apply();
                PowerButton.this.main.setImageResource(R.drawable.power_off);
            }
        });

        prefEditor = sharedPreferences.edit();
        // Switching off asks for confirmation (shown after an ad); switching on is immediate
        if (sharedPreferences.getBoolean("POWER", true))
            InterstitialAds.showAd(() -> {
                // The cast assumes the view was created with an Activity context. The finishing
                // check keeps the dialog from opening over an Activity that is already closing.
                if(context!=null && !((Activity)context).isFinishing())
                    builder.show();
            });
        else {
            this.prefEditor = this.sharedPreferences.edit();
            this.prefEditor.putBoolean("POWER", true);
            this.prefEditor.apply();
            this.main.setImageResource(R.drawable.power_on);
        }
    }

    private void setValues(Context context) {
        this.context = context;
        // inflate with a non-null root attaches the layout to this view and returns this view.
        this.main = LayoutInflater.from(context).inflate(R.layout.power_layout, this).findViewById(R.id.main);
        // This is the same preferences file SpeechPitch reads.
        this.sharedPreferences = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        // A missing key counts as on, so the icon starts as power_on before any choice has been
        // saved.
        if (this.sharedPreferences.getBoolean("POWER", true)) {
            this.main.setImageResource(R.drawable.power_on);
        } else {
            this.main.setImageResource(R.drawable.power_off);
        }
        this.main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PowerButton.this.setCheck();
            }
        });
    }

    public PowerButton(Context context) {
        super(context);
        setValues(context);
    }

    public PowerButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setValues(context);
    }

    public PowerButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setValues(context);
    }
}
