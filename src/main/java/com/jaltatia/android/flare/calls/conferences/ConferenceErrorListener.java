package com.jaltatia.android.flare.calls.conferences;

/**
 * Listener notified of conference errors.
 */
public interface ConferenceErrorListener {

    /**
     * Called with the specific error type that occurred.
     */
    void onError(ConferenceErrorType error);
}
