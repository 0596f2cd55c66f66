// Stand-in for the client SDK's messaging MessagingParticipantPhoneNumberType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessagingParticipantPhoneNumberType {
    WORK,
    HOME,
    MOBILE;
}
