/*
 * Converts signaling and media address modes between their enum constants and integer codes, with
 * each pair of methods acting as inverses for the known values. Unknown integers fall back to
 * IPv4, and so do enum constants not named in a switch, so a code that is not recognised still
 * yields a usable mode.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.SignalingAddressMode;

public final class AddressModeUtil {

    // Signaling Address Modes
    private static final int SIGNALING_ADDRESS_MODE_IPV4 = 4;
    private static final int SIGNALING_ADDRESS_MODE_IPV6 = 6;


    // Media Address Modes
    private static final int MEDIA_ADDRESS_MODE_IPV4 = 4;
    private static final int MEDIA_ADDRESS_MODE_IPV6 = 6;
    /**
     * The combined codes list the address families in preference order: 46 for IPv4 then IPv6, and
     * 64 for the reverse.
     */
    private static final int MEDIA_ADDRESS_MODE_IPV4THEN6 = 46;
    private static final int MEDIA_ADDRESS_MODE_IPV6THEN4 = 64;

    private AddressModeUtil() {

    }
    /**
     * A null mode throws NullPointerException at the switch rather than reaching the default
     * branch.
     */
    public static int valueOfSignalingAddressMode(SignalingAddressMode mode) {
        switch (mode) {
            case IPv6:
                return SIGNALING_ADDRESS_MODE_IPV6;
            case IPv4:
            default:
                return SIGNALING_ADDRESS_MODE_IPV4;
        }
    }

    public static SignalingAddressMode getSignalingAddressModeForInteger(int modeInt) {
        switch (modeInt) {
            case SIGNALING_ADDRESS_MODE_IPV6: return SignalingAddressMode.IPv6;
            case SIGNALING_ADDRESS_MODE_IPV4:
            default: return SignalingAddressMode.IPv4;
        }
    }

    public static int valueOfMediaAddressMode(MediaAddressMode mode) {
        switch (mode) {
            case IPV6:
                return MEDIA_ADDRESS_MODE_IPV6;
            case IPV4THEN6:
                return MEDIA_ADDRESS_MODE_IPV4THEN6;
            case IPV6THEN4:
                return MEDIA_ADDRESS_MODE_IPV6THEN4;
            case IPV4:
            default:
                return MEDIA_ADDRESS_MODE_IPV4;
        }
    }

    /**
     * Example: 64 maps to IPV6THEN4, while 5 or 0 fall to the default and give IPV4, so the round
     * trip loses information only for codes that are not recognised.
     */
    public static MediaAddressMode getMediaAddressModeForInteger(int modeInt) {
        switch (modeInt) {
            case MEDIA_ADDRESS_MODE_IPV6: return MediaAddressMode.IPV6;
            case MEDIA_ADDRESS_MODE_IPV4THEN6: return MediaAddressMode.IPV4THEN6;
            case MEDIA_ADDRESS_MODE_IPV6THEN4: return MediaAddressMode.IPV6THEN4;
            case MEDIA_ADDRESS_MODE_IPV4:
            default: return MediaAddressMode.IPV4;
        }
    }
}
