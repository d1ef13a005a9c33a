package com.lw.internalmarkiting.repository.model;

/**
 * Value holder for one full ad. Fields are set once in the constructor, and rating is not
 * range-checked.
 */
public class FullAd {

    private String title;
    private String subtitle;
    private String iconUrl;
    private String landingUrl;
    private double rating;

    public FullAd(String title, String subtitle, String iconUrl, String landingUrl, double rating) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.landingUrl = landingUrl;
        this.rating = rating;
    }

    public double getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
