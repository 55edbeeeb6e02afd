/*
 * Holds app-wide constants: identifier strings, two database names, a purchase item identifier, a
 * request code and several numeric values. Other code refers to them by name, so changing a value
 * changes what they read or write.
 */
package com.norlavik.skinsforminecraftpe.utils;

/**
 * The string values are the stored identifiers, and some differ from their constant names:
 * CURRENT_SKIN is "current_skins". Match on the value.
 */
public class MyConfig {


    /**
     * Renaming a constant is safe for stored data only if its string value stays the same.
     */
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String TIME_UPDATE_SKINS_DOWNLOADS =
            "time_update_skins_downloads";
    public static final String TIME_UPDATE_SKINS_LIKES = "time_update_skins_likes";

    public static final String CHECK_PURCHASED = "check_purchased";
    public static final String CURRENT_SKIN = "current_skins";
    public static final String CURRENT_BACKGROUND = "current_background";
    public static final String GUIDE_HELP = "guide_help";
    public static final String SHOW_THEME = "show_theme";
    public static final String INSTALL_SKIN = "install_skin";
    public static final String PREFERENCES_HELPER_ADD = "preferences_add";
    public static final String SHOW_LIKE_HELPER = "like_helper";
    public static final String SHOW_HINT = "show_hint";
    public static final String BUBBLES_ENABLED = "bubbles_enabled";



    public static final int MAXSKINS = 10000;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * The two database names differ and are not interchangeable.
     */
    public static final String SKINS_FIRESTORE_DB = "skins_data";
    public static final String SKINS_FIREBASE_DB = "skinsinfo-new-2";

    public static final long TIME_RATE = 48200;

    public static final String ITEM_SKU = "cronepurchasenew";


    public static final long TIME_OF_PRESS = 140;

}
