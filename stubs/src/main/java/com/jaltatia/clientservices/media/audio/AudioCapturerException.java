// Stand-in for the client SDK's AudioCapturerException (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public class AudioCapturerException extends Exception {
    public AudioCapturerException(String message) {
        super(message);
    }
}
