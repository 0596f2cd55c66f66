package com.jaltatia.clientservices.uccl.config;

/**
 * Defines types of configuration request that is sent from client application to UCCL.
 * The type is passed to the auto-configuration runner when a configuration retrieval is started.
 *
 * @see UCConfigurationMethod#configureByURL(URL)
 * @see ConfigurationProxy#applyCustomUriConfigurationWithConfirmation(URL)
 */
public enum ConfigurationRequestType {
    /**
     * This type is used for direct URL configuration and provided data; the URL is stored as the
     * last settings URL only on the URL path.
     */
    REGULAR,
    /**
     * This type is used by refreshConfigurationByLastURLWithConfirmation.
     */
    SCHEDULED_REFRESH,
    /**
     * This type is used when applying a custom URI with confirmation; the last settings URL is
     * left unchanged.
     */
    CUSTOM_URI
}
