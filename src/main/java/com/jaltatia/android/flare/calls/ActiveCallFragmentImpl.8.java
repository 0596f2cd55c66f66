package com.jaltatia.android.flare.calls;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ConversationPickerEvent;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.events.UpdateMidCallOptionsSpinnerEvent;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call screen for one active call: reacts to call, conference, network, preference and audio
 * events by re-evaluating which controls and indicators are shown. Every indicator is written to
 * both the vertical and horizontal label views so either orientation stays current.
 */
public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener, SortOrDisplayChangedListener,
        CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener,
        AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener,
        ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener,
        LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    /**
     * Resolved only when a network quality indicator can be shown, so non-conference calls never
     * create it.
     */
    @Inject protected Lazy<LinkQualityIndicator> linkQualityIndicatorLazy;
    private LinkQualityIndicator linkQualityIndicator;

    private ActiveParticipant localUser;
    private Conference conference;
    private ConferenceMobileLink conferenceMobileLink;

    @Inject protected CallService callService;

    @Inject protected CallFeatureService callFeatureService;

    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected AgentStatusBarViewController agentStatusBarViewController;

    @Inject protected Capabilities capabilities;

    @Inject protected VoipSessionProvider voipSessionProvider;

    @Inject protected ContactsManager contactsManager;
    @Inject protected MessagingAddressingHelper messagingAddressingHelper;

    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected ParticipantEventNotificationManager participantEventNotificationManager;
    @Inject protected ConferenceEventNotificationManager conferenceEventNotificationManager;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected VideoCaptureManager videoCaptureManager;
    @BindView(R.id.call_label_timer_view_vertical)
    ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;
    @BindView(R.id.call_label_timer_view_horizontal)
    ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;
    @BindView(R.id.connecting_video)
    protected View connectingVideoProgressSpinner;

    @Inject protected UriHandler uriHandler;

    @BindView(R.id.btn_activecall_complete_addition)
    Button btnActiveCallCompleteAddition;

    /**
     * Rules are checked in order and the first matching branch decides. IP Office with an
     * established call uses its own preference gate. Advanced conferences depend only on the
     * conference's dial-out capabilities. Bridged line calls and plain calls are blocked while any
     * cellular call exists.
     */
    private boolean isAddParticipantFeatureAvailable() {
        // Dereferences frontSession and its conference without null checks, so callers must have a
        // front session set.
        final Conference conference = this.frontSession.getCall().getConference();
        if (PreferencesUtil.isIPOEnabled(preferences) && frontSession.isEstablished()) {
            return PreferencesUtil.isIPOConferenceControlsEnabled(preferences) &&
                    conference.getAddParticipantViaDialoutCapability().isAllowed();
        }

        if (frontSession.isAdvancedConference()) {
            return conference.getAddParticipantViaDialoutCapability().isAllowed() ||
                    conference.getAddTerminalIPAddressViaDialoutCapability().isAllowed();
        }

        if (bridgeLineManager.isBridgedLineCall(call)) {
            String address = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
            // A bridged line call can add a participant if a bridged line ID is free (-1 means
            // none), a conference factory URI is configured, or any line appearance is unoccupied.
            return (bridgeLineManager.getNextAvailableLineID(address) != -1
                    || CallUtil.isConferenceFactoryUriSet(preferences)
                    || isFreeLineAvailable()) && !cellularCallsObserver.isThereAnyCellularCall();
        }
        return (frontSession.isEstablished() || frontSession.isHeld()) && !cellularCallsObserver.isThereAnyCellularCall();
    }

    // A line appearance is free when no current call occupies it.
    private boolean isFreeLineAvailable() {
        boolean freeLineFound;
        for (LineAppearance lineAppearance : callService.getLineAppearances()) {
            // Reset per line. Despite the name, true here means the line is occupied.
            freeLineFound = false;
            for (Call call : callService.getCalls()) {
                if (call.getLineAppearanceId() == lineAppearance.getLineID()
                        && bridgeLineManager.isBridgedLineCall(call) == lineAppearance.isBridged()) {
                    freeLineFound = true;
                }
            }
            if (!freeLineFound) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers at most once per indicator. Once isCallSet reports a call, later calls only
     * re-fetch the lazy instance.
     */
    private void registerLinkQualityIndicator() {
        if (canShowNetworkQualityIndicator()) {
            linkQualityIndicator = linkQualityIndicatorLazy.get();
            if (!linkQualityIndicator.isCallSet()) {
                // Shown at the best level before any measurement arrives. Listener registration
                // follows, so real readings replace this initial state.
                updateLinkQualityIndicator(true, LinkQualityIndicatorValue.NETWORK_QUALITY_EXCELLENT);
                linkQualityIndicator.registerListener(call, this);
            }
        }
    }

    /**
     * When hidden the icon is left untouched, so the next visible update must supply a new value.
     */
    private void updateLinkQualityIndicator(boolean visible, LinkQualityIndicatorValue networkQualityResult) {
        this.callLabelTimerViewVertical.setNetworkIndicatorVisibility(ViewUtil.visibleOrGone(visible));
        this.callLabelTimerViewHorizontal.setNetworkIndicatorVisibility(ViewUtil.visibleOrGone(visible));
        if (visible) {
            int drawable = getDrawableForNetworkIndicator(networkQualityResult);
            this.callLabelTimerViewVertical.setNetworkIndicatorIcon(drawable);
            this.callLabelTimerViewHorizontal.setNetworkIndicatorIcon(drawable);
        }
    }

    private boolean canShowNetworkQualityIndicator() {
        // Presentation-mode calls are excluded even when they are advanced conference calls.
        return CallUtil.isAdvancedConferenceCall(call) && !isPresentationModeCall();
    }

    /**
     * Maps the five quality levels to icons 1 to 5, worst to excellent. Any other value falls back
     * to icon 0.
     */
    private static int getDrawableForNetworkIndicator(LinkQualityIndicatorValue channelQualityResult) {
        switch (channelQualityResult) {
            case NETWORK_QUALITY_WORST:
                return R.drawable.ic_conference_networkquality_1;
            case NETWORK_QUALITY_LOW:
                return R.drawable.ic_conference_networkquality_2;
            case NETWORK_QUALITY_FAIR:
                return R.drawable.ic_conference_networkquality_3;
            case NETWORK_QUALITY_GOOD:
                return R.drawable.ic_conference_networkquality_4;
            case NETWORK_QUALITY_EXCELLENT:
                return R.drawable.ic_conference_networkquality_5;
            default:
                return R.drawable.ic_conference_networkquality_0;
        }
    }

    /**
     * Extend Call Feature Controller
     * @return True if extend call feature button has to be shown.
     */
    private boolean isExtendCallAvailable() {
        if (frontSession == null) {
            return false;
        }
        if (this.frontSession.isHTTPCall()) { //HTTP calls do not support the Extend call feature
            return false;
        }
        final boolean hasExtendCallFeatureCap=  callFeatureService.getFeatureCapability(FeatureType.EXTEND_CALL).isAllowed();
        final boolean isExtendCallFeatureAvailable=frontSession.getCall().isServiceAvailable();
        // A held call never offers Extend, even when the capability and service are available.
        return hasExtendCallFeatureCap && isExtendCallFeatureAvailable && !frontSession.isHeld();
    }

    private boolean isCallExclusionAvailable() {
        // Exclusion is unavailable on HTTP calls regardless of the feature service state.
        return !this.frontSession.isHTTPCall() && callFeatureService.isFeatureAvailable(FeatureType.EXCLUSION);
    }

    /**
     * Network changes can alter availability of many mid-call features, so each dependent button
     * is re-evaluated.
     */
    @Override
    public void onNetworkChange(final NetworkStatusListener.NetworkChangeType networkChangeType,
            final NetworkStatusListener.DataNetworkType dataNetworkType) {
        updateTransferCallButton();
        updateMergeCallButton();
        updateAddParticipantButton();
        determineExtendCallButtonState();
        determineCallExclusionButtonState();
        determineCallParkButtonState();
        updateMuteSpeaker();
        updateAutoCallbackButton();
    }

    /**
     * Shared preference callbacks may arrive off the main thread, so the button update is posted
     * to the UI thread. It is skipped when the fragment is detached.
     */
    private void handleSharedPreferenceChanged(String key) {
        Activity activity = getActivity();
        if ("prefs_messaging_address_validation".equals(key) && activity != null) {
            activity.runOnUiThread(() -> {
                // Only opting in triggers a refresh here; opting out does not re-evaluate the
                // messaging button.
                if (MessagingAddressingUtil.isAddressValidationOptedIn(preferences) && capabilities.can(Capabilities.Capability.MESSAGING)) {
                    determineMessagingButtonState();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationPickerEvent(ConversationPickerEvent event) {
        ListOptionsItem listOptionsItem = event.getListOptionsItem();
        // Looks up the contact by ID without restricting it to a specific source.
        Contact contact = contactsManager.findContactByID(ContactsSource.NULL, event.getContactsItemId());
        messagingAddressingHelper.handlePickerListItemSelected(listOptionsItem, contact, getActivity());
    }

    @Override
    public void onCallRemoteAlerting(final Call call, boolean isEarlyMedia) {
        log.debug("Call {} is remote alerting, early media is {}", ObjectUtil.getUnqualifiedObjectName(call), isEarlyMedia);
        determineVisualState();
        // A pending callback URL is handled both when the far end is alerting and when the call is
        // established.
        if (uriHandler.isCallBackUrlSet()) {
            uriHandler.handleCallBackUrl();
        }
    }

    @Override
    public void onCallRedirected(final Call call) {
        log.debug("Call {} has been redirected", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallRemoteAddressChanged(final Call call, final String newRemoteAddress, final String oldRemoteAddress) {
        log.debug("Call {} remote address changed to <{}>", ObjectUtil.getUnqualifiedObjectName(call), newRemoteAddress);
        handleDisplayNameUpdate();
    }

    @Override
    public void onCallCapabilitiesChanged(final Call call) {
        log.debug("Call {} has changed capabilities", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallServiceUnavailable(final Call call) {
        log.debug("Call {} is now service unavailable", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallDigitCollectionPlayDialTone(final Call call) {
        log.debug("Call {} onCallDigitCollectionPlayDialTone", ObjectUtil.getUnqualifiedObjectName(call));

    }

    @Override
    public void onCallDigitCollectionCompleted(final Call call) {
        log.debug("Call {} onCallDigitCollectionCompleted", ObjectUtil.getUnqualifiedObjectName(call));

    }

    @Override
    public void onCallRecordingStateChanged(final Call call, CallRecordingState recordingState) {
        log.debug("Call {} recording state changed to {}", ObjectUtil.getUnqualifiedObjectName(call), recordingState);
        determineRecordingView();
        showCallRecordingIndicator();
    }

    @Override
    public void onCallSecureIndicationChanged(Call call, boolean isSecure) {
        log.debug("Call {} secure state changed: isSecure={}", ObjectUtil.getUnqualifiedObjectName(call), isSecure);
        showSecureCallIndicator();
    }

    @Override
    public void onCallVerificationStatusChanged(Call call, VerificationStatus status) {
        log.debug("Call {} verification status changed: status={}", ObjectUtil.getUnqualifiedObjectName(call), status);
        showCallVerificationStatus();
    }

    @Override
    public void onCallServiceAvailable(final Call call) {
        log.debug("Call {} is now service available", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallEstablished(final Call call) {
        // Tick listener is added first so the timer runs while the visual state is rebuilt.
        addOnTickListener();
        determineVisualState();

        // The connecting spinner is hidden only once video channels exist; audio-only calls leave
        // it unchanged.
        if (!call.getVideoChannels().isEmpty() && connectingVideoProgressSpinner != null) {
            connectingVideoProgressSpinner.setVisibility(View.GONE);
        }
        if (CallUtil.isVideoCallAndTransmittingVideo(call)) {
            videoCaptureManager.startCapture(CallUtil.getDefaultVideoChannelId(call));
        }

        if (uriHandler.isCallBackUrlSet()) {
            uriHandler.handleCallBackUrl();
        }

        // Lets the mid-call options spinner refresh for this call ID after establishment.
        EventBus.getDefault().post(new UpdateMidCallOptionsSpinnerEvent( call.getCallId()));
    }

    private void updateCompleteAdditionButton(boolean shouldShow) {
        if (shouldShow) {
            btnActiveCallCompleteAddition.setVisibility(View.VISIBLE);
            btnActiveCallCompleteAddition.bringToFront();
            // Shown but disabled while the call's service is unavailable.
            btnActiveCallCompleteAddition.setEnabled(call.isServiceAvailable());
        } else {
            btnActiveCallCompleteAddition.setVisibility(View.GONE);
        }
    }

    /**
     * The complete-addition button requires a pending merge with a known target on an established,
     * unheld front call. It is hidden while advanced controls are visible so the two do not
     * overlap.
     */
    private void updateCompleteAdditionButtonVisibility() {
        if (frontSession != null
                && frontSession.isMergePending()
                && frontSession.isEstablished()
                && voipSessionProvider.getMergeTarget() != null
                && !frontSession.isHeld()
                && !isAdvancedControlsFragmentVisible()) {
            updateCompleteAdditionButton(true);
        } else {
            updateCompleteAdditionButton(false);
        }
    }

    @Override
    public void onCallHeld(final Call call) {
        log.debug("Call {} held", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
        // The keypad is dismissed because digits cannot be sent on a held call.
        dismissKeypad();
    }

    /**
     * Caches the local participant on first successful lookup. Returns null while no call is set
     * or the lookup fails. A later call retries only if the cached value is still null.
     */
    private ActiveParticipant getLocalUser() {
        if(this.call != null && this.localUser == null) {
            this.localUser = CallUtil.findLocalUser(this.call);
        }

        return this.localUser;
    }

    @Override
    public void onCallUnheld(final Call call) {
        // Audio routing may have changed while held, so device selection is refreshed before the
        // UI is redrawn.
        audioDeviceManager.refreshAudioDeviceSelection();

        log.debug("Call {} unheld", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallAudioMuteStatusChanged(final Call call, final boolean isMuted) {
        updateMuteButton();
        // The dialog flag is cleared right after showing so the error appears only once per
        // request.
        if(frontSession.shouldShowUnmuteNotAllowedDialog()){
            handleCallFailure(CallError.SELF_UNMUTE_NOT_ALLOWED);
            frontSession.clearShowUnmuteNotAllowedDialog(false);
        }
    }

    @Override
    public void onCallJoined(Call call) {
        log.debug("Call {} joined", ObjectUtil.getUnqualifiedObjectName(call));
        addOnTickListener();
    }

    @Override
    public void onCallEnded(final Call call, CallEndReason callEndReason) {
        // Agent bar, conference notifications and the video dialog are cleaned up before pickers,
        // dialpad and the general end-of-call cleanup.
        agentStatusBarViewController.cleanUp();
        clearNotificationOnConferenceEnded();
        dismissVideoControlsDialogIfShowing();
        log.debug("Call {} ended", ObjectUtil.getUnqualifiedObjectName(call));

        dismissTransferRecentsPickerIfPresent();
        dismissDialpadDialog();
        cleanUpOnCallEnded();

    }

    @Override
    public void onCallSpeakerSilenceStatusChanged(Call call, boolean isSilenced) {
        // A silenced speaker clears the speaker menu item; otherwise it reflects the current audio
        // device.
        if (isSilenced) {
            updateSpeakerMenuItem(null);
        } else {
            updateStateForCurrentAudioDevice();
        }
        updateMuteSpeaker();
    }

    @Override
    public void onVoipSessionEnded(final int sessionId) {
        determineVisualState();
    }

    @Override
    public void onCallConferenceStatusChanged(Call call, boolean isConferenceCall) {
        // On leaving conference mode, notification listeners are removed before the conference
        // listeners, and only when a conference was recorded.
        if (isConferenceCall) {
            becomeConference();
        } else {
            if (conference != null) {
                removeConferenceParticipantListeners(conference.getParticipants());

                if (conferenceEventNotificationManager != null) {
                    conference.removeListener(conferenceEventNotificationManager);
                }
            }
            removeConferenceListeners();
            determineVisualState();
        }
    }

    private void becomeConference() {
        log.debug("Enabling conferencing functions on {}", this);

        // The conference and its mobile link are captured before listeners are attached, since
        // attaching reads these fields.
        conference = call.getConference();
        conferenceMobileLink = conference.getMobileLink();

        addConferenceListeners();
        determineVisualState();
    }

    private void addConferenceListeners() {
        // Listeners are attached only if the call is still a conference call. Participants present
        // at this moment each get the notification listener.
        if (CallUtil.isConferenceCall(call)) {
            conference.addListener(conferenceListener);
            conference.addListener(conferenceEventNotificationManager);
            addConferenceParticipantListeners(conference.getParticipants());

            if (conferenceMobileLink != null) {
                conferenceMobileLink.addListener(conferenceMobileLinkListener);
            }
        }

    }

    private void removeConferenceListeners() {
        if (conference != null) {
            // getLocalUser may populate localUser, so the field can be read directly after this
            // check.
            if(getLocalUser() != null) {
                localUser.removeListener(baseActiveParticipantListener);
            }
            if (conferenceMobileLink != null) {
                conferenceMobileLink.removeListener(conferenceMobileLinkListener);
            }
            conference.removeListener(conferenceListener);
        }
    }

    /**
     * Null or empty lists are ignored.
     */
    private void addConferenceParticipantListeners(List<ActiveParticipant> activeParticipants) {
        if (activeParticipants == null || activeParticipants.isEmpty()) {
            return;
        }

        for (ActiveParticipant participant : activeParticipants) {
            participant.addListener(participantEventNotificationManager);
        }
    }

    private void removeConferenceParticipantListeners(List<ActiveParticipant> activeParticipants) {
        if (activeParticipants == null || activeParticipants.isEmpty()) {
            return;
        }

        if (participantEventNotificationManager != null) {
            for (ActiveParticipant participant : activeParticipants) {
                if (participant != null) {
                    participant.removeListener(participantEventNotificationManager);
                }
            }
        }
    }

    /**
     * Paused takes precedence over active when choosing the recording status. Status is OFF, and
     * the indicator hidden, when neither is set. Requires a non-null conference.
     */
    private void setIndicatorVisibilities() {
        ConferenceRecordingStatus conferenceRecordingStatus = ConferenceRecordingStatus.OFF;

        boolean isRecordingVisible = conference.isRecordingActive() || conference.isRecordingPaused();
        if (isRecordingVisible) {
            if (conference.isRecordingPaused()) {
                conferenceRecordingStatus = ConferenceRecordingStatus.PAUSED;
            } else {
                conferenceRecordingStatus = ConferenceRecordingStatus.ON;
            }
        }

        showRecordingIndicator(isRecordingVisible, conferenceRecordingStatus);

        showLockedIndicator(conference.isLocked());
    }

    private void showCallRecordingIndicator() {
        // Hidden when there is no call.
        boolean isRecordingVisible = call != null && (call.isRecordingActive() || call.isRecordingPaused());
        this.callLabelTimerViewVertical.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingVisible));
        this.callLabelTimerViewHorizontal.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingVisible));
        if (isRecordingVisible) {
            // The icon shows paused when paused and on otherwise.
            int drawable = ViewUtil.getDrawableForCallRecordingIndicator(call.isRecordingPaused() ? CallRecordingState.PAUSED : CallRecordingState.ON);
            this.callLabelTimerViewVertical.setRecordingIndicatorIcon(drawable);
            this.callLabelTimerViewHorizontal.setRecordingIndicatorIcon(drawable);
        }
    }

    private void showSecureCallIndicator() {
        // Skipped entirely when the call or either label view is missing, which leaves the
        // previous visibility in place.
        if (call != null && this.callLabelTimerViewVertical != null && this.callLabelTimerViewHorizontal != null) {
            this.callLabelTimerViewVertical.setSecureCallIndicatorVisibility(ViewUtil.visibleOrGone(call.isSecureCall()));
            this.callLabelTimerViewHorizontal.setSecureCallIndicatorVisibility(ViewUtil.visibleOrGone(call.isSecureCall()));
        }
    }
}
