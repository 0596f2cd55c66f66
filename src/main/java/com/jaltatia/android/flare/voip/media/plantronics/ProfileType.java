/*
 * Decodes a profile bitmask reported by the headset into the set of profiles whose bits are set.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import java.util.EnumSet;
import java.util.Set;

/** Profile types for Plantronics headset. Values are bits of the profile bitmask. */
public enum ProfileType {
    A2DP    (0x00010),
    AVRCP   (0x00020),
    HFP     (0x00040),
    HSP     (0x00080),
    NEO     (0x00100),
    CASIRA  (0x00200),
    TURBO_BASE  (0x00400),
    DONGLE  (0x00800)
    ;

    private final int bitMask;

    ProfileType(final int bitMask) {
        this.bitMask = bitMask;
    }

    /**
     * Tests each constant's bit against the mask, e.g. 0x00050 has bits 0x10 and 0x40 set and
     * yields {A2DP, HFP}. Bits outside the listed ones are ignored, 0 yields an empty set, and the
     * result is a mutable EnumSet in declaration order.
     */
    public static Set<ProfileType> getSupportedProfileTypesFromNumericCode(final int profileMask) {
        final Set<ProfileType> profileTypes = EnumSet.noneOf(ProfileType.class);
        for (final ProfileType profileType : ProfileType.values()) {
            if ((profileType.bitMask & profileMask) != 0) {
                profileTypes.add(profileType);
            }
        }
        return profileTypes;
    }
}
