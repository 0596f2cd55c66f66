/*
 * Enumerates device states, each with an integer code, a short translation string and a display
 * description. Two static maps built from all the constants give reverse lookup by code or by
 * translation string.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Device attribute definitions.
 */
public enum DeviceState {

    NULL(0, null, "NULL"),
    DONOTDISTURB(1, "d", "Do Not Disturb"),
    FORWARDED(2, "f", "Forwarded"),
    EC500(3, "e", "EC 500"),
    TELECOMMUTER(4, "t", "TeleCommuter"),
    VOIP(5, "v", "Voice Over IP"),
    STATION(6, "s", "Station"),
    NONE(7, "n", "None");

    private int code;
    private String translationValue;
    private String description;

    DeviceState(int code, String translationValue, String description) {
        this.code = code;
        this.translationValue = translationValue;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getTranslationValue() {
        return translationValue;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Filled once in the static block below; unknown codes or strings return null.
     */
    private static final Map<Integer, DeviceState> lookup = new HashMap<Integer, DeviceState>();
    /**
     * NULL's translation value is null, and HashMap accepts a null key, so get((String) null)
     * returns NULL.
     */
    private static final Map<String, DeviceState> translationLookup = new HashMap<String, DeviceState>();
    static {
        for (DeviceState s : EnumSet.allOf(DeviceState.class)) {
            lookup.put(s.getCode(), s);
            translationLookup.put(s.getTranslationValue(), s);
        }
    }

    public static DeviceState get(int type) {
        return lookup.get(type);
    }

    public static DeviceState get(String translationValue) {
        return translationLookup.get(translationValue);
    }
}
