/*
 * Holds int constants that the shown code passes to getString as string resource ids. Some are
 * read alone to get the ad unit ids. Others are used as format strings or URL bases when building
 * ad request and click-report URLs. Each value must match an id in the resources the app is built
 * with, because getString throws Resources.NotFoundException for an unknown id.
 */
package com.lw.internalmarkiting;

public final class AdResourceIds {
    public static final int BigAdUrl = 2131623936;
    /**
     * Base of the click-report URL for small ads; openStore appends the ad id to it when flag is
     * 4.
     */
    public static final int ClickSmallAdUrl = 2131623937;
    /**
     * Format string that DialogAd fills with three arguments in this order: this app's package
     * name, the account number and the device language code.
     */
    public static final int DilogAdURl = 2131623938;
    public static final int FACEBOOK_PAGE_ID = 2131623940;
    public static final int FACEBOOK_URL = 2131623941;
    /**
     * Takes the same three format arguments as DilogAdURl and is used by SmallAdMarketing to fetch
     * its ad list.
     */
    public static final int SmallAdUrl = 2131623946;
    public static final int abc_action_bar_home_description = 2131623947;
    public static final int abc_action_bar_up_description = 2131623948;
    public static final int abc_action_menu_overflow_description = 2131623949;
    public static final int abc_action_mode_done = 2131623950;
    public static final int abc_activity_chooser_view_see_all = 2131623951;
    public static final int abc_activitychooserview_choose_application = 2131623952;
    public static final int abc_capital_off = 2131623953;
    public static final int abc_capital_on = 2131623954;
    public static final int abc_menu_alt_shortcut_label = 2131623955;
    public static final int abc_menu_ctrl_shortcut_label = 2131623956;
    public static final int abc_menu_delete_shortcut_label = 2131623957;
    public static final int abc_menu_enter_shortcut_label = 2131623958;
    public static final int abc_menu_function_shortcut_label = 2131623959;
    public static final int abc_menu_meta_shortcut_label = 2131623960;
    public static final int abc_menu_shift_shortcut_label = 2131623961;
    public static final int abc_menu_space_shortcut_label = 2131623962;
    public static final int abc_menu_sym_shortcut_label = 2131623963;
    public static final int abc_prepend_shortcut_label = 2131623964;
    public static final int abc_search_hint = 2131623965;
    public static final int abc_searchview_description_clear = 2131623966;
    public static final int abc_searchview_description_query = 2131623967;
    public static final int abc_searchview_description_search = 2131623968;
    public static final int abc_searchview_description_submit = 2131623969;
    public static final int abc_searchview_description_voice = 2131623970;
    public static final int abc_shareactionprovider_share_with = 2131623971;
    public static final int abc_shareactionprovider_share_with_application = 2131623972;
    public static final int abc_toolbar_collapse_description = 2131623973;
    public static final int ad = 2131623974;
    public static final int ad_attribution = 2131623975;
    public static final int ad_interstitial = 2131623976;
    public static final int app_id = 2131623988;
    public static final int app_name = 2131623989;
    public static final int appbar_scrolling_view_behavior = 2131623990;
    public static final int bottom_sheet_behavior = 2131623993;
    public static final int cancel = 2131623994;
    public static final int character_counter_content_description = 2131623998;
    public static final int character_counter_pattern = 2131623999;
    /**
     * Click-report base for flag 3 in openStore. The ad id is appended as a double, so an id of 42
     * is written as "42.0".
     */
    public static final int clickBigUrl = 2131624000;
    /**
     * Click-report base for flag 1, which DialogAd's ok button passes.
     */
    public static final int clickDialogUrl = 2131624001;
    /**
     * Click-report base for flag 2 in openStore.
     */
    public static final int clickSlidingUrl = 2131624002;
    public static final int color_flash_light = 2131624003;
    public static final int com_crashlytics_android_build_id = 2131624004;
    public static final int common_google_play_services_unknown_issue = 2131624013;
    public static final int download = 2131624026;
    public static final int fab_transformation_scrim_behavior = 2131624030;
    public static final int fab_transformation_sheet_behavior = 2131624031;
    public static final int got_it = 2131624041;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624042;
    public static final int hot_apps = 2131624045;
    public static final int install = 2131624046;
    public static final int more_apps = 2131624052;
    public static final int mtrl_chip_close_icon_content_description = 2131624053;
    public static final int notifications = 2131624057;
    public static final int other_amazing_apps = 2131624059;
    public static final int password_toggle_content_description = 2131624061;
    public static final int path_password_eye = 2131624062;
    public static final int path_password_eye_mask_strike_through = 2131624063;
    public static final int path_password_eye_mask_visible = 2131624064;
    public static final int path_password_strike_through = 2131624065;
    public static final int privacy_policy = 2131624068;
    public static final int quit = 2131624070;
    public static final int rate_us = 2131624071;
    public static final int s1 = 2131624079;
    public static final int s2 = 2131624080;
    public static final int s3 = 2131624081;
    public static final int s4 = 2131624082;
    public static final int s5 = 2131624083;
    public static final int s6 = 2131624084;
    public static final int s7 = 2131624085;
    public static final int search_menu_title = 2131624088;
    public static final int settings = 2131624089;
    public static final int share = 2131624090;
    public static final int showing_ads = 2131624091;
    public static final int slidingUrl = 2131624092;
    public static final int specify_account_name = 2131624095;
    public static final int status_bar_notification_info_overflow = 2131624096;
    public static final int test_app_id = 2131624113;
    public static final int test_banner_ad = 2131624114;
    public static final int test_interstitial_ad = 2131624115;
    public static final int test_native_ad = 2131624116;
    public static final int tips = 2131624117;
    public static final int title_hot_apps = 2131624118;
    /**
     * Read once in AdApplication.onCreate into bannerAdId and logged there.
     */
    public static final int banner_ad = 2131623992;
    /**
     * Copied into AdApplication.interstitialAdId at startup.
     */
    public static final int interstitial_ad = 2131624047;
    /**
     * Copied into AdApplication.nativeAdId at startup.
     */
    public static final int native_ad = 2131624054;
}
