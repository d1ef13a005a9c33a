/*
 * Lists the text-to-speech languages that the device engine reports and that one fixed set of 41
 * three-letter codes also covers, then saves and announces the row the user taps. onCreate shows
 * the saved language name and starts the engine. Once the engine reports ready, onInit runs
 * GetLanguages, which scans the device locales off the UI thread and hands their display names to
 * CustomAdapter. Tapping a row highlights it and calls choose, which maps the name back to a code,
 * writes key1, key2 and lang to the "SpeakCallerName" preferences, and speaks a confirmation at
 * the stored rate. Those preferences are the shared state: choose writes them, getView reads key1
 * to decide the highlight, and tvLang shows lang.
 */
package com.tm.caller.name.announcer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Screen for picking the speech language; it is also the engine's init listener, so readiness is
 * reported back to onInit here.
 */
public class SpeechLanguage extends AppCompatActivity implements TextToSpeech.OnInitListener {


    /**
     * Looked up in onCreate and again in onPostExecute before the adapter is attached.
     */
    ListView listView;
    Toolbar toolbar;
    /**
     * Created in onCreate and used by the locale scan and by choose. Released in onDestroy, so no
     * call may use it after that.
     */
    TextToSpeech tts;
    /**
     * Opened in onCreate before any other method reads it; the adapter and the click handler both
     * depend on it being set.
     */
    private SharedPreferences sharedPref;
    /**
     * Replaced by a fresh editor in each block of choose that matches, and never kept between
     * calls.
     */
    private SharedPreferences.Editor prefEditor;
    /**
     * Shows the stored "lang" value: once at startup and again after each tap.
     */
    TextView tvLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_language);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.Select_Speech_Language);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All choices live in the "SpeakCallerName" file.
        sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        listView = findViewById(R.id.listView1);
        tvLang = findViewById(R.id.textView1);
        // Before anything has been stored, the label falls back to "English"; after a tap it shows
        // whatever name the last matching block of choose wrote.
        tvLang.setText(sharedPref.getString("lang", "English"));

        // The second argument is this activity as listener, so the init result arrives later
        // through onInit rather than being ready when this line returns.
        tts = new TextToSpeech(this, this);


    }

    /**
     * Called from a row's click handler with the row text. The result is stored in preferences and
     * spoken aloud; nothing is returned. Each test is a separate if with no else and no return, so
     * all 41 tests run. If the argument contains more than one display name, every matching block
     * runs in order; the last one's values stay stored, and its speak call flushes the earlier
     * announcements.
     */
    protected void choose(String language) {
        // Each block writes three values: key1 is the code passed to Locale, key2 is an upper-case
        // tag, and "lang" is the English name shown in tvLang; getView highlights by key1.
        if (language.contains(new Locale("afr").getDisplayLanguage())) {
            // A new editor for each match; apply below writes the three keys as one batch.
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "afr");
            prefEditor.putString("key2", "AFR");
            prefEditor.putString("lang", "Afrikaans");
            // apply updates the in-memory preferences at once and saves to disk in the background,
            // so the read on the next line already sees the new key1.
            prefEditor.apply();
            // key1 was just written, so the "nld" fallback is not reached here. The engine's
            // language comes from the stored code, which is the same code the block matched on.
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            // The speaking rate is whatever float is stored under "rate", or 1.0 (normal speed)
            // when none is stored.
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            // QUEUE_FLUSH drops anything still queued, so quick successive taps announce only the
            // latest choice. The spoken text is the localized "you have selected" string, a space,
            // then the row text exactly as passed in.
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);

        }
        if (language.contains(new Locale("ara").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "ara");
            prefEditor.putString("key2", "ARA");
            prefEditor.putString("lang", "Arabic");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);

        }
        if (language.contains(new Locale("bel").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "bel");
            prefEditor.putString("key2", "BEL");
            prefEditor.putString("lang", "Belarusian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);

        }
        if (language.contains(new Locale("ben").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "ben");
            prefEditor.putString("key2", "BEN");
            prefEditor.putString("lang", "Bengali");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("bul").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "bul");
            prefEditor.putString("key2", "BUL");
            prefEditor.putString("lang", "Bulgarian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("zho").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "zho");
            prefEditor.putString("key2", "CHI");
            prefEditor.putString("lang", "Chinese");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("hrv").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "hrv");
            prefEditor.putString("key2", "HRV");
            prefEditor.putString("lang", "Croatian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        // Like every block, this one writes its own code as key1; "nld" also being the fallback in
        // the getString reads does not change what is stored.
        if (language.contains(new Locale("nld").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "nld");
            prefEditor.putString("key2", "NED");
            prefEditor.putString("lang", "Dutch");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        // "eng" is also getView's fallback for key1, so before any tap the English row, if listed,
        // is the one highlighted.
        if (language.contains(new Locale("eng").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "eng");
            prefEditor.putString("key2", "ENG");
            prefEditor.putString("lang", "English");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("fil").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "fil");
            prefEditor.putString("key2", "FIL");
            prefEditor.putString("lang", "Filipino");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("fra").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "fra");
            prefEditor.putString("key2", "FRA");
            prefEditor.putString("lang", "French");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("kat").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "kat");
            prefEditor.putString("key2", "KAT");
            prefEditor.putString("lang", "Georgian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("deu").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "deu");
            prefEditor.putString("key2", "DEU");
            prefEditor.putString("lang", "German");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("ell").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "ell");
            prefEditor.putString("key2", "ELL");
            prefEditor.putString("lang", "Greek");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("heb").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "heb");
            prefEditor.putString("key2", "HEB");
            prefEditor.putString("lang", "Hebrew");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("hin").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "hin");
            prefEditor.putString("key2", "HIN");
            prefEditor.putString("lang", "Hindi");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("ind").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "ind");
            prefEditor.putString("key2", "IND");
            prefEditor.putString("lang", "Indonesian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("ita").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "ita");
            prefEditor.putString("key2", "ITA");
            prefEditor.putString("lang", "Italian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("gle").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "gle");
            prefEditor.putString("key2", "GLE");
            prefEditor.putString("lang", "Irish");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("jpn").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "jpn");
            prefEditor.putString("key2", "JPN");
            prefEditor.putString("lang", "Japanese");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("kor").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "kor");
            prefEditor.putString("key2", "KOR");
            prefEditor.putString("lang", "Korean");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("lit").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "lit");
            prefEditor.putString("key2", "LIT");
            prefEditor.putString("lang", "Lithuanian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("mkd").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "mkd");
            prefEditor.putString("key2", "MKD");
            prefEditor.putString("lang", "Macedonian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("msa").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "msa");
            prefEditor.putString("key2", "MSA");
            prefEditor.putString("lang", "Malay");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("mya").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "mya");
            prefEditor.putString("key2", "MYA");
            prefEditor.putString("lang", "Burmese");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("nep").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "nep");
            prefEditor.putString("key2", "NEP");
            prefEditor.putString("lang", "Nepali");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("nob").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "nob");
            prefEditor.putString("key2", "nob");
            prefEditor.putString("lang", "Norwegian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("fas").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "fas");
            prefEditor.putString("key2", "FAS");
            prefEditor.putString("lang", "Persian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("pol").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "pol");
            prefEditor.putString("key2", "POL");
            prefEditor.putString("lang", "Polish");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("por").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "por");
            prefEditor.putString("key2", "POR");
            prefEditor.putString("lang", "Portuguese");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("rus").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "rus");
            prefEditor.putString("key2", "PYC");
            prefEditor.putString("lang", "Russian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("spa").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "spa");
            prefEditor.putString("key2", "ESP");
            prefEditor.putString("lang", "Spanish");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("srp").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "srp");
            prefEditor.putString("key2", "SRP");
            prefEditor.putString("lang", "Serbian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("sin").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "sin");
            prefEditor.putString("key2", "SIN");
            prefEditor.putString("lang", "Sinhala");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("slk").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "slk");
            prefEditor.putString("key2", "SLK");
            prefEditor.putString("lang", "Slovak");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("slv").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "slv");
            prefEditor.putString("key2", "SLV");
            prefEditor.putString("lang", "Slovenian");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("swa").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "swa");
            prefEditor.putString("key2", "SWA");
            prefEditor.putString("lang", "Swahili");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("tha").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "tha");
            prefEditor.putString("key2", "THA");
            prefEditor.putString("lang", "Thai");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("tur").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "tur");
            prefEditor.putString("key2", "TUR");
            prefEditor.putString("lang", "Turkish");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        if (language.contains(new Locale("urd").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "urd");
            prefEditor.putString("key2", "URD");
            prefEditor.putString("lang", "Urdu");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }
        // This is the final test. If none of the 41 blocks matched, nothing is stored, the engine
        // language is unchanged and nothing is spoken; the caller then re-reads "lang" and shows
        // the previous name.
        if (language.contains(new Locale("vie").getDisplayLanguage())) {
            prefEditor = sharedPref.edit();
            prefEditor.putString("key1", "vie");
            prefEditor.putString("key2", "VIE");
            prefEditor.putString("lang", "Vietnamese");
            prefEditor.apply();
            tts.setLanguage(new Locale(sharedPref.getString("key1", "nld")));
            tts.setSpeechRate(sharedPref.getFloat("rate",
                    1.0f));
            tts.speak(
                    getResources().getString(R.string.you_have_selected)
                            + " " + language, TextToSpeech.QUEUE_FLUSH, null);
        }

    }

    /**
     * The engine is released before the activity's own teardown. A later instance of this screen
     * builds a new engine in onCreate.
     */
    @Override
    protected void onDestroy() {
        // The engine is shut down here, whether or not it is still speaking.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * The scan starts only once the engine is ready; a failed init is told to the user.
     */
    @Override
    public void onInit(int status) {
        // A new GetLanguages is created on each success because an AsyncTask instance can only be
        // executed once.
        if (status == TextToSpeech.SUCCESS) {
            new GetLanguages().execute();
        } else {
            // On failure no scan runs, so the list stays without an adapter and only the stored
            // name in tvLang is shown.
            Toast.makeText(this, "Text to speech engine is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Three-stage task. onPreExecute shows a blocking dialog on the UI thread. doInBackground
     * tests every device locale against the engine on a worker thread. onPostExecute, back on the
     * UI thread, binds the collected names to the list. The names are strings in the device's
     * current language, and choose and getView depend on that same form.
     */
    class GetLanguages extends AsyncTask<Object, Object, ArrayList<String>> {

        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute once the list is bound.
         */
        ProgressDialog progressDialog;
        /**
         * Filled on the worker thread and read on the UI thread after the background step returns;
         * AsyncTask runs onPostExecute only after doInBackground has finished.
         */
        final ArrayList<String> localcountries = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(SpeechLanguage.this);
                progressDialog.setMessage("Loading available languages...");
                // Not cancelable, so the back key cannot hide the dialog while the scan is still
                // running.
                progressDialog.setCancelable(false);

                // The dialog is shown only while the activity is alive. If the activity is already
                // finishing, the task is cancelled, and AsyncTask then delivers onCancelled
                // instead of onPostExecute, so the list is never bound.
                if (!SpeechLanguage.this.isFinishing()) {
                    progressDialog.show();

                } else {
                    cancel(true);
                }
            } catch (Exception e) {

            }
            // Exceptions from building or showing the dialog are swallowed, so the scan still goes
            // ahead even without a visible dialog.
            super.onPreExecute();

        }

        @Override
        protected ArrayList<String> doInBackground(Object... params) {

            // The array usually holds several region variants of one language, for example en_US
            // and en_GB. The loop below collapses them to a single name.
            Locale[] locales = Locale.getAvailableLocales();

            // These are the same 41 codes, in the same order, as the blocks in choose. A language
            // is only useful in the list if choose has a block for it.
            String[] allowedLanguages = {"afr", "ara", "bel", "ben", "bul",
                    "zho", "hrv", "nld", "eng", "fil", "fra", "kat",
                    "deu", "ell", "heb", "hin", "ind", "ita", "gle", "jpn", "kor",
                    "lit", "mkd", "msa", "mya", "nep", "nob",
                    "fas", "pol", "por", "rus", "spa", "srp", "sin", "slk",
                    "slv", "swa", "tha", "tur", "urd", "vie"};


            // The names keep the order of the locale array, and each name appears the first time
            // any of its locales passes both checks.
            for (Locale locale : locales) {
                // Each locale has its own try, so one failure skips only that locale.
                // getISO3Language, for example, throws MissingResourceException when no
                // three-letter code exists.
                try {
                    // isLanguageAvailable can also return LANG_COUNTRY_AVAILABLE or
                    // LANG_COUNTRY_VAR_AVAILABLE. The check below accepts neither, so a locale
                    // reporting one of those is skipped even if the engine speaks it.
                    int res = tts.isLanguageAvailable(locale);

                    // LANG_MISSING_DATA still counts, because the engine supports the language
                    // even when its voice data is not installed yet. Only the languages that
                    // choose knows are listed.
                    if ((res == TextToSpeech.LANG_AVAILABLE || res == TextToSpeech.LANG_MISSING_DATA)
                            && Arrays.asList(allowedLanguages).contains(locale.getISO3Language())) {

                        // Deduplication is by display name. With en_US and en_GB both passing, the
                        // second yields the same name as the first and is not added again.
                        if (!localcountries.contains(locale.getDisplayLanguage())) {

                            localcountries.add(locale.getDisplayLanguage());

                        }
                    }
                } catch (Exception e) {

                }
            }

            // The returned list is the field itself, so onPostExecute's result and localcountries
            // are the same object.
            return localcountries;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            try {
                // Views are touched only while the activity is not finishing.
                if (!SpeechLanguage.this.isFinishing()) {
                    listView = findViewById(R.id.listView1);
                    // Each row uses text_view_layout, and each item is one display name from the
                    // scan.
                    CustomAdapter adapter = new CustomAdapter(
                            SpeechLanguage.this, R.layout.text_view_layout,
                            localcountries);
                    listView.setAdapter(adapter);
                    super.onPostExecute(result);
                    // Dismiss comes after setAdapter, so a failure at this step still leaves the
                    // list filled.
                    progressDialog.dismiss();

                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * Renders one TextView per language name. It marks the stored language with the dark primary
     * colour and turns a tapped row into a new selection. One highlight reference is shared by
     * every row of the adapter, so a tap can clear the row marked before it.
     */
    class CustomAdapter extends ArrayAdapter<String> {
        /**
         * The same list handed to the superclass; getView reads item text from it directly.
         */
        List<String> localCuntries;
        private final LayoutInflater inflater;

        /**
         * The label currently painted as selected, or null before any selected row is bound or any
         * row is tapped. A bind or a tap replaces it with the newest highlighted label.
         */
        TextView prevoiusText;


        public CustomAdapter(Context context, int textViewResourceId,
                             List<String> values) {

            // The layout id passed here is also what the superclass's own getView uses when the
            // fallback at the end of getView runs.
            super(context, textViewResourceId, values);

            localCuntries = values;

            // ArrayAdapter has no getSystemService of its own, so this call goes to the enclosing
            // activity.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Stays null if the lookup below fails; setText(null) then leaves the label blank
            // rather than stopping the bind.
            String item = null;

            try {
                // A position outside the list throws IndexOutOfBoundsException, which is printed
                // and otherwise ignored.
                item = localCuntries.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A recycled row is reused as is; only a fresh row is inflated. The colouring
                // below must therefore reset every field it sets.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.text_view_layout, parent,
                            false);

                }
                TextView label = convertView
                        .findViewById(R.id.my_text);

                label.setText(item);
                // Read on every bind, so after a tap the newly stored code decides the highlight
                // as rows scroll back into view.
                String prevsettings = new Locale(sharedPref.getString("key1", "eng")).getDisplayLanguage();

                // The stored code's display name is in the device's language, as the rows are,
                // so a row is highlighted only when the two strings are identical.
                if (prevsettings.equals(item)) {

                    label.setBackgroundColor(getResources().getColor(
                            R.color.colorPrimaryDark));
                    label.setTextColor(Color.WHITE);

                    // The highlighted label is remembered, so the first tap can clear it even
                    // though that tap lands on a different row.
                    prevoiusText = label;

                } else {
                    // Both branches set both colours. A recycled row can still carry the highlight
                    // from the item it showed before, so each bind has to paint the row
                    // explicitly.
                    label.setBackgroundColor(Color.WHITE);
                    label.setTextColor(Color.BLACK);

                }

                // A final copy is needed for the anonymous listener to capture it. Because the
                // listener is replaced on every bind, a recycled row always reports its current
                // item.
                final String finalItemValue = item;
                label.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {

                        // The old highlight is cleared first, so after the tap exactly one visible
                        // row is painted as selected.
                        if (prevoiusText != null) {

                            prevoiusText
                                    .setBackgroundColor(Color.WHITE);
                            prevoiusText.setTextColor(Color.BLACK);

                        }

                        // The clicked view is the label itself, because the listener is attached
                        // to the label rather than to the row container.
                        prevoiusText = (TextView) clickedView;
                        TextView currentText = (TextView) clickedView;

                        clickedView.setBackgroundColor(getResources().getColor(
                                R.color.colorPrimaryDark));
                        currentText.setTextColor(Color.WHITE);

                        try {

                            // choose runs fully before the label refresh, so tvLang shows the
                            // "lang" value of the last block that matched. If choose throws, the
                            // highlight has already moved but tvLang is not updated.
                            choose(finalItemValue);
                            tvLang.setText(sharedPref.getString("lang", "English"));

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // If anything in the bind fails, the adapter falls back to ArrayAdapter's own
                // rendering with the layout given to the constructor, and that row has no click
                // handler.
                return super.getView(position, convertView, parent);
            }

            // Either the recycled or freshly inflated view, now holding this position's text,
            // colours and listener.
            return convertView;
        }

    }

}
