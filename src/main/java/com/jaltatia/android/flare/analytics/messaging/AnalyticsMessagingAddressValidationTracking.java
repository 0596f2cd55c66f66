package com.jaltatia.android.flare.analytics.messaging;

/**
 * Interface for messaging address validation analytics tracking
 */
public interface AnalyticsMessagingAddressValidationTracking {

    /**
     * Track when the user toggles address validation
     * @param isOptIn true = opt in, false = opt out
     * @param addressValidationOptInOrigination the control the user used to toggle the setting
     */
    void analyticsMessagingToggleValidationEvent(boolean isOptIn, AnalyticsMessagingUtil.AddressValidationOptInOrigination addressValidationOptInOrigination);

    /**
     * Track when an address becomes invalidated
     */
    void analyticsMessagingAddressInvalidatedEvent();
}
