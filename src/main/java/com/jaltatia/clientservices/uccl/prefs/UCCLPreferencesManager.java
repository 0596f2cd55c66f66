package com.jaltatia.clientservices.uccl.prefs;

import java.net.URL;

/**
 * The UCCLPreferencesManager class is an entity which is responsible for dealing with storing and retrieving
 * UCCL related preference attributes and settings.
 */
public interface UCCLPreferencesManager {

    /**
     * @return The URL path that points to the current location of the UCCL settings file or can be {@code null}
     * if there is no such value stored in the preferences.
     */
    URL getSettingsFileURL();

    /**
     * Set the URL path that points to the location of the UCCL settings file.
     * @param url The URL path.  May not be null.
     */
    void setSettingsFileURL(URL url);

    /**
     * @param useDeviceSpecificData {@code true} if the user agent should use device-specific data, {@code false} otherwise
     * @return the value to be used for the user agent instance ID, either with or without device-specific data
     */
    String getUserAgentInstanceID(boolean useDeviceSpecificData);

    /**
     * @return {@code true} if verbose logging is enabled, {@code false} otherwise
     */
    boolean isVerboseLogging();
}
