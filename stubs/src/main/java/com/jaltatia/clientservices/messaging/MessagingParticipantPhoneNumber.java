// Stand-in for the client SDK's MessagingParticipantPhoneNumber (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.MessagingParticipantPhoneNumberType;

/** A phone number of a messaging participant. */
public class MessagingParticipantPhoneNumber {
    private final String value;
    private final MessagingParticipantPhoneNumberType type;
    private final String customType;

    public MessagingParticipantPhoneNumber(String value, MessagingParticipantPhoneNumberType type, String customType) {
        this.value = value;
        this.type = type;
        this.customType = customType;
    }

    public String getValue() {
        return value;
    }

    public MessagingParticipantPhoneNumberType getType() {
        return type;
    }

    public String getCustomType() {
        return customType;
    }
}
