// Stand-in for the client SDK's messaging RefreshType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum RefreshType {
    PUSH_MODE,
    ONE_MINUTE,
    TWO_MINUTES,
    FIVE_MINUTES,
    FIFTEEN_MINUTES,
    SIXTY_MINUTES,
    MANUAL_MODE;
}
