/*
 * Reports an ad by id; AdLoaderImpl does it with a GET request.
 */
package com.lw.internalmarkiting.repository.loader;

public interface AdLoader {
    void loadAd(int adId);
}
