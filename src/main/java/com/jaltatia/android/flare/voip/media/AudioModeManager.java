package com.jaltatia.android.flare.voip.media;

/**
 * Manages android's audio mode
 */
public interface AudioModeManager {


    /**
     * Returns a lock for the given session ID; acquire and release should be called in
     * pairs.
     */
    AudioModeLock getAudioModeLock(int sessionID);

    interface AudioModeLock {
        void acquire();
        void release();
    }

}
