package com.jaltatia.android.flare.calls;

/**
 * The listener passed to {@link com.jaltatia.android.flare.calls.CallAnsweredNotifier#addCallAnsweredListener(CallAnsweredListener)}
 */
public interface CallAnsweredListener {
    /**
     * Takes no arguments; listeners must hold any call context they need.
     */
    void onCallAnswered();
}
