package com.jaltatia.android.flare.multimediamessaging.address;

import java.util.List;

/**
 * Callback for tracking the result of {@link AddressValidator#validateAddresses(List, boolean)} attempt
 */
public interface AddressValidationCallback {
    /**
     * Receives the addresses to use, which may be the server's forms rather than the ones passed
     * in.
     */
    void onAddressValidationSuccess(List<String> validAddresses);

    void onAddressValidationFailed();
}
