package com.jaltatia.android.flare.voip.fnu;

/**
 * Receives notification on the completion of an extend call operation.
 */
public interface ExtendCallCompletionListener {

    /**
     * Called once an extend call operation has completed.
     */
    void onExtendCallCompleted();

}
