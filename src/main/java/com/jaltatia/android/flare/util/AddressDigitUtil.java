package com.jaltatia.android.flare.util;

import androidx.annotation.Nullable;

import com.jaltatia.clientservices.call.AddressDigit;

/**
 * Maps keypad characters to the digits a call's remote address is dialled with.
 */
public final class AddressDigitUtil {

    private AddressDigitUtil() {
        // no instances - static utility class only
    }

    /**
     * @return the address digit of a keypad character, or null for any character other than 0-9,
     * '*' or '#'
     */
    @Nullable
    public static AddressDigit addressDigitTypeForDigit(char digit) {
        switch (digit) {
            case '0': return AddressDigit.ZERO;
            case '1': return AddressDigit.ONE;
            case '2': return AddressDigit.TWO;
            case '3': return AddressDigit.THREE;
            case '4': return AddressDigit.FOUR;
            case '5': return AddressDigit.FIVE;
            case '6': return AddressDigit.SIX;
            case '7': return AddressDigit.SEVEN;
            case '8': return AddressDigit.EIGHT;
            case '9': return AddressDigit.NINE;
            case '*': return AddressDigit.STAR;
            case '#': return AddressDigit.POUND;
            default: return null;
        }
    }
}
