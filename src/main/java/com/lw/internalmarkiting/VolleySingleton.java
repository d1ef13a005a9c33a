/*
 * Keeps one Volley request queue in a static field, created lazily and shared by all callers, such
 * as openStore.
 */
package com.lw.internalmarkiting;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static RequestQueue instance;

    // Creates the shared request queue on first use.
    public static RequestQueue getRequestQueue(Context context) {
        if (instance == null) {
            // The queue is built from the first caller's context; later contexts are ignored.
            instance = Volley.newRequestQueue(context);
        }
        return instance;
    }
}
