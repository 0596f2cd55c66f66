/*
 * Shows a pop-up of mid-call video controls for one call: block or unblock the camera, stop video,
 * switch camera, show or hide the self view, and toggle participant name banners. newInstance puts
 * the call id in the arguments, onCreate turns that id into a Call through VoipSessionProvider,
 * and onCreateDialog inflates and binds the views and wires their clicks. onStart either dismisses
 * a non-video call or refreshes every control and registers listeners on the conference, the local
 * participant and the call; onStop removes them. Listener events and async completions hop to the
 * UI thread and end in updateButtonsState, guarded by isAdded and the shared isDialogFinished
 * flag.
 */
package com.jaltatia.android.flare.calls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.conferences.BaseActiveParticipantListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * Dialog for Video Mid Call Controls
 */
public class VideoMidCallControlsDialog extends DialogFragment implements VoipVideoCallMuteListener {

    private final Logger log = LoggerFactory.getLogger(VideoMidCallControlsDialog.class);

    /**
     * Fragment tag
     */
    public static final String VIDEO_MID_CALL_CONTROLS_DIALOG_TAG = "video_mid_call_controls_dialog";

    /**
     * Alpha for a control whose request is still pending, against full opacity; disabled controls
     * use 0.4 in disabledViewAlpha instead.
     */
    private static final float KEY_PRESSED_ALPHA = 0.15F;
    private static final float KEY_UNPRESSED_ALPHA = 1.0F;
    /**
     * Starts true, turns false once the dialog is shown or built, and turns true again on dismiss
     * or view destruction; async callbacks check it before touching views that onDestroyView has
     * unbound.
     */
    private boolean isDialogFinished = true;

    private Unbinder unbinder;
    /**
     * Set by the deprecated show or resolved in onCreate; may stay null, so most readers go
     * through null-checked helpers.
     */
    private Call call;
    /**
     * Captured once in onCreate; removeListeners reads this field, while other methods read
     * call.getConference() fresh.
     */
    private Conference conference;

    @Inject protected VideoCaptureManager videoCaptureManager;
    @Inject protected VideoUXManager videoUXManager;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    @BindView(R.id.camera_switch_button)
    protected ImageButton cameraSwitchButton;
    @BindView(R.id.self_view_toggle_button)
    protected ImageButton localCameraToggleButton;
    @BindView(R.id.camera_block_button)
    protected ImageButton videoMuteButton;
    @BindView(R.id.camera_block_badge)
    protected ImageView videoMuteBadge;
    @BindView(R.id.stop_video_button)
    protected ImageButton stopVideoButton;
    @BindView(R.id.stop_video_area)
    protected View stopVideoArea;
    @BindView(R.id.stop_video_text_view)
    protected TextView stopVideoTextView;
    @BindView(R.id.show_name_banners_toggle_button)
    protected ToggleButton showNameBannersToggle;
    @BindView(R.id.show_name_banners_text_view)
    protected TextView showNameBannersTextView;
    @BindView(R.id.show_name_banners_container)
    protected View showNameBannersContainer;

    /**
     * Create a new instance of the VideoMidCallControlsDialog
     * @param callId - the id of the current active call
     * @return dialog
     */
    public static VideoMidCallControlsDialog newInstance(int callId) {
        // The "CALL_ID" key must match the key read in onCreate and written in
        // onSaveInstanceState.
        Bundle params = new Bundle(1);
        params.putInt("CALL_ID", callId);
        VideoMidCallControlsDialog videoMidCallControlsDialog = new VideoMidCallControlsDialog();
        videoMidCallControlsDialog.setArguments(params);
        return videoMidCallControlsDialog;
    }

