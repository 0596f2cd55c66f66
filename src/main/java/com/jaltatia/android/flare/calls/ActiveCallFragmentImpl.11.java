package com.jaltatia.android.flare.calls;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindInt;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoDisabledReason;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment,
        ContactsItemChangedListener, SortOrDisplayChangedListener, CapabilitiesChangedListener,
        NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener, AudioDeviceManagerListener,
        ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener,
        BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener,
        SliderFragment.SliderFragmentListener, ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);
    private final Handler activityCallHandler = new Handler();
    /**
     * Posted with a delay, so the fragment may be detached by the time it runs; with no activity
     * the hide is skipped.
     */
    private final Runnable hideControlsRunnable = () -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            toggleImmersiveMode(activity);
        }
    };


    private boolean videoInitialized;

    private ImageButton speakerActionItem;

    @BindView(R.id.call_controls)
    View callControls;

    @BindView(R.id.call_label_timer_view_horizontal)
    ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;

    @BindView(R.id.active_talker_layout)
    TextView activeTalkerLayout;

    @BindView(R.id.collaboration_sharing_label)
    TextView collaborationSharingLabel;

    @BindView(R.id.midcall_video)
    protected ImageButton videoButton;

    @BindView(R.id.video_layout)
    protected ViewGroup videoCallViewGroup;

    @BindView(R.id.immersive_mode_click_view)
    protected View immersiveModeClickView;

    @BindInt(android.R.integer.config_shortAnimTime)
    protected int animationTime;

    @BindView(R.id.show_advanced_controls)
    View showAdvancedControlsButton;

    @Inject
    protected VideoUXManager videoUXManager;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected AudioDeviceManager audioDeviceManager;

    @Inject
    protected VideoCaptureManager videoCaptureManager;

    @Inject
    protected CallService callService;

    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;

    @Inject
    protected CellularCallsObserver cellularCallsObserver;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;


    private Conference conference;
    private boolean isInImmersiveMode;
    private boolean immersiveBarsHidden;

    private AnimatorSet animHideControls;
    private AnimatorSet animHideTimer;

    private MenuItem speakerMenuItem;

    private void showControls() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (null == activity) {
            return;
        }

        // Every restore animator is collected here and started together in one set, so all bars
        // and labels move back at the same time.
        final List<Animator> animators = new ArrayList<>();

        // Any hide animation still running is cancelled first; otherwise it would keep pulling the
        // views off screen while they are being restored.
        cancelHideControlsAnimation();

        Toolbar toolbar = activity.findViewById(R.id.active_call_toolbar);
        View agentStatusBar = activity.findViewById(R.id.agent_status_bar);
        final ViewGroup.LayoutParams params = agentStatusBar.getLayoutParams();

        // The toolbar's target y is the agent status bar's height when that bar is visible and has
        // layout params, else 0, so the toolbar comes to rest just below the bar. For example, a
        // visible bar 48 px tall puts the toolbar at y 48.
        animators.add(getPropertyObjectAnimator(toolbar,
                "y",
                ((agentStatusBar.getVisibility() == View.VISIBLE) && (params != null))
                        ? params.height
                        : 0,
                animationTime,
                0));

        // Only in landscape is the agent status bar itself moved back to y 0.
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            animators.add(getPropertyObjectAnimator(agentStatusBar, "y", 0, animationTime, 0));
        }

        final ObjectAnimator restoreTimer = getPropertyObjectAnimator(callLabelTimerViewHorizontal,
                "translationY", 0, animationTime, 0);
        // The timer label is made visible only when the restore starts, and only for a video or
        // sharing call that is not portrait video only. A cancelled restore hides it again.
        restoreTimer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                log.debug("switchTo callLabelTimerViewHorizontal VISIBLE");
                boolean isVideoCall = CallUtil.isVideoCall(call);
                boolean isSharingCall = CallUtil.isCollabSharingCall(frontSession);
                boolean isPortraitVideoOnly = isPortraitVideoOnly();

                if ((isVideoCall || isSharingCall) && !isPortraitVideoOnly) {
                    callLabelTimerViewHorizontal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is dropped once the animation ends, so it never fires again for
                // this animator.
                restoreTimer.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callLabelTimerViewHorizontal.setVisibility(View.GONE);
                restoreTimer.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // not used
            }
        });
        animators.add(restoreTimer);

        animators.add(getPropertyObjectAnimator(collaborationSharingLabel, "translationY", 0, animationTime, 0));
        animators.add(getPropertyObjectAnimator(callControls, "translationY", 0, animationTime, 0));
        animators.add(getPropertyObjectAnimator(activeTalkerLayout, "translationY", 0, animationTime, 0));

        // An activity that supports immersive animation can add its own restore animator; a null
        // one is skipped.
        if (getActivity() instanceof ImmersiveModeAnimatable) {
            Animator immersiveModeExtraRestoreAnimator =
                    ((ImmersiveModeAnimatable) getActivity()).getImmersiveModeExtraRestoreAnimator();

            if (immersiveModeExtraRestoreAnimator != null) {
                animators.add(immersiveModeExtraRestoreAnimator);
            }
        }

        AnimatorSet showControlsSet = new AnimatorSet();
        showControlsSet.playTogether(animators);
        showControlsSet.start();
        // Set as soon as the restore starts, not when it finishes.
        immersiveBarsHidden = false;

        // The advanced controls button is made invisible rather than gone, so the layout keeps its
        // space.
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));

        activeTalkerLayout.invalidate();
    }

    private void cancelHideControlsAnimation() {
        if (animHideControls != null && animHideControls.isStarted()) {
            animHideControls.cancel();
        }
        if (animHideTimer != null && animHideTimer.isStarted()) {
            animHideTimer.cancel();
        }
    }

    /**
     * The single float is the end value, not the start. ObjectAnimator animates from the
     * property's current value to it, so passing 0 moves a view back to its resting place.
     */
    private static ObjectAnimator getPropertyObjectAnimator(View view, String prop,
                                                            int startY, int duration, int startDelay) {
        ObjectAnimator toolbarYAnimator = ObjectAnimator.ofFloat(view, prop, startY);
        toolbarYAnimator.setDuration(duration);
        toolbarYAnimator.setStartDelay(startDelay);
        toolbarYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return toolbarYAnimator;
    }

    /**
     * False when there is no front session or no collaboration.
     */
    private boolean isSliderAvailable() {
        boolean isSliderAvailable = false;
        if (frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null) {
                isSliderAvailable = collaboration.getSliderCapability().isAllowed();
            }
        }
        return isSliderAvailable;
    }

    // Immersive mode needs an established video or sharing call that is not on hold (unless slider capable),
    // not portrait video only, and with the advanced controls hidden
    private boolean canEnableImmersiveMode() {
        boolean inActiveCall = frontSession != null && frontSession.isEstablished();
        // A held call still allows immersive mode, but only when the collaboration allows the
        // slider.
        boolean videoCallNotOnHoldOrSliderCapable = inActiveCall && (!frontSession.isHeld() || isSliderAvailable());
        return inActiveCall
                && videoCallNotOnHoldOrSliderCapable
                && !isPortraitVideoOnly()
                && (CallUtil.isVideoCall(call) || CallUtil.isCollabSharingCall(frontSession))
                && !isAdvancedControlsFragmentVisible();
    }

    /**
     * Does nothing when immersive mode can't be enabled, and any hide already pending is left as
     * it is.
     */
    private void scheduleControlsHide(int timeMillis) {
        log.debug("Hide controls after {} milliseconds", timeMillis);

        if (canEnableImmersiveMode()) {
            // The pending hide is removed before posting, so at most one hide is queued and each
            // call restarts the countdown.
            activityCallHandler.removeCallbacks(hideControlsRunnable);
            cancelHideControlsAnimation();
            activityCallHandler.postDelayed(hideControlsRunnable, timeMillis);
        }
    }

    private void startImmersiveMode() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The activity is used only after this check passes.
        if (canEnableImmersiveMode()) {
            setActionBar();
            activity.getWindow()
                    .getDecorView()
                    .setOnSystemUiVisibilityChangeListener(this::handleSystemUiVisibilityChange);
            // Controls hide 6 seconds after immersive mode starts.
            scheduleControlsHide(6000);
            toggleConferenceRosterVisibility();
        } else {
            // When immersive mode isn't allowed, any pending hide is dropped so the controls stay
            // on screen.
            activityCallHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    private void exitImmersiveMode() {
        activityCallHandler.removeCallbacks(hideControlsRunnable);
        View decorView = getActivity().getWindow().getDecorView();
        // Clearing the flags also runs the visibility handler on Chromebook, which shows the
        // controls again.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);   // show the system bars
        toggleConferenceRosterVisibility();
        log.debug("exit newUiOptions = {}", Integer.toBinaryString(decorView.getSystemUiVisibility()));
    }

    private void toggleConferenceRosterVisibility() {
        Toolbar toolbar = getActivity().findViewById(R.id.active_call_toolbar);
        if (toolbar == null) {
            return;
        }

        View conferenceRosterPlusContainer = toolbar.findViewById(R.id.conference_roster_plus_container);

        // The roster button is shown only for an advanced conference call with at least one
        // participant; otherwise it is gone.
        boolean canShowConferenceRoster = CallUtil.isAdvancedConferenceCall(call) && conference.getParticipants().size() > 0;
        int visibility = ViewUtil.visibleOrGone(canShowConferenceRoster);
        conferenceRosterPlusContainer.setVisibility(visibility);
    }

    // Hides the navigation and status bars in immersive mode
    private void toggleImmersiveMode(Activity activity) {
        // The hide flags are ORed into the current flags, so any other system UI flags already set
        // are kept.
        int originalFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        log.debug("before newUiOptions = {}", Integer.toHexString(originalFlags));
        int newUiOptions = originalFlags;

        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        // With IMMERSIVE the bars stay hidden until the user swipes from an edge, which clears
        // FULLSCREEN and triggers handleSystemUiVisibilityChange.
        newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;

        setSystemUiVisibility(newUiOptions);

        log.debug("after newUiOptions = {}", Integer.toHexString(newUiOptions));
    }

    private void setSystemUiVisibility(int flags) {
        // On a Chromebook the visibility handler is called directly with the new flags, before
        // they are applied to the decor view.
        if (DeviceInfoKt.isRunningOnChromebook(getContext())) {
            handleSystemUiVisibilityChange(flags);
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void handleSystemUiVisibilityChange(int visibility) {
        // Only the FULLSCREEN bit decides whether the bars are treated as shown or hidden; the
        // navigation bit is ignored here.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {      // We are showing the system bars
            showControls();
            // Each time the bars reappear, the hide countdown starts again at 6 seconds.
            scheduleControlsHide(6000);
            isInImmersiveMode = false;
        } else { // We are hiding the system bars.
            hideControls();
            immersiveModeClickView.bringToFront();  // Upon hiding the bar set focus to the middle of the screen
            isInImmersiveMode = true;
        }
    }

    private void switchToSpeakerBecauseVideoCall() {
        // Desk phone models never switch to the speaker automatically.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            audioDeviceManager.switchToSpeakerIfOnHandset();
        }
    }

    private void switchToHandsetBecauseAudioCall() {
        DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    @Override
    public void onMultiplePotentialAudioDevices() {
        AudioOutputPickerFragment audioPicker = AudioOutputPickerFragment.newInstance();
        audioPicker.setAudioDevicePickerListener(audioDeviceManager);
        audioPicker.show(getFragmentManager(), "fragment_audio_picker");
    }

    @Override
    public void onAudioDeviceChanged(AudioDevice.Type newDevice) {
        updateStateForAudioDevice(newDevice);
    }

    private void updateStateForCurrentAudioDevice() {
        updateStateForAudioDevice(audioDeviceManager.getActiveAudioDeviceType());
    }

    private void updateStateForAudioDevice(AudioDevice.Type audioDeviceType) {
        updateSpeakerMenuItem(audioDeviceType);
        updateProximitySensorState();
    }

    private void updateSpeakerActionItem() {
        // The automatic switch happens only while the session says the user's speaker button
        // choice is not respected.
        if (frontSession != null && !frontSession.isSpeakerButtonUserActionRespected()) {
            if (CallUtil.isVideoCall(call)) {
                // Switch to speaker for video in advanced conferences or when transmitting video.
                if (CallUtil.isAdvancedConferenceCall(call)
                        || CallUtil.isTransmittingVideo(call.getVideoMode())) {
                    switchToSpeakerBecauseVideoCall();
                }
            } else {
                switchToHandsetBecauseAudioCall();
            }
        }
    }

    private void updateSpeakerMenuItem(AudioDevice.Type audioDeviceType) {

        // Called before the menu is created, so it returns until both the menu item and the action
        // view are set.
        if (speakerMenuItem == null || speakerActionItem == null) {
            // The menu items are not initialized yet
            return;
        }

        // A silenced speaker shows the muted icon only; the content description and the menu
        // item's enabled and visible state are left unchanged.
        if (call != null && call.isSpeakerSilenced()) {
            speakerActionItem.setImageResource(R.drawable.ic_activecall_audioselect_mutedspeaker);
        } else {
            speakerActionItem.setImageResource(getDrawableForAudioDevice(audioDeviceType));
            speakerActionItem.setContentDescription(getContext().getString(AudioOutputPickerFragment.getTextIdForType(audioDeviceType)));
            // The speaker menu is disabled while any cellular call is present.
            speakerMenuItem.setEnabled(!cellularCallsObserver.isThereAnyCellularCall());
            speakerMenuItem.setVisible(!isPresentationModeCall());
        }
    }

    private static int getDrawableForAudioDevice(AudioDevice.Type audioDeviceType) {
        switch (audioDeviceType) {
            case SPEAKER:
                return R.drawable.ic_activecall_audioselect_speaker;
            case BLUETOOTH_HEADSET:
                return R.drawable.ic_activecall_audioselect_bluetooth;
            case USB_HEADSET:
                return R.drawable.ic_activecall_audioselect_usb_headset;
            case WIRED_HEADSET:
            case WIRED_SPEAKER:
                return R.drawable.ic_activecall_audioselect_35mm;
            case RJ9_HEADSET:
                return R.drawable.ic_activecall_audioselect_headset;
            case HANDSET:
            case WIRELESS_HANDSET:
                // Desk phones show a device handset icon for both handset types.
                return DeskPhonePlatformFacade.isDeskPhoneModel() ? R.drawable.ic_activecall_audioselect_devicehandset : R.drawable.ic_activecall_audioselect_handset;
            default:
                // Any type not listed above fails at once rather than showing a wrong icon.
                throw new AssertionError("Unexpected AudioDevice.Type " + audioDeviceType);
        }
    }

    private void showVideoMidCallControls() {
        // The dialog is shown only while the fragment is resumed, because a fragment transaction
        // after the state is saved throws IllegalStateException.
        if (isResumed()) {
            VideoMidCallControlsDialog midCallControlsDialog = VideoMidCallControlsDialog.newInstance(call.getCallId());
            midCallControlsDialog.show(getFragmentManager(), "video_mid_call_controls_dialog");
        }
    }

    private void setupForVideoCallIfNeeded() {
        CallState callState = getCallState();
        // A call that is still alerting or idle and already has video channels starts video in the
        // chosen mode. A call that is further along and already carries video reuses or builds the
        // video views.
        if ((callState == CallState.ALERTING || callState == CallState.IDLE) && !call.getVideoChannels().isEmpty()) {
            startVideoCall(determineVideoModeForCall());
        } else if (CallUtil.isVideoCall(call)) {
            log.debug("Initializing video for existing video call");
            View planeViewGroup = videoUXManager.getPlaneViewGroup();
            if (planeViewGroup == null) {
                videoUXManager.initializeMediaEngineAndVideoViews(videoCallViewGroup, getOrientation(), getContext(), call.getVideoChannels().get(0));
            } else {
                // Move the existing plane view into this fragment's video layout
                ViewGroup parent = (ViewGroup) planeViewGroup.getParent();
                if (parent != null) {
                    parent.removeView(planeViewGroup);
                }
                log.lifecycle("setupForVideoCallIfNeeded: addView");

                videoCallViewGroup.addView(planeViewGroup);
            }
            refreshScreenLayout();
            videoUXManager.updateVideoViewsForVideoChannelsUpdated(
                videoCallViewGroup, call, true);
            addRemoteVideoPlaneListener();

            // Passing true lets capture start here if the camera can be used.
            processVideoStateForCameraCapture(true);
            updateSpeakerActionItem();
        }
    }

    private VideoMode determineVideoModeForCall() {
        // A call with HTTP UA info joins with send and receive video only when camera use is
        // allowed; otherwise it only receives.
        if (frontSession.getHttpuaCallInfo() != null) {
            return VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager)
                       ? VideoMode.SEND_RECEIVE : VideoMode.RECEIVE_ONLY;
        } else {
            VideoMode videoMode = frontSession.getForcedVideoMode();
            // NONE means no mode is forced. A conference with the block camera on meeting start
            // preference then receives only, and any other call sends and receives.
            if (videoMode == VideoMode.NONE) {
                if (call.isConference() && ApplicationPreferencesKt.shouldBlockCameraOnMeetingStart(preferences)) {
                    videoMode = VideoMode.RECEIVE_ONLY;
                } else {
                    videoMode = VideoMode.SEND_RECEIVE;
                }
            }
            return videoMode;
        }
    }

    @Override
    public void onCallVideoChannelsUpdated(Call aCall, List<VideoChannel> videoChannels) {
        log.debug("Call {} onCallVideoChannelsUpdated: {}",
                  ObjectUtil.getUnqualifiedObjectName(aCall), videoChannels);

        // Reached only when the video button is bound; a bound button on a call that is no longer
        // video turns off and tears down the video views.
        if (!CallUtil.isVideoCall(aCall) && videoButton != null) {
            log.debug("Call {} onCallVideoChannelsUpdated: Not a video call.", ObjectUtil.getUnqualifiedObjectName(aCall));
            setVideoButtonState(ToggleButtonState.UNLIT);
            videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
            videoUXManager.resetVideoChannel();
            dismissVideoControlsDialogIfShowing();
            updateProximitySensorState();
            if (!aCall.getVideoChannels().isEmpty()) {
                VideoChannel videoChannel = aCall.getVideoChannels().get(0);
                // When the far end disabled video, the local video mode is set to DISABLE as well.
                // A failure is only logged.
                if (!videoChannel.isEnabled() && videoChannel.getDisabledReason() == VideoDisabledReason.REMOTE_USER) {
                    aCall.setVideoMode(VideoMode.DISABLE, new CallCompletionHandler() {
                        @Override
                        public void onSuccess() {
                            log.debug("Successfully set video mode to disabled because of far end de-escalation");
                        }

                        @Override
                        public void onError(CallException e) {
                            log.warn("Could not set video mode to disabled");
                        }
                    });
                }
            }
            // Cleared so the next update with video builds the video views again.
            videoInitialized = false;
        } else {
            log.debug("Call {} onCallVideoChannelsUpdated: Video call.", ObjectUtil.getUnqualifiedObjectName(aCall));
            if (!videoInitialized) {
                // Views are built only once per video session; later updates only relight the
                // button and listener.
                initializeVideoForSession(aCall.getVideoChannels().get(0));
            }
            setVideoButtonState(ToggleButtonState.LIT);
            addRemoteVideoPlaneListener();
        }

        VoipSession voipSession = voipSessionProvider.getForegroundVoipSession();
        // Video views and capture are refreshed only for the foreground session's call.
        if (voipSession != null && aCall.getCallId() == voipSession.getCallId() && CallUtil.isVideoCall(aCall)) {
            videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, aCall, true);
            // False here: this path can stop capture but never starts it.
            processVideoStateForCameraCapture(false);
        }

        updateSpeakerActionItem();
        determineVisualState();

        if (canEnableImmersiveMode()) {
            startImmersiveMode();
        }
    }

    private void processVideoStateForCameraCapture(boolean startCaptureAllowed) {
        if (!CallUtil.isVideoCall(call)) {
            // no longer a video call, so stop capturing
            log.debug("Stopping capture: !isVideoCall");
            videoCaptureManager.stopCapture();
        } else {  // Still a video call, so capture only while the camera can be used.
            if (CallUtil.hasVideoChannels(call)) {
                // Only the first video channel is used for capture.
                int channelId = call.getVideoChannels().get(0).getChannelId();
                boolean canUseCamera = CallUtil.canUseVideoCamera(call, videoUXManager);
                if (canUseCamera) {
                    if (startCaptureAllowed) {
                        videoCaptureManager.startCapture(channelId);
                    }
                } else {
                    log.debug("Stopping capture: not transmitting");
                    // Only this channel's capture stops, while the call stays a video call.
                    videoCaptureManager.stopCaptureForVideoChannel(channelId);
                }
            }
        }
    }

    private void initializeVideoForSession(VideoChannel channel) {
        log.debug("Call {} onCallVideoChannelsUpdated: Initializing video for session.", ObjectUtil.getUnqualifiedObjectName(call));
        videoUXManager.initializeMediaEngineAndVideoViews(videoCallViewGroup, getOrientation(), getContext(), channel);
        // Start capture now if the camera can be used
        if (CallUtil.canUseVideoCamera(call, videoUXManager)) {
            videoCaptureManager.startCapture(channel.getChannelId());
        }
        refreshScreenLayout();
        // Set after the views are built, so onCallVideoChannelsUpdated doesn't build them again.
        videoInitialized = true;
    }

    private void changeVideoMode(VideoMode desiredMode) {
        call.setVideoMode(desiredMode, new BaseCallCompletionHandler() {
            @Override
            public void onError(CallException e) {
                // A failed mode change is only logged, and the call keeps its current video mode.
                log.warn("VideoMode change request failed. Error = {}", e.getError());
            }
        });
    }

}
