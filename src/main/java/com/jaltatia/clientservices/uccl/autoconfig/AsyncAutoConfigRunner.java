package com.jaltatia.clientservices.uccl.autoconfig;

import com.jaltatia.clientservices.uccl.ConfigurationListener;

import java.net.URL;

/**
 * Runs one automatic configuration in the background, from a settings file URL or from settings
 * text the application gives, and tells the listener how it ended.
 */
public interface AsyncAutoConfigRunner {

    /**
     * Downloads the settings file at the URL and applies it.
     */
    void startRetrieveConfiguration(URL configUrl, ConfigurationListener listener);

    /**
     * Applies the settings text.
     *
     * @param automaticallyUpdateConfig true when the application itself provided the settings (as
     * opposed to the user), in which case the text is not kept as the last settings file
     * @param includeCredentials true when the credentials in the text are to be applied too (a
     * fresh sign-in), which makes the services log in again
     */
    void startRetrieveConfiguration(String configData, boolean automaticallyUpdateConfig, boolean includeCredentials,
                                    ConfigurationListener listener);

    /**
     * Stops the configuration under way; the listener is then not told of it.
     */
    void cancel();
}
