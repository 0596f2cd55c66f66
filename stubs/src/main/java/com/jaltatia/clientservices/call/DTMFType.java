// Stand-in for the client SDK's DTMF keys, see README.
package com.jaltatia.clientservices.call;

public enum DTMFType {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    STAR,
    POUND
}
