/*
 * Row type for the HotApp table. HotAppDaoImpl reads rows into it through its setters and binds
 * its getters into insert and update statements; packageName is the key.
 */
package com.lw.internalmarkiting.repository.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class HotApp {

    /**
     * The empty-string default keeps a freshly built object non-null in this NOT NULL key column.
     */
    @ColumnInfo(name = "packageName")
    @PrimaryKey
    @NonNull
    private String packageName = "";
    /**
     * Starts empty, but reading a row whose appName is NULL sets it to null.
     */
    @ColumnInfo(name = "appName")
    private String appName = "";
    @ColumnInfo(name = "imageUrl")
    private String imageUrl;
    /**
     * Stored in the isRandom column as 1 or 0; any nonzero value reads back as true.
     */
    @ColumnInfo(name = "isRandom")
    private boolean random;
    @ColumnInfo(name = "adId")
    private int adId;

    public void setRandom(boolean random) {
        this.random = random;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isRandom() {
        return random;
    }

    @Override
    public String toString() {
        return "HotApp{" +
                ", imageUrl='" + imageUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", isRandom='" + random + '\'' +
                ", packageName='" + packageName + '\'' +
                ", adId=" + adId +
                '}';
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
