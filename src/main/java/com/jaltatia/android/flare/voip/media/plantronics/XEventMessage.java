/*
 * Wraps one decoded XEvent: an event type plus a read-only map of named properties, and renders it
 * as a one-line readable string. parseXEventMessageArguments is the entry point: it resolves the
 * type from the first argument with XEventType.getXEventTypeByString, then passes the whole
 * argument array to that type's readPropertiesFromArguments to build the map. toString switches on
 * the type to pick a formatter that reads keys from XEventProperties, and falls back to generic
 * key=value output for the other types.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import java.util.Collections;
import java.util.Map;

public final class XEventMessage {
    private final XEventType eventType;
    private final Map<String, Object> properties;

    private XEventMessage(XEventType eventType, Map<String, Object> properties) {
        this.eventType = eventType;
        // The map is wrapped in a read-only view, so callers of getProperties cannot alter the
        // event's properties.
        this.properties = Collections.unmodifiableMap(properties);
    }

        /* Getters */

    public XEventType getEventType() {
        return this.eventType;
    }

    public Map<String, Object> getProperties() {
        return this.properties;
    }

    public Object getProperty(String propertyName) {
        return this.properties.get(propertyName);
    }

    /**
     * Returns human-readable information about this event instance. In particular, this method returns a String
     * similar to the following format, where key=value pairs are given in arbitrary order and the events omits either
     * the number of levels and/or the charging boolean if those properties were not provided:
     * "EVENT_TYPE key1=value1, key2=value2, key3=value3"
     */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder(256);
        string.append(this.eventType);
        // With no properties, as for DON or DOFF events, the output is only the type's wire name,
        // e.g. "DON".
        if (!this.properties.isEmpty()) {
            string.append(' ');
            switch (this.eventType) {
                case A2DP_EVENT:
                    appendA2DPProperties(string);
                    break;
                case BATTERY_EVENT:
                    appendBatteryProperties(string);
                    break;
                case BUTTON_EVENT:
                    appendButtonProperties(string);
                    break;
                case LANG_EVENT:
                    appendLangProperties(string);
                    break;
                // Other types, such as USER-AGENT, AUDIO and SENSORSTATUS, print every entry as
                // key=value in HashMap iteration order, which is unspecified.
                default:
                    appendProperties(string);
            }
        }
        return string.toString();
    }

    private StringBuilder appendProperties(StringBuilder string) {
        boolean isFirstProperty = true;
        for (Map.Entry<String,Object> property : this.properties.entrySet()) {
            if (isFirstProperty)
                isFirstProperty = false;
            else
                string.append(", ");
            string.append(property.getKey()).append('=').append(property.getValue());
        }
        return string;
    }

    private StringBuilder appendA2DPProperties(StringBuilder string) {
        // Unboxes the Boolean that A2DP_EVENT always stores under this key.
        string.append(((boolean)this.properties.get(XEventProperties.A2DP))? "enabled" : "disabled");
        return string;
    }

    private StringBuilder appendBatteryProperties(StringBuilder string) {
        // Each piece is written only if its key is present, in the order level, total levels,
        // charging, talk time; e.g. level 3, numLevels 5, charging true and 120 minutes gives
        // "level=3/5, charging, 120 minutes of talk time".
        if (this.properties.containsKey(XEventProperties.BATTERY_LEVEL)) {
            string.append("level=").append(this.properties.get(XEventProperties.BATTERY_LEVEL));
        }
        if (this.properties.containsKey(XEventProperties.BATTERY_NUM_LEVELS)) {
            string.append('/').append(this.properties.get(XEventProperties.BATTERY_NUM_LEVELS));
        }
        if (this.properties.containsKey(XEventProperties.CHARGING)){
            boolean chargingFlag = (boolean) this.properties.get(XEventProperties.CHARGING);
            if (chargingFlag) {
                string.append(", charging");
            }
            else {
                string.append(", not charging");
            }
        }
        if (this.properties.containsKey(XEventProperties.MINUTES_OF_TALK_TIME)){
            string.append(", ").append(this.properties.get(XEventProperties.MINUTES_OF_TALK_TIME)).append(" minutes of talk time");
        }
        return string;
    }

    private StringBuilder appendButtonProperties(StringBuilder string) {
        // The press type is lowercased for display, while the button is printed through its own
        // toString.
        String pressType = this.properties.get(XEventProperties.PRESS_TYPE).toString().toLowerCase();
        string.append(this.properties.get(XEventProperties.BUTTON)).append(' ').append(pressType);
        return string;
    }

    private StringBuilder appendLangProperties(StringBuilder string) {
        string.append(this.properties.get(XEventProperties.LANGUAGE));
        return string;
    }

        /* Static Methods */

    public static XEventMessage parseXEventMessageArguments(Object[] eventVarargs) {
        // Element 0 names the type, but the full array is passed on, so each type reads its first
        // property at index 1; an unknown name raises IllegalArgumentException from the lookup.
        XEventType eventType = XEventType.getXEventTypeByString(eventVarargs[0].toString());
        Map<String, Object> properties = eventType.readPropertiesFromArguments(eventVarargs);
        return new XEventMessage(eventType, properties);
    }
}
