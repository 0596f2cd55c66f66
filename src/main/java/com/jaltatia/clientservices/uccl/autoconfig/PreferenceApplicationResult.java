package com.jaltatia.clientservices.uccl.autoconfig;

/**
 * Represents results of applying configuration sources.
 */
public enum PreferenceApplicationResult {

    /**
     * Failed to apply configuration for any reason not enumerable by any of
     * the other constants.
     */
    FAILED,

    /**
     * The configuration source was applied but no changes were made to the
     * configuration.
     */
    UNCHANGED,

    /**
     * The configuration source was applied but at least one value changed
     * which is <i>unsafe</i> to change while a Contact is registered.
     * Therefore, the Contact must <b>not</b> be registered during application
     * of the configuration source.
     */
    SERVICE_IMPACTING,

    /**
     * The configuration source was applied but at least one value changed
     * which is <i>safe</i> to change while a Contact is registered.
     */
    NOT_SERVICE_IMPACTING,

    /**
     * Failed to parse configuration.
     */
    PARSE_FAILED,

    /**
     * Failed to parse configuration because its certificate is invalid.
     */
    CERT_INVALID,

    /**
     * Failed to parse configuration because its identity certificate is invalid.
     */
    BAD_IDENTITY_CERTIFICATE,

    /**
     * Failed to parse configuration because its certificate chain is invalid.
     */
    CERTIFICATE_CHAIN_INVALID,

    /**
     * The configuration source was applied but some of the configuration settings could not be applied properly.
     */
    UNAPPLIED_SETTINGS_CHANGES
}
