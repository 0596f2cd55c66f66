package com.jaltatia.android.flare.calls;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindInt;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.FnuFeatureEventType;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.voip.events.RaiseFeatureInvocationFailedEvent;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallRecordingActionType;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener, SortOrDisplayChangedListener,
        CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener,
        AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener,
        ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener,
        LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);
    private enum ActiveCallLayout {UNKNOWN, AUDIO, PORTRAIT_VIDEO_ONLY, VIDEO_COLLAB};

    @BindView(R.id.call_label_timer_view_horizontal)
    ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;
    @BindView(R.id.collaboration_sharing_label)
    TextView collaborationSharingLabel;
    @BindView(R.id.active_talker_layout)
    TextView activeTalkerLayout;
    @BindView(R.id.call_controls)
    View callControls;
    @BindInt(android.R.integer.config_shortAnimTime)
    protected int animationTime;

    @Inject
    protected GroupCallManager groupCallManager;

    @Inject
    protected Lazy<AnalyticsFeatureTracking> analyticsFeatureTrackingLazy;
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected VoipFnuManager voipFnuMgr;
    @BindView(R.id.slider_view_stub)
    protected ViewStub sliderViewStub;
    @Inject
    protected CallFeatureService callFeatureService;

    private int sessionIdOfCallBeingExtended;
    private ActiveCallLayout currentLayout = ActiveCallLayout.UNKNOWN;
    private boolean immersiveBarsHidden;
    private AnimatorSet animHideControls;
    private AnimatorSet animHideTimer;


    private void onCallExclusionButtonPressed(){

        // The toggle target is the opposite of the current exclusion state, so every press flips
        // it.
        boolean turnOn = !voipFnuMgr.isFeatureOn(FeatureType.EXCLUSION, "");
        FnuFeatureEventType exclusionActionEvent = turnOn ? FnuFeatureEventType.EXCLUSION_ENABLE : FnuFeatureEventType.EXCLUSION_DISABLE;
        analyticsFeatureTrackingLazy.get().analyticsSendFnuFeatureEvent(exclusionActionEvent);

        // Both outcomes refresh the button, so after an error it shows the state the feature
        // manager reports rather than the requested one.
        callFeatureService.setExclusionEnabled(turnOn, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                determineCallExclusionButtonState();
            }

            @Override
            public void onError(FeatureException e) {
                determineCallExclusionButtonState();
            }
        });

        // refresh the button now as well as when the result arrives
        determineCallExclusionButtonState();
    }

    private void onCallTransferClicked() {
        List<VoipSession> sessions = voipSessionProvider.getAllVoipSessions();
        VoipSession exceptSession = frontSession;
        VoipFnuManager.MidCallFeature transferFeatureType = VoipFnuManager.MidCallFeature.TRANSFER_CALL;

        ArrayList<ListOptionsItem> listOptionsItems = buildSessionsList(sessions, exceptSession, transferFeatureType);

        // Transfer needs at least one other session; if the feature is not available no picker is
        // shown and only an error is logged.
        if (isFeatureAvailable(transferFeatureType)) {

            // 5 is the request code for transfer and 6 for merge; both pickers share one dialog
            // tag.
            ListDialog listDialog = ListDialog.newInstance(5, getString(R.string.pick_call_dialog_title_transfer),
                    listOptionsItems, "");

            // The advanced controls are closed before the transfer picker opens; the merge picker
            // does not close them.
            hideAdvancedControlsFragmentIfVisible();

            ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", listDialog);
        } else {
            log.error("Couldn't start transfer call session picker dialog.");
        }
    }

    private void onCallMergeClicked() {
        log.debug("onCallMergeClicked: frontSession is {}", getDisplayNameForCall(frontSession));
        List<VoipSession> sessions = voipSessionProvider.getAllVoipSessions();
        VoipSession exceptSession = frontSession;
        VoipFnuManager.MidCallFeature mergeFeatureType = VoipFnuManager.MidCallFeature.MERGE_CALL;

        // The merge list is built only when merge is available, while transfer builds its list
        // first.
        if (isFeatureAvailable(mergeFeatureType)) {

            ArrayList<ListOptionsItem> listOptionsItems = buildSessionsList(sessions, exceptSession, mergeFeatureType);
            ListDialog listDialog = ListDialog.newInstance(6, getString(R.string.pick_call_dialog_title_merge),
                    listOptionsItems, "");

            ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", listDialog);
        } else {
            log.error("Couldn't start merge call session picker dialog.");
        }
    }

    private void onAutoCallbackClicked() {
        // The request asks for the opposite of the current auto callback state.
        callFeatureService.setAutoCallbackEnabled(!callFeatureService.isAutoCallbackEnabled(), new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Auto Callback set successfully");
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Enabling Auto Callback feature failed with error : {}, reason : {}", error.getError(), error.getProtocolErrorReason());
                // The failure dialog uses getActivity without a null check, unlike the recording
                // and move call errors.
                ViewUtil.showGenericDialogFragment(getActivity(), R.string.feature_invocation_failed_message);
            }
        });
    }

    private void startCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.START_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully started call recording");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Failed to start call recording : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.conference_error_activate_recording_recording_failed :
                        R.string.call_recording_start_failure_message);
            }
        });
        // The recording view is refreshed right after sending the request, before the result
        // arrives; later changes come through feature status updates.
        determineRecordingView();
    }

    private void stopCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.STOP_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully stopped call recording");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Failed to stop call recording : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.conference_error_deactivate_recording : R.string.call_recording_stop_failure_message);
            }
        });
        determineRecordingView();
    }

    private void pauseCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.PAUSE_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully paused");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Recording pausing failed : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.recording_pause_failure_message :
                        R.string.call_recording_pause_failure_message);
            }
        });
        determineRecordingView();
    }

    private void resumeCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.RESUME_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully resumed");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Recording resuming failed : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.recording_resume_failure_message :
                        R.string.call_recording_resume_failure_message);
            }
        });
        determineRecordingView();
    }

    private void handleRecordingError(int errorMessageId) {
        FragmentActivity activity = getActivity();
        // An error that arrives after the fragment is detached is dropped without a dialog.
        if (activity != null) {
            ViewUtil.showGenericDialogFragment(activity, errorMessageId, R.string.dismiss_dialog, true);
        }
    }

    private void muteSpeaker(boolean mute) {
        // Both branches send the same request with the flag flipped and show the same toast on
        // failure.
        if (mute) {
             call.silenceSpeaker(true, new CallCompletionHandler() {
                 @Override
                 public void onSuccess() {
                     log.debug("Speaker Silenced");
                 }

                 @Override
                 public void onError(CallException error) {
                     log.warn("Silence speaker failed {}", error.getError());
                     ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.generic_action_failure_msg, Toast.LENGTH_LONG);
                 }
             });
        } else {
            call.silenceSpeaker(false, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Speaker Unsilenced");
                }

                @Override
                public void onError(CallException error) {
                    log.warn("Unsilence speaker failed {}", error.getError());
                    ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.generic_action_failure_msg, Toast.LENGTH_LONG);
                }
            });
        }
    }

    private void moveCall() {
        callFeatureService.moveCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Move call successful");
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Move call failed: {}", error.getError());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ViewUtil.showGenericDialogFragment(activity, R.string.move_call_failed_message, R.string.dismiss_dialog, true);
                }
            }
        });
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType featureType, FeatureException error) {
        // Only call pickup and extend call failures are handled here; other feature types are
        // ignored.
        switch (featureType) {
            case GROUP_CALL_PICKUP:
                handleCallPickupInvocationFailed(featureType);
                break;
            case EXTEND_CALL:
                // Zero clears the session id of the call being extended, so no call counts as
                // still being extended after the failure.
                sessionIdOfCallBeingExtended = 0;
                setExtendButtonState(ToggleButtonState.UNLIT_PRESSED);
        }
    }

    private void handleCallPickupInvocationFailed(final FeatureType featureType) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.feature_call_pickup_invocation_failed_msg)
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        // Cancel passes the failure on as an event, while Retry calls the group
                        // pickup again and leaves the dialog to close by itself.
                        EventBus.getDefault().post(new RaiseFeatureInvocationFailedEvent(call, featureType));
                        dialogInterface.dismiss();
                    })
                    .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                        groupCallManager.groupCallPickup();
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters featureStatusParameters) {
        // The exclusion button is refreshed for every status change, whatever the feature; the
        // switch below only adds the per-feature updates.
        determineCallExclusionButtonState();
        FeatureType featureType = featureStatusParameters.getFeature();
        switch (featureType) {
            case CALL_PARK:
                determineCallParkButtonState();
                updateAvatarIndicator();
                updateActiveCallRoundedButton();
                break;
            case AUTO_CALLBACK:
                updateAutoCallbackButton();
                break;
            case ONE_TOUCH_RECORDING:
                determineRecordingView();
                break;
        }
    }

    @Override
    public void onFeatureCapabilityChanged(FeatureType featureType) {
        if (featureType == FeatureType.MOVE_CALL) {
            updateMoveCallButton();
        }
    }

    private void determineCallExclusionButtonState() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Nothing is updated while the advanced controls are not visible; the state is worked out
        // again the next time this is called.
        if (!isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            return;
        }

        // The exclusion button is hidden with no front session, for HTTP calls, or when exclusion
        // is not available.
        if (frontSession == null || frontSession.isHTTPCall() || ! isCallExclusionAvailable()) {
            advancedControlsFragment.showCallExclusionButton(false);
            return;
        }
        advancedControlsFragment.showCallExclusionButton(true);

        boolean callExclusionCapability = callFeatureService.getFeatureCapability(FeatureType.EXCLUSION).isAllowed();
        boolean serviceAvailable = frontSession.getCall().isServiceAvailable();

        // The button stays visible but disabled when the capability is denied, the service is down
        // or the call is held; the lit state is set only when it is enabled.
        if (!callExclusionCapability || !serviceAvailable || frontSession.isHeld()) {
            advancedControlsFragment.setCallExclusionButtonEnabled(false);
        }
        else {
            advancedControlsFragment.setCallExclusionButtonEnabled(true);

            if (voipFnuMgr.isFeatureOn(FeatureType.EXCLUSION, "")) {
                setCallExclusionButtonState(ToggleButtonState.LIT);
            } else {
                setCallExclusionButtonState(ToggleButtonState.UNLIT);
            }
        }
    }

    void determineRecordingView() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Recording controls are refreshed only while the advanced controls are visible and there
        // is a front session.
        if (!isAdvancedControlsFragmentVisible(advancedControlsFragment) || frontSession == null) {
            return;
        }

        boolean isAllowedStartAction = getRecordingCapability(CallRecordingActionType.START_RECORDING);
        boolean isAllowedStopAction = getRecordingCapability(CallRecordingActionType.STOP_RECORDING);
        boolean isAllowedPauseAction = getRecordingCapability(CallRecordingActionType.PAUSE_RECORDING);
        boolean isAllowedResumeAction = getRecordingCapability(CallRecordingActionType.RESUME_RECORDING);
        // Start and stop are grouped as one capability and pause and resume as the other; any one
        // allowed action counts for its group.
        boolean withBufferCapability = isAllowedStartAction || isAllowedStopAction;
        boolean pauseResumeCapability = isAllowedPauseAction || isAllowedResumeAction;

        // the recording view is shown only for a call that is not held and allows some recording action
        if ((withBufferCapability || pauseResumeCapability) && !frontSession.isHeld()) {
            advancedControlsFragment.showRecordingView(true);
        } else {
            advancedControlsFragment.showRecordingView(false);
        }

        // The view can be shown before the call is established but stays disabled until it is.
        advancedControlsFragment.setRecordingViewEnabled(frontSession.isEstablished());
        advancedControlsFragment.showRecordingDetails(call, pauseResumeCapability);

        // Pause and resume are enabled only while a recording is running or paused.
        if (call.isRecordingActive() || call.isRecordingPaused()) {
            advancedControlsFragment.setPauseResumeButtonEnabled(pauseResumeCapability);
        }

        // a running recording that can't be stopped offers only the pause/resume options
        boolean isRecordingWorkflowActive = call.isRecordingActive() || call.isRecordingPaused();
        if (isRecordingWorkflowActive && !isAllowedStopAction) {
            advancedControlsFragment.hideRecordingSwitch();
        }
    }

    private boolean getRecordingCapability(CallRecordingActionType actionType) {
        Capability recordingCapability = callFeatureService.getCallRecordingCapabilityForActionType(actionType);
        // A null capability counts as not allowed.
        return (recordingCapability != null) && recordingCapability.isAllowed();
    }

    private void refreshScreenLayout() {
        if (frontSession == null) {
            return;
        }

        // Video is checked on call but collaboration sharing on frontSession, so both must refer
        // to the live call.
        boolean isVideo = CallUtil.isVideoCall(call);
        boolean isCollabSharing = CallUtil.isCollabSharingCall(frontSession);

        log.debug("refreshScreenLayout: video: {}, collab sharing: {}", isVideo, isCollabSharing);

        // A layout is rebuilt only when it changes; a call that is already in the video
        // collaboration layout is refreshed instead.
        if (!isVideo && !isCollabSharing) {
            if (currentLayout != ActiveCallLayout.AUDIO) {
                switchToAudioUI();
            }
        } else if (isPortraitVideoOnly()) {
            if (currentLayout != ActiveCallLayout.PORTRAIT_VIDEO_ONLY) {
                switchToPortraitVideoOnlyUI();
            }
        } else if (currentLayout != ActiveCallLayout.VIDEO_COLLAB) {
           switchToVideoCollabUI();
        } else {
            refreshVideoCollabUI();
        }

        // The rounded button and sharing label are updated after every check, even when the layout
        // did not change.
        updateActiveCallRoundedButton();
        updateContentSharingParticipantLabel();
    }

    private void hideControls(){
        // The slider stub is hidden at once, before the activity check, so it is gone even when
        // the fragment has no activity.
        sliderViewStub.setVisibility(View.GONE);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Without an attached activity there is no toolbar to look up, so nothing is animated and
        // the immersive flag stays unchanged.
        if (activity == null) {
            return;
        }

        List<Animator> animations = new ArrayList<>();

        Toolbar toolbar = activity.findViewById(R.id.active_call_toolbar);
        // The toolbar is moved up by its own bottom edge so it ends fully above the screen; for
        // example a toolbar ending at 56 px goes to y = -56.
        animations.add(getPropertyObjectAnimator(toolbar, "y", -toolbar.getBottom(), animationTime, 0));

        //when landscape Agent Statuses at top need to be hidden
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            View agentStatusBar = activity.findViewById(R.id.agent_status_bar);
            animations.add(getPropertyObjectAnimator(agentStatusBar, "y", -agentStatusBar.getHeight(), animationTime, 0));
        }

        ObjectAnimator callLabelAnimatorHorizontalIn = getPropertyObjectAnimator(callLabelTimerViewHorizontal, "y", 0, animationTime, 0);
        ObjectAnimator collabHideLabel = getPropertyObjectAnimator(collaborationSharingLabel, "translationY", -collaborationSharingLabel.getHeight(), animationTime, 0);

        AnimatorSet slideInTogether = new AnimatorSet();
        slideInTogether.playTogether(callLabelAnimatorHorizontalIn, collabHideLabel);

        ObjectAnimator timerAnimator = getPropertyObjectAnimator(callLabelTimerViewHorizontal, "y", -callLabelTimerViewHorizontal.getHeight(), animationTime, 0);
        ObjectAnimator collabLabelAnimation = getPropertyObjectAnimator(collaborationSharingLabel, "y", 0, animationTime, 0);

        AnimatorSet sequentially = new AnimatorSet();
        sequentially.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callLabelTimerViewHorizontal.setVisibility(View.GONE);
                // Listeners are removed after the run so a later cancel or reuse of this set does
                // not call back into this view again.
                sequentially.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                sequentially.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        sequentially.playSequentially(collabLabelAnimation, timerAnimator);

        if (animHideTimer == null) {
            animHideTimer = new AnimatorSet();
        } else {
            // An earlier hide may still be running; its listeners are dropped before cancel so a
            // cancelled run does not fire end callbacks into the set being rebuilt.
            animHideTimer.removeAllListeners();
            animHideTimer.cancel();
        }

        // The label slide-in and collaboration label hide run first, then the collaboration label
        // and timer move in sequence; the timer is made GONE only when that second stage ends.
        animHideTimer.playSequentially(slideInTogether, sequentially);

        animations.add(animHideTimer);

        // The call controls slide down by their own height so they leave the bottom edge.
        animations.add(getPropertyObjectAnimator(callControls, "translationY", callControls.getHeight(), animationTime, 0));
        // The active talker label uses the controls' height, not its own, so it moves down by the
        // same distance as the controls.
        animations.add(getPropertyObjectAnimator(activeTalkerLayout, "translationY", callControls.getHeight(), animationTime, 0));

        FragmentActivity parentActivity = getActivity();
        // Only an activity that implements ImmersiveModeAnimatable can add its own hide animation,
        // and a null animator from it is skipped.
        if (parentActivity instanceof ImmersiveModeAnimatable) {
            ImmersiveModeAnimatable immersiveModeAnimatable = (ImmersiveModeAnimatable) parentActivity;
            Animator extraHideAnimator = immersiveModeAnimatable.getImmersiveModeExtraHideAnimator();
            if (extraHideAnimator != null) {
                animations.add(extraHideAnimator);
            }
        }

        if (animHideControls == null) {
            animHideControls = new AnimatorSet();
        } else {
            // Cancelling the previous hide before replaying lets repeated calls restart from the
            // current positions instead of stacking two runs on the same views.
            animHideControls.cancel();
        }

        // Every collected animator, including the nested timer set and any extra animator from the
        // activity, starts at the same time.
        animHideControls.playTogether(animations);
        animHideControls.start();

        // The flag is set as soon as the animation starts, not when it ends, so it reads true
        // while the bars are still sliding out.
        immersiveBarsHidden = true;

        activeTalkerLayout.invalidate();
    }
}
