/*
 * Carries an ad's icon URL, title, description, package name and id, readable only through
 * getters, with no setters to change them later.
 */
package com.lw.internalmarkiting.repository.model;

/**
 * Value holder for one full ad. Fields are set once in the constructor.
 */
public class FullAd {

    private String iconUrl;
    private String title;
    private String description;
    private String packageName;
    /**
     * Held as a double while HotApp keeps an int adId, so comparing ids across the two types needs
     * a numeric conversion.
     */
    private double adId;

    public FullAd(String iconUrl, String title, String description, String packageName, double adId) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.packageName = packageName;
        this.adId = adId;
    }

    public double getAdId() {
        return adId;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }
}
