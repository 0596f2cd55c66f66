package com.jaltatia.android.flare.login.registration;

/**
 * Reason for a requested registration or deregistration.
 */
public enum RegistrationTrigger {
    /** The user performed the registration/deregistration action manually. */
    MANUAL,
    /** The application performed the registration/deregistration action automatically. */
    AUTOMATIC
}
