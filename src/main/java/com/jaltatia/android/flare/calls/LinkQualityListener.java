package com.jaltatia.android.flare.calls;

/**
 * Called on the indicator's handler thread after every poll, even when the value is unchanged.
 */
public interface LinkQualityListener {
    /**
     * Callback function which will notify the interested party if there is any change in Network Quality
     * @param networkQualityChange Enum of Call Network Quality Indicator
     */
    void onLinkNetworkQualityChange(LinkQualityIndicatorValue networkQualityChange);
}
