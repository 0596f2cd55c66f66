/*
 * Controls which views of the video capture screen are visible and clickable, based on a current
 * State value. Each State constant's proceed calls one transition method on the owning object. A
 * caller therefore stores a state with setState and then calls proceed to apply that state's view
 * changes. getState and setState are synchronized, so another thread can store the next state
 * while the UI thread reads it. proceed and the transition methods change views, so Android
 * requires them to run on the UI thread.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jaltatia.android.flare.R;

/**
 * State machine approach to managing the UI state of the VideoCaptureActivity.
 */

public class VideoCaptureUIStates {

    /**
     * Each constant overrides proceed to call its transition method, so any new state needs its
     * own proceed body.
     */
    public enum State {
        READY {
            // READY is the initial state. Calling proceed before any setState therefore changes no
            // views.
            @Override
            public void proceed(VideoCaptureUIStates context) {
            }
        },
        PREVIEW {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.previewTransitions();
            }
        },
        SWITCH_CAMERAS {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.switchCamera();
            }
        },
        PREP_RECORDING {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.prepRecording();
            }
        },
        RECORDING {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.recording();
            }
        },
        REVIEWING {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.reviewing();
            }
        },
        START_PLAYBACK {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.startPlayback();
            }
        },
        ERROR {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.error();
            }
        },
        SHUTDOWN {
            @Override
            public void proceed(VideoCaptureUIStates context) {
                context.shutdown();
            }
        };

        /**
         * Receives the owning object so that each constant can reach its views without holding any
         * state of its own.
         */
        public abstract void proceed(VideoCaptureUIStates context);
    }

    /**
     * Used only to load the record and stop drawables shown on the capture button.
     */
    private final Resources resources;
    private final ImageButton captureButton;
    private final View captureButtonLayout;
    private final View playBackButtonLayout;
    private final View mediaOptionsHolder;
    private final ImageView useOtherCamera;
    private final Chronometer mediaRecordingTimer;
    private final View videoSizeLimitLayout;
    private final View videoTitleBarLayout;
    private final VideoView videoView;
    private final MediaController mediaController;
    private final TextureView cameraPreview;
    /**
     * When false, most transitions leave the camera-switch view alone. reviewing still hides it
     * regardless of this flag.
     */
    private boolean isCameraSwitchSupported = false;
    private State state = State.READY;



    /**
     * Keeps references to views owned by the activity and does not check any of them for null.
     */
    public VideoCaptureUIStates(Resources resources, boolean isCameraSwitchSupported,
                                ImageButton captureButton, View captureButtonLayout,
                                View playBackButtonLayout, View mediaOptionsHolder,
                                ImageView useOtherCamera, Chronometer mediaRecordingTimer,
                                View videoTitleBarLayout, View videoSizeLimitLayout,
                                TextureView preview,VideoView videoView, MediaController mediaController) {
        this.resources = resources;
        this.captureButton = captureButton;
        this.playBackButtonLayout = playBackButtonLayout;
        this.mediaOptionsHolder = mediaOptionsHolder;
        this.useOtherCamera = useOtherCamera;
        this.mediaRecordingTimer = mediaRecordingTimer;
        this.videoTitleBarLayout = videoTitleBarLayout;
        this.isCameraSwitchSupported = isCameraSwitchSupported;
        this.videoSizeLimitLayout = videoSizeLimitLayout;
        this.videoView = videoView;
        this.cameraPreview = preview;
        this.mediaController = mediaController;
        this.captureButtonLayout = captureButtonLayout;
    }

    public synchronized State getState(){
        return state;
    }

    public synchronized void setState(State state) {
        this.state = state;
    }

    /**
     * Applies whatever state was most recently stored. Calling it twice repeats the same
     * transition.
     */
    public void proceed(){
        state.proceed(this);
    }

    /**
     * Returns the screen to live camera preview. The capture button gets the record icon and is
     * made clickable again, undoing switchCamera, prepRecording and error.
     */
    public void previewTransitions() {
        // A Chronometer shows the time elapsed since its base, so setting the base to now makes it
        // display zero.
        mediaRecordingTimer.setBase(SystemClock.elapsedRealtime());
        videoView.setVisibility(View.GONE);
        videoSizeLimitLayout.setVisibility(View.GONE);
        cameraPreview.setVisibility(View.VISIBLE);
        videoTitleBarLayout.setVisibility(View.VISIBLE);
        mediaOptionsHolder.setVisibility(View.GONE);
        playBackButtonLayout.setVisibility(View.GONE);
        captureButton.setImageDrawable(resources.getDrawable(R.drawable.ic_video_record));
        captureButtonLayout.setVisibility(View.VISIBLE);
        captureButton.setClickable(true);
        // The switch view is shown and made clickable only here, and only when switching is
        // supported.
        if (isCameraSwitchSupported) {
            useOtherCamera.setVisibility(View.VISIBLE);
            useOtherCamera.setClickable(true);
        }
    }

    /**
     * Blocks both buttons while the camera changes. A later PREVIEW transition makes them
     * clickable again.
     */
    public void switchCamera() {
        useOtherCamera.setClickable(false);
        captureButton.setClickable(false);
    }


    public void prepRecording() {
        if (isCameraSwitchSupported) {
            useOtherCamera.setVisibility(View.GONE);
        }
        // The button stays unclickable until recording() runs, so a second tap cannot arrive while
        // the recorder is being prepared.
        captureButton.setClickable(false);
        videoView.setVisibility(View.GONE);
        cameraPreview.setVisibility(View.VISIBLE);
    }

    public void recording() {
        videoTitleBarLayout.setVisibility(View.VISIBLE);
        captureButton.setClickable(true);
        // The base is reset right before start, so the timer counts from zero at the moment
        // recording begins.
        mediaRecordingTimer.setBase(SystemClock.elapsedRealtime());
        mediaRecordingTimer.start();
        // The same button becomes the stop control while recording.
        captureButton.setImageDrawable(resources.getDrawable(R.drawable.ic_video_stop_recording));
        videoSizeLimitLayout.setVisibility(View.VISIBLE);
        if (isCameraSwitchSupported) {
            useOtherCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Switches from the camera view to playback of the recorded clip, with the playback button and
     * the accept/reject options shown.
     */
    public void reviewing() {
        if(mediaRecordingTimer!=null)
            mediaRecordingTimer.stop();
        useOtherCamera.setVisibility(View.GONE);
        captureButtonLayout.setVisibility(View.GONE);
        playBackButtonLayout.setVisibility(View.VISIBLE);
        mediaOptionsHolder.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        cameraPreview.setVisibility(View.GONE);
        // The controller is attached but disabled and hidden, so only the play button is offered
        // until startPlayback.
        mediaController.setEnabled(false);
        mediaController.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Seeks to 1 ms so the video view has a position at the start of the clip before any
        // playback.
        videoView.seekTo(1);
    }

    public void startPlayback() {
        videoView.setVisibility(View.VISIBLE);
        cameraPreview.setVisibility(View.GONE);
        playBackButtonLayout.setVisibility(View.GONE);
        mediaController.setVisibility(View.VISIBLE);
        mediaController.setEnabled(true);
        // Playback starts first, then the controller is shown over the playing video.
        videoView.start();
        mediaController.show();
        mediaController.refreshDrawableState();
    }

    public void error(){
        // The buttons are disabled after an error. Only a later PREVIEW or RECORDING transition
        // makes the capture button clickable again.
        mediaRecordingTimer.stop();
        captureButton.setClickable(false);
        if(isCameraSwitchSupported) {
            useOtherCamera.setClickable(false);
        }
    }

    public void shutdown(){
        mediaRecordingTimer.stop();
        if (isCameraSwitchSupported) {
            useOtherCamera.setVisibility(View.GONE);
        }
        // Hiding the capture layout removes the record control for the rest of the screen's life.
        captureButtonLayout.setVisibility(View.GONE);
    }


}
