// Stand-in for the client SDK's remote address digits, see README.
package com.jaltatia.clientservices.call;

public enum AddressDigit {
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
