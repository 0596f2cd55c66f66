// Stand-in for the client SDK's video capture exception (media engine), see README.
package com.jaltatia.clientservices.media.capture;

public class VideoCaptureException extends Exception {
    public VideoCaptureException(String message) {
        super(message);
    }
}
