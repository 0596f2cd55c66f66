/*
 * Maps numeric press codes from headset button events to press kinds, with a reverse lookup that
 * rejects unknown codes.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

/** Press type of the button for Plantronics headset */
public enum PressType {
    PRESSED         (1),
    HELD            (2),
    DOUBLE_PRESSED  (5);
    ;

    private final int numericCode;

    PressType(final int numericCode) {
        this.numericCode = numericCode;
    }

    public int getNumericCode() {
        return numericCode;
    }

    /**
     * The codes are not contiguous: only 1, 2 and 5 match, so 3 or 4, for example, throws
     * IllegalArgumentException.
     */
    public static PressType getPressTypeByNumericCode(final int numericCode) {
        for (final PressType pressType : PressType.values()) {
            if (numericCode == pressType.getNumericCode()) {
                return pressType;
            }
        }
        throw new IllegalArgumentException("Unknown press type with code " + numericCode);
    }
}
