package com.jaltatia.android.flare.calls;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.DTMFKt;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.events.RaiseToastMessageEvent;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.call.TransferCompletionHandler;
import com.jaltatia.clientservices.call.TransferProgressCode;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener,
        SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener,
        VoipSessionEndedListener, AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener,
        BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {
    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected AgentStatusBarViewController agentStatusBarViewController;
    @Inject
    protected Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy;
    @Inject
    protected Lazy<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazy;
    @Inject
    protected UriHandler uriHandler;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected MessagingAddressingHelper messagingAddressingHelper;
    @Inject
    protected ContactsResolver contactsResolver;
    @Inject
    protected CellularCallsObserver cellularCallsObserver;
    @Inject
    protected MuteButtonController muteButtonController;

    @BindString(R.string.merging_success_toast_format)
    protected String mergeSuccessMessageFormat;

    @BindView(R.id.midcall_hold)
    protected ImageButton holdButton;

    @BindString(R.string.ga_mid_call_hold)
    protected String gaMidCallHold;

    private ContentSharingHandler contentSharingHandler;

    private KeypadFragment keypad;
    @BindView(R.id.midcall_keypad)
    View keypadButton;
    @BindView(R.id.show_advanced_controls)
    View showAdvancedControlsButton;
    private TransferContactsResolverCompletionHandler transferResolverCompletionHandler;
    @BindString(R.string.ga_mid_call_add_to_call)
    protected String gaMidCallAddToCall;

    // When set, ending the call goes through endFailedCall instead of endCall
    private boolean callFailed = false;
    // Ignores repeated presses of the End Call button
    private boolean endCallPressed = false;

    /**
     * Starts the merge or transfer chosen by the user between the selected call and the front call.
     *  @param callId the ID of the selected call.
     * @param voipMidCallAction the selected action.
     */
    private void startMidCallAction(int callId, VoipMidCallAction voipMidCallAction) {
        final VoipSession selectedVoipSession = voipSessionProvider.getVoipSessionByID(callId);
        final VoipSession frontSession = this.frontSession;


        // Either session may be gone by the time the user picks an action; only a log entry is
        // written in that case.
        if (selectedVoipSession == null || frontSession == null) {
            switch (voipMidCallAction) {
                case VOIP_MERGE:
                    log.error("Null value of sessions picked to merge");
                    break;
                case VOIP_TRANSFER:
                    log.error("Null value of sessions picked to transfer");
                    break;
                default:
                    log.error("Null value of sessions picked for action");
                    break;
            }
            return;
        }

        // Guard against the case where the user tries to merge/transfer the active call with the active call.
        if (selectedVoipSession.getCallId() == frontSession.getCallId()) return;

        switch (voipMidCallAction) {
            case VOIP_TRANSFER:
                startCallTransfer(selectedVoipSession, frontSession);
                break;
            case VOIP_MERGE:
                startCallMerge(selectedVoipSession, frontSession);
                break;
            default:
                break;
        }

    }

    /**
     * Adds the given phone number as a party to the call.
     *
     * @param voipSession call the party is added to
     * @param phoneNumber phone number of user to be added to call
     */
    private void startAddPartyToCall(String phoneNumber, final VoipSession voipSession) {
        analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallAddToCall);
        voipSession.addPartyToCall(phoneNumber, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Adding a party to the call is successful");
            }

            @Override
            public void onError(CallException ex) {
                int message = ex.getError() == CallError.NO_AVAILABLE_CALL_APPEARANCE ? R.string.no_available_call_appearance : R.string.add_participant_error_message;
                ViewUtil.showErrorDialog(getActivity(), message, R.string.add_participant_error_message);
            }
        });
    }

    /**
     * Blind transfer of fromParty to a typed number. Only one session is involved, so the handler
     * gets no picked session and no second display name; the success toast is built later, once
     * the number has been resolved to a contact.
     */
    private void startCallTransfer(final String phoneNumber, final VoipSession fromParty) {
        final String transferPartyDisplayName = getDisplayNameForCall(fromParty);
        fromParty.setTransferring(true);
        updateTransferCallButton(false, true);
        fromParty.transfer(phoneNumber, createTransferCompletionHandler(transferPartyDisplayName,
                null, fromParty, null, phoneNumber));
    }

    /**
     * Merges the picked call into the front call: the front call (targetParty) is transferred to
     * the picked call (fromParty). Both sessions are flagged as transferring so that neither can
     * start a second action until the completion handler clears the flags.
     */
    private void startCallTransfer(final VoipSession fromParty, final VoipSession targetParty) {
        // The names are swapped on purpose: the success toast reads front-call name first, then
        // picked-call name, matching the argument order of the transfer format string.
        final String fromDisplayName = getDisplayNameForCall(targetParty);
        final String targetDisplayName = getDisplayNameForCall(fromParty);
        targetParty.setTransferring(true);
        fromParty.setTransferring(true);
        updateTransferCallButton(false, true);
        targetParty.transfer(fromParty, createTransferCompletionHandler(fromDisplayName,
                targetDisplayName, targetParty, fromParty, null));
    }

    private TransferCompletionHandler createTransferCompletionHandler(
            final String callDisplayName1,
            final String callDisplayName2,
            final VoipSession session,
            final VoipSession pickedSession,
            final String number) {


        return new TransferCompletionHandler() {
            @Override
            public void onSuccess() {
                session.onCallTransferSuccessful();
                clearTransferringFlags();
                raiseToastForTransferSuccess(callDisplayName1, callDisplayName2, number);
            }

            @Override
            public void onProgressUpdate(TransferProgressCode code) {
                log.debug("Transfer in progress: {}", code);
            }

            @Override
            public void onError(Exception e) {
                // The cast assumes the transfer service always reports a CallException. Any other
                // Exception type would throw ClassCastException here, before the transferring
                // flags are cleared.
                CallException ce = (CallException) e;
                session.onCallTransferFailed(ce);
                clearTransferringFlags();

                // The "user is busy" text is used only for a blind transfer to a number (no picked
                // session). A BUSY error on a transfer between two existing calls gets the generic
                // failure text.
                int errorMessageId = isCallTransferBusyFailure(ce) ? R.string.mid_call_transfer_failed_user_is_busy_text : R.string.mid_call_transfer_failed_text;
                updateTransferCallButton();
                showTransferFailedDismissDialog(errorMessageId);
            }

            // Both sessions must be cleared on success and on error. Otherwise a session stays
            // marked as transferring and later transfer or merge attempts on it stay blocked.
            private void clearTransferringFlags() {
                session.setTransferring(false);
                if (pickedSession != null) {
                    pickedSession.setTransferring(false);
                }
            }

            // pickedSession is null exactly when the transfer went to a typed number, so this rule
            // separates number transfers from call-to-call transfers.
            private boolean isCallTransferBusyFailure(CallException ce) {
                return pickedSession == null && ce.getError() == CallError.BUSY;
            }
        };
    }

    /** Asks MainActivity to show the transfer failed dialog. It does so only if messageId is a valid id.
     *
     * @param messageId is the id of failure message
     *
     * */
    private void showTransferFailedDismissDialog(int messageId) {
        // Resource ids are positive, so zero or a negative value can never name a real message. In
        // that case no intent is sent.
        if(messageId <=0){
            log.debug("Invalid messageId");
            return;
        }

        Intent transferFailedDialogIntent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK is needed because startActivity is called on the fragment's Context, which
        // might not be an Activity context.
        transferFailedDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // MainActivity looks for this extra key to show the dismissible failure dialog, so the key
        // string must stay the same on both sides.
        bundle.putInt("dismiss-transfer-failed-dialog", messageId);
        transferFailedDialogIntent.putExtras(bundle);
        getContext().startActivity(transferFailedDialogIntent);
    }

    private void raiseToastForTransferSuccess(String callDisplayName1, String callDisplayName2, String phoneNumber) {
        // A second display name means a call-to-call transfer, so the toast can be raised right
        // away. With only a number, the number is first resolved to a contact. If both are null,
        // no toast is shown.
        if (callDisplayName2 != null) {
            raiseToastForTransferSuccess(callDisplayName1, callDisplayName2);
        } else if (phoneNumber != null) {
            // Any earlier resolver handler is cleared before a new one is created, so a slow
            // earlier lookup cannot replace the toast for this transfer.
            clearTransferResolverCompletionHandler();
            transferResolverCompletionHandler = new TransferContactsResolverCompletionHandler(callDisplayName1, phoneNumber);
            contactsResolver.resolveContactForPhoneNumber(phoneNumber, transferResolverCompletionHandler);
        }
    }

    private void raiseToastForTransferSuccess(String callDisplayName1, String callDisplayName2) {
        FragmentActivity activity = getActivity();
        // The transfer callback can arrive after the fragment is detached. Without an activity
        // there is nowhere to show the toast, so it is skipped.
        if (activity == null) {
            return;
        }
        String message = String.format(getString(R.string.transferring_success_toast_format), callDisplayName1, callDisplayName2);
        ViewUtil.raiseToastBelowActionBar(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Initiate the Merge operation
     */
    private void startCallMerge(final VoipSession primaryCall, final VoipSession fromParty) {
        final String callDisplayName1 = getDisplayNameForCall(fromParty);
        final String callDisplayName2 = getDisplayNameForCall(primaryCall);

            // The conference-created analytics event is sent once per session. The flag stops
            // repeated merges into the same call from counting more than one conference.
            if (!fromParty.isConferenceAnalyticsTracked()) {
                // A conference factory URI in preferences means the conference is ad hoc; without
                // one it is counted as a CM conference.
                AnalyticsCallFeatureTracking.AnalyticsConferenceType type = CallUtil.isConferenceFactoryUriSet(preferences) ?
                        AnalyticsCallFeatureTracking.AnalyticsConferenceType.ADHOC_CONFERENCE :
                        AnalyticsCallFeatureTracking.AnalyticsConferenceType.CM_CONFERENCE;
                analyticsCallFeatureTrackingLazy.get().analyticsConferenceCallCreated(type);
                fromParty.setConferenceAnalyticsTracked(true);
            }

            log.debug("startCallMerge: {} into {}", callDisplayName1, callDisplayName2);

            fromParty.addParticipant(primaryCall, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    // Marks the front call as transferred after a successful merge; the session's
                    // own participant-added handling runs next.
                    fromParty.setWasCallTransferred();
                    fromParty.onCallParticipantAdded();
                    log.debug("Merge succeeded");

                    // Success is posted through EventBus instead of a direct toast. The callback
                    // may fire when this fragment has no activity, so the toast is raised by
                    // whoever handles the event.
                    String rawToastMessage = String.format(mergeSuccessMessageFormat, callDisplayName1, callDisplayName2);
                    EventBus.getDefault().post(new RaiseToastMessageEvent(rawToastMessage));
                }

                @Override
                public void onError(CallException e) {
                    fromParty.onCallParticipantAddFailed(e);
                    ViewUtil.showErrorDialog(getActivity(), R.string.mid_call_merge_failed_text, R.string.mid_call_merge_failed_title);
                }
            });
            log.debug("Merge in progress");

    }

    /**
     * Helper method to decide what display name to use for the passed VoipSession.
     * Conference calls use the conference title.
     *
     * @param voipSession the VoipSession to get the display name for.
     * @return the display name to use for the passed VoipSession
     */
    private String getDisplayNameForCall(final VoipSession voipSession) {
        String displayName;
        // Conference calls are labelled with their conference title. Other calls get the
        // formatter's name for the resolved contact.
        if (CallUtil.isConferenceCall(voipSession.getCall())) {
            displayName = CallUtil.titleStringForConference(getResources(), voipSession.getCall());
        } else {
            displayName = contactFormatter.getDisplayNameForCall(voipSession, getContact(voipSession));
        }
        return displayName;
    }

    private static ListOptionsItem createListOptionsItemForCall(Call call, String callRemoteDisplayName) {
        final String remoteDisplayNameForCall = CallUtil.remoteDisplayNameForCall(call);
        // The caller-supplied name wins unless it is null, empty or whitespace. Otherwise the
        // call's own remote display name is used.
        final String text = ObjectUtil.isNotNullEmptyOrWhitespace(callRemoteDisplayName) ? callRemoteDisplayName : remoteDisplayNameForCall;
        return new ListOptionsItem(
                text,
                call.getCallId(),
                R.drawable.transfer_option_icon_phone,
                R.drawable.transfer_option_icon_phone,
                0
        );


    }

    private void messagingButtonPressed() {
        log.info("Messaging button pressed on {}", callSummary());
        messagingAddressingHelper.handleLaunchConversationPrimaryAction();
    }

    private void messagingButtonLongPressed() {
        log.info("Messaging button long pressed on {}", callSummary());
        messagingAddressingHelper.handleLaunchConversationSecondaryAction();
    }

    private void videoButtonPressed(View view) {
        log.info("Video toggle button pressed on {}", callSummary());
        if (CallUtil.isVideoCall(call)) {
            showVideoMidCallControls();
        } else {
            escalateToVideoCall(determineVideoModeForCall());
        }
    }

    private void completeParticipantAddition() {
        // Finishes a CM ad hoc merge that was started earlier. Nothing happens without a current
        // call and a stored merge target.
        final VoipSession mergeTarget = voipSessionProvider.getMergeTarget();
        if (call == null || mergeTarget == null) {
            return;
        }
        call.getConference().addParticipantFromCall(mergeTarget.getCall(),
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("CM Adhoc: call merged");
                        frontSession.setWasCallTransferred();
                        mergeTarget.setWasCallTransferred();
                        updateCompleteAdditionButton(false);
                    }

                    @Override
                    public void onError(CallException e) {
                        log.warn("CM Adhoc: call merging failed error: {}, reason : {}", e.getError(),
                                e.getProtocolErrorReason());

                        ViewUtil.showErrorDialog(getActivity(), R.string.add_participant_error_message,
                                R.string.add_participant_error_message);
                    }
                });
        // The merge target and pending flag are cleared right after the request is sent, not when
        // it completes. The button state is reset even if the merge later fails.
        voipSessionProvider.setMergeTarget(null);
        frontSession.setMergePending(false);
        updateCompleteAdditionButtonVisibility();
    }

    @Override
    public void holdCall() {
        // Only toggles when the state differs, so holdCall and unholdCall can be called repeatedly
        // without flipping the state back.
        if (!frontSession.isHeld()) {
            toggleCallHold();
        }
    }

    @Override
    public void unholdCall() {
        if (frontSession.isHeld()) {
            toggleCallHold();
        } else {
            // Already off hold: only the rounded button is refreshed so it matches the real state.
            updateActiveCallRoundedButton();
        }
    }

    /*
     * Sends the DTMF tone for a digit typed on a hardware keyboard.
     */
    @Override
    public void hardwareNumberPressed(int keyCode, KeyEvent event) {
        // The result is null for keys that are not dialable digits. Both this null and a digit
        // with no DTMF type are ignored.
        Character c = CallUtil.getDigitFromKeyEvent(keyCode, event);

        if (frontSession != null && c != null) {
            DTMFType dtmftype = DTMFKt.dtmfToneTypeForDigit(c);
            if (dtmftype != null) {
                frontSession.sendDTMF(dtmftype);
            }
        }
    }

    @Override
    @OnClick(R.id.midcall_hold)
    @Optional
    public void toggleCallHold() {
        // A VoIP call cannot be held or resumed while a cellular call is active. The user gets a
        // toast and the buttons are not refreshed.
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            log.info("Hold button pressed - Cellular call is active. Toast is shown");
            ViewUtil.showToast(R.string.voip_on_hold_when_cellular_active_message, getContext());
            return;
        } else if (frontSession.isHeld()) {
            if (frontSession.canResume()) {
                log.info("Hold button pressed - going off hold on {}", callSummary());
                // The button shows the pressed-but-changing state before the toggle is requested;
                // updateCallControlButtonsState later sets the final LIT/UNLIT state.
                setHoldButtonState(ToggleButtonState.LIT_PRESSED);
                frontSession.holdStateToggled();
            } else {
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
            }
        } else {
            if (isKeypadShowing()) {
                // Hold is not allowed while the keypad is showing
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
                return;
            } else if (frontSession.canHold()) {
                log.info("Hold button pressed - going on hold on {}", callSummary());
                setHoldButtonState(ToggleButtonState.UNLIT_PRESSED);
                frontSession.holdStateToggled();
                analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallHold);
            } else {
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
            }
        }

        // Reached after every branch that did not return early, including ignored presses, so the
        // indicators always reflect the session.
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateMuteButton();
    }

    @Override
    public void handleDeviceUnlockedEvent() {
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrGone(canShowAdvancedControls()));
    }

    /**
     * Toggle the current talker's mute button.
     */
    @Override
    public void toggleMute() {
        muteButtonController.onMuteButtonPressed();
    }

    @OnClick(R.id.midcall_keypad)
    @Optional
    public void keypadButtonPressed(View view) {
        // A non-null keypad means a dialog is already open. The dismiss listener resets it to
        // null, which allows a new one to open.
        if (keypad != null) {
            log.info("Keypad button press ignored - already have {} on {}", keypad, callSummary());
        } else if (frontSession.canShowKeypad()) {
            // Launch dialog fragment keypad
            keypad = KeypadFragment.newInstance();
            log.info("Keypad button pressed: launching keypad dialog fragment {} on {}", keypad, callSummary());
            keypad.setDialogFragmentDismissedListener(() -> keypad = null);
            keypad.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KeypadDialog);
            keypad.setVoipSession(frontSession);
            keypad.show(getFragmentManager(), "fragment_keypad");
        } else {
            log.info("Keypad button press ignored - invalid state on {}", callSummary());
        }
    }

    @Override
    public void endCall() {
        // call is null after the fragment has ended its call, so late presses do nothing.
        if (call == null) {
            log.debug("Ignoring end call button press because fragment ended.");
        } else if (CallUtil.isMobileLinkConnected(call)) {
            showMobileLinkEndCallOptionsDialog();
        } else if (getCallState() == CallState.HELD) {
            createAndShowEndHeldCallAlertDialog();
        } else {
            processEndCallButtonPress();
        }
    }

    private void processEndCallButtonPress() {
        // Only allow a single End Call button press
        if (endCallPressed) {
            log.info("Ignoring subsequent press of End Call button.");
            return;
        } else {
            // The flag is never reset in this class, so this fragment instance ends its call at
            // most once.
            endCallPressed = true;
        }

        log.info("End Call button pressed on {}", callSummary());

        // Buttons are disabled before ending so that no hold, mute or keypad action can hit a call
        // that is being torn down.
        agentStatusBarViewController.cleanUp();
        disableHoldMuteKeypadButtons();
        // callFailed picks endFailedCall and is reset afterwards, so it affects only this ending.
        if (callFailed) {
            frontSession.endFailedCall();
        } else {
            frontSession.endCall();
        }

        callFailed = false;
        cleanupCall();
    }

    private void voipStatsButtonPressed() {
        Intent intent = new Intent(getContext(), VoipMediaStatisticsActivity.class);
        intent.putExtra("CALL_ID", call.getCallId());
        getContext().startActivity(intent);
    }

    /**
     * Dismisses dialogs, removes listeners and releases references held for the current call.
     */
    private void cleanupCall() {
        dismissDialogs();
        removeOnTickListener();
        keypad = null;
        removeCollaborationListeners();
        cleanCollaboration();
        uriHandler.clearCallBackUrl();
        contentSharingHandler = null;
    }

    private void toggleHoldButton(boolean enabled) {
        // On the Vantage K155 the hold button lives in this layout; elsewhere it is in the
        // advanced controls fragment and changes only while that fragment is visible.
        if (DeskPhonePlatformFacade.isVantageK155()) {
            toggleHoldButtonInVantage(cellularCallsObserver.isThereAnyCellularCall(), enabled);
        } else {
            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.toggleHoldButton(cellularCallsObserver.isThereAnyCellularCall(), enabled);
                }

        }
    }

    public void toggleHoldButtonInVantage(boolean isThereAnyCellularCall, boolean enabled) {
        // With a cellular call active the button is dimmed but left enabled, so a press still
        // reaches toggleCallHold and shows the explanatory toast. This branch dereferences
        // holdButton without the null check used below.
        if (isThereAnyCellularCall) {
            holdButton.setAlpha(0.3f);
            holdButton.setEnabled(true);
        } else if(holdButton != null) {
            ViewUtil.toggleViewEnable(holdButton, enabled);
        }

    }

    private void toggleKeypadButton(boolean enabled) {
        // On the Vantage K155 the keypad button is never toggled by this method.
        if (keypadButton != null && !DeskPhonePlatformFacade.isVantageK155()) {
            ViewUtil.toggleViewEnable(keypadButton, enabled);
        }
    }


    /**
     * Toggles the Messaging button. This method may be called from a background thread; the button
     * is updated on the UI thread if the advanced controls are visible.
     */
    private void toggleMessagingButtonFromBackground(final boolean enabled) {
        // Visibility is checked again on the UI thread, because the fragment can be hidden between
        // the background check and the posted task.
        if (isAdvancedControlsFragmentVisible()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        () -> {
                            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                                advancedControlsFragment.toggleMessagingButton(enabled);
                            }
                        });
            }
        }
    }

    private void setKeypadButtonUnpressed() {
        if (keypadButton.isPressed()) {
            keypadButton.setPressed(false);
        }
    }

    private void toggleExtendCallButton(boolean isEnabled) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                advancedControlsFragment.setExtendCallbuttonEnabled(isEnabled);
            }

    }

    private void disableHoldMuteKeypadButtons() {
        toggleHoldButton(false);
        toggleKeypadButton(false);
        if (!DeskPhonePlatformFacade.isVantageK155()) {
            muteButtonController.disableMuteButton();
        }
    }

    private void cleanUpOnCallEnded() {
        cleanupCall();
    }

    /**
     * Brings the call control buttons in line with the state of the front session.
     */
    private void updateCallControlButtonsState() {
        // frontSession may not be set yet.
        if (frontSession == null) {
            return;
        }

        setHoldButtonState(frontSession.isHeld() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateActiveTalker();

        // On the Vantage K155 the keypad button's pressed state is not reset here.
        if(!DeskPhonePlatformFacade.isVantageK155()) {
            setKeypadButtonUnpressed();
        }

        // When lecture mode is active on a conference, the mute button is updated only if the user
        // may moderate the conference.
        if (!call.isConference() || !call.getConference().isLectureModeActive() ||
        call.getConference().getModerateConferenceCapability().isAllowed()) {
            updateMuteButton();
        }


        updateStateForCurrentAudioDevice();

        toggleHoldButton(shouldHoldButtonBeEnabled());
        toggleKeypadButton(frontSession.canShowKeypad());
        updateVideoButtonState();
    }
}
