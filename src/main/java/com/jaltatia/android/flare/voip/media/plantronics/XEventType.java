/*
 * Maps each XEvent wire name to a constant and turns a raw positional argument array into a
 * named-property map for that event. getXEventTypeByString picks the constant by its wire name,
 * then that constant's readPropertiesFromArguments reads the same array from index 1, because
 * index 0 holds the name. Several constants read fixed positions and convert numeric codes through
 * lookups such as ButtonType or LanguageCode, while SENSORSTATUS and CONNECTED take their keys
 * from the arguments themselves. Argument types are enforced only by casts, so an element of the
 * wrong type throws ClassCastException.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance of this enum type represents a type of XEvent that is recognized as a message event. For each
 * XEventType, the {@link #readPropertiesFromArguments(Object[])} method is overridden to return a map from String to
 * Object, where each entry is a pair of the property name and the property value and each property name is
 * represented in the returned map by its statically defined String name. For XEventType instances whose events carry
 * no properties, the default definition of this method is used to return an empty Map.
 */
public enum XEventType {
    /**
     * Reads five positional arguments, indexes 1 to 5, as manufacturer, product, USB PID, firmware
     * and serial number.
     */
    USER_AGENT_EVENT("USER-AGENT") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(5);
            properties.put(XEventProperties.MANUFACTURER_ID, eventArguments[1]);
            properties.put(XEventProperties.PRODUCT_ID, eventArguments[2]);
            properties.put(XEventProperties.USB_PID, eventArguments[3]);
            properties.put(XEventProperties.FIRMWARE_ID, eventArguments[4]);
            properties.put(XEventProperties.SERIAL_NUMBER, eventArguments[5]);
            return properties;
        }
    },
    SENSOR_STATUS_EVENT("SENSORSTATUS") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            // Each argument after the type must be a String of the form key=value, and the key
            // comes from the argument rather than XEventProperties. Arguments that do not split
            // into exactly two pieces are skipped, e.g. "a=b=c", or "key=" because split drops the
            // trailing empty piece.
            Map<String,Object> properties = new HashMap<>(eventArguments.length - 1);
            for (int argIndex = 1; argIndex < eventArguments.length; argIndex++) {
                String nextProperty = (String) eventArguments[argIndex];
                String[] pieces = nextProperty.split("=");
                if (pieces.length == 2) {
                    properties.put(pieces[0], pieces[1]);
                }
            }
            return properties;
        }
    },
    A2DP_EVENT("A2DP") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(1);
            // The argument must be an Integer; any nonzero value maps to true.
            properties.put(XEventProperties.A2DP, (int) eventArguments[1] != 0);
            return properties;
        }
    },
    AUDIO_EVENT("AUDIO") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(4);

            // The decimal digits pack several fields: the last two are microphone gain, the next
            // two speaker gain, the next one direction, and the rest the codec code. E.g. 123456
            // gives microphone 56, speaker 34, direction digit 2 (otherDevice) and codec code 1; a
            // gain of 0 is stored as "muted".
            int gainArgument = (int) eventArguments[1];
            int microphoneGain = gainArgument % 100;
            properties.put(XEventProperties.MICROPHONE_GAIN, microphoneGain > 0 ? microphoneGain : "muted");
            int speakerGain = gainArgument > 100 ? ((gainArgument - microphoneGain) / 100) % 100: 0;
            properties.put(XEventProperties.SPEAKER_GAIN, speakerGain > 0 ? speakerGain : "muted");

            // Values below 10000 have no direction digit, so only the two gains are stored.
            if (gainArgument >= 10000) {
                String direction = ((gainArgument - ((speakerGain * 100) + microphoneGain)) / 10000) % 10 == 0 ? "hostDevice" : "otherDevice";
                properties.put(XEventProperties.DIRECTION, direction);
                properties.put(XEventProperties.CODEC, CodecType.getCodecTypeByNumericCode((gainArgument/100000)));
            }

            return properties;
        }
    },
    VOCALYST_EVENT("VOCALYST") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(1);
            properties.put(XEventProperties.DIAL_STRING, eventArguments[1]);
            return properties;
        }
    },
    LANG_EVENT("LANG") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(1);
            properties.put(XEventProperties.LANGUAGE, LanguageCode.getLanguageCodeByNumber((Integer) eventArguments[1]));
            return properties;
        }
    },
    BATTERY_EVENT("BATTERY") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(4);

            // Trailing arguments are optional and each is read only if the array is long enough,
            // so a shorter event yields a subset of the battery keys; charging is true only for
            // the value 1.
            if (eventArguments.length > 1)
                properties.put(XEventProperties.BATTERY_LEVEL, eventArguments[1]);
            if (eventArguments.length > 2)
                properties.put(XEventProperties.BATTERY_NUM_LEVELS, eventArguments[2]);
            if (eventArguments.length > 3)
                properties.put(XEventProperties.MINUTES_OF_TALK_TIME, eventArguments[3]);
            if (eventArguments.length > 4)
                properties.put(XEventProperties.CHARGING, ((int) eventArguments[4]) == 1);

            return properties;
        }
    },
    CONNECTED_EVENT("CONNECTED") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(eventArguments.length - 1);
            // Arguments after the type come in name/code pairs: argNum advances once in the body
            // and once in the loop header, so each pass consumes two elements, keyed by the name
            // and valued by the profile types decoded from the code.
            for (int argNum = 1; argNum < eventArguments.length; argNum++) {
                String nextProperty = (String) eventArguments[argNum++];
                properties.put(nextProperty, ProfileType.getSupportedProfileTypesFromNumericCode((Integer) eventArguments[argNum]));
            }
            return properties;
        }
    },
    BUTTON_EVENT("BUTTON") {
        @Override
        public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
            Map<String,Object> properties = new HashMap<>(2);
            properties.put(XEventProperties.BUTTON, ButtonType.getButtonTypeByNumericCode((Integer) eventArguments[1]));
            properties.put(XEventProperties.PRESS_TYPE, PressType.getPressTypeByNumericCode((Integer) eventArguments[2]));
            return properties;
        }
    },
    /**
     * DON and DOFF carry no properties and use the default empty map.
     */
    DON_EVENT("DON"),
    DOFF_EVENT("DOFF");

    private final String eventTypeString;

    XEventType(String eventTypeString) {
        this.eventTypeString = eventTypeString;
    }

    @Override
    public String toString() {
        // Returns the wire name, which getXEventTypeByString matches and XEventMessage.toString
        // prints first.
        return this.eventTypeString;
    }


    public static XEventType getXEventTypeByString(String eventTypeString) {
        // Linear, case-sensitive scan over all constants; an unmatched name throws rather than
        // returning null.
        for (XEventType eventType : XEventType.values()) {
            if (eventType.eventTypeString.equals(eventTypeString)) {
                return eventType;
            }
        }
        throw new IllegalArgumentException("Unknown XEvent type \"" + eventTypeString + "\"");
    }

    /**
     * Default definition of this method. Subclasses override it to return relevant properties for their particular
     * XEvent type.
     */
    public Map<String, Object> readPropertiesFromArguments(Object[] eventArguments) {
        // This empty map is immutable, unlike the HashMaps returned by the overriding constants.
        return Collections.emptyMap();
    }
}
