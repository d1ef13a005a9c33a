package com.lw.internalmarkiting.repository.loader;

import com.lw.internalmarkiting.repository.model.HotApp;

/**
 * Receives hot apps one at a time.
 */
public interface HotAppCallback {
    void onHotAppLoaded(HotApp hotApp);
}
