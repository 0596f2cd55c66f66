package com.jaltatia.android.flare.autoconfig;

/**
 * Refreshes the settings from the last settings file URL at the interval the administrator set
 * (settings check interval, in days or minutes).
 */
public interface SettingsRefreshScheduler {

    /**
     * Schedules the next refresh.
     *
     * @param resetSchedule true to count the interval from now (settings were just applied); false
     * to keep the refresh time already scheduled
     */
    void setupSettingsRefreshService(boolean resetSchedule);

    /**
     * Turns the scheduled refresh on or off; while off, no refresh runs.
     */
    void autoConfigurationUpdate(boolean enabled);

    /**
     * The user's answer to the question whether to refresh the settings now. Either way the next
     * refresh is counted from now.
     */
    void setShouldPerformAutoUpdate(boolean shouldPerformAutoUpdate);
}
