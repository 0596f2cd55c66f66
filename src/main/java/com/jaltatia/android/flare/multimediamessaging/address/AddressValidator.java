package com.jaltatia.android.flare.multimediamessaging.address;

import java.util.List;

/**
 * Returns false when no request is made; otherwise the result arrives later through a callback.
 */
public interface AddressValidator {
    /**
     * Validates given addresses for messaging
     * @param addresses List of addresses to validate
     * @param viaContactCard true if addresses to validate are about to be set for a "messaging addresses" contact
     *                       property
     *                       false if addresses to validate are not from a "messaging addresses" contact property
     * @return true, if address validation request for given participants can be made
     */
    boolean validateAddresses(List<String> addresses, boolean viaContactCard);
}
