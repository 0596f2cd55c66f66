/*
 * Runs a credentials prompt that is not backed by a fragment. The caller sets a callback first,
 * then startCredentialsPrompt hands control to the subclass's run step, which reports completion
 * through that callback. Touch events are never consumed.
 */
package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPrompt;

public abstract class AbstractNonFragmentCredentialsPrompt implements CredentialsPrompt {

    /**
     * Callback which should be called when credentials prompt action completes.
     */
    protected CredentialsPromptCallback callback;

    public void setCredentialsPromptCallback(@NonNull CredentialsPromptCallback callback) {
        this.callback = callback;
    }

    public void startCredentialsPrompt() {
        run();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent motionEvent) {
        return false;
    }

    protected abstract void run();
}
