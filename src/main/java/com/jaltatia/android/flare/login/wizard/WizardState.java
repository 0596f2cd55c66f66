package com.jaltatia.android.flare.login.wizard;

/**
 * The current state of the login wizard flow.
 */
public enum WizardState {
    CHALLENGE,
    IN_PROGRESS,
    ERROR;

    /**
     * @return the default state
     */
    public static WizardState getDefault() {
        // A fresh wizard flow begins by prompting the user.
        return CHALLENGE;
    }
}
