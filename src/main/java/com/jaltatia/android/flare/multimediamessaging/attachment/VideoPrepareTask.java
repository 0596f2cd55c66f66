/*
 * Starts the camera preview or the media recorder for VideoCaptureActivity, then updates the
 * shared VideoCaptureUIStates to match. doInBackground calls the activity's recorder or preview
 * methods according to shouldRecord. On success it stores RECORDING or PREVIEW in the state
 * object. onPostExecute finishes the activity on failure, starts the record timer when recording,
 * and calls proceed so the views reflect the stored state.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.concurrent.atomic.AtomicInteger;

class VideoPrepareTask extends KtxAsyncTask<Void, Boolean> {

    private final Logger log = LoggerFactory.getLogger(VideoPrepareTask.class);

    /**
     * Shared by all instances, so each task's thread gets a distinct number: 1, 2, 3 and so on.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    private VideoCaptureActivity activity;
    private final VideoCaptureUIStates mediaCaptureState;
    /**
     * true prepares and starts recording; false only starts the camera preview.
     */
    private boolean shouldRecord;

    public VideoPrepareTask(VideoCaptureActivity activity, VideoCaptureUIStates mediaCaptureState, boolean shouldRecord) {
        super();
        this.shouldRecord = shouldRecord;
        this.activity = activity;
        this.mediaCaptureState = mediaCaptureState;
    }

    @Override
    protected Boolean doInBackground(final Void... voids) {

        Thread.currentThread().setName("VideoPrepareTask #" + threadCount.getAndIncrement());

        if (isCancelled()) {
            return false;
        }

        if (shouldRecord) {
            if (!activity.recordVideo()) {
                log.warn("Media recorder failed on preparing the recording. Releasing resources.");
                // When preparation fails, the recorder is released before reporting failure.
                activity.releaseMediaRecorder();
                return false;
            }

            try {
                activity.startMediaRecorder();
            } catch (IllegalStateException e) {
                log.warn("Media recorder exception on recording start. Details: {}", e.getMessage());
                return false;
            }

            // The state is stored only after the recorder has started, so RECORDING always means a
            // started recorder.
            mediaCaptureState.setState(VideoCaptureUIStates.State.RECORDING);
        } else {
            if (!activity.startCameraPreview()) {
                log.warn("Starting camera preview failed. Releasing resources.");
                activity.releaseCamera();
                return false;
            }
            // PREVIEW is stored only after the preview has started.
            mediaCaptureState.setState(VideoCaptureUIStates.State.PREVIEW);
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A failed run did not change the stored state, so the proceed below reapplies the
        // previous state while the activity finishes.
        if (!result) {
            activity.finish();
        }

        log.debug("onPostExecute state: {}", mediaCaptureState.getState());
        // The timer is started only for RECORDING. A PREVIEW result just updates the views.
        if (mediaCaptureState.getState() == VideoCaptureUIStates.State.RECORDING) {
            activity.startRecordTimer();
        }
        log.debug("onPostExecute updating UI: {}", mediaCaptureState.getState());
        // Runs the transition for whichever state the background step stored.
        mediaCaptureState.proceed();
    }
}
