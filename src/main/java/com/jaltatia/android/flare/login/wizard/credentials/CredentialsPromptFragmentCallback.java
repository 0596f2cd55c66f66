/*
 * Callbacks a credentials prompt fragment makes to its host to get hint icon visibility and
 * popover text, report settings taps, and add or remove its prompts.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback;

/**
 * Callbacks from a credentials prompt fragment to its host.
 */
public interface CredentialsPromptFragmentCallback extends CredentialsPromptCallback {

    int getHintIconVisibility();

    void onSettingsIconClicked();

    int getPopoverInfoMsgResId();

    void addCredentialsPrompt(CredentialsPrompt credentialsPrompt);

    void removeCredentialsPrompt(CredentialsPrompt credentialsPrompt);
}
