package com.jaltatia.android.flare.meeting.parsing;

/**
 * Parsed meeting component type
 */
public enum ParsedMeetingComponentType {

    /**
     * Meeting location
     */
    LOCATION,

    /**
     * Meeting body
     */
    BODY
}
