/*
 * Records a short video attachment for one conversation with the legacy Camera and MediaRecorder
 * APIs, lets the user replay it in a VideoView, and on accept returns the file URI and
 * whole-second duration as the activity result. onCreate reads the conversation id, binds the
 * views, wires the buttons and builds a VideoCaptureUIStates holder. Each stage change is a
 * setState call followed by proceed, which applies the state to the views. The camera, recorder,
 * output file, profile and that state holder are shared fields. startCameraPreview, recordVideo,
 * startMediaRecorder and startRecordTimer are public and not called here; VideoPrepareTask
 * receives this activity and the state holder. Pausing, stopping and rejecting release the
 * recorder before the camera.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.DaggerActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@SuppressWarnings({"JavadocForFields", "JavadocOnInterface"})
public class VideoCaptureActivity extends DaggerActivity implements TextureView.SurfaceTextureListener, MediaRecorder.OnInfoListener {

    // Result-intent key; its value is whole seconds as an int, truncated from the VideoView
    // duration in onAcceptTapped.
    public static final String DURATION = "video_duration";
    // Launch-intent extra read in onCreate; if the extra or all extras are missing, conversationId
    // stays null and that null is used for the conversation lookup and the output file.
    public static final String CONVERSATION_ID = "conversationId";

    // Interval of the file-size polling loop started by startRecordTimer; each run re-posts itself
    // with this delay.
    private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    // Degree values passed to setOrientationHint; 0 and ORIENTATION_270 are also compared against
    // the display rotation in setMediaRecorderRotation.
    private static final int ORIENTATION_90 = 90;
    private static final int ORIENTATION_270 = 270;
    private static final int ORIENTATION_180 = 180;

    // Audio and video encoder settings written over the chosen CamcorderProfile in
    // createRecordingProfile. Together they come to about 1,628,000 bits per second, roughly
    // 203,500 bytes of file growth per second before container overhead.
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_BITRATE = 128*1000;
    private static final int VIDEO_BITRATE_PER_SECOND = 1500000;
    // Frame size used for the overlay aspect ratio until a profile supplies its own; 640 by 480
    // gives 4:3.
    private static final int DEFAULT_TEXTURE_WIDTH = 640;
    private static final int DEFAULT_TEXTURE_HEIGHT = 480;

    // Focus is requested when recording or playback starts and released on playback completion, on
    // pause and after stopping a recording.
    @Inject protected AudioFocusController audioFocusController;

    @Inject protected AnalyticsMessagingCaptureTracking messagingAnalytics;
    @Inject protected MessagingAttachmentManager messagingAttachmentManager;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected MessagingService messagingService;
    // Looked up once in onCreate; only its provider type is used, to read the video size limit.
    private Conversation conversation;

    private final Logger log = LoggerFactory.getLogger(VideoCaptureActivity.class);

    // Created while the activity is constructed on the main thread, so the timer runnables posted
    // here run on that thread and may update views.
    private final Handler handler = new Handler();

    // Opened in startCameraPreview and set back to null by releaseCamera; while recording it is
    // unlocked and handed to the recorder.
    private Camera camera;
    // Non-null only from recordVideo until releaseMediaRecorder, which also relocks the camera.
    private MediaRecorder mediaRecorder;

    private Unbinder unbinder;
    @BindView(R.id.video_view) protected VideoView videoView;
    @BindView(R.id.surface_view) protected TextureView preview;
    @BindView(R.id.switchVideoCamera) protected ImageButton useOtherCamera;
    @BindView(R.id.record_stop_button) protected ImageButton captureButton;
    @BindView(R.id.recordStopLayout) protected View captureButtonLayout;
    @BindView(R.id.acceptMediaRecording) protected Button acceptRecording;
    @BindView(R.id.rejectMediaRecording) protected Button rejectRecording;
    @BindView(R.id.MediaCaptureTimer) protected Chronometer mediaCaptureTimer;
    @BindView(R.id.mediaRecordingOptions) protected View mediaOptionsHolder;
    @BindView(R.id.play_preview_video_button) protected View previewButton;
    @BindView(R.id.video_overlay_layout) protected AspectLockedFrameLayout videoOverlayLayout;
    @BindView(R.id.preview_layout) protected View previewLayout;
    @BindView(R.id.video_title_bar_layout) protected View videoTitleBarLayout;
    @BindView(R.id.file_size_limit_layout) protected View videoSizeLimitLayout;
    @BindView(R.id.video_size_current) protected TextView videoSizeCurrent;
    @BindView(R.id.video_size_limit) protected TextView videoSizeLimit;

    private OrientationEventListener orientationEventListener;
    private File outputFile;

    // Starts at camera id 0 and is changed only by CameraUtil.swapCamera in switchCamera.
    private int currentCameraId = 0;
    private String conversationId;
    private CamcorderProfile profile;
    private MediaController mediaController;
    // Refreshed on every onResume from the provider's limits, so it stays 0 until the first
    // resume.
    private long maxContentLengthBytes = 0;
    // Filled in when the VideoView finishes preparing the recorded file; onAcceptTapped divides it
    // by 1000.
    private long totalVideoDurationMS = 0;
    // Saved from the VideoView on pause and sought back to on resume while reviewing.
    private int currentPlaybackPos = 1;
    // Holds file.length(), a byte count, and is formatted as bytes.
    private long currentFileSizeInKBytes = 0;
    private Runnable timerTask;
    // Overwritten from a CamcorderProfile's frame size; only the ratio of these two values is
    // used, for the overlay layout.
    private int baseTextureWidth = DEFAULT_TEXTURE_WIDTH;
    private int baseTextureHeight = DEFAULT_TEXTURE_HEIGHT;
    // Starts at -1, which no display rotation constant equals, so the first orientation callback
    // always applies the camera orientation.
    private int lastRotation = -1;

    //UI state variable
    private VideoCaptureUIStates mediaCaptureState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras can be null when the activity is started with no extras at all.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            conversationId = extras.getString(CONVERSATION_ID);
        }
        conversation = multimediaMessagingManager.getConversationWithId(conversationId);

        log.debug("Creating media capture activity for conversation: {}", conversationId);
        setContentView(R.layout.activity_media_capture);

        unbinder = ButterKnife.bind(this);

        // Keeps the display awake for the whole activity so a recording or playback is not cut off
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When playback ends, the controller is hidden and disabled and the play overlay is shown
        // again, so the clip can be replayed; the focus taken in onStartPlaybackClicked is
        // returned here.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.setVisibility(View.GONE);
                mediaController.hide();
                mediaController.setEnabled(false);
                previewLayout.setVisibility(View.VISIBLE);
                audioFocusController.releaseAudioFocus();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration is only known once the player has prepared the file; an accept
                // before that returns whatever value was last stored, 0 at first.
                totalVideoDurationMS = videoView.getDuration();
            }
        });

        // Created before the state holder because it is one of the views that holder controls; it
        // starts hidden.
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        // Registering this listener is what starts the camera: onSurfaceTextureAvailable launches
        // the prepare task.
        preview.setSurfaceTextureListener(this);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordingControlClicked();
            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartPlaybackClicked();
            }
        });

        acceptRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAcceptTapped();
            }
        });

        rejectRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRejectClicked();
            }
        });

        // The switch button gets a listener only when more than one camera exists; otherwise it is
        // hidden and the state holder is told so.
        boolean multipleCamerasSupported = CameraUtil.areMultipleCamerasSupported();
        if(multipleCamerasSupported) {
            useOtherCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwitchCamera();
                }
            });
        } else {
            useOtherCamera.setVisibility(View.GONE);
        }

        mediaCaptureState = new VideoCaptureUIStates(getResources(),
                multipleCamerasSupported,
                captureButton,
                captureButtonLayout,
                previewLayout,
                mediaOptionsHolder,
                useOtherCamera,
                mediaCaptureTimer,
                videoTitleBarLayout,
                videoSizeLimitLayout,
                preview,
                videoView,
                mediaController);

        // The profile is read before entering READY so the overlay already has the camera's aspect
        // ratio when the layout is first shown.
        setProfileAndOrientation();
        mediaCaptureState.setState(VideoCaptureUIStates.State.READY);
        mediaCaptureState.proceed();

        // Fetched once; the listener below reads its current rotation on every sensor callback.
        final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        // Sensor callbacks arrive for small angle changes; handleDisplayOrientationChanged reduces
        // them to changes of the display rotation before touching the camera.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                handleDisplayOrientationChanged(display);
            }
        };
        // On devices with no usable orientation sensor the listener is never enabled, so
        // orientation updates then come only from onConfigurationChanged.
        if(orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    // Cancels the size timer so no posted runnable touches views after they are unbound; unbinding
    // is last because the steps before it still use bound views.
    @Override protected void onDestroy() {
        super.onDestroy();
        cancelTimerTask();
        orientationEventListener.disable();
        preview.setSurfaceTextureListener(null);
        unbinder.unbind();
    }

    // Updates the camera display orientation only when the display rotation differs from the last
    // seen one; lastRotation is updated even with no open camera.
    private void handleDisplayOrientationChanged(Display display) {
        int rotation  = display.getRotation();
        if(rotation != lastRotation) {
            lastRotation = rotation;
            if(camera != null) {
                CameraUtil.setCameraDisplayOrientation(this, 0, camera);
            }
        }
    }

    // The branch depends on what is on screen, but every path then releases focus, the recorder
    // and the camera so they are free while the activity is not visible.
    @Override
    protected void onPause() {
        super.onPause();

        final VideoCaptureUIStates.State state = mediaCaptureState.getState();
        // While reviewing, the recorded file is kept across a pause and only deleted when the
        // activity is finishing without an accept.
        if(state == VideoCaptureUIStates.State.REVIEWING || state == VideoCaptureUIStates.State.START_PLAYBACK) {
            //get playback pos for when the user comes back to the activity...
            if(videoView != null) {
                currentPlaybackPos = videoView.getCurrentPosition();
            }
            // An accept sets the state to READY before finish, so that path reaches the SHUTDOWN
            // branch instead and the returned file is not deleted here.
            if(isFinishing()) {
                log.info("Clearing file resources on back button pressed");
                deleteFileLoggingStatus(outputFile);
            }
        } else if(state == VideoCaptureUIStates.State.RECORDING) {
            // An active recording is stopped, which finalizes the file and moves to REVIEWING, so
            // the clip can be reviewed after resuming.
            stopVideoRecording();
        } else {
            mediaCaptureState.setState(VideoCaptureUIStates.State.SHUTDOWN);
            mediaCaptureState.proceed();
        }
        audioFocusController.releaseAudioFocus();
        releaseMediaRecorder();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final VideoCaptureUIStates.State state = mediaCaptureState.getState();

        // The limit is re-read on each resume and shown by startRecordTimer and compared in
        // timerTaskInternal.
        MessagingProviderType providerType = ConversationsKt.getMessagingProviderType(conversation);
        maxContentLengthBytes = multimediaMessagingManager.getMessagingLimitsForProvider(providerType).getMaxVideoSize();

        //get playback pos for when the user comes back to the activity...
        if(state == VideoCaptureUIStates.State.REVIEWING || state == VideoCaptureUIStates.State.START_PLAYBACK) {
            if(videoView != null) {
                videoView.seekTo(currentPlaybackPos);
                mediaController.setEnabled(false);
                mediaController.hide();
            }
        }
    }

    // Recomputes the overlay ratio for the new orientation: with 640 by 480 frames, portrait gives
    // 480/640 = 0.75 and landscape 640/480 ≈ 1.33.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.debug("onConfigurationChanged media capture activity state: {}", mediaCaptureState.getState());
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoOverlayLayout.setAspectRatio((float)baseTextureHeight / baseTextureWidth);
        } else {
            videoOverlayLayout.setAspectRatio((float)baseTextureWidth / baseTextureHeight);
        }
        if(camera != null) {
            CameraUtil.setCameraDisplayOrientation(this, 0, camera);
        }
    }

    // Resets the state and size counter, then returns the file URI and duration to the caller.
    private void onAcceptTapped() {
        log.debug("Accept recording pressed, current state: {}", mediaCaptureState.getState());
        mediaCaptureState.setState(VideoCaptureUIStates.State.READY);
        currentFileSizeInKBytes = 0;
        final Intent returnIntent = new Intent();
        returnIntent.setData(Uri.fromFile(outputFile));
        // The cast binds before the division, so 12,750 ms becomes 12 seconds by integer
        // truncation.
        returnIntent.putExtra(DURATION, (int)totalVideoDurationMS/1000);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void onSwitchCamera() {
        final VideoCaptureUIStates.State state = mediaCaptureState.getState();
        // Switching is refused while the camera is being prepared for or used by the recorder.
        if(state == VideoCaptureUIStates.State.RECORDING || state == VideoCaptureUIStates.State.PREP_RECORDING) {
            log.debug("Cannot switch cameras while recording");
        } else {
            switchCamera();
        }
    }

    // Focus is taken before the playback state is applied; onCompletion or onPause gives it back.
    private void onStartPlaybackClicked() {
        log.debug("Playback control pressed, current state: {}", mediaCaptureState.getState());
        audioFocusController.requestAudioFocus();
        mediaCaptureState.setState(VideoCaptureUIStates.State.START_PLAYBACK);
        mediaCaptureState.proceed();
    }

    private void onRecordingControlClicked() {
        final VideoCaptureUIStates.State state = mediaCaptureState.getState();
        log.debug("Record control pressed, current state: {}", state);
        // READY and PREVIEW start a recording, RECORDING stops it, and any other state such as
        // REVIEWING only logs the press.
        switch(state) {
            case READY:
            case PREVIEW:
                prepForRecording();
                break;
            case RECORDING:
                stopVideoRecording();
                break;
            default:
                log.debug("Unsupported state: {}", state);
                break;
        }
    }

    // Discards the take, deleting its file and releasing the hardware, then starts a fresh preview
    // task with the non-recording flag.
    private void onRejectClicked() {
        log.debug("Reject recording pressed, current state: {}", mediaCaptureState.getState());
        cleanupResourcesAndUI();
        startVideoPrepareTask();
    }

    // Reset then release frees the recorder; the camera is then locked again, taking it back from
    // the recorder after recordVideo unlocked it. A lock failure sets ERROR without proceed,
    // leaving the next proceed to apply it. Callers release the recorder before the camera so the
    // lock runs on an open camera.
    @SuppressWarnings("WeakerAccess")
    public void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            log.debug("releaseMediaRecorder in state {}", mediaCaptureState.getState());
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            try {
                camera.lock();
            } catch(RuntimeException rtException) {
                log.warn("Failed to unlock the camera: {} ", rtException.getMessage());
                mediaCaptureState.setState(VideoCaptureUIStates.State.ERROR);
            }
        }
    }

    // Safe to call repeatedly: after the first call camera is null and later calls only log.
    @SuppressWarnings("WeakerAccess")
    public void releaseCamera() {
        log.debug("releaseCamera in state {}", mediaCaptureState.getState());
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // Picks the 480p profile when the camera reports one, else the lowest-quality one. If no
    // profile can be read, the frame size and overlay ratio are left as they were, 640 by 480 at
    // first.
    private void setProfileAndOrientation() {
        if (CamcorderProfile.hasProfile(currentCameraId, CamcorderProfile.QUALITY_480P)) {
            log.debug("QUALITY_480P supported");
            profile = getCamcorderProfile(currentCameraId, CamcorderProfile.QUALITY_480P);
        } else {
            log.debug("QUALITY_480P not supported, using QUALITY_LOW");
            profile = getCamcorderProfile(currentCameraId, CamcorderProfile.QUALITY_LOW);
        }
        if (profile == null) {
            return;
        }

        baseTextureWidth = profile.videoFrameWidth;
        baseTextureHeight = profile.videoFrameHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoOverlayLayout.setAspectRatio((float)baseTextureHeight / baseTextureWidth);
        } else {
            videoOverlayLayout.setAspectRatio((float)baseTextureWidth / baseTextureHeight);
        }
    }

    // Returns the size display and limit layout to their empty state, deletes the current output
    // file and frees the recorder and camera.
    private void cleanupResourcesAndUI() {
        //reset the timer state
        currentFileSizeInKBytes = 0;

        //reset timer display
        videoSizeCurrent.setText(Formatter.formatFileSize(this, 0));

        videoSizeLimitLayout.setVisibility(View.GONE);

        deleteFileLoggingStatus(outputFile);

        /*
           Like recording audio, recording video may cause resources, such as a
           camera, to be locked for other application use.  In application
           development, we put code to deallocate these resources in our
           onPause() method so they are always available when we're not using them.
          */
        releaseMediaRecorder(); // release the MediaRecorder object
        releaseCamera();        // release the camera immediately
    }

    // Deletes through FileUtil.deleteDir and logs whether it succeeded; a failed delete is only
    // logged.
    private void deleteFileLoggingStatus(File file) {
        boolean status = FileUtil.deleteDir(file);
        log.debug("Attempting to delete file: {}, status: {}", outputFile, status);
    }

    // The state is applied first so the UI reflects the switch while the old camera is released.
    // Only the camera is released, since switching is blocked while recording. The prepare task
    // then reopens using the swapped id.
    private void switchCamera() {
        mediaCaptureState.setState(VideoCaptureUIStates.State.SWITCH_CAMERAS);
        mediaCaptureState.proceed();
        /*
           Release media resources since we are going to switch
           cameras.
          */
        releaseCamera();
        currentCameraId = CameraUtil.swapCamera(currentCameraId);
        startVideoPrepareTask();
    }

    // Moves the UI to PREP_RECORDING, then starts the prepare task with its flag set to true,
    // unlike startVideoPrepareTask which passes false.
    private void prepForRecording() {
        mediaCaptureState.setState(VideoCaptureUIStates.State.PREP_RECORDING);
        mediaCaptureState.proceed();
        new VideoPrepareTask(VideoCaptureActivity.this, mediaCaptureState, true).execute(new Void[]{null, null, null});
    }

    // Returns false, leaving no preview, when the TextureView is missing, no camera can be opened
    // (a toast is shown) or the surface texture cannot be attached. Otherwise it opens the camera
    // for currentCameraId, falling back to the default camera, replaces profile with the recording
    // profile, sets the preview size from it and starts the preview.
    @SuppressWarnings("WeakerAccess")
    public boolean startCameraPreview() {

        if(preview == null) {
            log.warn("Surface texture is unavailable: TextureView is null");
            return false;
        }

        log.debug("startCameraPreview in state {}", mediaCaptureState.getState());


        try {
            camera = CameraUtil.getDefaultCameraInstance(currentCameraId);
            //defaults to the rear camera if existing one is not found
            if (null == camera) {
                camera = CameraUtil.getDefaultCameraInstance();
            }
        } catch (RuntimeException rtException) {
            log.warn("Failed to access the camera: {}", rtException.getMessage());
            raiseCameraResourceUnavailableToast();
            return false;
        }



        CameraUtil.setCameraDisplayOrientation(this, 0, camera);

        // One Parameters object is read, changed by the size and focus steps, and applied in a
        // single setParameters call.
        Camera.Parameters parameters = camera.getParameters();

        CamcorderProfile recordingProfile = createRecordingProfile(parameters);
        // The field is replaced even with null, in which case recordVideo skips setProfile.
        this.profile = recordingProfile;

        if (recordingProfile != null) {
            String cameraProfileInfo = CameraProfileDebugUtil.getCameraProfileInfo(recordingProfile);
            log.debug("Recording profile: {}", cameraProfileInfo);

            // The profile's frame size here is the optimal preview size chosen in
            // createRecordingProfile, so preview and recording use the same dimensions.
            parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
        }

        // Focus mode is chosen on the same Parameters before they are applied; a false result only
        // means no continuous-video or auto focus mode was found.
        boolean focusOK = CameraUtil.determineAndStartAutoFocus(parameters, camera);
        if(!focusOK) {
            log.debug("Device does not support focus modes: FOCUS_MODE_CONTINUOUS_VIDEO or FOCUS_MODE_AUTO");
        }

        camera.setParameters(parameters);
        try {
            camera.setPreviewTexture(preview.getSurfaceTexture());
        } catch (IOException e) {
            log.warn("Surface texture is unavailable or unsuitable: {}", e.getMessage());
            return false;
        }

        camera.startPreview();
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean recordVideo() {
        log.debug("recordVideo in state {}", mediaCaptureState.getState());
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                log.warn("mediaRecorder generated an error type: {} code: {}", mediaCaptureState.getState(), what, extra);
            }
        });
        final int cameraFacing;
        try {
            // Camera facing is read before unlocking so a failure here does not leave the camera
            // unlocked.
            cameraFacing = getCameraFacing(currentCameraId);
        } catch (RuntimeException rtException) {
            log.warn("Failed to get the camera info. Error details: {}", rtException.getMessage());
            mediaCaptureState.setState(VideoCaptureUIStates.State.ERROR);
            raiseCameraResourceUnavailableToast();
            return false;
        }
        try {
            // Unlocking hands the camera to the recorder; releaseMediaRecorder locks it again.
            camera.unlock();
        } catch (RuntimeException rtException) {
            log.warn("Failed to unlock the camera. Error details: {}", rtException.getMessage());
            mediaCaptureState.setState(VideoCaptureUIStates.State.ERROR);
            raiseCameraResourceUnavailableToast();
            return false;
        }
        mediaRecorder.setCamera(camera);
        // Sources must be set before setProfile, which sets the output format and encoders that
        // depend on them.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        if(profile != null) {
            mediaRecorder.setProfile(profile);
        }

        MessagingProviderType providerType = ConversationsKt.getMessagingProviderType(conversation);
        // With this limit the recorder reports MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED to onInfo,
        // which stops the recording.
        mediaRecorder.setMaxFileSize(multimediaMessagingManager.getMessagingLimitsForProvider(providerType).getMaxVideoSize());

        // set the callback to stop
        mediaRecorder.setOnInfoListener(this);

        // set output file
        outputFile = messagingAttachmentManager.getOutputMediaFile(AttachmentType.VIDEO, conversationId, false);
        // A null file ends setup with false; the recorder stays assigned and the camera unlocked
        // until a later releaseMediaRecorder.
        if(outputFile == null) {
            log.warn("Video recording output file is null");
            return false;
        }
        mediaRecorder.setOutputFile(outputFile.getPath());

        // The hint must be set before prepare to be written into the file's metadata.
        setMediaRecorderRotation(cameraFacing);

        // prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            log.warn("IllegalStateException preparing MediaRecorder: {}", e.getMessage());
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            log.warn("IOException preparing MediaRecorder: {}", e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    // Starts recording only when recordVideo left a recorder; focus is requested either way.
    public void startMediaRecorder() {
        audioFocusController.requestAudioFocus();
        if(mediaRecorder != null) {
            mediaRecorder.start();
        }
    }

    // Does nothing until the output file exists. Otherwise shows the limit label, cancels any
    // earlier loop so only one runs, and schedules a self-repeating one-second size check.
    public void startRecordTimer() {
        if(!outputFile.exists()) {
            return;
        }
        videoSizeLimit.setText(" / " + Formatter.formatFileSize(this, maxContentLengthBytes));
        cancelTimerTask();
        timerTask = new Runnable() {
            @Override
            public void run() {
                timerTaskInternal(outputFile);
                handler.postDelayed(timerTask, ONE_SECOND_MILLIS);
            }
        };
        handler.postDelayed(timerTask, ONE_SECOND_MILLIS);
    }

    // Removing pending posts and clearing the field makes later cancels no-ops.
    private void cancelTimerTask() {
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    // Shows the current file size, and once it reaches the limit stops polling and shows the limit
    // itself; with a 5,000,000-byte limit and a 5,010,000-byte file the label shows the 5,000,000
    // figure.
    private void timerTaskInternal(File file) {
        currentFileSizeInKBytes = file.length();
        String targetText = Formatter.formatFileSize(this, currentFileSizeInKBytes);
        log.debug("Current file length: {}", targetText);
        if(currentFileSizeInKBytes >= maxContentLengthBytes) {
            log.debug("Max file size limit {} reached, stopping size checking timer", currentFileSizeInKBytes);
            cancelTimerTask();
            targetText = Formatter.formatFileSize(this, maxContentLengthBytes);
        }
        videoSizeCurrent.setText(targetText);
    }

    // Posts the toast to the UI thread, so it can be raised from whichever thread runs the camera
    // setup.
    private void raiseCameraResourceUnavailableToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoCaptureActivity.this, getResources().getString(R.string.messaging_attachments_video_aquire_camera_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Chooses the orientation hint from display rotation and camera facing: the back camera at 0
    // gets 90; the front camera at 0 gets 270, or 90 when
    // DeskPhonePlatformFacade.isDeskPhoneModel() is true; either camera at 270 gets 180. Other
    // rotations set no hint.
    private void setMediaRecorderRotation(int cameraFacing) {

        //orientation hint asks recorder to write rotation hint to metadata, player can use hint to rotate the playback...
        int rotation = CameraUtil.getDisplayRotation(this);

        log.debug("Setting orientation hint rotation: {} for camera facing: {}", rotation, cameraFacing);

        if(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if(rotation == 0) {
                mediaRecorder.setOrientationHint(DeskPhonePlatformFacade.isDeskPhoneModel() ? ORIENTATION_90 : ORIENTATION_270);
            }
            if(rotation == ORIENTATION_270) {
                mediaRecorder.setOrientationHint(ORIENTATION_180);
            }
        } else {
            if(rotation == 0) {
                mediaRecorder.setOrientationHint(ORIENTATION_90);
            }
            if(rotation == ORIENTATION_270) {
                mediaRecorder.setOrientationHint(ORIENTATION_180);
            }
        }
    }

    // Turns a RuntimeException from CamcorderProfile.get into a null result, so callers test for
    // null.
    private CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        CamcorderProfile camcorderProfile = null;
        try {
            camcorderProfile = CamcorderProfile.get(cameraId, quality);
        } catch (RuntimeException e) {
            log.error("Get CamcorderProfile Exception {}", e.getMessage());
        }
        return camcorderProfile;
    }

    // Takes the 480p profile, or the low-quality one if that fails, and records its frame size as
    // the base for the aspect ratio. It then replaces the frame size with the closest supported
    // preview size and sets MPEG-4, H.264 and AAC with the fixed bitrates and sample rate. Returns
    // null when no profile can be read.
    private CamcorderProfile createRecordingProfile(Camera.Parameters parameters) {
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        CamcorderProfile recordingProfile = getCamcorderProfile(currentCameraId, CamcorderProfile.QUALITY_480P);
        if (recordingProfile == null) {
            recordingProfile = getCamcorderProfile(currentCameraId, CamcorderProfile.QUALITY_LOW);
        }

        if (recordingProfile == null) {
            return null;
        }

        baseTextureWidth = recordingProfile.videoFrameWidth;
        baseTextureHeight = recordingProfile.videoFrameHeight;

        Camera.Size mOptimalSize = CameraUtil.getOptimalPreviewSize(supportedPreviewSizes, baseTextureWidth, baseTextureHeight);
        log.debug("startCameraPreview optimal size width: {} height: {}", mOptimalSize.width, mOptimalSize.height);
        recordingProfile.videoFrameWidth = mOptimalSize.width;
        recordingProfile.videoFrameHeight = mOptimalSize.height;


        recordingProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        recordingProfile.videoBitRate = VIDEO_BITRATE_PER_SECOND;
        recordingProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
        recordingProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        recordingProfile.audioSampleRate = AUDIO_SAMPLE_RATE;
        recordingProfile.audioBitRate = AUDIO_BITRATE;
        return recordingProfile;
    }

    // On success, stops the recorder and timer, moves to REVIEWING, logs analytics and loads the
    // new file into the VideoView. A RuntimeException from stop deletes the file and moves to
    // ERROR. The finally block always releases recorder then camera, applies the state, releases
    // focus, and after an error restarts the preview.
    private void stopVideoRecording() {

        try {
            mediaRecorder.stop();
            cancelTimerTask();
            mediaCaptureState.setState(VideoCaptureUIStates.State.REVIEWING);

            messagingAnalytics.analyticsInlineMediaCaptureEvent(AttachmentType.VIDEO, getCameraFacing());

            // The previous clip is stopped and suspended before the new URI is set.
            videoView.stopPlayback();
            videoView.suspend();
            videoView.setVideoURI(Uri.fromFile(outputFile));
        } catch (RuntimeException e) {
            boolean status = outputFile.delete();
            log.warn("Failed to stop media recorder. Likely, was not fully initialized. Cleaning up output file: {} error details: {}", status, e.getMessage());
            mediaCaptureState.setState(VideoCaptureUIStates.State.ERROR);
        } finally {
            releaseMediaRecorder();
            releaseCamera();
            mediaCaptureState.proceed();
            audioFocusController.releaseAudioFocus();
            if(mediaCaptureState.getState() == VideoCaptureUIStates.State.ERROR) {
                startVideoPrepareTask();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        log.debug("onSurfaceTextureAvailable state is: {}", mediaCaptureState.getState());
        // While reviewing, the preview is not restarted, so the recorded clip stays on screen
        // after the surface returns.
        if(mediaCaptureState.getState() != VideoCaptureUIStates.State.REVIEWING) {
            log.debug("Starting task to begin preview.");
            startVideoPrepareTask();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        log.debug("onSurfaceTextureSizeChanged width: {} height: {}", width, height);
    }

    // Returning false tells the TextureView not to release the SurfaceTexture itself.
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        log.debug("onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // no-op
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        log.debug("Media recorder callback. error code: {} extra info: {}", what, extra);
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopVideoRecording();
            messagingAnalytics.analyticsCaptureLimitReachedEvent(AttachmentType.VIDEO, maxContentLengthBytes /1024);

            videoSizeCurrent.setText(Formatter.formatFileSize(this, maxContentLengthBytes));
            Toast.makeText(this, getResources().getString(R.string.messaging_attachments_video_file_size_exceeded_message), Toast.LENGTH_SHORT).show();
        }
    }

    // Decides by comparing the camera id with the CAMERA_FACING_BACK constant, so any other id is
    // reported as the front camera.
    private AnalyticsMessagingUtil.CameraFacing getCameraFacing() {
        return currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? AnalyticsMessagingUtil.CameraFacing.BACK_CAMERA : AnalyticsMessagingUtil.CameraFacing.FRONT_CAMERA;
    }

    // Starts the prepare task with its flag false, the variant used to show the preview again.
    private void startVideoPrepareTask() {
        new VideoPrepareTask(VideoCaptureActivity.this, mediaCaptureState, false).execute(new Void[]{null, null, null});
    }

    // Camera.getCameraInfo throws a RuntimeException when the information cannot be read;
    // recordVideo catches it and moves to ERROR.
    private static int getCameraFacing(int cameraId) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing;
    }

}
