package com.lw.internalmarkiting;

/**
 * Style ids used by the library, read from the R class the build generates for this package.
 */
public final class StyleIds {
    public static final int MyAlertDialogTheme = R.style.MyAlertDialogTheme;
}
