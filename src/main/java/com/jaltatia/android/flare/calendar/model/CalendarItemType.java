/*
 * Names the two kinds of source a CalendarAvailabilityItem can have: DEVICE or EWS.
 */
package com.jaltatia.android.flare.calendar.model;

public enum CalendarItemType {
    DEVICE,
    EWS
}
