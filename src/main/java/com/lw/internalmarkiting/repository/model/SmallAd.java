/*
 * Holds a small ad's two URL strings and a numeric id, all set in the constructor and read through
 * getters; toString prints all three fields.
 */
package com.lw.internalmarkiting.repository.model;

public class SmallAd {

    private String smallUrl;
    private String smallImageUrl;
    /**
     * A double, as in FullAd, while HotApp keeps its id as an int.
     */
    private double adId;

    public SmallAd(String smallUrl, String smallImageUrl, double adId) {
        this.smallUrl = smallUrl;
        this.smallImageUrl = smallImageUrl;
        this.adId = adId;
    }

    public double getAdId() {
        return adId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    @Override
    public String toString() {
        return "SmallAd{" +
                "smallUrl='" + smallUrl + '\'' +
                ", smallImageUrl='" + smallImageUrl + '\'' +
                ", adId=" + adId +
                '}';
    }
}
