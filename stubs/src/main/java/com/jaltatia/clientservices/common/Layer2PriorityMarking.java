// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** 802.1p priority marking; the app stores the ordinal, so the order is the stored value. */
public enum Layer2PriorityMarking {
    AUTOMATIC,
    BACKGROUND,
    BEST_EFFORT,
    EXCELLENT_EFFORT,
    CRITICAL_APPLICATIONS,
    VIDEO,
    VOICE,
    INTERNETWORK_CONTROL,
    NETWORK_CONTROL;

    /** The marking stored under {@code value} (its ordinal); out of range gives AUTOMATIC. */
    public static Layer2PriorityMarking fromInt(int value) {
        Layer2PriorityMarking[] values = values();
        return value >= 0 && value < values.length ? values[value] : AUTOMATIC;
    }
}
