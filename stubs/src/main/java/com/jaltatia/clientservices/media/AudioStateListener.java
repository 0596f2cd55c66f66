// Stand-in for the client SDK's audio driver state listener (media engine), see README.
package com.jaltatia.clientservices.media;

public interface AudioStateListener {
    void onInitRecording();

    void onStartRecording(int event);

    void onStopRecording(int event);

    void onInitPlayback();

    void onStartPlayback(int event);

    void onStopPlayback(int event);
}
