package com.jaltatia.android.flare.settings

/**
 * This enum value represents an application auto start configuration
 * for different vendors.
 */
enum class ApplicationAutoStartPreference {
    /**
     * Represents list of various devices for which Application Auto Start preference option
     * should not be shown in Settings page.
     */
    DISABLED,

    /**
     * Represents list of various devices for which Application Auto Start preference option
     * should be shown in Settings page.
     */
    ENABLED,

    /**
     * Represents list of Samsung devices for which Application Auto Start preference option
     * should be shown in Settings page.
     */
    ENABLED_FOR_SAMSUNG
}