    @Deprecated
    public void show(FragmentManager manager, String tag, Call call) {
        super.show(manager, tag);
        isDialogFinished = false;
        // show commits its fragment transaction asynchronously, so onCreate runs later and keeps
        // this call unless the arguments yield an id that resolves to another one.
        this.call = call;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so that voipSessionProvider and the managers are
        // set before onCreate uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int callId = CallUtil.NO_CALL_ID;
        // A fresh instance reads its arguments; getInt without a default returns 0 when the key is
        // missing. A recreated instance reads the saved id, falling back to NO_CALL_ID.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                callId = getArguments().getInt("CALL_ID");
            }
        } else {
            callId = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
        }
        // call may be null here when the id is -1 and no call was passed to show, or when the id no
        // longer matches a call. The null-checked helpers cope with that, and onStart dismisses a
        // non-video call.
        if (callId != CallUtil.NO_CALL_ID) {
            call = voipSessionProvider.getCallByID(callId);
        }
        if(call != null){
            // Only resolved when a call was found; otherwise conference stays null.
            conference = call.getConference();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is saved only when a call is known, so a recreated dialog without one gets
        // NO_CALL_ID.
        if (call != null) {
            outState.putInt("CALL_ID", call.getCallId());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDialogFinished = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because createDialog makes this view the dialog's whole content.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.self_view_pop_out_layout, null);
        // Binding must come before setupClickListeners and the content description below, which
        // both dereference bound views; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        isDialogFinished = false;
        setupClickListeners();
        // Accessibility text joins the label with the toggle's on or off state; it is rebuilt
        // whenever the toggle's state may change.
        showNameBannersContainer.setContentDescription(getString(R.string.contacts_2_parms_desc, showNameBannersTextView.getText(), getToggleButtonState(showNameBannersToggle)));
        return createDialog(inflate);
    }

    private String getToggleButtonState(ToggleButton button) {
        return getString(button.isChecked() ? R.string.on : R.string.off);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Listeners are added only in the video branch, and onStop removes them, so each start and
        // stop pair adds and removes the same three listener instances.
        if (!CallUtil.isVideoCall(call) && dialog != null) {
            dialog.dismiss();
        } else {
            updateButtonsState();
            addListeners();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Marks the dialog finished so UI-thread tasks queued by pending callbacks return early.
        isDialogFinished = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        removeListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the flag below keeps later queued callbacks from touching the views.
        unbinder.unbind();
        isDialogFinished = true;
    }

    private void determineBlockBadgeState() {
        if (videoMuteBadge != null) {
            videoMuteBadge.setImageResource(R.drawable.ic_callbanner_moderatormute);
            // The moderator-mute badge is visible only while the local user's video is
            // network-blocked and is GONE otherwise.
            videoMuteBadge.setVisibility(ViewUtil.visibleOrGone(CallUtil.isLocalUserVideoNetworkBlocked(call)));
        }
    }

    private void setupClickListeners() {
        // Three separate views all trigger removeVideo, so any part of the stop video area works.
        videoMuteButton.setOnClickListener((view) -> onVideoMuteButtonPressed());
        stopVideoTextView.setOnClickListener((view) -> removeVideo());
        stopVideoButton.setOnClickListener((view) -> removeVideo());
        stopVideoArea.setOnClickListener((view) -> removeVideo());
        cameraSwitchButton.setOnClickListener((View v) -> changeCamera());
        localCameraToggleButton.setOnClickListener((View v) -> toggleLocalCameraView());
        showNameBannersToggle.setOnClickListener((View v) -> toggleShowNameBanners());
    }

    private void toggleShowNameBanners() {
        Conference conference = getConference();
        // ToggleButton flips its checked state before the click listener runs, so this is the
        // newly requested value, not the old one.
        boolean checked = showNameBannersToggle.isChecked();
        if (conference != null && conference.getUpdateDisplayVideoParticipantNameCapability().isAllowed()) {
            updateDisplayVideoParticipantNameIfChanged(conference, checked);
        } else {
            log.warn("Could not set Show Name Banners to {}, not allowed", checked);
            // Reapplies the conference's real state, which unchecks or rechecks the toggle the
            // user just flipped.
            updateShowNameBannersButtonState();
        }
    }

    private void updateDisplayVideoParticipantNameIfChanged(Conference conference, boolean checked) {
        // On success only the accessibility text needs refreshing, since the toggle already shows
        // the new value; on error the toggle is reset from the conference. Both paths move to the
        // UI thread and skip work once the fragment is detached or finished.
        conference.setDisplayVideoParticipantName(checked, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                // Logs the old value as !checked and the new value as the conference reports it.
                log.debug("Successfully changed Show Name Banners from {} to {}", !checked, conference.isVideoParticipantNameDisplayActive());
                ThreadUtil.runOnUiThread(() -> {
                    if (!isAdded() || isDialogFinished) {
                        return;
                    }
                    showNameBannersContainer.setContentDescription(getString(R.string.contacts_2_parms_desc, showNameBannersTextView.getText(), getToggleButtonState(showNameBannersToggle)));
                });
            }

            @Override
            public void onError(CallException e) {
                log.warn("Could not set Show Name Banners to {} due to error {}", checked, CallUtil.summarizeCallException(e));
                ThreadUtil.runOnUiThread(() -> {
                    if (!isAdded() || isDialogFinished) {
                        return;
                    }
                    updateShowNameBannersButtonState();
                });
            }
        });
    }

    private void toggleLocalCameraView() {
        // The hidden state is flipped first so that canUseVideoCamera and the button icon see the
        // new state.
        videoUXManager.toggleLocalVideoViewHidden();
        updateLocalVideoButtonState();
        int videoChannelId = CallUtil.getDefaultVideoChannelId(call);
        // -1 means the call has no default video channel; capture is then left untouched and the
        // dialog is still dismissed.
        if (videoChannelId != -1) {
            if (CallUtil.canUseVideoCamera(call, videoUXManager)) {
                log.debug("Start using video camera");
                videoCaptureManager.startCapture(videoChannelId, null);
            } else {
                log.debug("Stop using video camera");
                videoCaptureManager.stopCapture();
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBlockLocalVideoRequested(Call call) {
        log.debug("VideoMidCallControlsDialog::blockSelfVideo");
        adjustViewAlpha(videoMuteButton, true);
    }

    @Override
    public void onUnblockLocalVideoRequested(Call call) {
        log.debug("unblockSelfVideo");
        adjustViewAlpha(videoMuteButton, true);
    }

    private Dialog createDialog(View view) {
        Dialog dialog = new Dialog(getActivity());
        // The title bar is removed and the navy background is applied; tapping outside the dialog
        // cancels it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navy_black)));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void onVideoMuteButtonPressed() {
        // Passes this dialog as the mute listener so VideoMuteToggler can report block and unblock
        // requests back to it.
        if (call != null && call.getUpdateVideoModeCapability().isAllowed()) {
            log.info("Call {}: Attempting to toggle video mute", call.getCallId());
            VideoMuteToggler.toggleVideoMute(call, videoCaptureManager, this);
        } else {
            // The final else branch is reached only when call is null.
            if (call != null && !call.getUpdateVideoModeCapability().isAllowed()) {
                log.warn("Video cannot be renegotiated in current state of call. State is {}", call.getState());
            } else {
                log.warn("Camera block/unblock has already been requested. Ignoring this click");
            }
        }
    }

    private void addListeners() {
        // Three sources feed updates: conference capability changes, the local participant's video
        // status, and call end or video channel updates.
        Conference conference = getConference();
        if (conference != null) {
            conference.addListener(conferenceListener);
        }
        ActiveParticipant activeParticipant = CallUtil.findLocalUser(call);
        if (activeParticipant != null) {
            activeParticipant.addListener(participantListener);
        }
        if (call != null) {
            call.addListener(callListener);
        }
    }

    private void removeListeners() {
        // Mirrors addListeners with the same listener instances, since removal relies on the
        // instances matching.
        ActiveParticipant activeParticipant = CallUtil.findLocalUser(call);
        if (activeParticipant != null) {
            activeParticipant.removeListener(participantListener);
        }
        if (conference != null) {
            conference.removeListener(conferenceListener);
        }
        if (call != null) {
            call.removeListener(callListener);
        }
    }

    /**
     * Remove video from call
     */
    private void removeVideo() {

        if (call != null) {
            log.info("Removing video from call: {}", call.toString());
            // Dims the stop video controls until the disable request completes; both outcomes
            // restore full alpha.
            updateButtonsPressedAlpha(true);
            call.setVideoMode(VideoMode.DISABLE, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    updateButtonsPressedAlpha(false);
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        // Success closes the dialog, because a call without video has nothing left
                        // to control.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(CallException e) {
                    log.warn("De-escalation of video request returned error: {}", e.getError());
                    updateButtonsPressedAlpha(false);
                    showErrorDialogFor(e.getError());
                }
            });
        }
    }

    /**
     * Show error dialog based on CallError.
     *
     * @param callError - CallError object
     */
    private void showErrorDialogFor(CallError callError) {

        // Only a call state mismatch shows an error dialog; any other error is only logged by the
        // caller.
        if (callError == CallError.CALL_STATE_MISMATCH) {
            ViewUtil.showErrorDialog(getActivity(), getString(R.string.activecall_operation_not_valid_message));
        }
    }

    /**
     * Change the camera
     */
    private void changeCamera() {
        log.info("Toggle camera for call");
        // The dialog closes right after the switch, so the new camera is seen in the call view.
        videoCaptureManager.toggleCamera();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Get the local video direction for the call
     *
     * @return The MediaDirection of the first video channel, or MediaDirection.UNDEFINED if the call does not have
     * any video channels.
     */
    private MediaDirection getMediaDirection() {
        if (CallUtil.hasVideoChannels(call)) {
            // The first video channel is treated as the local one; a call with no video channels
            // gives UNDEFINED.
            return call.getVideoChannels().get(0).getNegotiatedDirection();
        }
        return MediaDirection.UNDEFINED;
    }

    /**
     * Update buttons state
     */
    private void updateButtonsState() {
        // Listeners and async completions can call this after detach or dismiss, when views may be
        // unbound.
        if (!isAdded() || isDialogFinished) {
            return;
        }
        MediaDirection direction = getMediaDirection();

        updateLocalVideoButtonState();
        updateShowNameBannersButtonState();
        determineBlockBadgeState();
        updateCameraSwitchButton();

        // The mute and stop controls share one rule: they are clickable at full alpha, or
        // unclickable at 0.4 alpha.
        if (isVideoButtonClickable()) {
            videoMuteButton.setClickable(true);
            stopVideoButton.setClickable(true);
            stopVideoTextView.setClickable(true);
            updateButtonsDisabledAlpha(false);
        } else {
            log.debug("Update video channel capability is not allowed. Reason {}", call.getUpdateVideoModeCapability().getDenialReason());
            videoMuteButton.setClickable(false);
            stopVideoButton.setClickable(false);
            stopVideoTextView.setClickable(false);
            updateButtonsDisabledAlpha(true);
        }
        // Icon choice: INACTIVE shows blocked; any other direction that isTransmittingVideo
        // rejects shows blocked unless the call is HELD, in which case the current icon is kept; a
        // transmitting direction shows blocked only if the video is blocked locally or by the
        // network.
        if(direction == MediaDirection.INACTIVE) {
            log.debug("local user local negotiatedMediaDirection is: {}", direction);
            setCameraBlockedIcon();
        } else if (!CallUtil.isTransmittingVideo(direction)) {
            log.debug("local user local negotiatedMediaDirection is: {}", direction);
            if (call.getState() != CallState.HELD) {
                setCameraBlockedIcon();
            }
        } else if (CallUtil.isLocalVideoBlocked(call) || CallUtil.isLocalUserVideoNetworkBlocked(call)) {
            setCameraBlockedIcon();
        } else {
            setCameraUnblockedIcon();
        }
    }

    private void setCameraBlockedIcon() {
        videoMuteButton.setImageResource(R.drawable.ic_videocall_selfview_blockcamera_active);
        videoMuteButton.setContentDescription(getResources().getString(R.string.desc_active_call_unblock_video));
    }

    private void setCameraUnblockedIcon() {
        videoMuteButton.setImageResource(R.drawable.ic_videocall_selfview_blockcamera);
        videoMuteButton.setContentDescription(getResources().getString(R.string.desc_active_call_block_video));
    }

    private boolean isVideoButtonClickable() {
        // Requires a non-null call with a conference for advanced conference calls. Allowed means
        // the capability permits changes, a camera is available, and an advanced conference is not
        // still waiting to start.
        return call.getUpdateVideoModeCapability().isAllowed() && cameraAvailabilityManager.isCameraAvailable() && !(CallUtil.isAdvancedConferenceCall(call) && call.getConference().isConferenceWaitingToStart());
    }

    private void updateCameraSwitchButton() {
        // Switching needs toggle support, an available local view and a visible self view; while
        // the self view is hidden, the switch button is disabled and dimmed.
        boolean toggleCameraSupported = videoCaptureManager.isToggleCameraSupported() && videoUXManager.isLocalVideoViewAvailable() && !videoUXManager.isLocalVideoHidden();
        log.debug("updateButtonsState()- toggleCameraSupported: {}", toggleCameraSupported);
        cameraSwitchButton.setEnabled(toggleCameraSupported);
        disabledViewAlpha(cameraSwitchButton, !toggleCameraSupported);
    }

    private void updateShowNameBannersButtonState() {
        // The banner row appears only for conference calls; its accessibility text is updated in
        // both branches.
        if (CallUtil.isConferenceCall(call)) {
            showNameBannersContainer.setVisibility(View.VISIBLE);

            boolean clickable = canUpdateDisplayVideoParticipantName();
            showNameBannersTextView.setClickable(clickable);
            showNameBannersToggle.setClickable(clickable);

            disabledViewAlpha(showNameBannersTextView, !clickable);
            disabledViewAlpha(showNameBannersToggle, !clickable);

            boolean checked = isVideoParticipantNameDisplayActive();
            // Setting the toggle from the conference state also reverts a local click that was
            // rejected.
            showNameBannersToggle.setChecked(checked);
        } else {
            showNameBannersContainer.setVisibility(View.GONE);
        }
        showNameBannersContainer.setContentDescription(getString(R.string.contacts_2_parms_desc, showNameBannersTextView.getText(), getToggleButtonState(showNameBannersToggle)));
    }

    private boolean isVideoParticipantNameDisplayActive() {
        Conference conference = getConference();
        return conference != null && conference.isVideoParticipantNameDisplayActive();
    }

    private boolean canUpdateDisplayVideoParticipantName() {
        Conference conference = getConference();
        return conference != null && conference.getUpdateDisplayVideoParticipantNameCapability().isAllowed();
    }

    private Conference getConference() {
        // Read fresh from the call each time rather than from the cached conference field.
        return call == null ? null : call.getConference();
    }

    private void updateLocalVideoButtonState() {
        // A hidden self view shows the plain picture-in-picture icon; a visible one shows the
        // active icon.
        localCameraToggleButton.setImageResource(videoUXManager.isLocalVideoHidden() ? R.drawable.ic_videocall_selfview_pip : R.drawable.ic_videocall_selfview_pip_active);
    }

    private void updateButtonsPressedAlpha(boolean isKeyPressed) {
        adjustViewAlpha(stopVideoButton, isKeyPressed);
        adjustViewAlpha(stopVideoTextView, isKeyPressed);
    }

    private void updateButtonsDisabledAlpha(boolean isKeyDisabled) {
        disabledViewAlpha(videoMuteButton, isKeyDisabled);
        disabledViewAlpha(stopVideoTextView, isKeyDisabled);
        disabledViewAlpha(stopVideoButton, isKeyDisabled);
    }

    /**
     * Listeners are fields created with the fragment, so addListeners and removeListeners work on
     * the same instances.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        /**
         * Called when the capabilities of this conference changed.
         * @param conference updated conference object.
         */
        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            updateButtonsStateOnUiThread();
        }
    };

    private final ActiveParticipantListener participantListener = new BaseActiveParticipantListener() {
        /**
         * Updates the UI controls on participant's video status event.
         * @param participant updated object.
         * @param videoStatus new video status of the participant.
         */
        @Override
        public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus videoStatus) {
            handleParticipantVideoStatusChanged(participant, videoStatus);
        }
    };

    private final CallListener callListener = new BaseCallListener() {

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // Ending the call closes the controls at once.
            dismiss();
        }

        @Override
        public void onCallVideoChannelsUpdated(Call call, List<VideoChannel> updatedVideoChannels) {
            handleCallVideoChannelsUpdated(call, updatedVideoChannels);
        }
    };

    private void handleParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus videoStatus) {
        log.debug("Call {} onParticipantVideoStatusChanged: participant: {}, videoStatus: {}", call.getCallId(), participant.getDisplayName(), videoStatus);
        updateButtonsStateOnUiThread();
    }

    private void handleCallVideoChannelsUpdated(Call call, List<VideoChannel> updatedVideoChannels) {
        // An empty update is ignored; otherwise the call's own first channel, not the updated
        // list, is logged before the refresh.
        if (updatedVideoChannels.isEmpty()) {
            log.debug("Call {} video channel list is empty ", call);
            return;
        }
        VideoChannel videoChannel = call.getVideoChannels().get(0);
        log.debug("Call {} onCallVideoChannelsUpdated: local negotiatedDirection: {} ", call.getCallId(), videoChannel.getNegotiatedDirection());
        updateButtonsStateOnUiThread();
    }

    /**
     * Routes set-video-mode results to the success and failure handlers below.
     */
    CallCompletionHandler setVideoModeCompletionHandler = new CallCompletionHandler(){
        @Override
        public void onSuccess() {
            handleSetVideoModeSuccess();
        }

        @Override
        public void onError(CallException callException) {
            handleSetVideoModeFailure(callException);
        }
    };

    private void handleSetVideoModeSuccess() {
        ThreadUtil.runOnUiThread(() -> {
            // Only the finished flag is checked here; updateButtonsState also checks isAdded
            // before touching any views.
            if (isDialogFinished) {
                log.debug("Dialog has been destroyed already");
                return;
            }
            log.info("Accepted request to renegotiate video");
            updateButtonsState();
        });

    }

    private void handleSetVideoModeFailure(CallException callException) {
        ThreadUtil.runOnUiThread(() -> {
            if (isDialogFinished) {
                log.debug("Dialog has been destroyed already");
                return;
            }
            log.warn("Video channel update could not be performed because : {}", callException.getMessage());
            // Clears the pending dim set by the block or unblock callbacks before
            // updateButtonsState reapplies disabled alpha where needed.
            adjustViewAlpha(videoMuteButton, false);
            updateButtonsState();
            showErrorDialogFor(callException.getError());
        });
    }

    private void updateButtonsStateOnUiThread() {
        // Listener events may arrive off the main thread, so the refresh is posted to the UI
        // thread.
        ThreadUtil.runOnUiThread(this::updateButtonsState);
    }

    private static void adjustViewAlpha(View view, boolean isKeyPressed) {
        // Null views are skipped, since bound fields can be cleared after unbinding.
        if(view != null) {
            view.setAlpha(isKeyPressed ? KEY_PRESSED_ALPHA : KEY_UNPRESSED_ALPHA);
        }
    }

    private static void disabledViewAlpha(View view, boolean isKeyDisabled) {
        if (view != null) {
            // Disabled views drop to 0.4 alpha; enabled views return to full alpha.
            view.setAlpha(isKeyDisabled ? 0.4F : KEY_UNPRESSED_ALPHA);
        }
    }

    public void onCallServiceCapabilityChanged() {
        // Runs on the caller's thread without posting; the isAdded and finished checks in
        // updateButtonsState still apply.
        updateButtonsState();
    }
}
