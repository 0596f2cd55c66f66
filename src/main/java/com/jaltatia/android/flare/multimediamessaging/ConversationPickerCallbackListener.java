package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

/**
 * This is the callback interface for the conversation dialog logic (ConversationPickerHelper).
 */
public interface ConversationPickerCallbackListener {

    /**
     * door function back into the parent class to start the validation process.
     *
     * @param address The address that needs to be validated.
     * @param messagingProviderType the type of messaging servers to use
     *                              (see {@link com.jaltatia.clientservices.messaging.enums.MessagingProviderType}).
     */
    void startAddressValidation(@NonNull String address, MessagingProviderType messagingProviderType);
}
