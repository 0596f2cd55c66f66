package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.voip.session.VoipSession;

/**
 * Listener notified when a call progress tone starts or stops playing.
 */
public interface ProgressToneStatusListener {
    /**
     * Receives the tone to play and the session it is played for.
     */
    void playCallProgressTone(CallProgressTones event, VoipSession session);
    void stopCallProgressTone();
}
