package com.jaltatia.android.flare.calls;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.ui.RecentsPickerFragmentKt;
import com.jaltatia.android.flare.unifiedportal.BrandingDialogFragment;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.feature.CallRecordingActionType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener,
        SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener,
        VoipSessionEndedListener, AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener,
        ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener,
        LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);
    private Conference conference;
    private ActiveParticipant pinVideoSelectedParticipant;
    private Point sourceTapCoordinates;
    private TransferContactsResolverCompletionHandler transferResolverCompletionHandler;
    private String unifiedBrandingImagePath;
    private FragmentManager fragmentManager;
    private DialogFragment brandingOverlay;
    private boolean isRequestingToJoin = false;
    private boolean inForeground;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected Lazy<FragmentViewController> fragmentViewControllerLazy;

    @BindView(R.id.slider_view_stub)
    protected ViewStub sliderViewStub;

    private enum BlindTransferOptions {CHOOSE_CONTACT, CHOOSE_RECENT, ENTER_NUMBER}

    private enum AddParticipantOptions {CHOOSE_CONTACT, CHOOSE_CONTACT_OR_TERMINAL, ENTER_NUMBER, ENTER_NUMBER_OR_IP_ADDRESS}

    private enum ActiveCallLayout {UNKNOWN, AUDIO, PORTRAIT_VIDEO_ONLY, VIDEO_COLLAB}

    /**
     * Scales a tap coordinate down by 100 for the pin video requests.
     */
    private static float calculateNormalizedFloatCoordinate(int coordinate) {
        // For example, a tap at (250, 480) becomes (2.5, 4.8).
        return coordinate / 100.0F;

    }

    /**
     * Handler for resolving the transfer target's name for the success toast. The resolved
     * contact's display name is used when resolving succeeds, and the picked number when it fails.
     * Either outcome clears the fragment's reference to this handler.
     */
    private class TransferContactsResolverCompletionHandler implements ContactsResolverCompletionHandler {

        private final String firstDisplayName;
        private final String pickedNumber;

        TransferContactsResolverCompletionHandler(String firstDisplayName, String pickedNumber) {
            this.firstDisplayName = firstDisplayName;
            this.pickedNumber = pickedNumber;
        }

        @Override
        public void onContactResolvingSucceeded(Contact contact, String numberToCall) {
            raiseToastForTransferSuccess(firstDisplayName, contactFormatter.getDisplayNameForContactsList(contact));
            transferResolverCompletionHandler = null;
        }

        @Override
        public void onContactResolvingFailed(String errorMessage) {
            raiseToastForTransferSuccess(firstDisplayName, pickedNumber);
            transferResolverCompletionHandler = null;
        }
    }

    // ---- BRANDING
    @Override
    public void onBrandingImageAvailable(String unifiedBrandingImagePath) {
        Activity activity = getActivity();
        // The path is stored before the activity check, so it is kept even when no activity is
        // attached and nothing is shown.
        this.unifiedBrandingImagePath = unifiedBrandingImagePath;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                log.debug("Display branding image: {}", this.unifiedBrandingImagePath);
                brandingOverlay = BrandingDialogFragment.newInstance(this.unifiedBrandingImagePath);
                // The overlay is shown now only when a session exists, no passcode or one-time PIN
                // is still needed and the fragment is in the foreground. Otherwise brandingOverlay
                // stays set, and a later successful passcode send shows it.
                if (frontSession != null && !conference.isPasscodeRequiredToEnterConference()
                        && !frontSession.isOneTimePinRequired() && inForeground) {
                    brandingOverlay.show(fragmentManager, "BRANDING");
                    // Clearing the field after showing marks the overlay as already shown, so the
                    // passcode success path does not show it a second time.
                    brandingOverlay = null;
                }
            });
        }
    }

    @Override
    public void onLinkNetworkQualityChange(LinkQualityIndicatorValue linkQuality) {
        // Link quality changes are ignored for the first 5 units of elapsed time after the call is
        // established, so the indicator only updates once the call has settled.
        if (TimeUtil.getElapsedTime(call.getEstablishedTimeMillis()) >= 5L) {
            updateLinkQualityIndicator(canShowNetworkQualityIndicator(), linkQuality);
        }
    }

    @Override
    public void onBrandingUrlAvailable(String brandingUrl) {
        downloadBrandingImageIfAvailable();
    }
    // ---- BRANDING

    // ---- SESSION

    @Override
    public void onCallLongHoldTimeExpired(Call call) {
    }

    @Override
    public void sortOrderChanged(ContactOrderer.SortOrder order) {
    }

    // ---- SESSION

    // ---- CONFERENCE

    private void showPasscodeDialog(Conference conference) {
        // The dialog gets this fragment as its listener and the call id. It reports back through
        // passcodeUpdatedForConference or cancelButtonClicked, which look the call up again by
        // that id.
        ConferencePasscodeDialog conferencePasscodeDialog =
                ConferencePasscodeDialog.newInstance
                        (this, voipSessionProvider.getVoipSessionByConference(conference).getCall().getCallId());
        ViewUtil.showDialogFragment(getFragmentManager(), "CONFERENCE_PASSCODE_DIALOG_TAG", conferencePasscodeDialog);
    }

    private void showConferenceLockedDialog(Conference conference) {
        ConferenceLockedDialog conferenceLockedDialog = ConferenceLockedDialog.newInstance(
                voipSessionProvider.getVoipSessionByConference(conference).getCallId(), this);
        ViewUtil.showDialogFragment(getFragmentManager(), "CONFERENCE_LOCKED_DIALOG_TAG", conferenceLockedDialog);
    }

    @Override
    public void passcodeUpdatedForConference(int callId, String passcode) {
        // The call is looked up again by id because it may have ended while the dialog was open. A
        // missing call is logged and ignored.
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        setConferencePasscode(call.getConference(), passcode);
    }

    @Override
    public void cancelButtonClicked(int callId) {
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        log.info("ConferencePasscodeDialog - Cancel button clicked : ending conference");
        endCallForConference(call.getConference());
    }

    @Override
    public void conferenceLockedDialogRequestToJoinClicked(int callId) {
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        Conference conference = call.getConference();
        if (conference == null) {
            log.debug("Conference object for call:{} is null", callId);
            return;
        }
        // The flag is set before the request so setCallTimerText can reflect the pending join. It
        // is cleared on success or on a final error.
        isRequestingToJoin = true;
        setCallTimerText();
        conference.sendRequestToEnterLockedConference(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Request to enter locked conference successful");
                isRequestingToJoin = false;
            }

            @Override
            public void onError(CallException error) {
                if (error == null) {
                    log.debug("Error object is null");
                    return;
                }
                CallError callError = error.getError();
                log.warn("Request to enter locked conference failed with error:{}", callError);
                // PENDING_APPROVAL means the request is still waiting, so isRequestingToJoin stays
                // true and no dialog is shown. A detached fragment also returns early, leaving the
                // flag set, because the dialogs need an activity.
                if (callError == CallError.PENDING_APPROVAL || getActivity() == null) {
                    return;
                }
                isRequestingToJoin = false;
                if (callError == CallError.REJECTED) {
                    handleConferenceAdmissionRequestRejected();
                } else {
                    handleConferenceAdmissionRequestFailed();
                }
            }
        });
    }

    @Override
    public void conferenceLockedDialogCancelClicked(int callId) {
        // Cancelling from the locked-conference dialog ends the whole call and does not leave the
        // user waiting.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession == null) {
            log.debug("VoipSession object with callId:{} not found", callId);
            return;
        }
        voipSession.endCall();
    }

    private void handleConferenceAdmissionRequestFailed() {
        ViewUtil.showGenericDialogFragment(13,
                getActivity(), R.string.conference_join_request_error, R.string.dismiss_dialog, false);
    }

    private void handleConferenceAdmissionRequestRejected() {
        ViewUtil.showGenericDialogFragment(14,
                getActivity(), R.string.conference_join_request_denied, R.string.dismiss_dialog, false);
    }

    private void setConferencePasscode(Conference conference, String passcode) {
        // Only a locked conference that needs permission to enter puts the call into the
        // requesting-to-join state while the passcode is being sent.
        isRequestingToJoin = conference.isPermissionRequiredToEnterLockedConference();
        if (isRequestingToJoin) {
            setCallTimerText();
        }
        conference.sendPasscode(passcode, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Passcode sent successfully");
                isRequestingToJoin = false;
                // This shows a branding overlay that was held back in onBrandingImageAvailable
                // because a passcode was still required.
                if (brandingOverlay != null) {
                    brandingOverlay.show(fragmentManager, "BRANDING");
                }
            }

            @Override
            public void onError(CallException error) {
                if (error == null) {
                    log.debug("Error object is null");
                    return;
                }
                CallError callError = error.getError();
                log.warn("Passcode sending failed with error:{}", error.getError());
                // The same early return applies as for the locked-conference request: a pending
                // approval or a detached fragment leaves the state unchanged.
                if (callError == CallError.PENDING_APPROVAL || getActivity() == null) {
                    return;
                }
                isRequestingToJoin = false;
                if (callError == CallError.REJECTED) {
                    handleConferenceAdmissionRequestRejected();
                } else {
                    handlePasscodeSendingFailed();
                }
            }
        });
    }

    private void handlePasscodeSendingFailed() {
        ViewUtil.showGenericDialogFragment(7,
                getActivity(), R.string.conference_passcode_failure_message, R.string.retry, R.string.cancel, true);
    }

    /**
     * The dialog ids handled here match those used when showing the dialogs in this class. 7 is
     * the passcode failure dialog with retry and cancel. 13 is the failed join request and 14 is
     * the rejected join request. The call is ended after either 13 or 14 is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent genericDialogEvent) {
        int id = genericDialogEvent.getId();
        switch (id) {
            case 7:
                if (genericDialogEvent.isPositiveClick()) {
                    log.debug("Retrying sending conference passcode");
                    // A retry opens the passcode dialog again for the current conference instead
                    // of resending the old passcode.
                    showPasscodeDialog(conference);
                } else {
                    log.info("Cancel button clicked : ending conference");
                    endCallForConference(conference);
                }
                break;
            case 13:
            case 14:
                endCallForConference(conference);
                break;
            case 15:
                call.end();
                break;
        }
    }

    /**
     * This assumes a session exists for the conference, because the lookup result is used without
     * a null check.
     */
    private void endCallForConference(Conference conference) {
        voipSessionProvider.getVoipSessionByConference(conference).getCall().end();
    }

    // ---- CONFERENCE

    private void handleTapOnVideo(Point tapPoint) {
        // A local copy is used so the null and capability checks apply to the same conference
        // instance throughout the method.
        final Conference conference = this.conference;
        if (conference == null || !conference.getVideoPinCapability().isAllowed()) {
            log.debug("Double tap on video view for null conference or conference without pin video capability");
            pinVideoSelectedParticipant = null;
            sourceTapCoordinates = null;
            return;
        }

        // A selected participant that can be pinned takes priority over the two-tap stream pin.
        // The participant is pinned at the tap point instead.
        if (pinVideoSelectedParticipant != null && pinVideoSelectedParticipant.getVideoPinCapability().isAllowed()) {
            //single participant pin
            handlePinParticipant(tapPoint);
            return;
        }
        // This is the first tap, so the point is kept and the pin is sent on the next tap.
        if (sourceTapCoordinates == null) {
            showPinVideoToast();
            sourceTapCoordinates = tapPoint;
            return;
        }

        float sourceStreamXCoordinate = calculateNormalizedFloatCoordinate(sourceTapCoordinates.x);
        float sourceStreamYCoordinate = calculateNormalizedFloatCoordinate(sourceTapCoordinates.y);
        float destinationStreamXCoordinate = calculateNormalizedFloatCoordinate(tapPoint.x);
        float destinationStreamYCoordinate = calculateNormalizedFloatCoordinate(tapPoint.y);

        log.debug("Pin video from source coordinates: ({},{}) to destination coordinates: ({},{}) ",
                sourceStreamXCoordinate, sourceStreamYCoordinate, destinationStreamXCoordinate,
                destinationStreamYCoordinate);

        this.conference.pinVideo(sourceStreamXCoordinate, sourceStreamYCoordinate,
                destinationStreamXCoordinate, destinationStreamYCoordinate,
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Conference pin video succeeded");
                        //reset source coordinates
                        sourceTapCoordinates = null;
                    }

                    @Override
                    public void onError(CallException error) {
                        log.warn("Conference pin video failed. Error: {}", error.getMessage());
                        showPinVideoErrorMessage();
                        //reset source coordinates
                        sourceTapCoordinates = null;
                    }
                });
    }

    private void showPinVideoErrorMessage() {
        FragmentActivity activity = getActivity();
        // The error dialog needs an attached activity because the completion handler may run after
        // the fragment has left its activity.
        if (activity != null && isAdded()) {
            ViewUtil.showErrorDialog(activity,
                    getString(R.string.mid_call_pin_video_failed_message),
                    getString(R.string.mid_call_pin_video_failed_title));
        }
    }

    /**
     * Pins the selected participant's video at the tapped position. Callers must check first that
     * pinVideoSelectedParticipant is not null. The selection is cleared after either outcome.
     */
    private void handlePinParticipant(Point tapPoint) {
        float destinationStreamXCoordinate = calculateNormalizedFloatCoordinate(tapPoint.x);
        float destinationStreamYCoordinate = calculateNormalizedFloatCoordinate(tapPoint.y);

        log.debug("Pin video of participant with ID: {} at coordinates: ({},{})",
                pinVideoSelectedParticipant.getParticipantId(),
                destinationStreamXCoordinate, destinationStreamYCoordinate);

        pinVideoSelectedParticipant.pinVideo(destinationStreamXCoordinate, destinationStreamYCoordinate,
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Participant pin video succeeded");
                        //reset selected participant
                        pinVideoSelectedParticipant = null;
                    }

                    @Override
                    public void onError(CallException error) {
                        log.warn("Participant pin video failed. Error: {}", error.getMessage());
                        showPinVideoErrorMessage();
                        //reset selected participant
                        pinVideoSelectedParticipant = null;
                    }
                });
    }

    private void dismissTransferRecentsPickerIfPresent() {
        RecentsPickerFragmentKt.dismissTransferRecentsPicker(fragmentManager, fragmentViewControllerLazy.get());
    }

    private void showPinVideoToast() {
        ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.conference_pin_video_message,
                Toast.LENGTH_LONG);
    }
    // ---- track conference/session

    // ---- SLIDER
    @Override
    public void onSliderLiveButtonPressed() {
        // Hide the slider view stub view
        sliderViewStub.setVisibility(View.GONE);

        // Hide after 6 seconds
        scheduleControlsHide(6 * 1000);
    }

    /**
     * Clicking a slider item restarts the 6-second hide timer and brings the sharing window to the
     * front.
     */
    @Override
    public void onSliderItemClicked() {
        // Hide after 6 seconds
        scheduleControlsHide(6 * 1000);

        setSharingWindowOnTop();
    }
    // ---- SLIDER

    // ---- ACTIVE CALL
    @Override
    public void onAdvancedControlsViewCreated() {
        updateAdvancedControls();
    }

    @Override
    public void onAdvancedControlsHide() {
        hideAdvancedControls();
    }

    @Override
    public void onAdvancedControlsAddParticipant() {
        onAddParticipantClicked();
    }

    @Override
    public void onAdvancedControlsHold() {
        toggleCallHold();
    }

    @Override
    public void onAdvancedControlsTransfer() {
        onCallTransferClicked();
    }

    @Override
    public void onAdvancedControlsMessaging() {
        messagingButtonPressed();
    }

    @Override
    public void onAdvancedControlsMessagingLong() {
        messagingButtonLongPressed();
    }

    @Override
    public void onAdvancedControlsConferenceControls() {
        switchToControlsList();
    }

    @Override
    public void onAdvancedControlsExtendCallPressed() {
        extendCallButtonPressed();
    }

    @Override
    public void onAdvancedControlsMuteSpeakerPressed() {
        // This toggles the speaker: a silenced speaker is unmuted and an audible one is muted.
        muteSpeaker(!call.isSpeakerSilenced());
    }

    @Override
    public void onAdvancedControlsMoveCallPressed() {
        moveCall();
    }

    @Override
    public void onAdvancedControlsDropParticipantPressed() {
        dropLastParticipantPressed();
    }

    @Override
    public void onAdvancedControlsMobileLinkPressed() {
        mobileLinkClicked();
    }

    @Override
    public void onAdvancedControlsCallExclusionPressed() {
        onCallExclusionButtonPressed();
    }

    @Override
    public void onAdvancedControlsCallParkPressed() {
        onCallParkClicked();
    }

    @Override
    public void onAdvancedControlsMergePressed() {
        onCallMergeClicked();
    }

    @Override
    public void onAdvancedControlsAutoCallbackPressed() {
        onAutoCallbackClicked();
    }

    @Override
    public void onAdvancedControlRecordingButtonToggled(boolean isChecked) {
        // The checked state of the toggle decides the action: checked starts recording and
        // unchecked stops it.
        if (isChecked) {
            startCallRecording();
        } else {
            stopCallRecording();
        }
    }

    @Override
    public void onRecordingPauseResumeButtonPressed() {
        // When pausing is currently offered, the button pauses the recording. Otherwise it resumes
        // the recording.
        if (getRecordingCapability(CallRecordingActionType.PAUSE_RECORDING)) {
            pauseCallRecording();
        } else {
            resumeCallRecording();
        }
    }

    @Override
    public void onSliderArrowClicked() {
        // An arrow click only restarts the 6-second auto-hide timer for the controls.
        scheduleControlsHide(6 * 1000);
    }

    // ---- ACTIVE CALL
}
