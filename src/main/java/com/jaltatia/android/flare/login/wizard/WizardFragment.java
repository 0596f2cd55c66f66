package com.jaltatia.android.flare.login.wizard;

import android.view.MotionEvent;

/**
 * Common interface for fragments in the login wizard flow.
 */
public interface WizardFragment {

    /**
     * All setters default to doing nothing, so a fragment overrides only what it shows.
     */
    default void setError(final String errorText) {
    }

    default void setError(final int errorResID) {
    }

    default void setProgress(final int progressResID) {

    }

    default void setChallenge(final int optionalChallengeResID) {
    }

    /**
     * Dispatches a touch event to the fragment.
     *
     * @param ev a touch event
     * @return True if the event was handled, false otherwise.
     */
    boolean dispatchTouchEvent(MotionEvent ev);
}
