package com.jaltatia.android.flare.ews.provider;

/**
 * Public interface for the EwsCalendarProvider
 */
public interface EwsCalendarProvider {

    /**
     * Starts EWS.
     */
    void startEws();

    /**
     * Stops EWS.
     */
    void stopEws();

    /**
     * Pauses EWS.
     */
    void pauseEws();

    /**
     * Resets the configured HTTP protocol version used for EWS requests.
     */
    void resetEwsHttpProtocolVersionConfiguration();

    /**
     * Registers a listener for EWS startup, pause and shutdown events.
     */
    void addEwsCalendarProviderListener(EwsCalendarProviderListener listener);

    void removeEwsCalendarProviderListener(EwsCalendarProviderListener listener);

    /**
     * Clears the cached meetings if required.
     */
    void clearCachedMeetingsIfRequired();
}
