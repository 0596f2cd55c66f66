/*
 * Receives the outcome of a conference control request, with an error type when it fails.
 */
package com.jaltatia.android.flare.calls.conferences;

public interface ConferenceControlListener {

    void onSuccess();

    void onError(ConferenceErrorType errorType);
}
