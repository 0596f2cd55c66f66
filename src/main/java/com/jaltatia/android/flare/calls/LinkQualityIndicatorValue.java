/*
 * Orders quality levels from UNKNOWN through worst to excellent, so ordinals compare quality.
 * getQualityTypeForValue maps an ordinal back and returns UNKNOWN for out-of-range values such as
 * -1.
 */
package com.jaltatia.android.flare.calls;

/**
 * The Enum for Signal Quality Indicator
 */
public enum LinkQualityIndicatorValue {
    NETWORK_QUALITY_UNKNOWN,
    NETWORK_QUALITY_WORST,
    NETWORK_QUALITY_LOW,
    NETWORK_QUALITY_FAIR,
    NETWORK_QUALITY_GOOD,
    NETWORK_QUALITY_EXCELLENT;

    public static LinkQualityIndicatorValue getQualityTypeForValue(int value) {
        for (LinkQualityIndicatorValue l : LinkQualityIndicatorValue.values()) {
            if (l.ordinal() == value) {
                return l;
            }
        }
        return NETWORK_QUALITY_UNKNOWN;
    }
}
