package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.net.Uri;

/**
 * Carries the data needed to send an AUDIO attachment in MMgs.
 */
public class AudioCaptureDialogEvent {
    /**
     * Immutable payload posted on the EventBus when the user accepts a recording.
     */
    private final Uri audioContentUri;
    /**
     * Whole seconds, already truncated by the sender.
     */
    private final int audioContentDurationSeconds;

    /**
     * @param audioContentUri A File Uri to an audio content on the local device. "file:///..."
     * @param audioContentDurationSeconds The audio content's duration in seconds.
     */
    public AudioCaptureDialogEvent(Uri audioContentUri, int audioContentDurationSeconds) {
        this.audioContentUri = audioContentUri;
        this.audioContentDurationSeconds = audioContentDurationSeconds;
    }

    public Uri getAudioContentUri() {
        return audioContentUri;
    }

    public int getAudioContentDurationSeconds() {
        return audioContentDurationSeconds;
    }
}
