package com.jaltatia.android.flare.multimediamessaging;

import java.util.List;

/**
 * Provides an interface that the callback listener must implement in order to be notified about
 * various stages of address validation on messaging / other operations.
 */
public interface MessagingAddressingHelperCallbackListener {

    /**
     * Method is called before the validation of the addresses is attempted. For example here you can
     * show loading dialog box.
     */
    void onMessagingAddressesValidationStarted();


    /**
     * Method is called after the validation of the addresses is completed (whether it succeeded or failed).
     *
     * @param addresses The list of addresses that can be used for messaging or conference/group chat.
     */
    void onMessagingAddressesValidated(final List<String> addresses);
}
