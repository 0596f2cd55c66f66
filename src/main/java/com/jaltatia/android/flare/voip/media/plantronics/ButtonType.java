/*
 * Maps the numeric button codes carried in headset events to named buttons, with a linear reverse
 * lookup from code to constant.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

/**
 * Types of buttons for Plantronics headset.
 */
public enum ButtonType {
    POWER           (1),
    HOOK            (2),
    TALK            (3),
    VOLUME_UP       (4),
    VOLUME_DOWN     (5),
    MUTE            (6),
    PLAY            (7),
    PAUSE           (8),
    FORWARD         (9),
    REWIND          (10),
    NEXT            (11),
    PREVIOUS        (12),
    STOP            (13);
    ;
    private final int numericCode;

    ButtonType(int numericCode) {
        this.numericCode = numericCode;
    }

    public int getNumericCode() {
        return numericCode;
    }

    /**
     * Scans all thirteen constants in declaration order and returns the first match, e.g. 2 yields
     * HOOK; any code outside 1 to 13, including 0 or a negative value, throws
     * IllegalArgumentException rather than returning null.
     */
    public static ButtonType getButtonTypeByNumericCode(final int numericCode) {
        for (final ButtonType buttonType : ButtonType.values()) {
            if (numericCode == buttonType.getNumericCode()) {
                return buttonType;
            }
        }
        throw new IllegalArgumentException("Unknown button type with numeric code " + numericCode);
    }
}
