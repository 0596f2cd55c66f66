package com.jaltatia.android.flare.settings;

/**
 * Callback from a settings preference fragment to its host for the done and back actions.
 */
public interface PreferenceFragmentListener {

    /**
     * Action to proceed after done pressed.
     */
    void onDonePressed();

    /**
     * Action to proceed after back pressed.
     */
    void onBackAction();
}
