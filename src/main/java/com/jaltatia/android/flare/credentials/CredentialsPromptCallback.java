/*
 * Handles credentials-prompt clicks and errors, and returns the implementer as an Activity.
 */
package com.jaltatia.android.flare.credentials;

import android.app.Activity;

public interface CredentialsPromptCallback {
    void onCancelClicked();
    void onNextButtonClicked();
    void onSkipClicked();
    void onBackClicked();

    void onError(int messageResId, Object... args);
    Activity getAsActivity();
}
