/*
 * Activity that lets the user pick one of seven named speech pitches, saves the choice in the
 * shared "SpeakCallerName" preferences and speaks a confirmation at that pitch. onCreate binds the
 * toolbar, creates the TextToSpeech engine, shows the stored pitch name and fills a list whose row
 * order maps to fixed pitch values. CustomAdapter highlights the row whose text equals the stored
 * "pitchName". On a tap it stops the SMS and call services and passes the row index to
 * chooseSpeechPitch. chooseSpeechPitch writes "pitch" and "pitchName", then reads them back to
 * update the label and drive the engine, and onDestroy shuts the engine down.
 */
package com.tm.caller.name.announcer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.tm.caller.name.announcer.services.CallServices;
import com.tm.caller.name.announcer.services.SMSServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechPitch extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    ListView speech_listView;
    private ArrayList<String> speechpitchlist;
    Toolbar toolbar;
    private TextToSpeech textToSpeech;
    TextView tvLang;
    String value_str;

    /**
     * The index comes from the list built in onCreate: 0 to 6 map to 0.4, 0.8, 0.9, 1.0, 1.2, 1.8
     * and 2.0, and any other index does nothing. Each branch reads back the values it has just
     * saved. This works because apply updates the in-memory preferences at once, so the getFloat
     * and getString defaults never take effect here. For example, tapping "high" (index 4) stores
     * 1.2, sets the label to the high string and speaks the selected phrase plus that name at
     * pitch 1.2.
     */
    private void chooseSpeechPitch(int position) {
        if (position == 6) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 2.0f);
            this.editor.putString("pitchName", getResources().getString(R.string.vhigh));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 4.0f));
            // This screen does not set rate or language. They come from "rate" (default 1.0) and
            // "key1" (default "nld") in the same preferences, so the preview uses whatever is
            // currently stored there.
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            // QUEUE_FLUSH makes a new choice cut off any preview still speaking.
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        } else if (position == 5) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 1.8f);
            this.editor.putString("pitchName", getResources().getString(R.string.higher));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 2.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
            // Only this branch logs the stored pitch, under the "pitch" tag.
            Log.e("pitch", String.valueOf(this.preferences.getFloat("pitch", 4.0f)));
        } else if (position == 4) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 1.2f);
            this.editor.putString("pitchName", getResources().getString(R.string.high));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 2.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        } else if (position == 3) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 1.0f);
            this.editor.putString("pitchName", getResources().getString(R.string.normal));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 4.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        } else if (position == 2) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 0.9f);
            this.editor.putString("pitchName", getResources().getString(R.string.low));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 4.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        } else if (position == 1) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 0.8f);
            this.editor.putString("pitchName", getResources().getString(R.string.lower));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 4.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        } else if (position == 0) {
            this.editor = this.preferences.edit();
            this.editor.putFloat("pitch", 0.4f);
            this.editor.putString("pitchName", getResources().getString(R.string.vlow));
            this.editor.apply();

            this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
            this.textToSpeech.setPitch(this.preferences.getFloat("pitch", 4.0f));
            this.textToSpeech.setSpeechRate(this.preferences.getFloat("rate", 1.0f));
            this.textToSpeech.setLanguage(new Locale(this.preferences.getString("key1", "nld")));
            this.textToSpeech.speak(getResources().getString(R.string.you_have_selected) + " " + this.preferences.getString("pitchName", getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.speech_pitch);
        ButterKnife.bind(this);
        // The toolbar is non-null here only because ButterKnife.bind, just above, filled it from
        // the layout that setContentView loaded before it.
        this.toolbar.setTitle(R.string.Set_Speech_Pitch);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity is passed as its own init listener, and its onInit takes no action on the
        // status.
        this.textToSpeech = new TextToSpeech(this, this);
        // This is the same preferences file that PowerButton uses for "POWER". The stored
        // "pitchName" falls back to the normal string until a pitch has been chosen.
        this.preferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        this.value_str = String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal)));
        this.tvLang = findViewById(R.id.textView1);
        this.tvLang.setText(String.valueOf(this.preferences.getString("pitchName", getResources().getString(R.string.normal))));
        this.speech_listView = findViewById(R.id.listView1);
        this.speechpitchlist = new ArrayList<>();
        // The order here defines the indices that chooseSpeechPitch maps to pitch values.
        this.speechpitchlist.add(getResources().getString(R.string.vlow));
        this.speechpitchlist.add(getResources().getString(R.string.lower));
        this.speechpitchlist.add(getResources().getString(R.string.low));
        this.speechpitchlist.add(getResources().getString(R.string.normal));
        this.speechpitchlist.add(getResources().getString(R.string.high));
        this.speechpitchlist.add(getResources().getString(R.string.higher));
        this.speechpitchlist.add(getResources().getString(R.string.vhigh));
        this.speech_listView = findViewById(R.id.listView1);
        // CustomAdapter draws the rows and decides the highlight from the stored pitch name, not
        // from the list's selection.
        this.speech_listView.setAdapter(
                new CustomAdapter(this, R.layout.text_view_layout, this.speechpitchlist));
        // Scrolls the list to index 3, the normal row. It changes neither the highlight nor the
        // stored pitch.
        this.speech_listView.setSelection(3);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        speech_listView.getSelectedView();

        Log.e("visible",String.valueOf(speech_listView.getFirstVisiblePosition()));
        Log.e("visible", String.valueOf(speech_listView.getLastVisiblePosition()));
        super.onPostCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the engine created in onCreate before the activity is torn down.
        this.textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
    }

    /**
     * Adapter over the pitch names. It keeps the last highlighted TextView in prevoiusText, so a
     * tap can turn that row back to white with black text before colouring the tapped row.
     */
    class CustomAdapter extends ArrayAdapter<String> {
        List<String> localCuntries;
        TextView prevoiusText;
        private final LayoutInflater inflater;

        public CustomAdapter(Context context, int textViewResourceId, List<String> values) {
            super(context, textViewResourceId, values);
            this.localCuntries = values;
            this.inflater = (LayoutInflater) SpeechPitch.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            String item = null;
            try {
                // An out-of-range position leaves item null, and the row shows empty text.
                item = this.localCuntries.get(position);
            } catch (Exception e) {
                // If even printing the trace fails, the row falls back to ArrayAdapter's own view
                // for this position.
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return super.getView(position, view, viewGroup);
                }
            }
            try {
                // A recycled row is reused as it is. Both branches below set the background and
                // text colour, so a reused row never keeps an old highlight.
                if (view == null) {
                    view = this.inflater.inflate(R.layout.text_view_layout, viewGroup, false);
                }
                final TextView textview = view.findViewById(R.id.my_text);
                textview.setText(item);
                // Matching is by display text, so the stored "pitchName" must equal this row's
                // string exactly. Both come from the same string resources.
                if (String.valueOf(SpeechPitch.this.preferences.getString("pitchName", SpeechPitch.this.getResources().getString(R.string.normal))).equals(item)) {
                    textview.setBackgroundColor(SpeechPitch.this.getResources().getColor(R.color.colorPrimary));
                    textview.setTextColor(Color.WHITE);
                    this.prevoiusText = textview;
                } else {
                    textview.setBackgroundColor(Color.WHITE);
                    textview.setTextColor(Color.BLACK);
                }
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CustomAdapter.this.prevoiusText != null) {
                            CustomAdapter.this.prevoiusText.setBackgroundColor(Color.WHITE);
                            CustomAdapter.this.prevoiusText.setTextColor(Color.BLACK);
                        }
                        // prevoiusText points at the tapped view before it is coloured, so the
                        // next tap resets this row.
                        CustomAdapter.this.prevoiusText = (TextView) view;
                        textview.setBackgroundColor(SpeechPitch.this.getResources().getColor(R.color.colorPrimary));
                        textview.setTextColor(Color.WHITE);
                        try {
                            // Both services are stopped before the new pitch is applied. If any of
                            // these calls throws, the exception is printed and the rest of the tap
                            // is skipped.
                            SpeechPitch.this.stopService(new Intent(SpeechPitch.this, SMSServices.class));
                            SpeechPitch.this.stopService(new Intent(SpeechPitch.this, CallServices.class));
                            // position is the final parameter captured by this listener, the same
                            // index as in speechpitchlist.
                            SpeechPitch.this.chooseSpeechPitch(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                return super.getView(position, view, viewGroup);
            }
        }
    }
}
