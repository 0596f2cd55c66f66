/*
 * Maps numeric codec codes from the headset to named codecs, each carrying a display name that
 * toString returns instead of the constant name.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

/** Plantronics codec type */
public enum CodecType {
    CVSD    (1,"CVSD"),
    G726    (2,"G.726"),
    G722    (3,"G.722"),
    MSBC    (4,"mSBC"),
    A2DP    (5, "A2DP");
    ;
    private final int numericCode;
    private final String codecName;

    CodecType(int numericCode, String codecName) {
        this.numericCode = numericCode;
        this.codecName = codecName;
    }

    @Override
    public String toString() {
        // Returns the display name, e.g. G722.toString() gives "G.722", while name() still gives
        // "G722".
        return codecName;
    }

    /**
     * Linear search over codes 1 to 5; an unmatched code throws IllegalArgumentException, never
     * null.
     */
    public static CodecType getCodecTypeByNumericCode(final int numericCode) {
        for (final CodecType codecType : CodecType.values()) {
            if (numericCode == codecType.numericCode) {
                return codecType;
            }
        }
        throw new IllegalArgumentException("Unknown codec type with code " + numericCode);
    }
}
