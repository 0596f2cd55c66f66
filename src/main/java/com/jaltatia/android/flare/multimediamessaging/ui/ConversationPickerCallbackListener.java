package com.jaltatia.android.flare.multimediamessaging.ui;

import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

/**
 * Callback used by the conversation picker to start validating an entered address.
 */
public interface ConversationPickerCallbackListener {
    /**
     * mProviderType names the messaging provider the input is validated against.
     */
    void startAddressValidation(String input, MessagingProviderType mProviderType);
}
