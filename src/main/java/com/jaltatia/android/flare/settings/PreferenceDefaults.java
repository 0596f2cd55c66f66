/*
 * Holds fixed names and default values for the app's settings: two preference file names, a tag,
 * failed-login thresholds, and defaults for search results, idle time, ringtone, delays, list
 * sizes and two analytics flags.
 */
package com.jaltatia.android.flare.settings;

/**
 * The class is final and its constructor is private, so it is never subclassed or instantiated,
 * and its constants are read statically.
 */
public final class PreferenceDefaults {

    public static final String FLARE_PREFS_NAME = "flare_preferences";
    public static final String TEMPORARY_PREFERENCES_NAME = "temporary_preferences";


    public static final String LOGOUT_TO_APPLY_CHANGES_TAG = "LOGOUT_TO_APPLY_CHANGES_TAG";
    /**
     * The warning count of 3 is one below the maximum of 4 declared below it.
     */
    public static final int NUMBER_OF_FAILED_LOGINS_WARNING = 3;
    /* The maximum number of failed log in attempts allowed */
    public static final int MAX_NUMBER_OF_FAILED_LOGINS = 4;
    /**
     * Some defaults are strings, not numbers, so a caller that needs a number must parse them, for
     * example "50" to 50.
     */
    public static final String DEFAULT_CORP_MAX_SEARCH_RESULTS = "50";
    public static final int DEFAULT_IDLE_TIME_INT = 240;
    public static final int DEFAULT_RINGTONE = 1;
    public static final String DEFAULT_FNE_SETUP_DELAY = "6";
    public static final String DEFAULT_CONF_PIN_DELAY = "6";
    public static final int NATIONAL_NUMBER_LENGTH_MAX_ITEMS = 5;
    public static final int INTERNAL_EXTENSION_NUMBER_LENGTH_MAX_ITEMS = 5;
    public static final boolean QUALITY_IMPROVEMENT_DEFAULT_VALUE = false;
    public static final boolean GOOGLE_ANALYTICS_DEFAULT_VALUE = true;

    private PreferenceDefaults() {
    }

}
