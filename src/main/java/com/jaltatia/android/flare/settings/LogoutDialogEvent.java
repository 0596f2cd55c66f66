package com.jaltatia.android.flare.settings;

/**
 * Posted on the event bus with the option the user chose in the dialog asking to sign out so that
 * the changed settings apply.
 */
public class LogoutDialogEvent {

    private final ApplySettingsOption result;

    public LogoutDialogEvent(ApplySettingsOption result) {
        this.result = result;
    }

    public ApplySettingsOption getResult() {
        return result;
    }
}
