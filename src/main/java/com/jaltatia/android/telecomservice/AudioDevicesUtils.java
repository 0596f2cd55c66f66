package com.jaltatia.android.telecomservice;

import android.os.Build;
import android.telecom.CallAudioState;

import com.jaltatia.clientservices.media.AudioDevice;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Utility class for methods related to AudioDevice.
 */
public class AudioDevicesUtils {

    /**
     * Names matched against Build.PRODUCT or Build.DEVICE; these are checked only when the
     * manufacturer is exactly "Jaltatia".
     */
    private static final Set<String> VANTAGE_IDENTIFIERS;
    private static final String JALTATIA_VANTAGE_MODEL = "Jaltatia Vantage";
    private static final String JALTATIA_IDENTIFIER = "Jaltatia";
    /* Bit values for audio routing. */
    public static final int ROUTE_RJ9_HEADSET = 64;
    public static final int ROUTE_WIRED_HANDSET = 32;
    public static final int ROUTE_35MM_HEADSET = 128;
    public static final int ROUTE_USB_HEADSET = 256;
    public static final int ROUTE_WIRELESS_HANDSET = 512;

    static {
        Set<String> identifiersSet = new HashSet<>(5);
        identifiersSet.add(JALTATIA_VANTAGE_MODEL);
        identifiersSet.add("Vantage");
        identifiersSet.add("K175");
        identifiersSet.add("K165");
        identifiersSet.add("K155");
        VANTAGE_IDENTIFIERS = Collections.unmodifiableSet(identifiersSet);
    }

    private AudioDevicesUtils() {
    }

    /**
     * Converts a numerical audio route value to an AudioDevice.Type value.
     */
    public static AudioDevice.Type convertRouteToAudioDeviceType(int requestedRoute) {
        AudioDevice.Type requestedAudioDeviceType;
        // Only a single route value or the wired-or-earpiece route matches; other combined bit
        // masks and unknown values all fall to the default.
        switch (requestedRoute) {
            case CallAudioState.ROUTE_EARPIECE:
            case CallAudioState.ROUTE_WIRED_OR_EARPIECE:
                requestedAudioDeviceType = AudioDevice.Type.HANDSET;
                break;
            case CallAudioState.ROUTE_BLUETOOTH:
                requestedAudioDeviceType = AudioDevice.Type.BLUETOOTH_HEADSET;
                break;
            case ROUTE_USB_HEADSET:
                requestedAudioDeviceType = AudioDevice.Type.USB_HEADSET;
                break;
            case ROUTE_WIRED_HANDSET:
                requestedAudioDeviceType = AudioDevice.Type.HANDSET;
                break;
            case ROUTE_WIRELESS_HANDSET:
                requestedAudioDeviceType = AudioDevice.Type.WIRELESS_HANDSET;
                break;
            case CallAudioState.ROUTE_SPEAKER:
                requestedAudioDeviceType = AudioDevice.Type.SPEAKER;
                break;
            // Both kinds of wired headset map to WIRED_HEADSET
            case ROUTE_35MM_HEADSET:
            case CallAudioState.ROUTE_WIRED_HEADSET:
                requestedAudioDeviceType = AudioDevice.Type.WIRED_HEADSET;
                break;
            case ROUTE_RJ9_HEADSET:
                requestedAudioDeviceType = AudioDevice.Type.RJ9_HEADSET;
                break;
            // Unrecognised routes fall back to SPEAKER rather than failing, so a bad request still
            // gives a usable device.
            default:
                requestedAudioDeviceType = AudioDevice.Type.SPEAKER;
                break;
        }

        return requestedAudioDeviceType;
    }

    /**
     * Converts an AudioDevice.Type to a numerical audio route value.
     */
    public static int convertAudioDeviceTypeToRoute(AudioDevice.Type deviceType) {
        // A null deviceType throws NullPointerException when the switch runs.
        switch (deviceType) {
            case SPEAKER:
                return CallAudioState.ROUTE_SPEAKER;
            case HANDSET:
                // Desk phones have a physical handset with its own route bit, while other devices
                // use the platform earpiece route.
                if (isDeskPhoneModel()) {
                    return ROUTE_WIRED_HANDSET;
                } else {
                    return CallAudioState.ROUTE_WIRED_OR_EARPIECE;
                }
            case WIRED_HEADSET:
                return CallAudioState.ROUTE_WIRED_HEADSET;
            case RJ9_HEADSET:
                return ROUTE_RJ9_HEADSET;
            case BLUETOOTH_HEADSET:
                return CallAudioState.ROUTE_BLUETOOTH;
            case USB_HEADSET:
                return ROUTE_USB_HEADSET;
            case WIRELESS_HANDSET:
                return ROUTE_WIRELESS_HANDSET;
            default:
                return CallAudioState.ROUTE_SPEAKER;
        }
    }

    /**
     * Creates a filter which will be used to be able to select audio device type.
     */
    public static Predicate<AudioDevice> createDeviceTypePredicate(AudioDevice.Type expectedValue) {
        return input -> input.getType() == expectedValue;
    }

    /**
     * Model "Jaltatia Vantage" is enough by itself; any other match needs the manufacturer plus a
     * known product or device name, and all comparisons are exact and case-sensitive.
     */
    public static boolean isDeskPhoneModel() {
        if (JALTATIA_VANTAGE_MODEL.equals(Build.MODEL)) {
            return true;
        }
        if (JALTATIA_IDENTIFIER.equals(Build.MANUFACTURER)
                && (VANTAGE_IDENTIFIERS.contains(Build.PRODUCT)
                || VANTAGE_IDENTIFIERS.contains(Build.DEVICE))) {
            return true;
        }
        return false;
    }


    /**
     * Returns null when nothing matches or the collection is empty, so callers must check the
     * result.
     */
    public static <T> T findFirst(Collection<T> values, Predicate<? super T> predicate) {
        for (T value : values) {
            if (predicate.test(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * These fields are declared below the static block, but they are still set up during class
     * initialisation before any method can read them.
     */
    public static final Predicate<AudioDevice> SPEAKER_DEVICE_TEST = createDeviceTypePredicate(AudioDevice.Type.SPEAKER);

    public static final Predicate<AudioDevice> BLUETOOTH_DEVICE_TEST = createDeviceTypePredicate(AudioDevice.Type.BLUETOOTH_HEADSET);

    public static final Predicate<AudioDevice> WIRED_DEVICE_TEST = createDeviceTypePredicate(AudioDevice.Type.WIRED_HEADSET);
}
