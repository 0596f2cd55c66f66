package com.jaltatia.onex.hss.shared.enums;

/**
 * Enum that indicates the DTMF properties of a contact
 *
 */
public enum DtmfProperty {

    /**
     * DTMF property does not apply.
     */
    NULL(0),

    /**
     * Use the system level DTMF configuration.
     */
    SYSTEM(1),

    DTMF(2),

    NODTMF(3);

    private int code;

    DtmfProperty(int type) {
        this.code = type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Looks up a property by ordinal; out-of-range indexes give NULL.
     */
    public static DtmfProperty lookup(int index) {
        try {
            // Indexes by ordinal, not by getCode. The two agree only while the constants keep
            // their declaration order with codes 0 to 3. A negative index also gives NULL.
            return DtmfProperty.values()[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            return NULL;
        }
    }
}
