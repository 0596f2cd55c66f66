package com.jaltatia.android.flare.ews.provider;

import com.jaltatia.android.flare.login.LoginResult;

import java.net.URL;

/**
 * Interface used to notify on EWS startup events
 */
public interface EwsCalendarProviderListener {

    /**
     * Event fired when EWS is started successfully.
     */
    void onEwsStartedSuccessfully();

    /**
     * Event fired when EWS startup fails
     *
     * @param loginResult the failure result
     */
    void onEwsStartupFailed(LoginResult loginResult);

    /**
     * Event fired when EWS is paused
     */
    void onEwsPaused();

    /**
     * Event fired when EWS is shutdown.
     */
    void onEwsShutdown();

    /**
     * Event fired when EWS fails to auto discover EWS URL because HTTP proxy requires auth.
     *
     * @param ewsAutoDiscoverRequestURL the EWS auto discover request URL
     */
    void onEwsProxyAuthenticationRequired(URL ewsAutoDiscoverRequestURL);

    /**
     * Fired when the EWS connection must fall back to HTTP/1.1.
     */
    void onEwsHttp11Required();
}
