/*
 * Delivers HotApp records to a HotAppCallback, whatever their source.
 */
package com.lw.internalmarkiting.data.room;

import com.lw.internalmarkiting.repository.loader.HotAppCallback;

public interface HotAppSource {

    void loadHotApps(HotAppCallback callback);

}
