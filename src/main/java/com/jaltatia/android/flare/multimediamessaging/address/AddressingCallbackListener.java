/*
 * Listener for validation results with a single method. Callers can enter through
 * addressesValidated, which passes the server's list through ListUtil.listOfNonNullElements before
 * forwarding it to onAddressesValidated. The client-side list is forwarded unchanged.
 */
package com.jaltatia.android.flare.multimediamessaging.address;

import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

@FunctionalInterface
public interface AddressingCallbackListener {

    void onAddressesValidated(boolean hadAnyValidAddress, List<String> validatedAddresses, List<String> validAddresses, MessagingProviderType messagingProviderType);

    default void addressesValidated(boolean hadAnyValidAddress, List<String> validatedAddresses, List<String> validAddresses, MessagingProviderType messagingProviderType) {
        onAddressesValidated(hadAnyValidAddress, validatedAddresses, ListUtil.listOfNonNullElements(validAddresses), messagingProviderType);
    }
}
