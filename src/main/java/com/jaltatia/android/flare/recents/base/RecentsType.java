/*
 * Source categories of recents items, each with a numeric code and display text. lookup maps a
 * stored code back to its constant.
 */
package com.jaltatia.android.flare.recents.base;

public enum RecentsType {
    NULL(0, "Null"),
    LOCAL(1, "Local"),
    CES(2, "CES"),
    IM(3, "IM"),
    VOICEMAIL(4, "VoiceMail"),
    VOIP(5, "VoIP"),
    EC500(6, "EC500");

    private final int code;
    private final String description;

    RecentsType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }

    /**
     * Returns the RecentsType with the given code, or null if none matches.
     */
    public static RecentsType lookup(int code) {
        for (RecentsType rt : RecentsType.values()) {
            if (rt.getCode() == code) {
                return rt;
            }
        }
        // An unmatched code, such as 9, yields null, so callers must check the result before using
        // it.
        return null;
    }
}
