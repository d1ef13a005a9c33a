/*
 * Lets the user pick one of five text-to-speech speed presets from a list, saves the choice, and
 * speaks a confirmation at the new speed. onCreate builds the list from five string resources and
 * hands it to the inner CustomAdapter, which highlights the row whose text equals the saved
 * "rateName" preference. A tap on a row moves the highlight, stops the call and SMS services, and
 * calls chooseSpeechRate with that row's position. That method writes "rate" and "rateName" to the
 * "SpeakCallerName" preferences and replays them through the TextToSpeech instance created in
 * onCreate and shut down in onDestroy.
 */
package com.tm.caller.name.announcer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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

public class SpeechRate extends AppCompatActivity implements
        TextToSpeech.OnInitListener
{
    TextView tvLang;

    /**
     * Opened in onCreate on the "SpeakCallerName" file before the adapter is attached; both the
     * adapter and chooseSpeechRate read it, so it must be set before the list is shown.
     */
    private SharedPreferences sharedPref;

    ListView listView;

    /**
     * Created in onCreate with this activity as its init listener; chooseSpeechRate configures it
     * and speaks through it, and onDestroy shuts it down.
     */
    private TextToSpeech tts;

    /**
     * Replaced with a fresh editor on each selection, so it holds nothing between calls.
     */
    private SharedPreferences.Editor prefEditor;

    Toolbar toolbar;

    /**
     * Renders each rate name as a text row and keeps at most one row drawn highlighted, tracked
     * through prevoiusText.
     */
    class CustomAdapter extends ArrayAdapter<String>
    {
        List<String> localCuntries;

        private final LayoutInflater layoutInflater;

        /**
         * The row currently drawn highlighted; it is set when getView binds the saved rate's row
         * and on each tap, so the next tap can reset it to white and black.
         */
        TextView prevoiusText;

        public CustomAdapter(Context context, int textViewResourceId,
                             List<String> localCuntries)
        {
            super(context, textViewResourceId, localCuntries);
            this.localCuntries = localCuntries;
            this.layoutInflater = (LayoutInflater) SpeechRate.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Stays null if the lookup below fails, in which case the row shows no text and
            // matches no saved name.
            String local=null;


            try{

                try{
                    local = localCuntries.get(position);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }

                // Rows are recycled, so a non-null convertView is reused as is; this is why both
                // branches below set the colors explicitly.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.text_view_layout, parent, false);
                }

                final TextView myTextView=convertView.findViewById(R.id.my_text);

                myTextView.setText(local);

                // Compares the saved rate name, defaulting to the normal label, against this row's
                // text; e.g. with "rateName" unset, only the normal row at position 2 is
                // highlighted.
                if (String.valueOf(SpeechRate.this.sharedPref.getString("rateName",SpeechRate.this.getResources().getString(R.string.normal))).equals(local)) {
                    // This style applies to the background of the list item
                    myTextView.setBackgroundColor(SpeechRate.this.getResources().getColor(R.color.colorPrimary));

                    myTextView.setTextColor(Color.WHITE);

                    prevoiusText=myTextView;
                }
                else
                {
                    // A recycled view may still carry the highlight from another row, so every
                    // non-matching row is reset here.
                    myTextView.setBackgroundColor(Color.WHITE);
                    myTextView.setTextColor(Color.BLACK);
                }




                // The listener captures this row's position, so that final position argument, not
                // the view, decides which preset is saved.
                myTextView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        if(prevoiusText!=null)
                        {
                            prevoiusText.setBackgroundColor(Color.WHITE);
                            prevoiusText.setTextColor(Color.BLACK);

                        }

                        // Records the tapped view as the new highlighted row before styling it.
                        TextView myview=prevoiusText=(TextView)view;

                        myview.setBackgroundColor(SpeechRate.this.getResources().getColor(R.color.colorPrimary));

                        myview.setTextColor(Color.WHITE);

                        try
                        {

                            // Both services are stopped before the new rate is saved; if either
                            // stop throws, chooseSpeechRate is skipped, though the highlight
                            // change above has already happened.
                            SpeechRate.this.stopService(new Intent(SpeechRate.this, SMSServices.class));
                            SpeechRate.this.stopService(new Intent(SpeechRate.this, CallServices.class));

                            chooseSpeechRate(position);

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }




                    }
                });

                return convertView;

            }catch(Exception e)
            {
                e.printStackTrace();
            }


            // Reached only if binding above throws; ArrayAdapter's own view then shows the item's
            // text without the highlight or the click handling.
            return super.getView(position, convertView, parent);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_rate);

        // Fills toolbar through SpeechRate_ViewBinding, so it must run before the toolbar is used
        // below.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.Set_Speech_Rate);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Engine start-up is reported asynchronously to onInit; speech is requested only later,
        // from chooseSpeechRate on a tap.
        tts = new TextToSpeech(this, this);

        // initialize shared preference
        sharedPref = getSharedPreferences("SpeakCallerName",
                MODE_PRIVATE);

        tvLang = findViewById(R.id.textView1);

        // Shows the saved preset name, or the normal label when none has been saved yet.
        tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));

        listView = findViewById(R.id.listView1);

        // Order matters: chooseSpeechRate maps positions 0 to 4 onto these entries, from very slow
        // to very fast.
        ArrayList<String> rateList=new ArrayList<>();

        rateList.add(getResources().getString(R.string.vslow));
        rateList.add(getResources().getString(R.string.slow));
        rateList.add(getResources().getString(R.string.normal));
        rateList.add(getResources().getString(R.string.fast));
        rateList.add(getResources().getString(R.string.vfast));


        listView = findViewById(R.id.listView1);


        CustomAdapter customAdapter=new CustomAdapter(this, R.layout.text_view_layout, rateList);

        listView.setAdapter(customAdapter);
    }

    /**
     * Maps a row position to a rate multiplier (0 to 0.5, 1 to 0.75, 2 to 1.0, 3 to 1.5, 4 to
     * 2.0), stores it with its label, and speaks a confirmation; any other position does nothing.
     * Each branch runs the same steps and differs only in the two stored values.
     */
    private void chooseSpeechRate(int position)
    {
        if(position==4)
        {
            // initialize shared preference editor
            prefEditor = sharedPref.edit();

            prefEditor.putFloat("rate", 2.0f);

            prefEditor.putString("rateName", getResources().getString(R.string.vfast));

            // save change in preference
            prefEditor.apply();

            // apply updates the in-memory preferences at once, so this read and the ones below
            // already return the values just stored while the disk write runs in the background.
            tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));


            // Pitch and language come from preferences written elsewhere; the 4.0f rate default is
            // never used here because "rate" was stored just above.
            tts.setPitch(sharedPref.getFloat("pitch", 1.0f));
            tts.setSpeechRate(sharedPref.getFloat("rate", 4.0f));
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));

            // QUEUE_FLUSH drops any announcement still playing or queued, so rapid taps speak only
            // the latest choice; e.g. tapping position 3 speaks the confirmation text plus the
            // fast label at 1.5 times normal speed.
            tts.speak(getResources().getString(R.string.you_have_selected)+" "+sharedPref.getString("rateName",getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        }
        else if(position==3)
        {
            // initialize shared preference editor
            prefEditor = sharedPref.edit();

            prefEditor.putFloat("rate", 1.5f);

            prefEditor.putString("rateName", getResources().getString(R.string.fast));

            // save change in preference
            prefEditor.apply();

            tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));

            tts.setPitch(sharedPref.getFloat("pitch", 1.0f));
            tts.setSpeechRate(sharedPref.getFloat("rate", 4.0f));
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));

            tts.speak(getResources().getString(R.string.you_have_selected)+" "+sharedPref.getString("rateName",getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);

        }
        else if(position==2)
        {
            // initialize shared preference editor
            prefEditor = sharedPref.edit();

            prefEditor.putFloat("rate", 1.0f);

            prefEditor.putString("rateName", getResources().getString(R.string.normal));

            // save change in preference
            prefEditor.apply();

            tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));

            tts.setPitch(sharedPref.getFloat("pitch", 1.0f));
            tts.setSpeechRate(sharedPref.getFloat("rate", 4.0f));
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));

            tts.speak(getResources().getString(R.string.you_have_selected)+" "+sharedPref.getString("rateName",getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        }
        else if(position==1)
        {
            // initialize shared preference editor
            prefEditor = sharedPref.edit();

            prefEditor.putFloat("rate", 0.75f);

            prefEditor.putString("rateName", getResources().getString(R.string.slow));

            // save change in preference
            prefEditor.apply();

            tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));

            tts.setPitch(sharedPref.getFloat("pitch", 1.0f));
            tts.setSpeechRate(sharedPref.getFloat("rate", 4.0f));
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));

            tts.speak(getResources().getString(R.string.you_have_selected)+" "+sharedPref.getString("rateName",getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        }
        else if(position==0)
        {
            // initialize shared preference editor
            prefEditor = sharedPref.edit();

            prefEditor.putFloat("rate", 0.5f);

            prefEditor.putString("rateName", getResources().getString(R.string.vslow));

            // save change in preference
            prefEditor.apply();

            tvLang.setText(String.valueOf(sharedPref.getString("rateName",getResources().getString(R.string.normal))));

            tts.setPitch(sharedPref.getFloat("pitch", 1.0f));
            tts.setSpeechRate(sharedPref.getFloat("rate", 4.0f));
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));

            tts.speak(getResources().getString(R.string.you_have_selected)+" "+sharedPref.getString("rateName",getResources().getString(R.string.normal)), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown is called whether or not speech is in progress at this moment.
        tts.shutdown();

        super.onDestroy();
    }

    /**
     * Pitch, rate and language are applied on each selection in chooseSpeechRate instead of here.
     */
    @Override
    public void onInit(int status) {

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
