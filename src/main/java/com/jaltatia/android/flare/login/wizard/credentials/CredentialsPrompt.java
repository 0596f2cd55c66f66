/*
 * Contract for a view that gathers credentials, tells whether any were entered and accepts
 * forwarded touch events.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.view.MotionEvent;

import com.jaltatia.android.flare.credentials.Credentials;

/**
 * Interface for entering credentials.
 */
public interface CredentialsPrompt {

    Credentials getCredentials();

    boolean wereCredentialsEntered();

    boolean dispatchTouchEvent(MotionEvent ev);
}
