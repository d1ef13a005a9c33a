package com.lw.internalmarkiting.remote;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lw.internalmarkiting.VolleySingleton;
import com.lw.internalmarkiting.repository.model.FullAd;
import com.lw.internalmarkiting.repository.model.SmallAd;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fetches ads from the ad server with GET requests. Answers arrive on the main thread. On a
 * network or parse error the listener is not called.
 */
public class AdListLoader {

    /**
     * The answer is one JSON object.
     */
    public static void loadFullAd(Context context, String url, final Response.Listener<FullAd> listener) {
        VolleySingleton.getRequestQueue(context).add(new JsonObjectRequest(url, response -> {
            try {
                listener.onResponse(new FullAd(response.getString("icon"), response.getString("title"),
                        response.getString("description"), response.getString("package"), response.getDouble("id")));
            } catch (JSONException e) {
                Timber.e(e, "Bad full ad");
            }
        }, error -> Timber.e("Full ad failed: %s", error)));
    }

    /**
     * The answer is a JSON array; the listener is called once for each small ad in it.
     */
    public static void loadSmallAds(Context context, String url, final Response.Listener<SmallAd> listener) {
        VolleySingleton.getRequestQueue(context).add(new JsonArrayRequest(url, response -> {
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject ad = response.getJSONObject(i);
                    listener.onResponse(new SmallAd(ad.getString("package"), ad.getString("image"), ad.getDouble("id")));
                }
            } catch (JSONException e) {
                Timber.e(e, "Bad small ad");
            }
        }, error -> Timber.e("Small ads failed: %s", error)));
    }
}
