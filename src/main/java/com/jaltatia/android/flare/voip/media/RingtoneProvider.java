package com.jaltatia.android.flare.voip.media;

import android.media.Ringtone;

/**
 * Ringtone provider declaration.
 */
public interface RingtoneProvider {

    /**
     * Provide a ringtone for a given call progress tone.
     *
     * @param tone the call progress tone we want a ringtone for
     * @return a ringtone for a given call progress tone, or null if none was found
     */
    Ringtone getRingToneForCallProgress(CallProgressTones tone);

}
