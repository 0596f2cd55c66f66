/*
 * Enumerates device types with an integer code, a one-letter translation string and a description.
 * Two static maps give reverse lookup by code or by translation string.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Device Type definitions.
 */
public enum DeviceType {

    TELEPHONY(1, "t", "Telephony"),
    MOBILITY(2, "m", "Mobile"),
    IM(3, "i", "InstantMessenger");

    private int code;
    private String translationValue;
    private String description;

    DeviceType(int code, String translationValue, String description) {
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
     * Codes run from 1 to 3, so get(0) or any other unlisted code returns null, as does an unknown
     * translation string.
     */
    private static final Map<Integer, DeviceType> lookup = new HashMap<Integer, DeviceType>();
    private static final Map<String, DeviceType> translationLookup = new HashMap<String, DeviceType>();
    static {
        for (DeviceType s : EnumSet.allOf(DeviceType.class)) {
            lookup.put(s.getCode(), s);
            translationLookup.put(s.getTranslationValue(), s);
        }
    }

    public static DeviceType get(int type) {
        return lookup.get(type);
    }

    public static DeviceType get(String translationValue) {
        return translationLookup.get(translationValue);
    }
}
