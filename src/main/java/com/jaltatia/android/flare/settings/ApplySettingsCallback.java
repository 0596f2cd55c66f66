package com.jaltatia.android.flare.settings;

/**
 * {@code ApplySettingsCallback} defines a single method used to notify callback users about the option they chose to
 * use for the settings application operation.
 */
public interface ApplySettingsCallback {

    /**
     * Callback method used to notify that the user made a decision on how to proceed on saving the settings.
     *
     * @param chosenOption the option that was chosen by the user for the apply settings operation
     */
    void onSettingsApplied(ApplySettingsOption chosenOption);
}
