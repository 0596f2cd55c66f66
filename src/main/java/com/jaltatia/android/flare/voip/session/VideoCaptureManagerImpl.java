/*
 * Chooses a camera and drives local video capture for a call's video channel, and pauses and
 * resumes that capture as the app moves between background and foreground. startCapture first
 * checks that the app is in the foreground and that the video UX pieces exist. It then wires the
 * channel's local sink and layer into the capture controller and hands off to camera selection,
 * which acquires the camera asynchronously. Shared state (the selected camera, the active channel
 * id and the rear-camera flag) decides which later stop calls take effect and which camera the
 * next start picks. Lifecycle callbacks, registered whenever the controller is initialized, stop
 * capture on background and restart it with the call's earlier video mode on foreground.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleListener;
import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.capture.VideoCamera;
import com.jaltatia.clientservices.media.capture.VideoCaptureCompletionHandler;
import com.jaltatia.clientservices.media.capture.VideoCaptureController;
import com.jaltatia.clientservices.media.capture.VideoCaptureException;
import com.jaltatia.clientservices.media.gui.PlaneViewGroup;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoSink;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link VideoCaptureManager}.
 * This component decides on the video sink, camera and video capture preferences for local video.
 */
@Singleton
public class VideoCaptureManagerImpl implements VideoCaptureManager, ApplicationLifecycleListener {
    private static final Logger log = LoggerFactory.getLogger(VideoCaptureManagerImpl.class);
    /**
     * Marks that no channel is capturing after a stop; it differs from the initial -1 and from the
     * -1 that getVideoCallChannelId returns when there is no video call.
     */
    public static final int INVALID_CHANNEL_ID = -2;

    /**
     * Resolved only when get() is first called, so building this singleton does not also build the
     * video UX manager.
     */
    @Inject
    protected Lazy<VideoUXManager> videoUXManagerLazy;
    @Inject
    protected ApplicationLifecycleNotifier applicationLifecycleNotifier;
    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    /**
     * Created by initialize(), so it stays null until startCapture passes its checks or
     * isToggleCameraSupported runs; stopCaptureInternal and isCaptureStopped reach it only once a
     * camera is selected, which implies it already exists.
     */
    private VideoCaptureController videoCaptureController;

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject @ApplicationContext protected Context context;
    @Inject protected VoipSessionProvider voipSessionProvider;

    /**
     * Camera last handed to the controller; null means no capture is running, and the stop methods
     * return early on it.
     */
    private VideoCamera currentCamera;
    /**
     * Channel of the last startCapture that passed its readiness checks;
     * stopCaptureForVideoChannel only stops when asked for this channel.
     */
    private int currentVideoChannelId = -1;
    /**
     * Video mode of the active call saved when entering the background; it is restored once on
     * foreground and then cleared.
     */
    private VideoMode videoModeBeforeGoingBackground;
    /**
     * Makes the next selectCamera prefer Back over Front. It is set by a stop while on Back or by
     * toggling to Back, and cleared by toggling to Front or by resetCameraToDefault.
     */
    private boolean isRearCameraUsed;

    @Inject
    public VideoCaptureManagerImpl() {
    }

    @Override
    public void startCapture(int videoChannelId) {
        // Delegates with no completion handler, so the outcome of camera acquisition is only
        // logged.
        startCapture(videoChannelId, null);
    }

    /**
     * Initialize VideoCaptureController that will be used to set/acquire the video camera,
     * and register for application lifecycle events.
     */
    private void initialize() {
        // Keeps one controller for the life of this singleton, so repeated starts reuse it.
        if (videoCaptureController == null) {
            videoCaptureController = new VideoCaptureController();
        }
        // Runs on every call, not only the first, so each start and each toggle-support check adds
        // this listener to the notifier again.
        applicationLifecycleNotifier.addLifecycleListener(this);
    }

