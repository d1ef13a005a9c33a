package com.lw.internalmarkiting;

/**
 * Layout ids of the library, read from the R class the build generates for this package.
 */
public final class LayoutIds {
    public static final int activity_exit = R.layout.activity_exit;
    public static final int activity_hot_apps = R.layout.activity_hot_apps;
    public static final int dilog_add_layout = R.layout.dilog_add_layout;
    public static final int layout_hot_app_item = R.layout.layout_hot_app_item;
    public static final int layout_small_ad = R.layout.layout_small_ad;
}
