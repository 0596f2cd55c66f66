package com.jaltatia.android.flare.ews.autodiscovery;

import com.jaltatia.android.flare.login.LoginResult;

import java.net.URL;

/**
 * Listener for autodiscovery completion
 */
public interface AutoDiscoveryListener {
    /**
     * This method gets called by the autodiscovery request processor when autodiscovery was successful.  At this point we now know
     * the internal and external EWS URL's required for other EWS requests.
     * @param autoDiscoveryResult The result of the AutoDiscovery
     */
    void onAutoDiscoveryComplete(AutoDiscoveryResult autoDiscoveryResult);

	void onProxyAuthenticationRequiredForAutoDiscovery(URL autoDiscoverUrl);

    /**
     * This method gets called by the autodiscovery request processor when autodiscovery failed.
     * @param loginResult The error code explaining the autodiscover failure
     */
    void onAutoDiscoveryFailed(LoginResult loginResult);
}