    /**
     * Initializes video camera, sink and layer used for video stream
     *
     * @param videoChannelId Id of the channel to be used to output local video
     */
    @Override
    public void startCapture(int videoChannelId, VideoCaptureCompletionHandler callback) {
        // In the background capture is not started at all; onAppEnteredForeground later calls this
        // again for the active call's default channel.
        if (!applicationLifecycleTracker.isApplicationInForeground()) {
            log.debug("startCapture: returning early because the app is in the background");
            return;
        }

        final VideoUXManager videoUXManager = videoUXManagerLazy.get();
        final PlaneViewGroup planeViewGroup = videoUXManager.getPlaneViewGroup();
        final VideoLayerLocal layerLocal = videoUXManager.getLocalVideoLayer();
        final VideoInterface videoInterface = videoUXManager.getVideoInterface();
        // check for null here, as some of them might not be ready yet
        if (planeViewGroup == null || layerLocal == null || videoInterface == null) {
            log.debug("startCapture returned as PlaneViewGroup not ready. PlaneViewGroup {} - LocalVideoLayer {} - VideoInterface {}",
                    planeViewGroup, layerLocal, videoInterface);
            return;
        }

        // Saving the current video channel id
        currentVideoChannelId = videoChannelId;
        log.debug("StartCapture for call with videoChannelId: {}", videoChannelId);

        initialize(); // Lazy initialize videoCaptureController

        // Set the VideoSource on the VideoSink so the VideoSink can input video
        final VideoSink videoSink = videoInterface.getLocalVideoSink(videoChannelId);
        // With no local sink for the channel, the source's sink is left untouched, but the layer
        // and camera are still set below.
        if (videoSink != null){
            videoCaptureController.getVideoSource().setVideoSink(videoSink);
            videoSink.destroy();
        }

        // Set the VideoSink within the LocalVideoLayer to display the local video
        videoCaptureController.setLocalVideoLayer(layerLocal);

        setCameraAndStartCapture(callback);
    }

