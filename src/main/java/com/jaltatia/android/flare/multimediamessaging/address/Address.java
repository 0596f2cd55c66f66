package com.jaltatia.android.flare.multimediamessaging.address;

/**
 * Represents an address for which messaging enabled addressing can be used.
 *
 */
public interface Address {
    /**
     * Returns the address string used for messaging domain checks and validation.
     */
    String getAddress();
}
