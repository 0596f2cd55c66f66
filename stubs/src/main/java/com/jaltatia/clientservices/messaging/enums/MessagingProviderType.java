// Stand-in for the client SDK's messaging MessagingProviderType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessagingProviderType {
    JALTATIA_EQUINOX_CLOUD,
    JALTATIA_MULTIMEDIA_MESSAGING,
    JALTATIA_ONEX_PORTAL;
}
