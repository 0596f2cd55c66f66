// Stand-in for the client SDK's AudioMixerException (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public class AudioMixerException extends Exception {
    public AudioMixerException(String message) {
        super(message);
    }
}
