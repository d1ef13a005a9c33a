package com.lw.internalmarkiting;

/**
 * Styleable attributes of the library's views, read from the R class the build generates for this
 * package.
 */
public final class StyleableIds {
    public static final int[] SmallAdMarketing = R.styleable.SmallAdMarketing;
    public static final int SmallAdMarketing_account_name = R.styleable.SmallAdMarketing_account_name;
}
