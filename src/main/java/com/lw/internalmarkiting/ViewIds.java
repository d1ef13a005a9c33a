/*
 * Holds the view ids declared by the library's layouts as int constants, read from the generated R
 * class when ViewIds is first loaded; the tests find views through them.
 */
package com.lw.internalmarkiting;

/**
 * View ids of the library's layouts, read from the R class the build generates for this package.
 */
public final class ViewIds {
    /**
     * The three slots of the small-ad view, which the tests wait on until all are visible.
     */
    public static final int ad1 = R.id.ad1;
    public static final int ad2 = R.id.ad2;
    public static final int ad3 = R.id.ad3;
    public static final int cancel = R.id.cancel;
    public static final int discription = R.id.discription;
    public static final int icon = R.id.icon;
    public static final int imageViewAd = R.id.imageViewAd;
    /**
     * Tests take any shown dialog that holds this view to be the ad dialog.
     */
    public static final int main_layout = R.id.main_layout;
    public static final int ok = R.id.ok;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerViewHowApps = R.id.recyclerViewHowApps;
    public static final int textViewAppName = R.id.textViewAppName;
    public static final int textViewTips = R.id.textViewTips;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int tvAccountInfo = R.id.tvAccountInfo;
    public static final int viewCancel = R.id.viewCancel;
    public static final int viewQuit = R.id.viewQuit;
    public static final int viewRateUs = R.id.viewRateUs;
}
