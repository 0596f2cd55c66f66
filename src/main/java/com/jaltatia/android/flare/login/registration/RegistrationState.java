package com.jaltatia.android.flare.login.registration;

/** Enumeration of the possible registration states for any given service type. */
public enum RegistrationState {
    /**
     * Declaration order carries no meaning in the code shown; states are compared only by
     * identity.
     */
    NO_USER,
    UNREGISTERED,
    REGISTERING,
    REGISTERING_AUTOMATICALLY,
    REGISTERED,
    REGISTERED_NOT_CONNECTED,
    UNREGISTERING,
    UNREGISTERING_MANUALLY,
    UNREGISTERED_MANUALLY,
    WAITING_TO_RETRY_REGISTRATION;
}
