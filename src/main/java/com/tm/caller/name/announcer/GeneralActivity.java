/*
 * Runs the general settings screen for announcing callers and SMS, storing each choice in the
 * "SpeakCallerName" preferences. Checkbox changes all pass through onCheckedChanged and seekbar
 * moves through onProgressChanged, and each writes its preference key straight away. Caller-name
 * announcing first shows an explanatory dialog and then asks for phone-state and contacts
 * permission through TedPermission. The SMS options instead need notification access, requested
 * through a dialog and a settings screen whose outcome returns in onActivityResult. The
 * sharedPreferences and prefEditor fields are shared and reassigned by several methods. Listeners
 * are attached only after onCreate has loaded the stored values, so loading does not write
 * anything back. A repeat count of 100 stands for continuous announcement, and the last real count
 * is kept under "RepeatSpeakCountDefult".
 */
package com.tm.caller.name.announcer;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

public class GeneralActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Each option is a row layout paired with its checkbox; tapping the row flips the box through
     * Check_Checkbox.
     */
    LinearLayout Announce_caller_name;
    AppCompatCheckBox Announce_caller_name_cb;

    LinearLayout Announce_sms_sender;
    AppCompatCheckBox Announce_sms_sender_cb;

    LinearLayout Announce_sms_content;
    AppCompatCheckBox Announce_sms_content_cb;

    AppCompatCheckBox Continouce_annoucnment_cb;
    LinearLayout Continouce_annoucnment;
    /**
     * seekbar_delay is filled by ButterKnife.bind, while seekbar_repete_caller_name is looked up
     * with findViewById in onCreate.
     */
    AppCompatSeekBar seekbar_delay, seekbar_repete_caller_name;

    /**
     * Shared editor that several methods replace with a fresh sharedPreferences.edit() before
     * writing; onActivityResult's SMS-sender branch writes through whatever editor is current.
     */
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences sharedPreferences;
    TextView value_delay, repeat_announcement_value;
    Toolbar toolbar;


    /**
     * Always flips the state, so setChecked fires the box's OnCheckedChangeListener and a row tap
     * takes the same path as tapping the box itself.
     */
    private void Check_Checkbox(AppCompatCheckBox appCompatCheckBox) {
        if (appCompatCheckBox.isChecked()) {
            appCompatCheckBox.setChecked(false);
        } else {
            appCompatCheckBox.setChecked(true);
        }
    }

    /**
     * The caller-name box is ticked only if "call" (default true) is set and, on API 23 and up,
     * both permissions are already granted. Example: on a fresh install on API 23+ without
     * contacts permission, "call" reads true but the box shows unticked. "call" stays true in
     * storage because no listener is attached yet. Listeners are attached last so these setChecked
     * calls write nothing and open no dialog.
     */
    private void check_checkbox_from_prefrence() {

        if (sharedPreferences.getBoolean("call", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CheckPermission(Manifest.permission.READ_PHONE_STATE) &&CheckPermission(Manifest.permission.READ_CONTACTS)) {
                    Announce_caller_name_cb.setChecked(true);
                } else {
                    Announce_caller_name_cb.setChecked(false);
                }
            } else {
                Announce_caller_name_cb.setChecked(true);
            }
        } else {
            Announce_caller_name_cb.setChecked(false);
        }

        Announce_sms_sender_cb.setChecked(sharedPreferences.getBoolean("sms", false));
        Announce_sms_content_cb.setChecked(sharedPreferences.getBoolean("smsContent", false));
        Announce_caller_name_cb.setOnCheckedChangeListener(this);
        Announce_sms_content_cb.setOnCheckedChangeListener(this);
        Announce_sms_sender_cb.setOnCheckedChangeListener(this);
    }


    /**
     * Start and stop of a drag need no handling, because values are saved on every change in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * True only when the permission is currently granted to this app.
     */
    boolean CheckPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }

    /**
     * Asks for phone state and contacts together, then sets the box from the result. On denial,
     * unticking the box fires onCheckedChanged, which stores "call" as false. On grant, the box is
     * usually already ticked, so nothing changes and nothing is written.
     */
    void CheckPhoneState(final AppCompatCheckBox cb) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                cb.setChecked(true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                cb.setChecked(false);
            }
        };

        TedPermission.create()
                .setPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS)
                .setPermissionListener(permissionListener)
                .check();

    }

    /**
     * Same flow as CheckPhoneState but asks for contacts only; displayalert calls it for any
     * choice other than 1.
     */
    void CheckSmsState(final AppCompatCheckBox cb) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                cb.setChecked(true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                cb.setChecked(false);
            }
        };

        TedPermission.create()
                .setPermissions(android.Manifest.permission.READ_CONTACTS)
                .setPermissionListener(permissionListener)

                .check();

    }

    /**
     * Clears every preference, then starts a new GeneralActivity and finishes this one so onCreate
     * reloads the defaults: repeat count 3, delay 10, "call" true. apply updates the in-memory
     * preferences at once, so the new screen already reads the cleared values.
     */
    public void ResetToDefault(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setTitle("Reset to default settings");
        builder.setMessage("Are you sure to reset all settings?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefEditor = sharedPreferences.edit();
                prefEditor.clear();
                prefEditor.apply();
                dialog.dismiss();
                startActivity(new Intent(GeneralActivity.this, GeneralActivity.class));
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton only returns the buttons after show(), so the coloring has to follow it.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Shows an explanation before the system permission prompt. It cannot be cancelled, so only OK
     * closes it, and OK always starts a permission request. The box stays ticked while the dialog
     * is open and the request result settles it.
     */
    public void displayalert(AppCompatCheckBox cb, int choice) {

        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen with a transparent window background, so only the call_dilog layout's own
        // drawing is visible.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.call_dilog);
        Button okay = dialog.findViewById(R.id.ok);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choice == 1) {
                    CheckPhoneState(cb);
                } else {
                    CheckSmsState(cb);
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);

        dialog.show();


    }

    /**
     * req picks the box to untick on refusal: 100 is the SMS-sender box, 101 is the SMS-content
     * box, and any other value unticks nothing. On Allow it is the request code that
     * onActivityResult gets back. Both buttons set "Showdisplay" to false.
     */
    public void displayalertforNotfication(final int req) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setMessage("In order to announce sms caller name announcer need Notification Permission");
        builder.setTitle("Allow Notification Access");
        builder.setCancelable(false);
        builder.setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("TAG", "value : " + req);
                if (req == 100)
                    Announce_sms_sender_cb.setChecked(false);
                else if (req == 101)
                    Announce_sms_content_cb.setChecked(false);
                sharedPreferences.edit().putBoolean("Showdisplay", false).apply();
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPreferences.edit().putBoolean("Showdisplay", false).apply();
                NotificationListener.getNotificationPermission(GeneralActivity.this, req);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Runs when the notification-access settings screen returns, and checks access again instead
     * of trusting the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "activityResult : " + requestCode);
        // The settings screen is opened with the dialog's req: 100 is the SMS-sender case. Every
        // other request code is treated as the SMS-content case.
        if (requestCode == 100) {
            // When access is on, the box is already ticked from the user's tap, so
            // setChecked(true) fires no listener; the key therefore has to be written here.
            if (NotificationListener.isNotificationEnabled(GeneralActivity.this)) {
                prefEditor.putBoolean("sms", true);
                prefEditor.apply();
                Announce_sms_sender_cb.setChecked(true);
            } else {
                // Unticking fires onCheckedChanged, which stores "sms" as false.
                Announce_sms_sender_cb.setChecked(false);
            }

        } else {
            if (NotificationListener.isNotificationEnabled(GeneralActivity.this)) {
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("smsContent", true);
                prefEditor.apply();
                Announce_sms_content_cb.setChecked(true);
            } else {
                Announce_sms_content_cb.setChecked(false);
            }

        }

    }


    /**
     * Dispatches on the view id and stores each box under its own preference key.
     * sharedPreferences is fetched again on every change. The cast assumes every sender is an
     * AppCompatCheckBox.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        AppCompatCheckBox cb = (AppCompatCheckBox) compoundButton;
        switch (compoundButton.getId()) {
            case R.id.lower_ring_whil_annoucning_cb:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("allowVolumeLower", isChecked);
                prefEditor.apply();
                break;

            case R.id.stop_annuouncing_on_shak_cb:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("stoponshak", isChecked);
                prefEditor.apply();
                break;

            case R.id.stop_sms_annoucnment_with_volume_cb:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("volumeUpDown", isChecked);
                prefEditor.apply();
                break;

            // Stores the new state and resets "count" to 1 before any permission is asked. If
            // permission is later denied, the box is unticked and this case runs again with false.
            case R.id.announce_caller_name_cb:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("call", isChecked);
                prefEditor.putInt("count", 1);
                prefEditor.apply();
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("call", isChecked);
                prefEditor.putInt("count", 1);
                prefEditor.apply();
                // The dialog appears only when ticking on API 23 or higher with at least one of
                // the two permissions missing.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                ||checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                                ) {
                            try {
                                displayalert(cb, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case R.id.announce_sms_sender_cb:
                // Ticking without notification access writes no "sms" here. The box keeps its new
                // state until the access dialog or onActivityResult settles it. Unticking is
                // always stored.
                if (isChecked && !NotificationListener.isNotificationEnabled(GeneralActivity.this)) {
                    try {
                        displayalertforNotfication(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("sms", isChecked);
                    prefEditor.apply();
                }

                break;

            // Same flow as the SMS-sender case, using request code 101 and the "smsContent" key.
            case R.id.announce_sms_content_cb:
                if (isChecked && !NotificationListener.isNotificationEnabled(GeneralActivity.this)) {
                    try {
                        displayalertforNotfication(101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("smsContent", isChecked);
                    prefEditor.apply();
                }
                break;

            case R.id.continouce_annoucnment_cb:
                if (isChecked) {
                    // setProgress runs before 100 is written. Once its listener is attached, the
                    // seekbar stores whatever progress it is given, and that would overwrite the
                    // 100. The backup count is shown, as it still is when 100 is already stored.
                    int value = sharedPreferences.getInt("RepeatSpeakCountDefult", 3);
                    seekbar_repete_caller_name.setProgress(value);
                    // a repeat count of 100 marks continuous announcement
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putInt("RepeatSpeakCount", 100);
                    prefEditor.apply();
                    // The disabled thumb, track and grey text show that the count is locked while
                    // continuous mode is on.
                    Drawable thumb = getResources().getDrawable(R.drawable.ic_disable_progress);
                    Drawable styledProgress = getResources().getDrawable(R.drawable.styled_progress_disable);
                    repeat_announcement_value.setTextColor(getResources().getColor(R.color.disable));
                    seekbar_repete_caller_name.setThumb(thumb);
                    seekbar_repete_caller_name.setProgressDrawable(styledProgress);
                    // swallow touches so the repeat count cannot be changed
                    seekbar_repete_caller_name.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });

                } else {
                    // Turning continuous mode off restores the backup count. Example: with a
                    // backup of 5, setProgress(5) fires onProgressChanged if the progress changed,
                    // then 5 is written to "RepeatSpeakCount" directly as well.
                    int valueDef = sharedPreferences.getInt("RepeatSpeakCountDefult", 3);
                    seekbar_repete_caller_name.setProgress(valueDef);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putInt("RepeatSpeakCount", valueDef);
                    prefEditor.apply();
                    // Set here because setProgress does not report a value that is unchanged, so
                    // onProgressChanged would not refresh the text.
                    repeat_announcement_value.setText(seekbar_repete_caller_name.getProgress() + " times");
                    repeat_announcement_value.setTextColor(Color.BLACK);
                    Drawable thumb = getResources().getDrawable(R.drawable.ic_brightness_1_black_24dp);
                    Drawable styledProgress = getResources().getDrawable(R.drawable.styled_progress);
                    seekbar_repete_caller_name.setThumb(thumb);
                    seekbar_repete_caller_name.setProgressDrawable(styledProgress);
                    seekbar_repete_caller_name.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Returning false gives touches back to the seekbar so it can be
                            // dragged again.
                            return false;
                        }
                    });
                }

                break;
            case R.id.annoucment_call_isactive_cb:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("announceWhenCallReceived", isChecked);
                prefEditor.apply();
                break;
        }
    }

    /**
     * Order matters. Every setProgress and setChecked that loads stored values runs before the
     * matching listener is attached at the end, so loading writes nothing back. The one exception
     * is the continuous box, whose listener is attached first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generl);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.general_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();


        Continouce_annoucnment = findViewById(R.id.continouce_annoucnment);
        Continouce_annoucnment_cb = findViewById(R.id.continouce_annoucnment_cb);
        seekbar_repete_caller_name = findViewById(R.id.seekbar_repete_caller_name);
        Continouce_annoucnment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Continouce_annoucnment_cb);
            }
        });
        // Attached before the setChecked(true) below, so loading continuous mode fires
        // onCheckedChanged. That call repeats the locked styling and writes 100 again; the repeat
        // seekbar's listener is not attached yet, so its setProgress stores nothing.
        Continouce_annoucnment_cb.setOnCheckedChangeListener(this);

        // Both counts default to 3 when nothing is stored.
        int val = sharedPreferences.getInt("RepeatSpeakCount", 3);
        int valueDef = sharedPreferences.getInt("RepeatSpeakCountDefult", 3);
        // 100 means continuous announcement is on
        if (val == 100) {
            seekbar_repete_caller_name.setProgress(valueDef);
            Drawable thumb = getResources().getDrawable(R.drawable.ic_disable_progress);
            Drawable styledProgress = getResources().getDrawable(R.drawable.styled_progress_disable);
            repeat_announcement_value.setTextColor(getResources().getColor(R.color.disable));
            repeat_announcement_value.setText(String.valueOf(valueDef) + " times");
            seekbar_repete_caller_name.setThumb(thumb);
            Continouce_annoucnment_cb.setChecked(true);
            seekbar_repete_caller_name.setProgressDrawable(styledProgress);
            seekbar_repete_caller_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            // Not in continuous mode, so the current count is copied into the backup to restore
            // later. Example: a stored 5 gives progress 5, a backup of 5 and the text "5 times".
            seekbar_repete_caller_name.setProgress(val);
            prefEditor.putInt("RepeatSpeakCountDefult", val);
            prefEditor.apply();
            repeat_announcement_value.setText(String.valueOf(val) + " times");
            repeat_announcement_value.setTextColor(Color.BLACK);
            Drawable thumb = getResources().getDrawable(R.drawable.ic_brightness_1_black_24dp);
            Drawable styledProgress = getResources().getDrawable(R.drawable.styled_progress);
            seekbar_repete_caller_name.setThumb(thumb);
            seekbar_repete_caller_name.setProgressDrawable(styledProgress);
            seekbar_repete_caller_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
        seekbar_repete_caller_name.setOnSeekBarChangeListener(this);


        // Defaults to 10 and is shown with an " s" suffix.
        int delay = sharedPreferences.getInt("DelayInMilliSeconds", 10);
        seekbar_delay.setProgress(delay);
        value_delay.setText(delay + " s");
        seekbar_delay.setOnSeekBarChangeListener(this);

        check_checkbox_from_prefrence();

        // Row taps for the three announce options flip their boxes, and the listeners attached in
        // check_checkbox_from_prefrence then handle the change.
        Announce_caller_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Announce_caller_name_cb);
            }
        });

        Announce_sms_sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Announce_sms_sender_cb);
            }
        });

        Announce_sms_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check_Checkbox(Announce_sms_content_cb);
            }
        });


    }


    /**
     * fromUser is ignored, so any progress change after the listeners are attached is stored,
     * including calls from onCheckedChanged. Example: dragging the repeat seekbar to 7 stores 7
     * under both "RepeatSpeakCount" and "RepeatSpeakCountDefult" and shows "7 times".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        prefEditor = sharedPreferences.edit();
        switch (id) {
            case R.id.seekbar_delay:
                value_delay.setText(String.valueOf(progress) + " s");
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("DelayInMilliSeconds", progress);
                prefEditor.apply();
                break;

            case R.id.seekbar_repete_caller_name:
                repeat_announcement_value.setText(String.valueOf(progress) + " times");
                prefEditor.putInt("RepeatSpeakCount", progress);
                prefEditor.putInt("RepeatSpeakCountDefult", progress);
                prefEditor.apply();
                break;
        }

    }


    /**
     * Fetches the preferences and a new editor before the screen becomes active again.
     */
    @Override
    protected void onResume() {
        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();
        super.onResume();
    }
}
