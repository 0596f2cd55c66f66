/*
 * Requests and gives up transient audio focus on the music stream through the injected
 * AudioManager, using one shared listener for both calls so that the abandon call matches the
 * request.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.media.AudioManager;

import javax.inject.Inject;

public class AudioFocusController {


    private final AudioManager audioManager;

    @Inject
    public AudioFocusController(AudioManager audioManager) {

        this.audioManager = audioManager;
    }

    public void requestAudioFocus() {

        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void releaseAudioFocus() {
        if (audioManager != null) {

            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Initialized before the constructor body runs, but it reads audioManager only when a callback
     * arrives. Permanent or transient focus loss abandons focus; other changes, such as ducking,
     * are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            audioManager.abandonAudioFocus(focusChangeListener);
                            break;
                    }
                }
            };
}
