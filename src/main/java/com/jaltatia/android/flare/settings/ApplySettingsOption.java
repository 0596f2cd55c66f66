package com.jaltatia.android.flare.settings;

/**
 * {@code ApplySettingsOption} is used to indicate the user's decision on how to proceed on saving the settings.
 */
public enum ApplySettingsOption {

    /**
     * Used to indicate that all modified settings should be saved.
     */
    APPLY_CHANGES,

    /**
     * Used to indicate that the user wants to continue to edit the settings.
     */
    CONTINUE_EDITING,

    /**
     * Used to indicate that the user wants to revert the settings being edited to their original
     * (i.e. the settings saved prior to editing them).
     */
    UNDO_CHANGES;

    /**
     * Gets the {@code ApplySettingsOption} identified by the provided {@code optionId} int value.
     *
     * @param optionId           the id of option requested
     * @return the ApplySettingsOption associated with the provided ID
     */
    public static ApplySettingsOption getById(int optionId) {
        return values()[optionId];
    }
}
