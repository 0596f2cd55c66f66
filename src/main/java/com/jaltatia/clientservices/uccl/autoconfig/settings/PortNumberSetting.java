package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * Class representing a network port number setting, that can have a value between 1 - 65535 inclusively.
 */
public class PortNumberSetting extends IntegerSetting {

    private static final int MAX_PORT_LIMIT = 65535;
    /**
     * This bound is exclusive: isPortWithinValidRange rejects 0 and accepts 1 through 65535.
     */
    private static final int MIN_PORT_LIMIT = 0;

    /**
     * Setting class for Integer preferences, with requirements that this setting should represent valid port number.
     * @param name settings name
     * @param group function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     */
    public PortNumberSetting(String name, SettingsGroup group, String preferencesKey, String fqn) {
        // The default value here is 0, which this setting's own range check rejects, so an unset
        // key reads back as "0".
        super(name, group, preferencesKey, fqn);
    }

    /**
     * Setting class for Integer preferences, with requirements that this setting should represent valid port number.
     * @param name settings name
     * @param group function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     * @param defaultValue setting default value
     */
    public PortNumberSetting(String name, SettingsGroup group, String preferencesKey, String fqn, int defaultValue) {
        super(name, group, preferencesKey, fqn, defaultValue);
    }

    /**
     * Checks whether given parameter has valid value.
     * @param port value to set
     * @return true if value is valid false otherwise
     */
    @Override
    protected boolean isValidInteger(int port) {
        return isPortWithinValidRange(port);
    }

    /**
     * Accepts port numbers above 0 and up to 65535.
     * @param port it port number is between range
     * @return true if port number is valid, false otherwise.
     */
    private static boolean isPortWithinValidRange(int port) {
        // For example, 0 and 65536 are rejected, and 1 and 65535 are accepted.
        return port > MIN_PORT_LIMIT && port <= MAX_PORT_LIMIT;
    }
}
