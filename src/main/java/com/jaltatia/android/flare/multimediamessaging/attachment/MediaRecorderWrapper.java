/*
 * Defines the recording operations callers use instead of touching MediaRecorder directly, so that
 * an alternative implementation can be injected in its place.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.media.MediaRecorder;

import java.io.IOException;

public interface MediaRecorderWrapper {

  boolean isMediaRecorderValid();

  void startRecording (String outputFilePath, int maxOutputSize) throws IOException;

  void stopRecording ();

  void resetRecording ();

  void releaseMediaRecorderResources ();

  void setOnInfoListener(MediaRecorder.OnInfoListener onInfoListener);

  int getAmplitude ();
}
