package com.jaltatia.android.flare.multimediamessaging.model;

/**
 * Interface to be implemented by all classes that want to be notified when messaging is registered / unregistered.
 */
public interface MessagingRegistrationListener {
    /**
     * Called when messaging becomes registered; implementations are added and removed through the
     * messaging manager's registration listener methods.
     */
    void onMessagingRegistered();

    void onMessagingUnregistered();
}
