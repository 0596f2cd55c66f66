/*
 * Catalogue of selectable ringtones, each pairing a string resource for its display name with a
 * raw audio resource to play; the custom entry carries null instead of a bundled sound.
 */
package com.jaltatia.android.flare.util

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.jaltatia.android.flare.R

/**
 * ringToneName holds a string resource id and ringtoneId a nullable raw resource id, so any caller
 * playing a tone has to handle the null that only CUSTOM supplies among these entries. Declaration
 * order fixes each entry's ordinal, so reordering entries changes any ordinal-based value.
 */
enum class CustomRingtone constructor(@param:StringRes val ringToneName: Int, @param:RawRes val ringtoneId: Int?) {
    /**
     * DEFAULT is declared first, so its ordinal is zero; its sound comes from the ringlong raw
     * resource rather than one named after the entry.
     */
    DEFAULT(R.string.default_ringtone, R.raw.ringlong),
    CHEERFUL(R.string.cheerful, R.raw.cheerful),
    CHIMES(R.string.chimes, R.raw.chimes),
    DRUM_BEAT(R.string.drum_beat, R.raw.drum_beat),
    CLASSIC_TONE_1_EU(R.string.classic_tone1_eu, R.raw.classic_tone_1_eu),
    CLASSIC_TONE_1_NA(R.string.classic_tone1_na, R.raw.classic_tone_1_na),
    CLASSIC_TONE_2_EU(R.string.classic_tone2_eu, R.raw.classic_tone_2_eu),
    CLASSIC_TONE_2_NA(R.string.classic_tone2_na, R.raw.classic_tone_2_na),
    CLASSIC_TONE_3_EU(R.string.classic_tone3_eu, R.raw.classic_tone_3_eu),
    CLASSIC_TONE_3_NA(R.string.classic_tone3_na, R.raw.classic_tone_3_na),
    CLASSIC_TONE_4_EU(R.string.classic_tone4_eu, R.raw.classic_tone_4_eu),
    CLASSIC_TONE_4_NA(R.string.classic_tone4_na, R.raw.classic_tone_4_na),
    CLASSIC_TONE_5_EU(R.string.classic_tone5_eu, R.raw.classic_tone_5_eu),
    CLASSIC_TONE_5_NA(R.string.classic_tone5_na, R.raw.classic_tone_5_na),
    CLASSIC_TONE_6_EU(R.string.classic_tone6_eu, R.raw.classic_tone_6_eu),
    CLASSIC_TONE_6_NA(R.string.classic_tone6_na, R.raw.classic_tone_6_na),
    CLASSIC_TONE_7_EU(R.string.classic_tone7_eu, R.raw.classic_tone_7_eu),
    CLASSIC_TONE_7_NA(R.string.classic_tone7_na, R.raw.classic_tone_7_na),
    CLASSIC_TONE_8_EU(R.string.classic_tone8_eu, R.raw.classic_tone_8_eu),
    CLASSIC_TONE_8_NA(R.string.classic_tone8_na, R.raw.classic_tone_8_na),
    SHIMMER(R.string.shimmer, R.raw.shimmer),
    TELEPHONE_BELL(R.string.telephone_bell, R.raw.telephone_bell),
    XYLOPHONE(R.string.xylophone, R.raw.xylophone),
    CONTACT_AVAILABILITY(R.string.contact_availability, R.raw.contact_availability),
    INCOMING_IM(R.string.incoming_im, R.raw.incoming_im),
    NOTIFY(R.string.notify, R.raw.notify),
    PRECEDENCE_RINGIN(R.string.precedence_ringin, R.raw.precedence_ringin),
    PRECEDENCE_RINGOUT(R.string.precedence_ringout, R.raw.precedence_ringout),

    /**
     * From here on, raw resource names differ from the enum names, e.g. RING_PRIORITY plays
     * ringpriorityabbv and RING_INSIDE_CALL_TONE uses the ring_inside_team label.
     */
    RING_COVERAGE(R.string.ring_coverage, R.raw.ringcoveragesingle),
    RING_INSIDE(R.string.ring_inside, R.raw.ringinside),
    RING_INTERCOM(R.string.ring_intercom, R.raw.ringintercomsingle),
    RING_INSIDE_CALL_TONE(R.string.ring_inside_team, R.raw.ringinsideteam),
    RING_OUTSIDE(R.string.ring_outside, R.raw.ringoutsidesingle),
    RING_PRIORITY(R.string.ring_priority, R.raw.ringpriorityabbv),

    // No bundled raw resource for a custom ringtone
    CUSTOM(R.string.custom, null);
}
