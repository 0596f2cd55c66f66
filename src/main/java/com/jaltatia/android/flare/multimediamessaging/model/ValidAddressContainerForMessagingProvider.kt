package com.jaltatia.android.flare.multimediamessaging.model

import com.jaltatia.clientservices.messaging.enums.MessagingProviderType

/**
 * Container for address provided by User, containing information of address type
 * and validation status
 */
data class ValidAddressContainerForMessagingProvider(
        val address: String,
        val status: AddressValidationStatus,
        val providerType: MessagingProviderType
)
