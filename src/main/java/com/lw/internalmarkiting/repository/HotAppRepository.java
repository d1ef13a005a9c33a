/*
 * Joins the AdsDataSource and AdLoader contracts with HotApp loading, so one object serves all
 * three.
 */
package com.lw.internalmarkiting.repository;

import com.lw.internalmarkiting.repository.datasource.AdsDataSource;
import com.lw.internalmarkiting.repository.loader.AdLoader;
import com.lw.internalmarkiting.repository.loader.HotAppCallback;

public interface HotAppRepository extends AdsDataSource, AdLoader {

    void loadHotApps(HotAppCallback callback);

}
