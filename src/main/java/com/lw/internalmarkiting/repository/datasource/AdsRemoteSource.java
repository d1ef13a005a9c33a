/*
 * Ad source whose constructor keeps nothing from the given context.
 */
package com.lw.internalmarkiting.repository.datasource;

import android.content.Context;

public class AdsRemoteSource implements AdsDataSource {

    public AdsRemoteSource(Context context) {
    }
}
