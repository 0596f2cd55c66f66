package com.jaltatia.android.flare.voip.media;

import android.media.Ringtone;

/**
 * Provider for call progress tones like ring burst, dialed, inter-cept, reorder, busy, confirmation, ring back etc.
 */
public interface CallTonesProvider {

    /**
     * Get ring tone for a call progress tones.
     *
     * @param callProgressTone Call progress tone like dial tone, ring back tone etc.
     *
     * @return Ringtone for a call progress tones.
     */
    Ringtone getRingToneForCallProgress(CallProgressTones callProgressTone);
}
