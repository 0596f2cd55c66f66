package com.jaltatia.android.flare.calls;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.BaseLibrarySharingListener;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.unifiedportal.BrandingDialogFragment;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.unifiedportal.JoinUnifiedPortalMeetingCompletionHandler;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.MicMutedJoiningMeetingDialog;
import com.jaltatia.android.flare.voip.session.MicrophoneMutedDialogDisplayer;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkConnectionDetails;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharingListener;
import com.jaltatia.clientservices.collaboration.librarysharing.Slide;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.media.gui.VideoPlaneListener;
import com.jaltatia.clientservices.media.gui.VideoPlaneRemote;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Active call screen. Determines and handles any updates required by call state changes
 * and processes user actions.
 */
public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment,
                                                                            ContactsItemChangedListener,
                                                                            SortOrDisplayChangedListener,
                                                                            CapabilitiesChangedListener,
                                                                            NetworkStatusListener,
                                                                            FeatureStatusChangeListener,
                                                                            VoipSessionEndedListener,
                                                                            AudioDeviceManagerListener,
                                                                            ConferencePasscodeDialog.ParentFragmentListener,
                                                                            ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener,
                                                                            BrandingImageDownloadStatusListener,
                                                                            LinkQualityListener,
                                                                            BrandingUrlAvailableStatusListener,
                                                                            SliderFragment.SliderFragmentListener,
                                                                            ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener   {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    public static ActiveCallFragmentImpl newInstance(int callId) {
        ActiveCallFragmentImpl f = new ActiveCallFragmentImpl();
        // Capacity 3 leaves room for CALL_ID plus the optional transfer extension that the
        // overload below adds.
        Bundle b = new Bundle(3);
        b.putInt("CALL_ID", callId);
        f.setArguments(b);
        return f;
    }

    public static ActiveCallFragmentImpl newInstance(int callId, String transferNumber) {
        ActiveCallFragmentImpl f = newInstance(callId);
        // The key is stored only for a non-null number. onViewCreated also skips an empty one.
        if (transferNumber != null) {
            f.getArguments().putString("TRANSFER_CALL_TO_EXTENSION", transferNumber);
        }
        return f;
    }

    /**
     * Layouts the active call screen can be in.
     */
    private enum ActiveCallLayout { UNKNOWN, AUDIO, PORTRAIT_VIDEO_ONLY, VIDEO_COLLAB }

    private final Handler activityCallHandler = new Handler();

    @Inject
    protected AgentStatusBarViewController agentStatusBarViewController;
    @Inject
    protected AudioDeviceManager audioDeviceManager;
    @Inject
    protected BridgeLineManager bridgeLineManager;
    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected ContactMatcher contactMatcher;
    @Inject
    protected ContactsResolver contactsResolver;
    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject
    protected MuteButtonController muteButtonController;
    @Inject
    protected VideoUXManager videoUXManager;

    /**
     * Used as an identifier of call being extended.
     */
    private int sessionIdOfCallBeingExtended;

    @BindView(R.id.bridge_call_owner) TextView bridgeCallOwnerLabel;
    @BindView(R.id.call_label_timer_view_horizontal) ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;
    @BindView(R.id.call_label_timer_view_vertical) ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;
    @BindView(R.id.calling_anonymous_marker) protected View callingAnonymousMarker;
    @BindView(R.id.midcall_video) protected ImageButton videoButton;
    @BindView(R.id.active_call_end_call) View endCallButton;
    @BindView(R.id.btn_activecall_unpark) protected Button btnActiveCallUnpark;
    @BindView(R.id.btn_activecall_resume) protected Button btnActiveCallResume;
    @BindView(R.id.btn_activecall_complete_addition) Button btnActiveCallCompleteAddition;
    @BindView(R.id.show_advanced_controls) View showAdvancedControlsButton;

    private Conference conference;
    private KeypadFragment keypad;

    private DialogFragment brandingOverlay;

    private FragmentManager fragmentManager;
    private boolean viewInitialized = false;
    private ActiveCallLayout currentLayout = ActiveCallLayout.UNKNOWN;
    private boolean isEmergency;
    private String unifiedBrandingImagePath;
    private String transferNumber = null;

    /**
     * Line owner display names are frequently calculated so to avoid doing this every update, we are caching this.
     */
    private String lineOwnerDisplayName;

    private final ConferenceMobileLinkListener conferenceMobileLinkListener = new ConferenceMobileLinkListener() {

        @Override
        public void onConferenceMobileLinkConnected(ConferenceMobileLink conferenceMobileLink, ConferenceMobileLinkConnectionDetails conferenceMobileLinkConnectionDetails) {
            log.debug("onConferenceMobileLinkConnected roomSystemAddress={}, roomSystemParticipantId={}", conferenceMobileLink.getCurrentRoomSystemAddress(), conferenceMobileLink.getRoomSystemParticipantId());
            final String str = String.format(getString(R.string.toast_message_mobile_link_connected), conferenceMobileLink.getCurrentRoomSystemAddress());
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            // The mobile link button state is refreshed on both connect and disconnect.
            updateMobileLinkButtonState();
        }

        @Override
        public void OnConferenceMobileLinkDisconnected(ConferenceMobileLink conferenceMobileLink, boolean endedRemotely) {
            log.debug("OnConferenceMobileLinkDisconnected roomSystemAddress={}, roomSystemParticipantId={}, endedRemotely={}", conferenceMobileLink.getCurrentRoomSystemAddress(), conferenceMobileLink.getRoomSystemParticipantId(), endedRemotely);
            updateMobileLinkButtonState();
        }
    };

    // Slide-share events are forwarded to handleLibrarySharing with the sharing participant.
    final private LibrarySharingListener librarySharingListener = new BaseLibrarySharingListener() {

        @Override
        public void onSlideShared(LibrarySharing librarySharing, Slide slide, Participant participant) {
            handleLibrarySharing(participant);
        }
    };

    private final Runnable hideControlsRunnable = () -> {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            toggleImmersiveMode(activity);
        }
    };

    /**
     * Shows the failure dialog for the front session's call error.
     */
    private final Runnable callFailureRunnable = () -> handleCallFailure(frontSession.getCallError());

    private final VideoPlaneListener videoPlaneListener = new BaseVideoPlaneListener() {

        // Only double taps reach handleTapOnVideo.
        @Override
        public void onVideoPlaneSingleTap() {
            // Single taps are ignored.
        }

        @Override
        public void onVideoPlaneDoubleTap(Point tapPoint) {
            handleTapOnVideo(tapPoint);
        }
    };

    /**
     * Class for handling join UPS meeting callbacks
     */
    private final JoinUnifiedPortalMeetingCompletionHandler meetingsCompletionHandler = new JoinUnifiedPortalMeetingCompletionHandler() {

        @Override
        public void onSuccess() {
            log.debug("Join meeting successful");
        }

        @Override
        public void onError(UnifiedPortalError error) {
            log.warn("join meeting failed with error: {}", error);
            showConfirmationDialog(R.string.ups_error_invalid_parameter);
        }
    };

    private final CanShowKeypadListener canShowKeypadListener = this::toggleKeypadButton;

    // This assumes the fragment is attached when it is invoked, because getActivity is
    // dereferenced without a null check.
    private final MicrophoneMutedDialogDisplayer microphoneMutedDialogDisplayer = () -> getActivity()
            .getSupportFragmentManager()
            .beginTransaction().add(new MicMutedJoiningMeetingDialog(),"MicMutedJoiningMeetingDialog").commit();

    KeypadFragment getKeypad() {
        return keypad;
    }

    ImageButton getMuteButton() {
        return muteButtonController.getMuteButton();
    }

    @Override
    public void setMuteButton(View view) {
        muteButtonController.setViews(view);

        ImageButton muteButton = getMuteButton();
        if (muteButton != null) {
            muteButton.setOnClickListener(v -> toggleMute());
            updateMuteButton();
        }
    }

    // For a conference, video also needs the conference to allow it, and the call must not be in
    // presentation mode. A point-to-point call only needs the update-video capability and an
    // available camera.
    private boolean isVideoAllowed() {
        boolean isVideoAllowed = true;
        boolean videoSourceEnabled = call.getUpdateVideoModeCapability().isAllowed() && cameraAvailabilityManager.isCameraAvailable();

        if (call.isConference()) {
            if (!videoSourceEnabled || !call.getConference().isVideoAllowed() || isPresentationModeCall()) {
                isVideoAllowed = false;
            }
        } else {
            isVideoAllowed = videoSourceEnabled;
        }
        return isVideoAllowed;
    }

    /**
     * @return true if keypad is being shown, false otherwise
     */
    private boolean isKeypadShowing() {
        return keypad != null;
    }

    /**
     * @return true if audio picker is being shown, false otherwise
     */
    private boolean isAudioPickerShowing() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return false;
        }

        // getFragmentManager is called only after the activity check, because the fragment may be
        // detached.
        return getFragmentManager().findFragmentByTag("fragment_audio_picker") != null;
    }

    /**
     * @return true if dialpad dialog is being shown, false otherwise
     */
    private boolean isDialpadDialogShowing() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return false;
        }

        return getFragmentManager().findFragmentByTag("show_dialpad") != null;
    }

    private boolean isPresentationModeCall() {
        return frontSession != null && frontSession.isPresentationMode();
    }

    private boolean isMyCollaboration(Collaboration collaboration) {
        return frontSession != null && frontSession.getCollaboration() == collaboration;
    }

    private CallState getCallState() {
        // A null call is reported as ENDED, so callers can treat a missing call as a finished one.
        return call == null ? CallState.ENDED : call.getState();
    }

    public String getRemotePartyLabel() {
        return callLabelTimerViewHorizontal.getLabelText();
    }

    ActiveCallAdvancedControlsFragment getAdvancedControlsFragment() {
        return (ActiveCallAdvancedControlsFragment) getChildFragmentManager().findFragmentByTag(ActiveCallAdvancedControlsFragment.TAG);
    }

    private boolean isAdvancedControlsFragmentVisible() {
        return isAdvancedControlsFragmentVisible(getAdvancedControlsFragment());
    }

    private boolean isAdvancedControlsFragmentVisible(ActiveCallAdvancedControlsFragment advancedControlsFragment) {
        return advancedControlsFragment != null && advancedControlsFragment.isFragmentVisible();
    }

    private String callSummary() {
        return frontSession == null ? "" : frontSession.toShortString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append(super.toString());
        if (frontSession != null) {
            sb.append(" for session #").append(getCallID());
        }
        return sb.toString();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are ready for anything that
        // runs during attach and onCreate.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        setHasOptionsMenu(true);
        // This assumes an activity is present during attach.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("onCreate(): {}, state={}", this, savedInstanceState);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            unifiedBrandingImagePath = savedInstanceState.getString("BRANDING_IMAGE_PATH");

            if (!TextUtils.isEmpty(unifiedBrandingImagePath)) {
                brandingOverlay = BrandingDialogFragment.newInstance(unifiedBrandingImagePath);
            }
        }

        // These listeners are registered in onCreate, so they last longer than the view.
        audioDeviceManager.addAudioDeviceManagerListener(this);
        setActionBar();
        setCallByCallID(getCallIdFromArguments());
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        agentStatusBarViewController.initialize(getActivity().findViewById(R.id.agent_status_bar), getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the branding image path is saved. onCreate rebuilds the branding overlay from it
        // when the path is non-empty.
        outState.putString("BRANDING_IMAGE_PATH", unifiedBrandingImagePath);
    }

    /**
     * Add video plane listener so that ActiveCallFragment is notified when
     * the video plane is tapped.
     */
    private void addRemoteVideoPlaneListener() {
        VideoPlaneRemote remoteVideoPlane = videoUXManager.getRemoteVideoPlane();
        if (remoteVideoPlane != null) {
            remoteVideoPlane.setVideoPlaneListener(videoPlaneListener);
        }
    }

    /**
     * Remove video plane listener so that ActiveCallFragment is no longer notified when
     * the video plane is tapped.
     */
    private void removeRemoteVideoPlaneListener() {
        VideoPlaneRemote remoteVideoPlane = videoUXManager.getRemoteVideoPlane();
        if (remoteVideoPlane != null) {
            remoteVideoPlane.setVideoPlaneListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {}, state={}", this, savedInstanceState);

        // While the call is terminating, no view is inflated. onViewCreated repeats the same check
        // so it skips all setup.
        if (CallUtil.isCallTerminating(call)) {
            return null;
        }

        // The K155 desk phone uses its own layout. Both layouts must provide every view bound with
        // @BindView.
        final int layoutId =  DeskPhonePlatformFacade.isVantageK155()
                ? R.layout.active_call_default_screen_vantage : R.layout.active_call;

        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("onViewCreated(): {}, state={}", this, savedInstanceState);

        super.onViewCreated(view, savedInstanceState);

        // This must match the check in onCreateView. Otherwise the setup below would run against a
        // call that is already ending.
        if (CallUtil.isCallTerminating(call)) {
            return;
        }

        initializeView(view);
        setupListeners();
        setupForCollabCallIfNeeded();
        setupForVideoCallIfNeeded();

        // Once this screen is up, the front session stops handling its own call events. This is
        // set after the listeners are registered, so events are not dropped in the gap.
        frontSession.setHandleCallEvents(false);

        if (frontSession.shouldShowPasscodeInputDialog()) {
            // The flag is cleared right after showing, so a later view recreation of this fragment
            // does not show the passcode dialog again.
            showPasscodeDialog(conference);
            // clear the flag once the dialog has been shown
            frontSession.setShouldShowPasscodeInputDialog(false);
        }

        if (frontSession.shouldShowCallFailureDialog()) {
            // Posted rather than called directly, so the failure dialog is shown after
            // onViewCreated returns and the fragment's view is in place. The OTP case below calls
            // handleCallFailure synchronously instead.
            activityCallHandler.post(callFailureRunnable);
        }

        if (frontSession.shouldShowOTPInputDialog()) {
            log.debug("Show OTP dialog due to {}", frontSession.getCallError());
            handleCallFailure(frontSession.getCallError());
        }

        isEmergency = call.isEmergencyCall();
        if (isEmergency) {
            log.debug("{} is an emergency call", frontSession);
        }

        // A transfer target passed through newInstance starts a transfer as soon as the view
        // exists. The field is then cleared so the transfer is not started twice from this field.
        transferNumber = getArguments().getString("TRANSFER_CALL_TO_EXTENSION");
        if (!TextUtils.isEmpty(transferNumber)) {
            log.debug("transferNumber: {}", transferNumber);
            startCallTransfer(transferNumber, frontSession);
            transferNumber = null;
        }
    }

    private void initializeView(View view) {
        // The layout is reset to UNKNOWN so the next layout refresh treats the new view as not yet
        // laid out and applies a full layout.
        currentLayout = ActiveCallLayout.UNKNOWN;

        setMuteButton(view);
        setOnClickListeners();
        initializeVideoCollabContainerOrder();
        // This is set last, so code that checks viewInitialized only sees true once the mute
        // button, click listeners and container order are in place.
        viewInitialized = true;
    }

    private void setSharingWindowOnTop() {
        frontSession.setCallViewContainerOrder(CallViewContainerOrder.SHARING);
    }

    private void determineVisualState() {
        setCallTimerText();
        updateCallControlButtonsState();
        refreshScreenLayout();
        updateBridgeHeader();
        updateCompleteAdditionButtonVisibility();
        updateAgentVdnName();
        showCallVerificationStatus();

        // The anonymous marker is only ever made visible here and never hidden by this method.
        if (frontSession.isCallingPartyNumberBlocked()) {
            callingAnonymousMarker.setVisibility(View.VISIBLE);
        }

        if (CallUtil.isConferenceCall(call)) {
            setIndicatorVisibilities();

            // Lecture mode is processed only when the participant list may be retrieved.
            if (conference.getRetrieveParticipantListCapability().isAllowed()) {
                processConferenceLectureMode(conference, conference.isLectureModeActive());
            }

            updateActiveTalker();
            updateMuteButton();
        }

        if (call.isRecordingActive() || call.isRecordingPaused()) {
            showCallRecordingIndicator();
        }

        showSecureCallIndicator();

        // On K155 the advanced controls button is left as is while the advanced controls are visible
        if (!DeskPhonePlatformFacade.isVantageK155() || !isAdvancedControlsFragmentVisible()) {
            showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));
        }
        updateAdvancedControls();
    }

    /**
     * Update the display of the agent name.
     * If the contact's display label already contains the agent name, the agent name is not displayed.
     */
    private void updateAgentVdnName () {
        boolean getAgentVdnName = CallUtil.shouldDisplayAgentVdnName(call);
        Contact contact = getContact(frontSession);
        String displayLabelForContact = ContactsUtil.displayLabelForContact(getResources(), frontSession, contactFormatter, contact);
        // The method returns early only when the agent VDN name should not be shown and the views
        // cannot be updated either. If either condition is true, it goes on.
        if (!getAgentVdnName && !canUpdateViews())
            return;
        String agentVdnName =  CallUtil.getAgentVdnName(call);
        // If the contact label already includes the VDN name, the views are left as they were, to
        // avoid showing the name twice.
        if (displayLabelForContact != null && displayLabelForContact.contains(agentVdnName))
            return;

        if (callLabelTimerViewVertical != null) {
            // set display Agent Vdn  visibility (depending on the Agent Capability)
            callLabelTimerViewVertical.setAgentVdnNameVisibility(ViewUtil.visibleOrGone(getAgentVdnName));
            // get the VdnName from call
            if (!TextUtils.isEmpty(agentVdnName)) {
                callLabelTimerViewVertical.setAgentVdnName(agentVdnName);
            }
        }
    }

    /**
     * Method which updates shared call owner name in case if current call is Bridged Line Appearance call
     */
    void updateBridgeHeader() {
        if (canShowBridgeLineHeader()) {
            bridgeCallOwnerLabel.setText(getOwnerDisplayName());
            bridgeCallOwnerLabel.setVisibility(View.VISIBLE);
        } else {
            bridgeCallOwnerLabel.setVisibility(View.GONE);
        }
    }

    // The owner display name is cached for the life of the fragment. It is computed only while
    // lineOwnerDisplayName is null.
    private synchronized String getOwnerDisplayName() {
        if (lineOwnerDisplayName == null) {
            // Get contact that represents shared line
            final String owner = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
            // a bridged line has an owner, get that owner's contact
            contactsResolver.resolveContactForExtension(owner, new ContactsResolverCompletionHandler() {
                @Override
                public void onContactResolvingSucceeded(final Contact contact, final String matchKey) {
                    updateBridgeLineOwnerDisplayName(owner, contact);
                }

                @Override
                public void onContactResolvingFailed(String errorMessage) {
                    // When remote resolution fails, the name falls back to a local phone-modality
                    // match for the same normalized owner. That result may also be null, and it is
                    // passed through unchanged.
                    Contact shareLineContact = contactMatcher.match(ContactMatcher.Modality.PHONE, owner);
                    updateBridgeLineOwnerDisplayName(owner, shareLineContact);
                }
            });

            // This returns synchronously with no contact, so the header has a provisional name
            // right away. Either resolver callback later replaces it with a contact-based name and
            // redraws the header. Because the field is then non-null, the resolver runs only once
            // per fragment instance.
            lineOwnerDisplayName = bridgeLineManager.getOwnerDisplayName(owner, null);
        }

        return lineOwnerDisplayName;
    }

    // This is synchronized together with getOwnerDisplayName, because the resolver callback and
    // the header refresh both write lineOwnerDisplayName. Calling updateBridgeHeader re-enters
    // getOwnerDisplayName, but the cache is already set at that point, so no new resolve starts.
    private synchronized void updateBridgeLineOwnerDisplayName(String owner, Contact ownerContact) {
        lineOwnerDisplayName = bridgeLineManager.getOwnerDisplayName(owner, ownerContact);
        updateBridgeHeader();
    }

    /**
     * @return {@code true} if Bridge Call owner should be shown (based on call type) and
     *          {@code false} otherwise.
     */
    private boolean canShowBridgeLineHeader() {
        // do not show UI for Conferenced Bridged Appearance(CBA) calls
        return bridgeLineManager.isBridgedLineCall(call) && !frontSession.isAdvancedConference();
    }

    /**
     * Method refreshes ExtendCall button according to session which is currently being extended
     */
    private void determineExtendCallButtonState() {
        // do not update extend call button if there's no need to do that
        if (!isAdvancedControlsFragmentVisible()) {
            return;
        }

        // The call being extended always shows LIT_PRESSED. Other calls show the button according
        // to whether extend is available.
        if (sessionIdOfCallBeingExtended == frontSession.getCallId()) {
            setExtendButtonState(ToggleButtonState.LIT_PRESSED);
        } else {
            toggleExtendCallButton(isExtendCallAvailable());
        }
    }

    private void setOnClickListeners() {
        showAdvancedControlsButton.setOnClickListener(view -> toggleAdvancedControls());

        endCallButton.setOnClickListener(v -> endCall());
        videoButton.setOnClickListener(this::videoButtonPressed);

        btnActiveCallResume.setOnClickListener(v -> unholdCall());
        btnActiveCallUnpark.setOnClickListener(this::onCallUnparkClicked);

        btnActiveCallCompleteAddition.setOnClickListener(v -> completeParticipantAddition());

        callLabelTimerViewVertical.addListener(view -> {
            // Returning true marks the long press on the call label as consumed.
            voipStatsButtonPressed();
            return true;
        });

        callLabelTimerViewHorizontal.addListener(view -> {
            voipStatsButtonPressed();
            return true;
        });
    }

}
