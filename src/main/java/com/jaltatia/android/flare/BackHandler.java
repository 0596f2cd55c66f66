package com.jaltatia.android.flare;

/**
 * Implemented by Fragment objects that wish to observe/change the back button
 * behavior.
 */
public interface BackHandler {
    /**
     * Called when the back button is pressed.
     */
    void onBackPressed();
}