    /**
     * Picks a camera and asks the controller to use it; the result arrives asynchronously through
     * the handler, which logs it and passes it to the caller's callback when there is one. When no
     * camera is selected it returns without ever calling the callback, so callers cannot count on
     * hearing back.
     */
    private void setCameraAndStartCapture(final VideoCaptureCompletionHandler callback) {
        selectCamera();
        if (currentCamera == null) {
            return;
        }

        videoCaptureController.useVideoCamera(currentCamera, new VideoCaptureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("SetCameraAndStartCapture: Camera acquired");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(VideoCaptureException e) {
                log.error("useVideoCamera failed: {}", e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * An exception from either availability check counts as not available. Front wins unless
     * isRearCameraUsed is set, and Back is the fallback. Example: both cameras present with
     * isRearCameraUsed true gives Back; only a front camera with isRearCameraUsed true reaches the
     * last branch, which shows the toast and leaves currentCamera as it was.
     */
    private void selectCamera() {
        boolean frontCameraAvailable = false;
        boolean backCameraAvailable = false;

        try {
            frontCameraAvailable = hasFrontCamera();
        } catch (VideoCaptureException e) {
            log.error("Front camera is not available: {}", e.getMessage());
        }
        try {
            backCameraAvailable = hasBackCamera();
        } catch (VideoCaptureException e) {
            log.error("Back camera is not available: {}", e.getMessage());
        }

        if (frontCameraAvailable && !isRearCameraUsed) {
            currentCamera = VideoCamera.Front;
        } else if (backCameraAvailable) {
            currentCamera = VideoCamera.Back;
        } else {
            log.warn("No camera found for video capture");
            ViewUtil.showToast(R.string.no_camera_detected, context);
        }
    }

    /**
     * Stops the video capture if it is running for the given channel.
     *
     * @param videoChannelId - channel id
     */
    @Override
    public void stopCaptureForVideoChannel(final int videoChannelId) {
        // No camera is selected, so nothing is capturing and the controller is not touched.
        if (currentCamera == null) {
            return;
        }

        // Requests for any other channel are ignored, so stopping an old channel does not cut the
        // one now capturing.
        if (videoChannelId == currentVideoChannelId) {
            stopCaptureInternal();
        }
    }

    /**
     * Detaches the sink and releases the camera by passing null, records Back as the preferred
     * camera for the next start, then clears the selection, which every other method reads as
     * capture stopped.
     */
    private void stopCaptureInternal(){
        log.debug("stopCaptureInternal: {}", currentVideoChannelId);
        currentVideoChannelId = INVALID_CHANNEL_ID; //reset current videoChannelId
        videoCaptureController.getVideoSource().setVideoSink(null);
        videoCaptureController.useVideoCamera(null, null);

        if (currentCamera == VideoCamera.Back) {
            log.debug("Rear camera is being used");
            isRearCameraUsed = true;
        }

        currentCamera = null;
    }

    /**
     * Switches between front and back camera
     */
    @Override
    public void toggleCamera() {
        // Flips between Front and Back and updates isRearCameraUsed so a later restart keeps the
        // chosen side; with no camera selected it shows the warning toast and still passes the
        // null camera to the controller.
        if (currentCamera == VideoCamera.Front) {
            currentCamera = VideoCamera.Back;
            isRearCameraUsed = true;
        } else if (currentCamera == VideoCamera.Back) {
            currentCamera = VideoCamera.Front;
            isRearCameraUsed = false;
        } else {
            log.warn("No camera found for video capture");
            ViewUtil.showToast(R.string.no_camera_detected, context);
        }

        // The handler reads currentCamera when the callback fires, so the logged name is the
        // selection at that moment, not necessarily the one requested here.
        videoCaptureController.useVideoCamera(currentCamera, new VideoCaptureCompletionHandler() {
            @Override
            public void onSuccess() {
                if (currentCamera != null) {
                    log.debug( "Camera acquired: {}", currentCamera.name());
                }
            }

            @Override
            public void onError(VideoCaptureException e) {
                log.error("useVideoCamera failed: {}", e.getMessage());
            }
        });
    }

    /**
     * Stops the video capture
     */
    @Override
    public void stopCapture() {
        // Returning early when nothing is selected also keeps this from reaching the controller
        // before initialize has created it.
        if (currentCamera == null) {
            return;
        }

        stopCaptureInternal();
    }


    @Override
    public boolean isToggleCameraSupported() {
        // Creates the controller and registers the listener, so this check works before any
        // capture has started.
        initialize(); // Lazy initialize videoCaptureController
        try {
            // Both cameras must be present; an exception from either check makes the answer false.
            return hasFrontCamera() && hasBackCamera();
        } catch (VideoCaptureException e) {
            log.error("hasVideoCamera failed: {}", e.getMessage());
        }
        return false;
    }

    private boolean hasBackCamera() throws VideoCaptureException {
        return videoCaptureController.hasVideoCamera(VideoCamera.Back);
    }

    private boolean hasFrontCamera() throws VideoCaptureException {
        return videoCaptureController.hasVideoCamera(VideoCamera.Front);
    }

    @Override
    public void resetCameraToDefault() {
        // Only clears the preference; the camera in use stays selected until the next
        // selectCamera.
        isRearCameraUsed = false;
    }

    @Override
    public void onAppEnteredBackground() {
        muteAndStopCapture();
    }

    /**
     * Stops video capture and, if a video call is active, sets its video mode to receive only.
     */
    private void muteAndStopCapture() {
        // Capture stops even when there is no active call. The mode is saved for any active call
        // so foreground can restore it, but only a video call that may use the camera is switched
        // to receive only.
        stopCapture();
        Call activeCall = getActiveCall();
        if (activeCall != null) {
            videoModeBeforeGoingBackground = activeCall.getVideoMode();
            if (CallUtil.canUseVideoCamera(activeCall, videoUXManagerLazy.get()) && CallUtil.isVideoCall(activeCall)) {
                activeCall.setVideoMode(VideoMode.RECEIVE_ONLY, null);
            }
        }
    }

    @Override
    public void onAppEnteredForeground() {
        log.debug("onActivitiesInForeground");
        Call activeCall = getActiveCall();
        if (activeCall != null) {
            int videoChannelId = CallUtil.getDefaultVideoChannelId(activeCall);
            // Capture restarts on the call's default channel only for a video call that may use
            // the camera; otherwise, or with no active call, capture is stopped and any saved mode
            // stays as it is.
            if (!CallUtil.canUseVideoCamera(activeCall, videoUXManagerLazy.get()) || !CallUtil.isVideoCall(activeCall)) {
                stopCapture();
            } else {
                log.debug("onActivitiesInForeground,  startCapture videoChannelId: {}", videoChannelId);
                startCapture(videoChannelId, null);
                // The saved mode is restored after startCapture and then cleared, so a second
                // foreground event with no background in between does not restore it again.
                if (videoModeBeforeGoingBackground != null) {
                    activeCall.setVideoMode(videoModeBeforeGoingBackground, null);
                    videoModeBeforeGoingBackground = null;
                }
            }
        } else {
            stopCapture();
        }
    }

    /**
     * Prefers an established session that is not on hold and falls back to an unanswered outgoing
     * one; returns null when neither exists.
     */
    private Call getActiveCall() {
        VoipSession voipSession = voipSessionProvider.getEstablishedUnheldSession();
        if (voipSession == null) {
            voipSession = voipSessionProvider.getUnAnsweredOutgoingSession();
        }

        Call call = null;
        if (voipSession != null) {
            call = voipSession.getCall();
        }

        return call;
    }

    @Override
    public boolean isCameraSelected() {
        return currentCamera != null;
    }

    @Override
    public void adjustVideoCaptureResolutionIfNeeded() {
        if (videoCaptureController == null) {
            return;
        }

        // The stored value is an index into Preference.values(), default 0; an index outside the
        // enum's range makes the array lookup throw.
        int selectedIndex = preferences.getInt("prefs_video_capture_resolution", 0);
        VideoCaptureController.Preference selectedPreference = VideoCaptureController.Preference.values()[selectedIndex];
        if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
            // on desk phones use the minimum resolution during collaboration or whiteboard sharing with local video,
            // otherwise the maximum
            boolean isCollabOrScreenSharingCallOnSpeaker = voipSessionProvider.isAnyCollabOrWhiteboardSharingCall()
                    && voipSessionProvider.isAnyLocalVideoCall();
            if (isCollabOrScreenSharingCallOnSpeaker) {
                selectedPreference = VideoCaptureController.Preference.Min;
            } else {
                selectedPreference = VideoCaptureController.Preference.Max;
            }
        }

        // An unchanged preference means no restart, so a running capture is not interrupted.
        if (videoCaptureController.getVideoCapturePreference() == selectedPreference) {
            log.debug("NOT setting capture max video resolution, already set to {}", selectedPreference);
            return;
        }

        stopCapture();

        log.debug("Setting capture max video resolution to {}", selectedPreference);
        // set while capture is stopped, before capture is restarted
        videoCaptureController.setVideoCapturePreference(selectedPreference, VideoCaptureController.Orientation.LandscapeOnly);

        // Capture restarts only for an established, unheld video call; an unanswered outgoing call
        // is left stopped here, unlike in onAppEnteredForeground.
        int videoChannelId = getVideoCallChannelId();
        if (videoChannelId != -1) {
            log.debug("startCapture videoChannelId: {}", videoChannelId);
            startCapture(videoChannelId, null);
        }
    }

    /**
     * Returns -1 when there is no established, unheld video session.
     */
    private int getVideoCallChannelId() {
        VoipSession voipSession = voipSessionProvider.getEstablishedUnheldSession();
        if (voipSession != null && CallUtil.isVideoCall(voipSession.getCall())) {
            return CallUtil.getDefaultVideoChannelId(voipSession.getCall());
        }

        return -1;
    }

    @Override
    public boolean isCaptureStopped() {
        try {
            // Capture counts as running only when a camera is selected and the controller still
            // reports it present; any exception counts as stopped.
            return !(isCameraSelected() && videoCaptureController.hasVideoCamera(currentCamera));
        } catch (VideoCaptureException e) {
            return true;
        }
    }

}
