package com.jaltatia.android.flare.multimediamessaging.ui;

import java.util.List;

/**
 * Listener callback interface that is used by the {@link MessageList} to retrieve data from
 * the calling activity after the contacts addresses have been validated by the
 * {@link MessagingAddressingHelper}.
 * <p>
 * Implemented by the calling activity and passed to the {@link MessagingAddressingHelper}.
 */
public interface MessagingAddressingHelperCallbackListener {

    /**
     * Called when validation is about to start.
     */
    void onMessagingAddressesValidationStarted();

    /**
     * Called when validation is finished.
     *
     * @param validAddresses Contact addresses that have been validated.
     */
    void onMessagingAddressesValidated(List<String> validAddresses);
}
