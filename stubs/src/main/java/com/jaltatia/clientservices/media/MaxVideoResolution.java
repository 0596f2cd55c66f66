// Stand-in for the client SDK's maximum video resolution setting (media engine), see README.
package com.jaltatia.clientservices.media;

/**
 * One constant per configured value; ConfigurationDefaults bounds the setting to 0..6.
 */
public enum MaxVideoResolution {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5,
    LEVEL_6;

    /** @return the constant for a configured value, or null for a value out of range. */
    public static MaxVideoResolution fromInt(int value) {
        final MaxVideoResolution[] all = values();
        return value >= 0 && value < all.length ? all[value] : null;
    }
}
