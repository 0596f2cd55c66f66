/*
 * Restricts an integer setting to video bandwidth values between 0 and 10000, inclusive, by
 * overriding the integer check used by IntegerSetting.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * {@link Setting} implementation for video max bandwidth, accepting values in the range 0 - 10000.
 */
public class VideoMaxBandwidthSetting extends IntegerSetting {

    private static final int MIN_INTERVAL_LIMIT = 0;
    private static final int MAX_INTERVAL_LIMIT = 10000;

    public VideoMaxBandwidthSetting(String resourceIdentifier, SettingsGroup settingsGroup,
            String preferencesKey, String localizedValueName, int defaultValue) {
        super(resourceIdentifier, settingsGroup, preferencesKey, localizedValueName, defaultValue);
    }

    @Override
    protected boolean isValidInteger(int value) {
        return isIntervalWithinValidRange(value);
    }

    private static boolean isIntervalWithinValidRange(int interval) {
        // Both limits are inclusive: 0 and 10000 pass, while -1 and 10001 fail.
        return interval >= MIN_INTERVAL_LIMIT && interval <= MAX_INTERVAL_LIMIT;
    }
}
