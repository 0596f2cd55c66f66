// Stand-in for the client SDK's video capture completion handler (media engine), see README.
package com.jaltatia.clientservices.media.capture;

public interface VideoCaptureCompletionHandler {
    void onSuccess();

    void onError(VideoCaptureException e);
}
