/*
 * Holds the string keys under which XEventType stores event properties and XEventMessage reads
 * them back, grouped by event type; the class cannot be instantiated. These strings also appear
 * verbatim in the generic key=value output for types without a dedicated formatter, such as user
 * agent and audio events.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

public final class XEventProperties {

    // user agent properties
    public static final String MANUFACTURER_ID = "manufacturerID";
    public static final String PRODUCT_ID = "productID";
    public static final String USB_PID = "usbPID";
    public static final String FIRMWARE_ID = "firmwareID";
    public static final String SERIAL_NUMBER = "serialNumber";

    // A2DP property
    public static final String A2DP = "A2DP";

    // VocalYST property
    public static final String DIAL_STRING = "dialString";

    // LANG property
    public static final String LANGUAGE = "language";

    // BATTERY properties
    public static final String BATTERY_LEVEL = "level";
    public static final String BATTERY_NUM_LEVELS = "numLevels";
    public static final String MINUTES_OF_TALK_TIME = "minutesOfTalkTime";
    public static final String CHARGING = "charging";

    // BUTTON properties
    public static final String BUTTON = "button";
    public static final String PRESS_TYPE = "pressType";

    // AUDIO properties
    public static final String MICROPHONE_GAIN = "microphoneGain";
    public static final String SPEAKER_GAIN = "speakerGain";
    public static final String DIRECTION = "direction";
    /**
     * Set, together with DIRECTION, only for audio events whose gain argument is at least 10000.
     */
    public static final String CODEC = "codec";

    // Private constructor to prevent instantiation
    private XEventProperties() { }
}
