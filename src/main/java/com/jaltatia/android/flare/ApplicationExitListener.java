package com.jaltatia.android.flare;

/**
 * Listener that is notified before app is about to exit.
 */
public interface ApplicationExitListener {

    /**
     * Called before app exits
     */
    void onApplicationExit();
}
