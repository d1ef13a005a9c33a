package com.lw.internalmarkiting.repository.loader;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lw.internalmarkiting.AdResourceIds;
import com.lw.internalmarkiting.VolleySingleton;

/**
 * Reports an ad to the ad server. Hot apps are reported to the big-ad click url, with the ad id
 * appended. The request is fire-and-forget.
 */
public class AdLoaderImpl implements AdLoader {

    private final Context context;

    public AdLoaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(int adId) {
        String url = context.getString(AdResourceIds.clickBigUrl) + adId;
        VolleySingleton.getRequestQueue(context).add(new StringRequest(Request.Method.GET, url, null, null));
    }
}
