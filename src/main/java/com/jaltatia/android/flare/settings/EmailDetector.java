package com.jaltatia.android.flare.settings;

/**
 * Finds the e-mail address of the user for looking up the cloud services.
 */
public interface EmailDetector {

    /**
     * The user's e-mail address, or an empty string when none is known.
     */
    String getServiceDiscoveryEmail();
}
