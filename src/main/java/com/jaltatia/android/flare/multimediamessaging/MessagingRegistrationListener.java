package com.jaltatia.android.flare.multimediamessaging;

/**
 * Callbacks for messaging registration state.
 */
public interface MessagingRegistrationListener {
    /**
     * Called when messaging is registered.
     */
    void onMessagingRegistered();

    /**
     * Called when a registered messaging handler is deregistered.
     */
    void onMessagingUnregistered();
}
