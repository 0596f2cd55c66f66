package com.jaltatia.android.flare.calls;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import java.util.Set;

import javax.inject.Inject;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener, SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener,
                                                                            VoipSessionEndedListener, AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener,
                                                                            LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
                                                                            ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    private boolean inForeground;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected CallService callService;
    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected MuteButtonController muteButtonController;

    @BindView(R.id.active_call_remote_party_picture) ImageView remotePartyContactImageView;
    @BindView(R.id.active_call_avatar_call_state_indicator) ImageView avatarCallStateIndicator;
    @BindView(R.id.midcall_video) protected ImageButton videoButton;
    @BindView(R.id.call_label_timer_view_vertical) ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;
    @BindView(R.id.call_label_timer_view_horizontal) ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;
    @BindView(R.id.collaboration_layout) protected ViewGroup collabCallViewGroup;
    @BindView(R.id.video_layout) protected ViewGroup videoCallViewGroup;
    @BindView(R.id.video_collab_layout) protected ViewGroup videoCollabViewGroup;
    @BindView(R.id.slider_view_stub) protected ViewStub sliderViewStub;

    @BindColor(R.color.active_call_timer_text) protected int defaultTimerTextColor;
    @BindColor(R.color.active_call_held_timer_text) protected int holdTimerTextColor;

    @BindString(R.string.hold_timer) protected String holdTimerFormat;
    @BindString(R.string.call_parked_timer) protected String callParkedTimerFormat;
    @BindString(R.string.transferring) protected String transferring;
    @BindString(R.string.active_call_dialing) protected String dialing;
    @BindString(R.string.call_parked) protected String callParkedLabel;
    @BindString(R.string.active_call_requesting_to_join_locked_conference) protected String requestingToJoin;

    private boolean isRequestingToJoin = false;

    private ActiveCallLayout currentLayout = ActiveCallLayout.UNKNOWN;
    private enum ActiveCallLayout {
        UNKNOWN,
        AUDIO,
        PORTRAIT_VIDEO_ONLY,
        VIDEO_COLLAB,
    }

    private void updateMuteButton() {
        // No need to toggle buttons if we are not in the foreground
        if (inForeground) {
            muteButtonController.updateMuteButton();
        }
    }

    private void updateVideoButtonState() {
        boolean videoCall = CallUtil.isVideoCall(call);
        boolean videoAllowed = isVideoAllowed();
        log.debug("Updating Video Button State, VideoCall: {}, VideoAllowed: {}", videoCall, videoAllowed);
        // The button stays enabled during a video call even when video is no longer allowed, so
        // the user can still turn video off. It is lit only while the call carries video.
        ViewUtil.toggleViewEnable(videoButton, videoCall || videoAllowed);
        setVideoButtonState(videoCall ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
    }

    private void updateVideoButtons() {
        updateVideoButtonState();

        // Dismiss the video mid call dialog if it is showing
        Fragment dialog = getFragmentManager().findFragmentByTag("video_mid_call_controls_dialog");
        if (dialog != null) {
            ((VideoMidCallControlsDialog) dialog).dismiss();
        }
    }

    private boolean canShowActiveCallResumeButton() {
        // Resume and unpark exclude each other: a parked call that is also held shows unpark, not
        // resume. Neither shows while the advanced controls are open.
        return (frontSession != null && frontSession.isHeld() && !frontSession.isParked() && !isAdvancedControlsFragmentVisible());
    }

    private boolean canShowActiveCallUnparkButton() {
        return frontSession != null && frontSession.isParked() && !isAdvancedControlsFragmentVisible();
    }

    private boolean canShowRemoteAvatar() {
        // The large avatar is hidden whenever video or collaboration sharing takes the screen, or
        // the advanced controls cover it.
        return !isAdvancedControlsFragmentVisible() && !CallUtil.isVideoCall(call) && !CallUtil.isCollabSharingCall(frontSession);
    }

    private boolean canShowAvatarIndicator() {
        return frontSession != null && (frontSession.isParked() || frontSession.isHeld());
    }

    private boolean canShowRemoteAvatarIndicator() {
        return canShowRemoteAvatar() && canShowAvatarIndicator();
    }

    private boolean canShowAdvancedControlsAvatarIndicator() {
        return isAdvancedControlsFragmentVisible() && canShowAvatarIndicator();
    }

    /**
     * There are two indicators, the large 124 icon on the main avatar and the smaller 74 icon
     * inside the advanced controls. At most one is updated per call. Parked is checked before
     * held, so a call that is both shows the parked icon.
     */
    private void updateAvatarIndicator() {
        boolean canShowRemoteAvatarIndicator = canShowRemoteAvatarIndicator();
        avatarCallStateIndicator.setVisibility(ViewUtil.visibleOrGone(canShowRemoteAvatarIndicator));
        if (canShowRemoteAvatarIndicator) {
            if (frontSession.isParked()) {
                avatarCallStateIndicator.setImageResource(R.drawable.ic_common_parked_124);
            } else if (frontSession.isHeld()) {
                avatarCallStateIndicator.setImageResource(R.drawable.ic_common_onhold_124);
            }
            avatarCallStateIndicator.bringToFront();
        } else {
            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                boolean canShowAdvancedControlsAvatarIndicator = canShowAdvancedControlsAvatarIndicator();
                ImageView avatarIndicator = advancedControlsFragment.getAvatarIndicator();
                // The advanced controls may not have inflated their indicator yet, so null is
                // tolerated.
                if (avatarIndicator != null) {
                    avatarIndicator.setVisibility(ViewUtil.visibleOrGone(canShowAdvancedControlsAvatarIndicator));
                    if (canShowAdvancedControlsAvatarIndicator) {
                        if (frontSession.isParked()) {
                            avatarIndicator.setImageResource(R.drawable.ic_common_parked_74);
                        } else if (frontSession.isHeld()) {
                            avatarIndicator.setImageResource(R.drawable.ic_common_onhold_74);
                        }
                        avatarIndicator.bringToFront();
                    }
                }
            }
        }
    }

    /**
     * This reads frontSession without a null check, so it assumes a front session exists whenever
     * no cellular call is present. A held call is judged by whether it can resume, any other call
     * by whether it can hold.
     */
    private boolean shouldHoldButtonBeEnabled() {
        // Cellular calls need to be held even if capabilities say otherwise
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            return true;
        } else if (frontSession.isHeld()) {
            return frontSession.canResume();
        } else {
            return frontSession.canHold();
        }
    }

    @Override
    public void onContactsItemChanged(int callId) {
        // Contact changes for other calls are ignored.
        if (callId == getCallID()) {
            handleDisplayNameUpdate();
            determineMessagingButtonState();
        }
    }

    @Override
    public void displayOrderChanged(ContactOrderer.DisplayOrder order) {
        handleDisplayNameUpdate();
    }

    /**
     * On AMM capabilities changes, update the messaging button; on SM capabilities changes, update the
     * active call rounded button.
     */
    @Override
    public void capabilitiesChanged(Server.ServerType type, Set<Capabilities.Capability> capabilities, boolean isEnabled) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (type == Server.ServerType.AMM) {
            activity.runOnUiThread(() -> {
                determineMessagingButtonState();
            });
        }
        if (type == Server.ServerType.SM) {
            activity.runOnUiThread(() -> {
                updateActiveCallRoundedButton();
            });
        }
    }

    @Override
    public void onTick() {
        setCallTimerText();
    }

    /**
     * The current layout is recorded before the activity check, so it reflects the requested
     * layout even when the views are not touched. The audio layout releases keep-screen-on and
     * leaves immersive mode.
     */
    private void switchToAudioUI() {
        log.debug("switchToAudioUI");
        currentLayout = ActiveCallLayout.AUDIO;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(canShowRemoteAvatar());
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        videoCallViewGroup.setVisibility(View.GONE);
        collabCallViewGroup.setVisibility(View.GONE);
        callLabelTimerViewVertical.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.setVisibility(View.GONE);
        // The slider stub is hidden in audio and portrait video only; the video-collab layout
        // leaves it as it is.
        sliderViewStub.setVisibility(View.GONE);
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOff();
        exitImmersiveMode();
        setActionBar();
        updateSwapVideoMenuItem();
    }

    private void switchToPortraitVideoOnlyUI() {
        log.debug("switchToPortraitVideoOnlyUI");
        currentLayout = ActiveCallLayout.PORTRAIT_VIDEO_ONLY;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(false);
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        videoCallViewGroup.setVisibility(View.VISIBLE);
        collabCallViewGroup.setVisibility(View.GONE);
        callLabelTimerViewVertical.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.setVisibility(View.GONE);
        sliderViewStub.setVisibility(View.GONE);
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOn();
        exitImmersiveMode();
        setActionBar();
        updateSwapVideoMenuItem();
    }

    /**
     * Only in this layout is the horizontal badge used, the background made black, and immersive
     * mode entered, with the controls hidden after 6000 ms.
     */
    private void switchToVideoCollabUI() {
        log.debug("switchToVideoCollabUI");
        currentLayout = ActiveCallLayout.VIDEO_COLLAB;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(false);
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        videoCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isVideoCall(call)));
        collabCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isCollabSharingCall(frontSession)));
        callLabelTimerViewVertical.setVisibility(View.GONE);
        callLabelTimerViewHorizontal.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.bringToFront();
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOn();
        startImmersiveMode();
        scheduleControlsHide(6000);
        setActionBar();
        updateSwapVideoMenuItem();
    }

    /**
     * Screen wake is managed here only when the always-awake-in-foreground preference is off and
     * the device is not a desk phone; otherwise these calls do nothing.
     */
    private boolean isScreenAwakeUnmanaged() {
        return !PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences) && !DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    private void setVideoCallScreenOn() {
        FragmentActivity activity = getActivity();
        if (isScreenAwakeUnmanaged() && activity != null) {
            // The preference is stored together with the window flag so the two stay consistent.
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, true);
            ScreenUtil.keepScreenOn(activity);
        }
    }

    private void setVideoCallScreenOff() {
        FragmentActivity activity = getActivity();
        if (isScreenAwakeUnmanaged() && activity != null) {
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, false);
            ScreenUtil.cancelKeepScreenOn(activity);
        }
    }

    /**
     * Refresh the visibility of the video and collaboration views for the current call.
     */
    private void refreshVideoCollabUI() {
        if (getActivity() == null) {
            return;
        }
        videoCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isVideoCall(call)));
        collabCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isCollabSharingCall(frontSession)));
        updateSwapVideoMenuItem();
    }

    /**
     * Update the call time UI, shown in the call label badge. Decide which formatted string to display by the call state.
     */
    private void setCallTimerText() {
        // Ticks can arrive before the views are bound or after the call is gone, so the update is
        // skipped until all three are present. Only the visible badge is refreshed.
        if (call == null || callLabelTimerViewVertical == null || callLabelTimerViewHorizontal == null) {
             return;
        }
        if (callLabelTimerViewVertical.getVisibility() == View.VISIBLE) {
            callLabelTimerViewVertical.setTimerTextColor(getTimerTextColor());
            callLabelTimerViewVertical.setTimerText(getTimerText());
            // The badge is disabled while a remote call is being unparked, so it cannot be tapped
            // during that step.
            ViewUtil.toggleViewEnable(callLabelTimerViewVertical, !frontSession.isUnparkingRemoteCall());
        }
        if (callLabelTimerViewHorizontal.getVisibility() == View.VISIBLE) {
            callLabelTimerViewHorizontal.setTimerTextColor(getTimerTextColor());
            callLabelTimerViewHorizontal.setTimerText(getTimerText());
            ViewUtil.toggleViewEnable(callLabelTimerViewHorizontal, !frontSession.isUnparkingRemoteCall());
        }
    }

    private int getTimerTextColor() {
        // Held calls and parked calls share the hold colour; every other state uses the default
        // colour.
        return ((getCallState() == CallState.HELD) || frontSession.isParked()) ? holdTimerTextColor : defaultTimerTextColor;
    }

    /**
     * Order matters: unparking wins over everything, then dialing or a failed call, then
     * transferring, parked, held, locked-conference join, and only last the running talk time.
     * While a join request is pending, dialing is skipped so the join message can show.
     */
    private String getTimerText() {
        if (frontSession.isUnparkingRemoteCall()) {
            return callParkedLabel;
        } else if ((frontSession.isDialing() && !isRequestingToJoin) || frontSession.getCall().getState() == CallState.FAILED) {
            return dialing;
        } else if (frontSession.isTransferring()) {
            return transferring;
        } else if (frontSession.isParked()) {
            // A parked call shows time since it was established, not time since it was parked.
            return String.format(callParkedTimerFormat, TimeUtil.getFormattedElapsedTime(call.getEstablishedTimeMillis()));
        } else if (getCallState() == CallState.HELD) {
            return String.format(holdTimerFormat, TimeUtil.getFormattedElapsedTime(call.getHeldTimeMillis()));
        } else if (isRequestingToJoin && call.isConference() && call.getConference().isPermissionRequiredToEnterLockedConference()) {
            return requestingToJoin;
        } else {
            return TimeUtil.getFormattedElapsedTime(call.getEstablishedTimeMillis());
        }
    }

    private void showRemotePartyImage(boolean show) {
        // Invisible rather than gone keeps the avatar's space in the layout, so the surrounding
        // views do not shift.
        remotePartyContactImageView.setVisibility(ViewUtil.visibleOrInvisible(show));
    }

    /**
     * Mid Call Spinner, Mid Call Control Buttons
     */

    private void updateCallMenuAndMidCallSpinner() {
        updateTransferCallButton();
        updateMergeCallButton();
    }

    private void updateTransferCallButton() {
        if (frontSession == null) {
            return;
        }

        log.debug("config enable transfer call:{}", PreferencesUtil.isTransferActiveCallEnabled(preferences));

        Call call = frontSession.getCall();
        // Transfer needs network, the mid-call feature, and the call's own transfer capability.
        // All three must hold.
        boolean enableTransferCall = networkStatusReceiver.isConnected()
                && isFeatureAvailable(VoipFnuManager.MidCallFeature.TRANSFER_CALL)
                && call.getTransferCapability().isAllowed();

        // Transfer is hidden only when more than one call exists, the front call is active, and
        // transfer of an active call is turned off by configuration.
        boolean isTransferCallNotVisible =
                (callService.getCalls().size() > 1 && !frontSession.isHeld() && !PreferencesUtil.isTransferActiveCallEnabled(preferences));
        log.debug("isTransferCallNotVisible:{}", isTransferCallNotVisible);
        updateTransferCallButton(enableTransferCall, !isTransferCallNotVisible);
    }

    /**
     * Enabled state and visibility are set separately, so a hidden button can still carry the
     * correct enabled state if it is shown later.
     */
    public void updateTransferCallButton(boolean enabled, boolean isVisible) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setTransferCallButtonEnabled(enabled);
        }
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.showTransferCallControls(isVisible);
        }
    }

    public void updateMergeCallButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (frontSession != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            Call call = frontSession.getCall();
            boolean serviceAvailable = call.isServiceAvailable();
            // Merge, like add participant, also requires the network to be connected.
            boolean midCallFeatureAvailable = networkStatusReceiver.isConnected() && isFeatureAvailable(VoipFnuManager.MidCallFeature.MERGE_CALL);
            advancedControlsFragment.setMergeButtonEnabled(midCallFeatureAvailable && serviceAvailable);
        }
    }

    public void updateAddParticipantButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (frontSession != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            Call call = frontSession.getCall();
            boolean serviceAvailable = call.isServiceAvailable();
            boolean addParticipantFeatureAvailable = isAddParticipantFeatureAvailable();
            advancedControlsFragment.setAddParticipantEnabled(networkStatusReceiver.isConnected() && serviceAvailable && addParticipantFeatureAvailable);
        }
    }

    private void updateMuteSpeaker() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            boolean showMuteButton = canMuteUnmuteSpeaker(call);
            advancedControlsFragment.showMuteSpeakerButton(showMuteButton);
            setMuteSpeakerButtonState(call.isSpeakerSilenced() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
        }
    }

    private void updateMoveCallButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Nothing is updated while the feature service is unavailable, so the button keeps its
        // last state.
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment) && callFeatureService.isServiceAvailable()) {
            boolean showMoveCall = callFeatureService.isFeatureAvailable(FeatureType.MOVE_CALL);
            advancedControlsFragment.showMoveCallButton(showMoveCall);
            Capability moveCallCapability = callFeatureService.getFeatureCapability(FeatureType.MOVE_CALL);
            // Move is disabled on a held call even when it is allowed; a missing capability counts
            // as not allowed.
            advancedControlsFragment.setMoveCallButtonEnabled(!frontSession.isHeld() && moveCallCapability != null && moveCallCapability.isAllowed());
        }
    }

    private void updateAutoCallbackButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.updateAutoCallback(call);
        }
    }

    private void updateRecordingView() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            // The recording view is shown only when the feature service is available and one-touch
            // recording is offered.
            boolean showOneTouchCallRecording = callFeatureService.isServiceAvailable() && callFeatureService.isFeatureAvailable(FeatureType.ONE_TOUCH_RECORDING);
            advancedControlsFragment.showRecordingView(showOneTouchCallRecording);
            determineRecordingView();
        }
    }

    private static boolean canMuteUnmuteSpeaker(Call call) {
        // The button is shown if either direction is allowed; its lit state follows whether the
        // speaker is currently silenced.
        return (call.getSilenceSpeakerCapability().isAllowed() || call.getUnsilenceSpeakerCapability().isAllowed()) ;
    }

}
