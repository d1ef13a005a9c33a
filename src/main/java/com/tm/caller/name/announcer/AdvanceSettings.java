/*
 * Shows four announcement settings as tappable rows, each paired with a checkbox that mirrors a
 * boolean in the "SpeakCallerName" preferences. onCreate loads each stored value into its
 * checkbox. Tapping a row or the box itself ends in onCheckedChanged, which writes the new value
 * back under the key that matches the checkbox id. The view fields are filled by ButterKnife, so
 * they stay null until bind runs.
 */
package com.tm.caller.name.announcer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class AdvanceSettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    LinearLayout Stop_sms_annoucnment_with_volume;
    AppCompatCheckBox Stop_sms_annoucnment_with_volume_cb;

    LinearLayout Lower_ring_whil_annoucning;
    AppCompatCheckBox  Lower_ring_whil_annoucning_cb;

    LinearLayout Stop_annuouncing_on_shak;
    AppCompatCheckBox Stop_annuouncing_on_shak_cb;

    LinearLayout Annoucment_call_isactive;
    AppCompatCheckBox Annoucment_call_isactive_cb;


    Toolbar toolbar;
    private SharedPreferences sharedPreferences;

    // Toggles the given checkbox when its surrounding row is tapped
    private void Check_Checkbox(AppCompatCheckBox box) {
        // Flipping the state through setChecked fires onCheckedChanged on the box, so a row tap is
        // saved the same way as a direct tap on the checkbox.
        if (box.isChecked()) {
            box.setChecked(false);
        } else {
            box.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before any checkbox is touched, because every box below is set from it.
        sharedPreferences = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_advance_settings);
        // Must follow setContentView, because binding looks the views up in the window's decor
        // view; toolbar and the checkboxes are used right after this.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.advance_settings);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // These two listeners are attached before the stored values are loaded. Loading may
        // therefore call onCheckedChanged, which only writes back the value just read under the
        // same key.
        Stop_sms_annoucnment_with_volume_cb.setOnCheckedChangeListener(this);
        Lower_ring_whil_annoucning_cb.setOnCheckedChangeListener(this);

        // Each getBoolean default is what shows when nothing is stored yet: false for volumeUpDown
        // and announceWhenCallReceived, true for allowVolumeLower and stoponshak.
        if (sharedPreferences.getBoolean("volumeUpDown",false)){
            Stop_sms_annoucnment_with_volume_cb.setChecked(true);
        }else{
            Stop_sms_annoucnment_with_volume_cb.setChecked(false);
        }
        Annoucment_call_isactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Annoucment_call_isactive_cb);
            }
        });
        if (sharedPreferences.getBoolean("announceWhenCallReceived",false)){
            Annoucment_call_isactive_cb.setChecked(true);
        }else{
            Annoucment_call_isactive_cb.setChecked(false);
        }
        // Attached after loading, so setting the initial state above writes nothing to
        // preferences.
        Annoucment_call_isactive_cb.setOnCheckedChangeListener(this);
        if (sharedPreferences.getBoolean("allowVolumeLower",true)){
            Lower_ring_whil_annoucning_cb.setChecked(true);
        }else{
            Lower_ring_whil_annoucning_cb.setChecked(false);
        }
        if (sharedPreferences.getBoolean("stoponshak",true)){
            Stop_annuouncing_on_shak_cb.setChecked(true);
        }else{
            Stop_annuouncing_on_shak_cb.setChecked(false);
        }
        Stop_annuouncing_on_shak_cb.setOnCheckedChangeListener(this);
        Stop_annuouncing_on_shak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Stop_annuouncing_on_shak_cb);
            }
        });
        Stop_sms_annoucnment_with_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Stop_sms_annoucnment_with_volume_cb);
            }
        });
        Lower_ring_whil_annoucning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Lower_ring_whil_annoucning_cb);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox id picks the key, and an id not listed here changes nothing. For example,
        // unchecking the lower-ring box stores allowVolumeLower = false.
        int id = buttonView.getId();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (id) {
            case R.id.stop_sms_annoucnment_with_volume_cb:
                editor.putBoolean("volumeUpDown", isChecked);
                // apply saves in the background without blocking the UI thread.
                editor.apply();
                break;
            case R.id.annoucment_call_isactive_cb:
                editor.putBoolean("announceWhenCallReceived", isChecked);
                editor.apply();
                break;
            case R.id.lower_ring_whil_annoucning_cb:
                editor.putBoolean("allowVolumeLower", isChecked);
                editor.apply();
                break;
            case R.id.stop_annuouncing_on_shak_cb:
                editor.putBoolean("stoponshak", isChecked);
                editor.apply();
                break;
        }
    }

}
