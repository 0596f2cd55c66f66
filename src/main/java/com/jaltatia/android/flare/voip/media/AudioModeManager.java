package com.jaltatia.android.flare.voip.media;

/**
 * Manages android's audio mode
 */
public interface AudioModeManager {


    /**
     * Returns a lock for the given Android audio mode; acquire and release should be called in
     * pairs.
     */
    AudioModeLock getAudioModeLock(int mode);

    interface AudioModeLock {
        void acquire();
        void release();
    }

}
