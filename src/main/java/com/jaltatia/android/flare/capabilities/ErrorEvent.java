package com.jaltatia.android.flare.capabilities;

import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;

/**
 * Errors a server reports outside its login, each with the title and message the top bar error
 * shows for it.
 */
public enum ErrorEvent {
    /**
     * The voicemail box the server has for the user cannot be reached with the settings given.
     */
    INVALID_VM(R.string.error_event_invalid_vm_title, R.string.error_event_invalid_vm_message);

    @StringRes private final int titleID;
    @StringRes private final int messageID;

    ErrorEvent(@StringRes int titleID, @StringRes int messageID) {
        this.titleID = titleID;
        this.messageID = messageID;
    }

    @StringRes
    public int getTitleID() {
        return titleID;
    }

    @StringRes
    public int getMessageID() {
        return messageID;
    }
}
