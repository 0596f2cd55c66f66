package com.jaltatia.android.flare.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.clientservices.call.DTMFType;

import org.roboguice.shaded.goole.common.base.CharMatcher;

/**
 * Utilities for DTMF operations.
 *
 */
public final class DTMFUtil {
    private DTMFUtil() {
        // no instances - static utility class only
    }

    /**
     * Defines the full set of accepted DTMF characters; both the matcher and the documented
     * contract of hasAllValidDTMFChars depend on exactly these twelve.
     */
    private static final char[] ALLOWED_DTMF_CHARS = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '#', '*'};

    /**
     * Linear scan over twelve characters per input char; cheap enough that no lookup table is
     * kept.
     */
    private static final CharMatcher DTMF_CHAR_MATCHER = new CharMatcher() {
        @Override
        public boolean matches(char c) {
            boolean isValidDTMFChar = false;
            for (char dtmfChar : ALLOWED_DTMF_CHARS) {
                if (c == dtmfChar) {
                    isValidDTMFChar = true;
                    break;
                }
            }
            return isValidDTMFChar;
        }
    };

    /**
     * Returns true if the specified string is non-empty and only contains characters in the set '0'..'9', '#', '*'.
     */
    public static boolean hasAllValidDTMFChars(String text) {
        // The emptiness check is needed because matchesAllOf returns true for an empty sequence,
        // so "" would otherwise count as valid.
        return (!TextUtils.isEmpty(text) && DTMF_CHAR_MATCHER.matchesAllOf(text));
    }

    /**
     * Returns the {@link DTMFType} corresponding to the specified digit character.
     *
     * @param digit the digit whose {@link DTMFType} is to be returned; must be in the set '0'..'9' , '#', '*'
     * @return the {@link DTMFType} corresponding to the specified digit character;
     * may return null if the specified digit is not one of the allowed characters
     */
    @Nullable
    public static DTMFType dtmfToneTypeForDigit(char digit) {
        @Nullable DTMFType type;
        switch (digit) {
            case '1': type = DTMFType.ONE; break;
            case '2': type = DTMFType.TWO; break;
            case '3': type = DTMFType.THREE; break;
            case '4': type = DTMFType.FOUR; break;
            case '5': type = DTMFType.FIVE; break;
            case '6': type = DTMFType.SIX; break;
            case '7': type = DTMFType.SEVEN; break;
            case '8': type = DTMFType.EIGHT; break;
            case '9': type = DTMFType.NINE; break;
            case '0': type = DTMFType.ZERO; break;
            case '#': type = DTMFType.POUND; break;
            case '*': type = DTMFType.STAR; break;
            // Any character outside the twelve DTMF characters, including letters such as
            // 'A'..'D', yields null, so callers must check the result.
            default: type = null; break;
        }
        return type;
    }
}
