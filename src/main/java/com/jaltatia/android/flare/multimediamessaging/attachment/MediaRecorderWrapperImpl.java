/*
 * Records mono AAC audio in MPEG-4 from the microphone through one MediaRecorder, which is
 * configured lazily on startRecording. The mediaRecorderInitialized flag says whether the current
 * recorder holds that configuration. Stop, reset and release clear the flag, and release also
 * drops the recorder, which startRecording or setOnInfoListener recreate.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.media.MediaRecorder;

import java.io.IOException;

import javax.inject.Inject;

public class MediaRecorderWrapperImpl implements MediaRecorderWrapper {

    private static final int AUDIO_BITRATE = 128000;
    private static final int AUDIO_SAMPLE_RATE = 44100;
    /**
     * Rough bytes per second, used only to turn a byte limit into a time limit.
     */
    private static final int BYTES_PER_SECOND_ESTIMATE = 17000;
    private static final int MS_IN_SECOND = 1000;

    private MediaRecorder recorder = null;
    private boolean mediaRecorderInitialized;

    @Inject
    public MediaRecorderWrapperImpl() {
        mediaRecorderInitialized = false;
        recorder = new MediaRecorder();
    }

    @Override
    public boolean isMediaRecorderValid() {
        return recorder != null;
    }

    /**
     * The order follows MediaRecorder's state rules: source before format, format before encoder
     * settings and output file, and all of them before prepare().
     */
    private void initializeMediaRecorder(int maxDuration, int maxFileSize, String outputFile) {

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(AUDIO_SAMPLE_RATE);
        recorder.setAudioEncodingBitRate(AUDIO_BITRATE);
        recorder.setAudioChannels(1);
        recorder.setMaxDuration(maxDuration);
        recorder.setMaxFileSize(maxFileSize);
        recorder.setOutputFile(outputFile);

        mediaRecorderInitialized = true;
    }

    @Override
    public void startRecording(String outputFilePath, int maxOutputSize) throws IOException {
        if (recorder == null){
            recorder = new MediaRecorder();
            mediaRecorderInitialized = false;
        }
        if (!mediaRecorderInitialized) {
            // Integer division truncates first: 5,000,000 bytes gives 294 seconds, so 294,000 ms,
            // while a limit under 17,000 bytes gives 0. Even the largest int stays within range,
            // at 126,322,000 ms.
            int estimatedDuration = (maxOutputSize / BYTES_PER_SECOND_ESTIMATE) * MS_IN_SECOND;
            initializeMediaRecorder(estimatedDuration, maxOutputSize, outputFilePath);
        }
        recorder.prepare();
        recorder.start();
    }

    @Override
    public void stopRecording() {
        if (recorder == null)
            return;
        try {
            // Even if stop() throws, the finally block resets the recorder and clears the flag;
            // the exception still propagates to the caller.
            recorder.stop();
        } finally {
            recorder.reset();
            mediaRecorderInitialized = false;
        }
    }

    @Override
    public void resetRecording () {
        if (recorder == null) {
            return;
        }
        recorder.reset();
        mediaRecorderInitialized = false;
    }

    @Override
    public void releaseMediaRecorderResources() {
        if (recorder == null)
            return;
        recorder.release();
        mediaRecorderInitialized = false;
        recorder = null;
    }

    @Override
    public void setOnInfoListener(MediaRecorder.OnInfoListener onInfoListener) {
        // A recorder recreated inside startRecording has no listener until this method is called
        // again.
        if (recorder == null){
            recorder = new MediaRecorder();
            mediaRecorderInitialized = false;
        }
        recorder.setOnInfoListener(onInfoListener);
    }

    @Override
    public int getAmplitude() {
        return recorder != null && mediaRecorderInitialized ? recorder.getMaxAmplitude() : 0;
    }
}
