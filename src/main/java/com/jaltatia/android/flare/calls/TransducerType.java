package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.deskphoneservices.HandsetType;

/**
 * The type of a transducer, i.e. a handset or speaker.
 * <p/>
 * This mirrors the AudioDevice.Type enum, combining all the types of headset 
 * into one entry.
 */
public enum TransducerType {
    CORDLESS_HANDSET, WIRED_HANDSET, HEADSET, USB_HEADSET, SPEAKER;

    /**
     * Only the two handset kinds count; headsets and speaker do not.
     */
    public boolean isHandset() {
        return this == WIRED_HANDSET || this == CORDLESS_HANDSET;
    }

    /**
     * Convert this TransducerType to its equivalent HandsetType value.
     * @return the equivalent HandsetType, or NULL if no match exists
     */
    public HandsetType toHandsetType() {
        // Maps to the desk phone HandsetType. SPEAKER has no handset equivalent and gives null, so
        // callers must handle null.
        HandsetType handsetType;
        switch (this) {
        case SPEAKER:
            handsetType = null;
            break;

        case CORDLESS_HANDSET:
            handsetType = HandsetType.CORDLESS_HANDSET;
            break;

        // USB_HEADSET maps to WIRED_USB_HEADSET, not WIRED_HEADSET; round-trips through
        // fromHandsetType return the same value for every non-speaker type.
        case USB_HEADSET:
            handsetType = HandsetType.WIRED_USB_HEADSET;
            break;

        case HEADSET:
            handsetType = HandsetType.WIRED_HEADSET;
            break;

        case WIRED_HANDSET:
            handsetType = HandsetType.WIRED_HANDSET;
            break;

        default:
            handsetType = null;
        }

        return handsetType;
    }

    /**
     * Convert a HandsetType value to its equivalent TransducerType.
     * 
     * @param handsetType
     *        the HandsetType to convert
     * @return the equivalent TransducerType, or SPEAKER if no match exists
     */
    public static TransducerType fromHandsetType(HandsetType handsetType) {
        // Reverse of toHandsetType. A null or unknown handset type falls back to SPEAKER, so this
        // never returns null.
        TransducerType transducerType;
        if (handsetType == null) {
            transducerType = SPEAKER;
        } else {
            switch (handsetType) {
            case CORDLESS_HANDSET:
                transducerType = CORDLESS_HANDSET;
                break;

            case WIRED_USB_HEADSET:
                transducerType = USB_HEADSET;
                break;

            case WIRED_HEADSET:
                transducerType = HEADSET;
                break;

            case WIRED_HANDSET:
                transducerType = WIRED_HANDSET;
                break;

            default:
                transducerType = SPEAKER;
            }
        }

        return transducerType;
    }

    /**
     * Convenience method to convert an AudioDevice to its equivalent TransducerType.
     * 
     * @param audioDevice
     *        the AudioDevice to convert
     * @return the equivalent TransducerType, or SPEAKER if no match exists
     */
    public static TransducerType fromAudioDevice(AudioDevice audioDevice) {
        // Throws if audioDevice is null, because getType is called on it directly.
        return fromAudioDeviceType(audioDevice.getType());
    }

    /**
     * Convert an AudioDevice.Type value to its equivalent TransducerType.
     * <p/>
     * This conversion treats all headset types the same.
     * 
     * @param audioDeviceType
     *        the AudioDevice.Type to convert
     * @return the equivalent TransducerType, or SPEAKER if no match exists
     */
    public static TransducerType fromAudioDeviceType(AudioDevice.Type audioDeviceType) {
        // Lossy mapping: wired, RJ9 and Bluetooth headsets all become HEADSET, so converting back
        // cannot recover which kind it was. A null type throws in the switch; unknown types fall
        // back to SPEAKER.
        TransducerType transducerType;
        // @formatter:off
        switch (audioDeviceType) {
        case SPEAKER:            transducerType = SPEAKER;            break;
        case HANDSET:            transducerType = WIRED_HANDSET;      break;
        case WIRELESS_HANDSET:   transducerType = CORDLESS_HANDSET;   break;
        case WIRED_HEADSET:      transducerType = HEADSET;            break;
        case RJ9_HEADSET:        transducerType = HEADSET;            break;
        case BLUETOOTH_HEADSET:  transducerType = HEADSET;            break;
        case USB_HEADSET:        transducerType = USB_HEADSET;        break;
        default:                 transducerType = SPEAKER;
        }
        // @formatter:on

        return transducerType;
    }
}
