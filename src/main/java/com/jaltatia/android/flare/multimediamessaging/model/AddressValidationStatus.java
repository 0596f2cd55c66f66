package com.jaltatia.android.flare.multimediamessaging.model;

/**
 * Result of validating one address against one messaging provider. UNDEFINED means the address
 * has not been validated for that provider yet.
 */
public enum AddressValidationStatus {
    UNDEFINED,
    VALID,
    INVALID
}
