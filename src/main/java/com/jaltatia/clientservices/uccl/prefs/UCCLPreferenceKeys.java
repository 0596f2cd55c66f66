package com.jaltatia.clientservices.uccl.prefs;

/**
 * Enum of preference keys used with UCCL settings.
 */
public enum UCCLPreferenceKeys {

    /** The UCCL compliant settings file URL */
    KEY_SETTINGS_FILE_URL("prefs_settings_file_url"),

    /** Last automatic configuration URL */
    KEY_LAST_AUTO_CONFIG_URL("prefs_service_discovery_url"),

    /** Last automatic configuration email */
    KEY_LAST_AUTO_CONFIG_EMAIL("prefs_service_discovery_email"),

    /** User Agent instance ID with no MAC */
    KEY_USER_AGENT_INSTANCE_ID("prefs_user_agent_instance_id"),

    /** User Agent instance ID with MAC */
    KEY_USER_AGENT_INSTANCE_ID_WITH_MAC("prefs_user_agent_instance_id_with_mac"),

    /** Flag that indicates if verbose logging is enabled */
    KEY_VERBOSE_LOGGING("prefs_verbose_logging");

    /** The underlying key value */
    private final String key;

    /**
     * Enum constructor.
     * @param key The underlying key
     */
    UCCLPreferenceKeys(String key) {
        // This string is the name stored in shared preferences, so changing it orphans any value
        // saved under the old name.
        this.key = key;
    }

    /**
     * @return The key
     */
    public String getKey() {
        // Callers use this string, never the enum name, as the shared preferences key.
        return key;
    }
}
