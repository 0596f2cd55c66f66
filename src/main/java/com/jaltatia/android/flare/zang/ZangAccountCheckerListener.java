package com.jaltatia.android.flare.zang;

/**
 * Notified when a check for the existence of a Zang account has completed.
 */
public interface ZangAccountCheckerListener {

    /**
     * Called on the thread that performed the check, which is the serial executor when started
     * from the main thread.
     */
    void onCheckComplete(boolean accountExists);
}
