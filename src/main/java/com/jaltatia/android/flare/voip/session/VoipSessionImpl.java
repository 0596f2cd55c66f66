/*
 * Wraps one signalling-engine Call as a VoIP session. At construction it registers itself on the
 * call, the call's conference, the cellular-call observer, the collaboration manager and the media
 * facade. It turns their callbacks into session flags, progress tones, automatic mute, video
 * escalation, receive-resolution changes, contact resolution and analytics pegs. User actions such
 * as hold, mute, end, accept, transfer, merge and join go to the Call with completion handlers
 * that update the same flags the UI later reads through the query methods. When the call ends,
 * cleanSession undoes those registrations and releases the wake lock and audio mode lock taken
 * while the call was set up or running.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.BaseCallCompletionHandler;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.CallViewContainerOrder;
import com.jaltatia.android.flare.calls.CanShowKeypadListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.calls.collab.BaseContentSharingListener;
import com.jaltatia.android.flare.calls.collab.BaseWhiteBoardListener;
import com.jaltatia.android.flare.calls.collab.CollaborationAppListener;
import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.BaseActiveParticipantListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.conferences.ConferencePanelMode;
import com.jaltatia.android.flare.calls.conferences.ParticipantFilters;
import com.jaltatia.android.flare.calls.conferences.ParticipantsSortOrder;
import com.jaltatia.android.flare.contacts.match.ContactMatchCallback;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;
import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SessionsUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.media.ProgressToneStatusListener;
import com.jaltatia.clientservices.call.AudioDetails;
import com.jaltatia.clientservices.call.AudioDetailsCompletionHandler;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.call.TransferCompletionHandler;
import com.jaltatia.clientservices.call.TransferProgressCode;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.VideoResolutionForMultiVideoStreaming;
import com.jaltatia.clientservices.call.VideoResolutionPreferenceForMultiVideoStreaming;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.Whiteboard;
import com.jaltatia.clientservices.collaboration.WhiteboardListener;
import com.jaltatia.clientservices.collaboration.WhiteboardSurface;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingListener;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingOpenGLRenderer;
import com.jaltatia.clientservices.collaboration.whiteboard.WhiteboardRenderer;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactListener;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Acts as the listener for the call, cellular state, collaboration, contact resolution and audio
 * devices of a single Call, so most callbacks first check that the Call they receive is the one
 * this session owns.
 */
final class VoipSessionImpl implements VoipSession, CallListener, ContactMatchCallback, CellularCallsStateListener,
        CollaborationManagerListener, ContentSharingParticipantListener, ContactsResolverCompletionHandler,
        ContactListener, AudioDeviceChangeListener {

    /**
     * Delay in milliseconds between audio-detail reads. collectAudioDetails posts itself again
     * after each read, so reads repeat every 5 s until stopMediaStatisticsCollection removes the
     * pending task.
     */
    private static final long AUDIO_DETAILS_COLLECTION_PERIOD_MS = 5 * 1000;

    /**
     * States that isEstablished accepts. The hold transitions are included, so a call that is
     * holding, held or resuming still counts as established for isDialing, isUnestablishedIncoming
     * and isUnparkingRemoteCall.
     */
    private static final Set<CallState> ESTABLISHED_STATES = EnumSet.of(CallState.ESTABLISHED, CallState.HOLDING,
            CallState.HELD, CallState.UNHOLDING);

    /**
     * HOLDING counts as held, so isHeld becomes true as soon as a hold starts. UNHOLDING is not in
     * the set, which is why isUnHeld excludes it separately.
     */
    private static final Set<CallState> HELD_STATES = EnumSet.of(CallState.HELD, CallState.HOLDING);

    /**
     * Set by the conference passcode callback only while shouldHandleCallEvents is true. The UI
     * reads it and resets it through setShouldShowPasscodeInputDialog.
     */
    private boolean shouldShowPasscodeInputDialog;

    /**
     * Raised in onCallFailed only for USER_NOT_FOUND or USER_TEMPORARILY_UNAVAILABLE, and only on
     * a call that never got established and has a progress tone listener registered.
     */
    private boolean shouldShowCallFailureDialog;

    /**
     * Raised when the server refuses a self-unmute with SELF_UNMUTE_NOT_ALLOWED. The local unmute
     * is still attempted in that case.
     */
    private boolean shouldShowUnmuteNotAllowedDialog;

    private final Logger log = LoggerFactory.getLogger(VoipSessionImpl.class);

    private final Call call;
    private final CallLock callLock;
    private final SharedPreferences preferences;
    private final HTTPUACallInfo httpuaCallInfo;
    /**
     * The copy-on-write sets let a listener add or remove itself while a notify loop is running.
     * Each loop iterates over a snapshot, so such a change takes effect from the next
     * notification.
     */
    private final Set<ContactsItemChangedListener> contactsItemChangedListeners = new CopyOnWriteArraySet<>();
    private final Set<CollaborationAppListener> collaborationAppListeners = new CopyOnWriteArraySet<>();
    private final Set<ContentSharingParticipantListener> contentSharingParticipantListeners = new CopyOnWriteArraySet<>();
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in
     * stopMediaStatisticsCollection matches every pending post of it.
     */
    private final Runnable statisticsCollectionTask = this::collectAudioDetails;
    private final AudioModeManager.AudioModeLock audioModeLock;
    /**
     * wasSessionFailed is set in onCallFailed after that method has already pegged the call
     * duration. This is why onCallEnded skips the duration peg for failed sessions, so a duration
     * is pegged at most once.
     */
    private boolean wasSessionFailed;
    private boolean wasSessionEstablished;
    private boolean wasSessionEstablishedAsVideo = false;
    private TransducerType sessionTransducer;
    private final Handler statsHandler;
    private final CellularCallsObserver cellularCallsObserver;
    private Contact contact;
    private final VoipSessionProvider voipSessionProvider;
    private final CollaborationManager collaborationManager;
    private boolean collaborationStarted;
    private boolean contentSharingStarted;
    private Participant sharingParticipant;
    private WhiteboardRenderer<?> whiteboardRenderer;
    private boolean whiteboardStarted;
    private ContentSharingHandler contentSharingHandler;
    private final VoipSessionAnalyticsFacade analytics;
    private final VoipSessionContactFacade contactFacade;
    private final VoipSessionCallFeatureFacade callFeatureFacade;
    private final VoipSessionMediaFacade mediaFacade;
    private final VoipSessionUnifiedPortalFacade unifiedPortalFacade;
    private CallTonesProvider callTonesProvider;
    /**
     * Time of construction, used only by getTimeSinceCreationMillis. sessionStartTime starts equal
     * to it but is replaced by the engine's established time for local calls, and that value feeds
     * the duration peg.
     */
    private final long creationTimeMillies;
    private long sessionStartTime;
    private ProgressToneStatusListener progressToneListener;
    private boolean callingPartyNumberBlocked;
    private boolean oneTimePinRequired;
    /**
     * Limits the short-number analytics match to one attempt per session.
     */
    private boolean triedShortNumberMatch = false;
    private boolean isCallEndedByFarEnd = false;
    /**
     * Makes the call-preserved peg fire at most once, however many service-unavailable events
     * arrive.
     */
    private boolean isCallPreserveTracked = false;
    private Ringtone callToneForMuteNotification;
    private boolean isMuteNotificationRunning;
    private int muteAnimationCount = 0;
    /**
     * ignored and accepting are set by declineOrIgnore, onCallIgnored and accept. They are both
     * cleared by resetAcceptingIgnoredFlags when the call is established, ended or fails, or when
     * it is ended by the user.
     */
    private boolean ignored;
    private boolean accepting;
    /**
     * Bound to the main looper, so the mute-notification tone is played on the main thread
     * whichever thread calls playMuteNotificationRingtone.
     */
    private final Handler audibleMuteHandler;

    private MicrophoneMutedDialogDisplayer microphoneMutedDialogDisplayer;

    /**
     * Filled at most once by setGroupCallEndpoints. isGroupCall is true exactly when this list is
     * non-empty.
     */
    private final List<String> groupCallEndpoints = new ArrayList<>();
    /**
     * When false, passcode-required and incoming video-add events are ignored.
     */
    private boolean shouldHandleCallEvents = true;
    private boolean isParked;
    /**
     * localUser caches the local conference participant once it is found. localUserListenerAdded
     * makes sure participantListener is attached to it only once.
     */
    private ActiveParticipant localUser;
    private boolean localUserListenerAdded;
    private boolean wasCallTransferred;
    /**
     * Set when a resume is requested and reset to 0 when the unhold fails. A value of 0 makes the
     * elapsed time roughly the current epoch time, so wasCallResumedLately returns false.
     */
    private long lastResumedTime;
    private CallError callError;

    private boolean conferenceAnalyticsTracked;
    private boolean webCollaborationAnalyticsTracked;
    private boolean isMergePending = false;
    /**
     * Lets autoMuteWhenJoin apply the mute-on-join preference only once. onConferenceStarted
     * resets it, so the preference is checked again when the conference actually starts.
     */
    private boolean muteMicPreferenceRespected = false;
    /**
     * Makes the automatic video escalation decision in autoEscalateToVideoForCall happen once per
     * session, after establishment.
     */
    private boolean blockVideoPreferenceRespected = false;
    private boolean isDiscoveringMobilelinks = false;
    private boolean isSpeakerButtonUserActionRespected = false;
    /**
     * Suppresses repeated creation-failure notifications to the app listeners until a
     * collaboration for this call starts and clears it.
     */
    private boolean isCollaborationCreationFailed = false;
    /**
     * Set when an already-established call turns into a conference.
     * canRespectMuteMicPreferenceSetting then returns false, so capability changes do not
     * auto-mute such a call.
     */
    private boolean isEscalatedSession = false;
    private ConferenceChat conferenceChat;
    private boolean conferenceVideoActive;
    /**
     * Only autoEscalateToVideoConference reads this flag. A conference started as video but still
     * without video channels is escalated to receive-only.
     */
    private boolean wasStartedAsVideo = false;
    /**
     * Any value other than NONE blocks the automatic send-receive escalation in
     * canAutoEscalateToVideoForCall.
     */
    private VideoMode forcedVideoMode = VideoMode.NONE;
    private Collaboration collaboration;
    /**
     * Kept so that a failed merge can put the other session back on hold. It is cleared when this
     * call becomes a conference.
     */
    private VoipSession sessionBeingMerged;
    private String portalUserToken;
    private boolean presentationMode;
    private ConferencePanelMode conferencePanelMode = ConferencePanelMode.ROSTER_PANEL;
    private ParticipantsSortOrder participantsSortOrder = ParticipantsSortOrder.MOST_RECENT_LAST;
    private ParticipantFilters participantsFilter = ParticipantFilters.EVERYONE;
    private CallViewContainerOrder callViewContainerOrder = CallViewContainerOrder.getDefaultOrder();
    private boolean canShowKeypad;
    private final Set<CanShowKeypadListener> canShowKeypadListeners = new CopyOnWriteArraySet<>();
    /**
     * Reacts to conference-level events. It attaches the local participant listener once, applies
     * automatic mute on start and on capability changes, escalates video, signs in to the portal
     * and re-evaluates video resolution.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {

        @Override
        public void onConferenceStarted(Conference conference) {
            log.debug("onConferenceStarted: reset muteMicPreferenceRespected");
            updateMuteForConferenceStarted();
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference,
                                                    DataCollectionChangeType dataCollectionChangeType,
                                                    List<ActiveParticipant> list) {
            // The local participant may not be in the list yet. The lookup is retried on each
            // participants change until it succeeds, and after that this block never runs again.
            if (!localUserListenerAdded) {
                localUser = getLocalUser();
                if (localUser != null) {
                    localUserListenerAdded = true;
                    localUser.addListener(participantListener);
                    log.debug("onConferenceParticipantsChanged: {}", dataCollectionChangeType);
                    // While the conference is still waiting to start, auto-mute is deferred to
                    // onConferenceStarted, which resets the preference flag first.
                    if (!conference.isConferenceWaitingToStart()) {
                        log.debug("onConferenceParticipantsChanged: apply doubleMuteSelfIfNeeded");
                        autoMuteWhenJoin();
                        localMuteIfAlreadyServerMuted();
                    }
                }
            }
        }

        @Override
        public void onConferenceVideoStatusChanged(Conference conference, boolean isVideoActive) {
            log.debug("onConferenceVideoStatusChanged: isVideoActive: {}", isVideoActive);
            autoEscalateToVideoConference();
            adjustVideoIfNeeded();
        }

        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            log.debug("onConferenceCapabilitiesChanged");
            // The conference-created peg runs before the mute update, and
            // analyticsConferenceCallsTracking pegs only once per session. Capability changes can
            // arrive many times.
            analyticsConferenceCallsTracking();
            updateMuteForConferenceCapabilitiesChanged();
            autoEscalateToVideoConference();
            autoSignInToPortal();
            adjustVideoIfNeeded();
        }

        @Override
        public void onConferencePasscodeRequired(Conference conference, boolean passcodeRequired) {
            // Reads the conference's own requirement rather than the passcodeRequired argument, so
            // the flag reflects the conference state at the time of handling.
            if (shouldHandleCallEvents) {
                shouldShowPasscodeInputDialog = conference.isPasscodeRequiredToEnterConference();
                log.debug("onConferencePasscodeRequired shouldShowPasscodeInputDialog={}",
                        shouldShowPasscodeInputDialog);
            }
        }

        // Capability changes can repeat, but autoMuteWhenJoin still acts at most once until reset.
        // The extra checks exclude group calls, escalated sessions, incoming calls and conferences
        // still waiting to start.
        private void updateMuteForConferenceCapabilitiesChanged() {
            if (canRespectMuteMicPreferenceSetting()) {
                autoMuteWhenJoin();
            }
        }

        // The flag is cleared before calling autoMuteWhenJoin, so the mute preference is applied
        // at conference start even if it was already checked while the conference was waiting.
        private void updateMuteForConferenceStarted() {
            muteMicPreferenceRespected = false;
            autoMuteWhenJoin();
        }
    };

    /**
     * Receives the unified portal resources that the constructor requests when no branding URL is
     * known yet.
     */
    private final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler = new UnifiedPortalConnectionHandler() {
        public void onSuccess(UnifiedPortalConfiguration config, UnifiedPortalResources unifiedPortalResources) {
            // Looks up the branding URL under the "acbrandingurl" key of the extra properties. If
            // the key is missing, the value is null and only a warning is logged, so
            // httpuaCallInfo keeps its previous branding URL.
            String brandingString = unifiedPortalResources.getExtraProperties().get("acbrandingurl");
            log.debug("GetResources Response for : Branding URL fetched : {}", brandingString);
            if (brandingString != null && httpuaCallInfo != null) {
                httpuaCallInfo.setBrandURL(brandingString);
                unifiedPortalFacade.notifyBrandingUrlAvailable(brandingString);
            } else {
                log.warn("Either brandingString or httpuaCallInfo is null");
            }
        }

        public void onError(UnifiedPortalError error) {
            log.warn("Error connecting to unified portal: {}", error);
        }
    };

    /**
     * Only events for the local participant matter. Audio changes keep the local mute in step with
     * the server mute, and video changes update the camera for the conference.
     */
    private final ActiveParticipantListener participantListener = new BaseActiveParticipantListener() {
        @Override
        public void onParticipantAudioStatusChanged(Participant participant,
                                                    ParticipantMediaStatus participantMediaStatus) {
            log.info("VoipSessionImpl.ActiveParticipantListener onParticipantAudioStatusChanged(): {}",
                    participantMediaStatus);
            if (participant.isLocalUser()) {
                localMuteIfAlreadyServerMuted();
            }
        }

        @Override
        public void onParticipantVideoStatusChanged(Participant participant,
                                                    ParticipantMediaStatus participantMediaStatus) {
            if (participant.isLocalUser()) {
                log.debug("VoipSessionImpl: onParticipantVideoStatusChanged for local user to : {}",
                        participantMediaStatus);
                mediaFacade.updateCameraForActiveConferenceCall(call);
            }
        }
    };

    /**
     * Content-sharing events are matched to this session by comparing the owning collaboration by
     * identity. Events from another call's collaboration change nothing here.
     */
    private final ContentSharingListener contentSharingListener = new BaseContentSharingListener() {
        @Override
        public void onContentSharingStarted(ContentSharing contentSharing, Participant participant) {
            if (collaborationManager.getCollaborationForContentSharing(contentSharing) == collaboration) {
                log.debug("onContentSharingStarted : collabId = {} ", collaboration.getCollaborationId());
                setContentSharingParticipant(participant);
                contentSharingStarted = true;
                // Sharing changes the wanted receive resolution: 360P while sharing, 720P
                // otherwise.
                adjustVideoIfNeeded();
            }
        }

        @Override
        public void onContentSharingEnded(ContentSharing contentSharing) {
            if (collaborationManager.getCollaborationForContentSharing(contentSharing) == collaboration) {
                log.debug("onContentSharingEnded : collabId = {} ", collaboration.getCollaborationId());
                contentSharingStarted = false;
                setContentSharingParticipant(null);
                adjustVideoIfNeeded();
            }
        }
    };

    /**
     * Keeps whiteboardStarted and the sharing participant in step with whiteboard events. A failed
     * start clears the flag but leaves the participant as it was.
     */
    private final WhiteboardListener whiteboardListener = new BaseWhiteBoardListener() {
        @Override
        public void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface surface,
                                        Participant participant) {
            whiteboardStarted = true;
            setContentSharingParticipant(participant);
            adjustVideoIfNeeded();
        }

        @Override
        public void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure failure) {
            whiteboardStarted = false;
        }

        @Override
        public void onWhiteboardEnded(Whiteboard whiteboard) {
            whiteboardStarted = false;
            setContentSharingParticipant(null);
            adjustVideoIfNeeded();
        }

        @Override
        public void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface surface,
                                             Participant participant) {
            setContentSharingParticipant(participant);
        }

        @Override
        public void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface surface,
                                                 Participant participant) {
            setContentSharingParticipant(participant);
        }

        @Override
        public void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface surface,
                                               Participant participant) {
            setContentSharingParticipant(participant);
        }
    };

    /**
     * Any exception from play() is caught and printed, so a tone failure does not propagate out of
     * the main-looper handler.
     */
    private final Runnable mAudibleMuteRunnable = () -> {
        try {
            callToneForMuteNotification.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    private ContentSharingOpenGLRenderer contentSharingOpenGLRenderer;

    /**
     * Stores the collaborators, initialises the contact and the unparking state, and optionally
     * requests branding. The listeners are registered only as the last step, so callbacks arrive
     * only after every field is set. Each registration made here is undone in cleanSession.
     */
    VoipSessionImpl(
            Call call,
            CallLock callLock,
            AudioModeManager.AudioModeLock audioModeLock,
            Contact contact,
            HTTPUACallInfo httpuaCallInfo,
            Handler handler,
            SharedPreferences preferences,
            VoipSessionProvider voipSessionProvider,
            CellularCallsObserver cellularCallsObserver,
            CollaborationManager collaborationManager,
            VoipSessionAnalyticsFacade analytics,
            VoipSessionCallFeatureFacade callFeatureFacade,
            VoipSessionContactFacade contactFacade,
            VoipSessionMediaFacade mediaFacade,
            VoipSessionUnifiedPortalFacade unifiedPortalFacade,
            CallTonesProvider callTonesProvider) {

        audibleMuteHandler = new Handler(Looper.getMainLooper());
        this.callLock = callLock;
        // Remote call appearances do not take the wake lock here. A failed join acquires it later
        // in onCallJoinFailed.
        if (!call.isRemote()) {
            callLock.acquireWakeLock();
        }
        this.call = call;
        this.audioModeLock = audioModeLock;
        this.httpuaCallInfo = httpuaCallInfo;
        this.preferences = preferences;
        this.voipSessionProvider = voipSessionProvider;
        this.collaborationManager = collaborationManager;
        statsHandler = handler;
        this.cellularCallsObserver = cellularCallsObserver;
        this.analytics = analytics;
        this.contactFacade = contactFacade;
        this.callFeatureFacade = callFeatureFacade;
        this.mediaFacade = mediaFacade;
        this.unifiedPortalFacade = unifiedPortalFacade;
        this.callTonesProvider = callTonesProvider;
        creationTimeMillies = System.currentTimeMillis();
        ignored = call.isIgnored();
        // setContact notifies the item-changed listeners. None are registered yet at this point,
        // so only the contact listener is attached.
        setContact(contact);
        resolveContact();
        sessionStartTime = System.currentTimeMillis();
        oneTimePinRequired = false;
        // Reads the facade's unparking flag and resets it right away, so only the session created
        // for the unpark sees it as parked.
        isParked = callFeatureFacade.isUnparkingRemoteCall();
        callFeatureFacade.resetFlagUnparkingRemoteCall();
        // Starts at 720P, so the first adjustReceiveVideoResolutionIfNeeded call sends a request
        // only if sharing or a whiteboard makes it want 360P.
        currentReceiveVideoResolutionPreference = VideoResolutionForMultiVideoStreaming.RESOLUTION_720P;
        // The initial keypad availability comes from the DTMF capability.
        // onCallCapabilitiesChanged notifies listeners only when that value changes.
        canShowKeypad = (call.getSendDTMFCapability().isAllowed());

        // The portal is asked for resources only when there is call info and no branding URL yet.
        // The answer arrives in unifiedPortalConnectionHandler.
        if (httpuaCallInfo != null && TextUtils.isEmpty(httpuaCallInfo.getBrandURL())) {
            log.debug(
                    "Trying to get branding url and image : {}, conference Id: {}",
                    httpuaCallInfo.getPortalURL(),
                    httpuaCallInfo.getConferenceId()
            );
            unifiedPortalFacade.getUnifiedPortalResourcesForUrl(
                    httpuaCallInfo,
                    unifiedPortalConnectionHandler
            );
        }

        if (isRemote()) {
            analytics.pegRemoteCallAppearance();
        }
        call.addListener(this);
        call.getConference().addListener(conferenceListener);
        cellularCallsObserver.registerCellularCallsStateListener(this);
        collaborationManager.addListener(this);
        mediaFacade.addAudioDeviceChangeListener(this);
        log.debug(
                "{} created; session state is {}; remote = {}",
                this, call.getState(), call.isRemote()
        );
    }

    /**
     * Builds a debug string such as "<name: ID=7 engine session=x state=HELD Held Muted>". The
     * Held, Muted and Remote markers are left out once the state is ENDED, and Failed is added
     * whenever the state is FAILED.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        appendSessionID(builder);
        builder.append(" engine session=").append(ObjectUtil.getUnqualifiedObjectName(call));
        CallState state = call.getState();
        builder.append(" state=").append(state);
        if (state != CallState.ENDED) {
            if (isHeld()) {
                builder.append(" Held");
            }
            if (isMuted()) {
                builder.append(" Muted");
            }

            if (isRemote()) {
                builder.append(" Remote");
            }
        }

        if (isFailed()) {
            builder.append(" Failed");
        }

        builder.append('>');
        return builder.toString();
    }

    public String toShortString() {
        StringBuilder builder = new StringBuilder(64);
        appendSessionID(builder);
        builder.append('>');
        return builder.toString();
    }

    private void appendSessionID(StringBuilder builder) {
        // Uses Object's toString through super, not this class's toString, so building the ID
        // prefix does not recurse.
        builder.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString())).append(':').append(" ID=").append(call.getCallId());
    }

    public int getCallId() {
        return call.getCallId();
    }

    public Call getCall() {
        return call;
    }

    public String getWebConferenceURI() {
        return call.getConference().getCollaborationURI();
    }

    public Contact getContact() {
        return contact;
    }

    private void setContact(Contact contact) {
        Contact oldContact = this.contact;
        if (oldContact != null) {
            oldContact.removeContactListener(this);
        }

        this.contact = contact;
        if (contact != null) {
            contact.addContactListener(this);
        }
        notifyContactsItemChanged();
    }

    public TransducerType getSessionTransducer() {
        return sessionTransducer;
    }

    @Override
    public void setSessionTransducer(TransducerType transducerType) {
        sessionTransducer = transducerType;
    }

    /**
     * Compares by identity, because callbacks carry a Call reference and this session owns exactly
     * one.
     */
    private boolean isMySignallingEngineSession(Call call) {
        return this.call == call;
    }

    @Override
    public String getRemoteDisplayName() {
        // A null name from the engine becomes an empty string, so callers never have to handle
        // null.
        String remoteDisplayName = call.getRemoteDisplayName();
        return remoteDisplayName == null ? "" : remoteDisplayName;
    }

    @Override
    public String getRemoteNumber() {
        String remoteNumber = call.getRemoteNumber();
        return remoteNumber == null ? "" : remoteNumber;
    }

    @Override
    public boolean isRemote() {
        return call.isRemote();
    }

    @Override
    public boolean isIncoming() {
        return call.isIncoming();
    }

    public boolean isGroupCall() {
        return !getGroupCallEndpoints().isEmpty();
    }

    /**
     * Counts IDLE, INITIATING and REMOTE_ALERTING as unanswered outgoing. terminate uses this to
     * end such calls normally.
     */
    public boolean isUnansweredOutgoing() {
        CallState callState = call.getState();
        return callState == CallState.INITIATING || callState == CallState.REMOTE_ALERTING || callState == CallState.IDLE;
    }

    public boolean isHeld() {
        return HELD_STATES.contains(call.getState());
    }

    /**
     * True only when the state is none of HELD, HOLDING or UNHOLDING, so a call that is resuming
     * is not yet treated as unheld.
     */
    public boolean isUnHeld() {
        return !HELD_STATES.contains(call.getState()) && call.getState() != CallState.UNHOLDING;
    }

    /**
     * Measures from the engine's hold timestamp. For example, with a tolerance of 3000 and a hold
     * 1200 ms ago the result is true, and after 3000 ms or more it is false. It is always false
     * when the call is not held.
     */
    public boolean wasCallHeldLately(int callHeldTolerance) {
        boolean callHeld = isHeld();
        if (!callHeld) {
            return false;
        }
        Call call = getCall();
        long timeHeld = System.currentTimeMillis() - call.getHeldTimeMillis();
        return timeHeld < callHeldTolerance;
    }

    /**
     * For example, a resume at t and a check at t+800 with a tolerance of 1000 gives true. It is
     * false while held, and false after a failed unhold because lastResumedTime is then 0.
     */
    public boolean wasCallResumedLately(int toleranceTime) {
        boolean isHeld = isHeld();
        if (isHeld) {
            return false;
        }
        long timeSinceResumed = System.currentTimeMillis() - lastResumedTime;
        return timeSinceResumed < toleranceTime;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isJoiningRemoteCall() {
        return joining;
    }

    public boolean isMuted() {
        return call.isAudioMuted();
    }

    @Override
    public boolean isConference() {
        // Requires both the engine's conference flag and a non-null conference object.
        return call.isConference() && call.getConference() != null;
    }

    /**
     * True only when the session is neither being accepted nor ignored.
     */
    public boolean notAcceptingOrIgnored() {
        return !accepting && !ignored;
    }

    public boolean isEstablished() {
        return ESTABLISHED_STATES.contains(call.getState());
    }

    public boolean isAccepting() {
        return accepting;
    }

    /**
     * A null state is treated as inactive. States not listed, including IDLE, ENDED and FAILED,
     * fall through to false.
     */
    public boolean isActive() {
        CallState callState = call.getState();
        if (callState == null) {
            return false;
        }

        switch (callState) {
            case INITIATING:
            case REMOTE_ALERTING:
            case ALERTING:
            case ESTABLISHED:
            case HOLDING:
            case HELD:
            case UNHOLDING:
            case TRANSFERRING:
            case BEING_TRANSFERRED:
            case ENDING:
            case RENEGOTIATING:
            case FAR_END_RENEGOTIATING:
            case VIDEO_UPDATING:
                return true;

            case IDLE:
            case ENDED:
            case FAILED:
            default:
                return false;
        }
    }

    public boolean wasSessionEstablished() {
        return wasSessionEstablished;
    }

    /**
     * Derived by exclusion. For example, an outgoing call in REMOTE_ALERTING with no transfer in
     * progress is dialing, but once it is ESTABLISHED, or even HELD, it is not.
     */
    public boolean isDialing() {
        return !isIncoming() && !isEstablished() && !isFailed() && !isEnded() && !isEnding() && !isTransferring();
    }

    public boolean isEnded() {
        return call.getState() == CallState.ENDED;
    }

    /**
     * Set by endSession before call.end(), so isEnding is already true before the engine reports
     * ENDING.
     */
    private boolean ending;

    @Override
    public boolean isEnding() {
        return ending || call.getState() == CallState.ENDING;
    }

    public boolean isFailed() {
        CallState s = call.getState();
        return s == CallState.FAILED;
    }

    public boolean isUnestablishedIncoming() {
        return isIncoming() && !isEstablished();
    }

    public boolean isServiceAvailable() {
        return call.isServiceAvailable();
    }

    /**
     * merging is set by addParticipant and cleared on a failed participant add. joining is set by
     * join and cleared by onCallJoined or onCallJoinFailed.
     */
    private boolean merging;
    private boolean transferring;
    private boolean joining;

    public boolean isMerging() {
        return merging;
    }

    public void setMerging(boolean flag) {
        merging = flag;
    }

    public boolean isTransferring() {
        return transferring;
    }

    public void setTransferring(boolean flag) {
        transferring = flag;
    }

    public boolean isCallParkAvailable() {
        // HTTP meet-me calls never offer call park, whatever the facade reports.
        return !isHTTPCall() && callFeatureFacade.isCallParkAvailable();
    }

    public boolean canPark() {
        // Parking is refused for held calls and for advanced conferences even when the facade
        // allows it.
        return callFeatureFacade.canPark() && !isHeld() && !isAdvancedConference();
    }

    public boolean canUnpark() {
        // Unparking is refused while an unpark of this session is in progress or while any
        // cellular call exists.
        return callFeatureFacade.canUnpark() && !isUnparkingRemoteCall() && !cellularCallsObserver.isThereAnyCellularCall();
    }

    public void setParked(boolean isParked) {
        this.isParked = isParked;
    }

    public boolean isParked() {
        return isParked;
    }

    public boolean isUnparkingRemoteCall() {
        // True from the unpark until the call reaches an established state, since
        // onCallEstablished also clears isParked.
        return isParked && !isEstablished();
    }

    public boolean canHoldOrResume() {
        // Checks the capability that matches the current state. For example, a held call checks
        // canResume and an established one checks canHold. Both are refused while ending.
        return !isEnding() && (isHeld() ? canResume() : canHold());
    }

    @Override
    public boolean canMuteOrUnmute() {
        // Allowed only when the call is not ending, there is no cellular call, and either mute or
        // unmute is permitted. A participant muted by the server under lecture mode is blocked
        // unless moderator or lecturer, and the result is false while the meeting waits to start.
        if (!isEnding() && !cellularCallsObserver.isThereAnyCellularCall()
                && (canMute() || canUnmute())
        ) {
            boolean isLocalUserNetworkAudioMutedByLectureMode = isLocalUserNetworkAudioMutedByLectureMode();
            if (isLocalUserNetworkAudioMutedByLectureMode && !isConferenceModerator()) {
                // Reads the cached field instead of calling getLocalUser, so a participant that
                // has not been looked up yet counts as not a lecturer.
                ActiveParticipant localUser = this.localUser;
                if (localUser == null || !localUser.isLecturer()) {
                    return false;
                }
            }
            if (!isWaitingToStartMeeting()) {
                return true;
            }
        }
        return false;
    }

    private boolean isLocalUserNetworkAudioMutedByLectureMode() {
        // True only when the server has muted the local participant and the conference is in
        // lecture mode.
        return isLocalUserNetworkMuted() && call.getConference().isLectureModeActive();
    }

    private boolean isWaitingToStartMeeting() {
        return call.getConference().isConferenceWaitingToStart();
    }

    @Override
    public boolean isConferenceModerator() {
        return call.getConference().getModerateConferenceCapability().isAllowed();
    }

    @Override
    public boolean isLocalUserNetworkMuted() {
        ActiveParticipant localUser = getLocalUser();
        // False when the local participant cannot be found.
        return localUser != null && localUser.isAudioMutedByServer();
    }

    @Override
    public boolean isLectureModeActive() {
        return call.getConference().isLectureModeActive();
    }

    @Override
    public boolean isParticipantUnderLectureMode() {
        // Moderators are never treated as being under lecture mode.
        return !isConferenceModerator() && isLectureModeActive();
    }

    public Conference getConference() {
        return call.getConference();
    }

    public long getTimeSinceCreationMillis() {
        return System.currentTimeMillis() - creationTimeMillies;
    }

    public boolean isCallingPartyNumberBlocked() {
        return callingPartyNumberBlocked;
    }

    public void setCallingPartyNumberBlocked() {
        // There is no way to clear this flag. Once set, it stays set for the life of the session.
        callingPartyNumberBlocked = true;
    }

    public void addCanShowKeypadListener(CanShowKeypadListener canShowKeypadListener) {
        canShowKeypadListeners.add(canShowKeypadListener);
    }

    public void removeCanShowKeypadListener(CanShowKeypadListener canShowKeypadListener) {
        canShowKeypadListeners.remove(canShowKeypadListener);
    }

    @Override
    public boolean isCallEndedByFarEnd() {
        return isCallEndedByFarEnd;
    }

    public boolean wasCallTransferred() {
        return wasCallTransferred;
    }

    public void setWasCallTransferred() {
        wasCallTransferred = true;
        log.debug("in setWasCallTransferred, wasCallTransferred:{}", wasCallTransferred);
    }

    public void setIsMuteNotificationRunning(boolean isMuteNotificationRunning) {
        this.isMuteNotificationRunning = isMuteNotificationRunning;
    }

    public boolean isMuteNotificationRunning() {
        return this.isMuteNotificationRunning;
    }

    public void setAnimationCount(int animationCount) {
        muteAnimationCount = animationCount;
    }

    public int getMuteAnimationCount() {
        return muteAnimationCount;
    }

    public void setCallToneForMuteNotification() {
        // The ringtone is fetched once and then reused. Its attributes mark it as
        // voice-communication signalling and sonification, so it plays on the call's signalling
        // route.
        if ((callTonesProvider != null) & (callToneForMuteNotification == null)) {
            callToneForMuteNotification = callTonesProvider.getRingToneForCallProgress(CallProgressTones.TONE_MUTE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            if (callToneForMuteNotification != null) {
                callToneForMuteNotification.setAudioAttributes(attributes);
            }
        }
    }

    public void playMuteNotificationRingtone() {
        // The delay is the preference value in seconds times 1000. For example, a value of 5
        // schedules the tone after 5000 ms. stopAudibleMuteRunnableTask removes every pending post
        // of the runnable.
        audibleMuteHandler.postDelayed(mAudibleMuteRunnable,
                (long) PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) * TimeUtil.MILLISECONDS_PER_SECOND);
    }

    public void stopAudibleMuteRunnableTask() {
        audibleMuteHandler.removeCallbacks(mAudibleMuteRunnable);
    }

    public void stopMuteNotificationIfPlaying() {
        // Stops the tone only when it exists and is currently playing, so this is harmless to call
        // at any time.
        if (callToneForMuteNotification != null && callToneForMuteNotification.isPlaying()) {
            callToneForMuteNotification.stop();
        }
    }

    public void setGroupCallEndpoints(List<String> groupCallEndpoints) {
        // Only the first non-empty list is kept. Later calls are ignored, so isGroupCall cannot
        // flip back to false.
        if (this.groupCallEndpoints.isEmpty()) {
            this.groupCallEndpoints.addAll(groupCallEndpoints);
        }
    }

    public List<String> getGroupCallEndpoints() {
        // Returns the live internal list, not a copy.
        return groupCallEndpoints;
    }

    public void setHandleCallEvents(boolean shouldHandleCallEvents) {
        this.shouldHandleCallEvents = shouldHandleCallEvents;
    }

    public void setShouldShowPasscodeInputDialog(boolean shouldShowDialog) {
        shouldShowPasscodeInputDialog = shouldShowDialog;
    }

    public boolean shouldShowPasscodeInputDialog() {
        return shouldShowPasscodeInputDialog;
    }

    public boolean shouldShowOTPInputDialog() {
        // Derived from the stored error. For example, a FAILED call whose error is
        // PIN_IS_TOO_SHORT asks for the one-time-PIN dialog.
        return call.getState() == CallState.FAILED && isOneTimePinError(callError);
    }

    public void setConferenceAnalyticsTracked(boolean conferenceAnalyticsTracked) {
        this.conferenceAnalyticsTracked = conferenceAnalyticsTracked;
    }

    public boolean isConferenceAnalyticsTracked() {
        return conferenceAnalyticsTracked;
    }

    public void setWebCollaborationAnalyticsTracked(boolean webCollaborationAnalyticsTracked) {
        this.webCollaborationAnalyticsTracked = webCollaborationAnalyticsTracked;
    }

    public boolean isWebCollaborationAnalyticsTracked() {
        return webCollaborationAnalyticsTracked;
    }

    @Override
    public boolean isCMConference() {
        // A conference counts either as CM or as advanced. It is advanced when participant-list
        // retrieval is allowed, and CM otherwise.
        return call.isConference() && !isAdvancedConference();
    }

    public boolean isAdvancedConference() {
        return call.isConference() && call.getConference().getRetrieveParticipantListCapability().isAllowed();
    }

    public boolean isConferenceVideoActive() {
        return conferenceVideoActive;
    }

    public void setConferenceVideoActive(boolean conferenceVideoActive) {
        this.conferenceVideoActive = conferenceVideoActive;
    }

    public boolean isP2PCall() {
        return !call.isConference();
    }

    public Collaboration getCollaboration() {
        return collaboration;
    }

    public boolean isCollaborationStarted() {
        // Requires a collaboration object as well as the started flag, because
        // onCollaborationStopped clears both.
        return collaboration != null && collaborationStarted;
    }

    public boolean isContentSharingStarted() {
        // Has a side effect: if the collaboration already has a presenter, contentSharingStarted
        // is set to true. Only onContentSharingEnded sets it back to false.
        if (collaboration != null && collaboration.getContentSharing() != null &&
                collaboration.getContentSharing().getCurrentPresenter() != null) {
            contentSharingStarted = true;
        }
        return collaboration != null && contentSharingStarted;
    }

    public Participant getContentSharingParticipant() {
        return sharingParticipant;
    }

    private void setContentSharingParticipant(Participant participant) {
        // Listeners are notified on every set, including a reset to null when sharing ends.
        sharingParticipant = participant;
        onContentSharingParticipantUpdated(participant);
    }

    public ContentSharingHandler getContentSharingHandler() {
        return contentSharingHandler;
    }

    public void setContentSharingHandler(ContentSharingHandler contentSharingHandler) {
        this.contentSharingHandler = contentSharingHandler;
    }

    public ParticipantsSortOrder getParticipantsSortOrder() {
        return participantsSortOrder;
    }

    public void setParticipantsSortOrder(ParticipantsSortOrder participantsSortOrder) {
        this.participantsSortOrder = participantsSortOrder;
    }

    public ParticipantFilters getParticipantsFilter() {
        return participantsFilter;
    }

    public void setParticipantsFilter(ParticipantFilters participantsFilter) {
        this.participantsFilter = participantsFilter;
    }

    public ConferencePanelMode getConferencePanelMode() {
        return conferencePanelMode;
    }

    public void setConferencePanelMode(ConferencePanelMode conferencePanelMode) {
        this.conferencePanelMode = conferencePanelMode;
    }

    public CallViewContainerOrder getCallViewContainerOrder() {
        return callViewContainerOrder;
    }

    public void setCallViewContainerOrder(CallViewContainerOrder callViewContainerOrder) {
        this.callViewContainerOrder = callViewContainerOrder;
    }

    public void setMicrophoneMutedDialogDisplayer(MicrophoneMutedDialogDisplayer microphoneMutedDialogDisplayer) {
        this.microphoneMutedDialogDisplayer = microphoneMutedDialogDisplayer;
    }

    public void acquireAudioModeLock() {
        audioModeLock.acquire();
    }

    public void releaseAudioModeLock() {
        audioModeLock.release();
    }

    /**
     * An established call is put on hold. A held call first ends all media-preserved sessions and
     * is then resumed. Calls in transitional states such as HOLDING or UNHOLDING ignore the
     * toggle.
     */
    public void holdStateToggled() {
        CallState state = call.getState();
        switch (state) {
            case ESTABLISHED:
                holdSession();
                break;

            case HELD:
                voipSessionProvider.endAllMediaPreservedVoipSessions();
                resumeSession();
                break;

            default:
                log.info("Ignoring hold toggle because {} in invalid state {}", toShortString(), state);
                break;
        }
    }

    public void putSessionOnHold() {
        // Makes holding idempotent, because holdStateToggled would otherwise resume a held call.
        if (isHeld()) {
            log.debug("Ignoring hold request because VoIP call is already on hold");
        } else {
            holdStateToggled();
        }
    }

    private void holdSession() {
        log.info("{} going on hold", this.toString());
        // Only errors are handled here. A successful hold is reported separately through
        // onCallHeld.
        call.hold(new BaseCallCompletionHandler() {
            public void onError(CallException error) {
                VoipSessionImpl.this.onCallHoldFailed(error);
            }
        });
    }

    private void resumeSession() {
        log.info("{} going off hold", this.toString());
        // The time is recorded before the request, so wasCallResumedLately is true while the
        // unhold is pending. onCallUnholdFailed resets it.
        lastResumedTime = System.currentTimeMillis();
        call.unhold(new BaseCallCompletionHandler() {
            public void onError(CallException error) {
                VoipSessionImpl.this.onCallUnholdFailed(error);
            }
        });
    }

    public void muteStateToggled() {
        log.info("Mute button pressed, setting mute status to {}", !call.isAudioMuted());
        // Reads the engine's current mute state and asks for the opposite.
        changeMuteState(!call.isAudioMuted());
    }

    private void changeMuteState(final boolean muting) {
        final CallCompletionHandler callMuteCompletionHandler = new CallCompletionHandler() {
            public void onSuccess() {
                log.info("VoipSessionImpl changeMuteState(): onSuccess mute = {}", muting ? "mute" : "unmute");
            }

            public void onError(CallException error) {
                log.warn("VoipSessionImpl changeMuteState(): onError mute = {} - {}", muting ? "mute" : "unmute",
                        CallUtil.getCallExceptionReason(error));
            }
        };
        // When unmuting in a conference where the server has muted the local participant, the
        // server-side unmute is requested first. The local unmute then follows whether that
        // request succeeds or fails.
        if (isConference() && !muting) {
            ActiveParticipant local = getLocalUser();
            if (local != null && local.isAudioMutedByServer()) {
                local.unmute(new CallCompletionHandler() {
                    public void onSuccess() {
                        log.debug("VoipSessionImpl changeMuteState(): onSuccess unmute conference = {}", muting);
                        call.muteAudio(muting, callMuteCompletionHandler);
                    }

                    public void onError(CallException error) {
                        log.warn("VoipSessionImpl changeMuteState(): error unmute conference = {} - {}",
                                muting, CallUtil.getCallExceptionReason(error));
                        // A refused self-unmute only raises the dialog flag. The local unmute call
                        // below still runs.
                        if (error.getError() == CallError.SELF_UNMUTE_NOT_ALLOWED) {
                            shouldShowUnmuteNotAllowedDialog = true;
                        }
                        call.muteAudio(muting, callMuteCompletionHandler);
                    }
                });
            } else {
                call.muteAudio(muting, callMuteCompletionHandler);
            }
        } else {
            call.muteAudio(muting, callMuteCompletionHandler);
        }
    }

    public void terminate() {
        // Picks the ending path by state: an unestablished incoming call is ignored, an unanswered
        // outgoing call is ended, and any other call goes through endFailedCall.
        if (isUnestablishedIncoming()) {
            CallUtil.ignoreIncomingCall(this);
        } else if (isUnansweredOutgoing()) {
            endCall();
        } else {
            endFailedCall();
        }
    }

    /**
     * Ends this call, so long as the service is available.
     */
    public void endCall() {
        // A FAILED call, or one without service, goes through endFailedCall instead. That path
        // releases the audio mode lock and stops statistics right away.
        if (call.getState() != CallState.FAILED && isServiceAvailable()) {
            log.debug("End Call for {}", toString());
            resetAcceptingIgnoredFlags();
            if (call.isConference()) {
                ActiveParticipant local = CallUtil.findLocalUser(call);
                // A conference participant muted only locally is unmuted before the call ends.
                // endSession runs on both success and error, and the return keeps endSession from
                // running a second time below.
                if ((local != null) && (!local.isAudioMutedByServer() && call.isAudioMuted())) {
                    call.muteAudio(false, new BaseCallCompletionHandler() {
                        public void onSuccess() {
                            endSession();
                        }

                        public void onError(CallException callException) {
                            endSession();
                        }
                    });
                    return;
                }
            }

            endSession();
        } else {
            endFailedCall();
        }
    }

    private void endSession() {
        // The flag is set before call.end() so isEnding reports true at once.
        ending = true;
        call.end();
    }

    public void endFailedCall() {
        log.debug("End Failed Call for {}", toString());
        // Unlike endSession, this does not set the ending flag. It releases the audio mode lock
        // and stops statistics without waiting for onCallEnded.
        call.end();
        releaseAudioModeLock();
        stopMediaStatisticsCollection();
    }

    public void declineOrIgnore() {
        // Denies the call when the denial capability allows it. Otherwise the call is ignored
        // locally and marked ignored first, so isIgnored is already true when the engine reacts.
        if (isCallDenialCapabilityAllowed()) {
            call.deny(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call denied successfully CallId: {}", call.getCallId());
                }

                @Override
                public void onError(CallException e) {
                    log.error("Call denied with error: {}", e.getMessage());
                }
            });
        } else {
            ignored = true;
            call.ignore();
        }
    }

    private boolean isCallDenialCapabilityAllowed() {
        Capability capability = call.getDenialCapability();
        // A missing capability is treated as not allowed.
        if (capability == null) {
            log.debug("Call Denial Capability is null. Returning false");
            return false;
        } else {
            log.debug(
                    "Call Denial Capability allowed: {} - denial reason {}",
                    capability.isAllowed(),
                    capability.getDenialReason()
            );
            return capability.isAllowed();
        }
    }

    public void accept() {
        // accepting is raised before accept() so the UI can show the accepting state. It is
        // cleared when the call is established, ends or fails.
        accepting = true;
        ignored = false;
        call.accept();
    }


    public void sendDTMF(DTMFType type) {
        call.sendDTMF(type);
    }


    public void onCallCapabilitiesChanged(Call call) {
        log.debug("Capabilities changed on call {}", toString());
        autoEscalateToVideoConference();

        // Keypad listeners are notified only when the DTMF capability actually changes.
        boolean currentCanShowKeypad = call.getSendDTMFCapability().isAllowed();
        if (currentCanShowKeypad != canShowKeypad) {
            canShowKeypad = currentCanShowKeypad;
            notifyCanShowKeypadChanged();
        }
    }

    private void notifyCanShowKeypadChanged() {
        for (CanShowKeypadListener canShowKeypadListener : canShowKeypadListeners) {
            canShowKeypadListener.onCanShowKeypadStatusChanged(canShowKeypad);
        }
    }


    public void onCallRemoteAddressChanged(Call call, String number, String displayName) {
        if (isMySignallingEngineSession(call)) {
            // When the caller identity is private and the local privacy preference is on, the
            // remote address update is dropped entirely.
            if (call.isCallerIdentityPrivate() && preferences.getBoolean("prefs_locally_enforce_privacy_header", false)) {
                log.debug("Skipping remote address update for Restricted remote party");
                return;
            }
            log.debug(
                    "onCallRemoteAddressChanged: {} remote address changed to \"{}\" <{}>, isConference: {}",
                    toString(), displayName, number, call.isConference()
            );
            // A conference clears the contact. For a two-party call, a new default contact is
            // built and resolved only when the current contact does not already hold the new
            // number.
            if (isConference()) {
                setContact(null);
            } else {
                if (contact == null || !ContactUtil.hasPhoneNumber(contact, number)) {
                    setNewDefaultContact(number, displayName);
                    resolveContact();
                }
            }
        }
    }

    private void setNewDefaultContact(String remoteNumber, String remoteDisplayName) {
        String displayNameFromCall = contactFacade.getDisplayNameForCall(this, contact);
        // Keeps the display name found earlier when the new address comes without one.
        if (TextUtils.isEmpty(remoteDisplayName) && !TextUtils.isEmpty(displayNameFromCall)) {
            // if the display name is empty, use the one found previously
            remoteDisplayName = displayNameFromCall;
        }
        setContact(contactFacade.makeDefaultContactItem(remoteNumber, remoteDisplayName));
    }


    public void onCallRemoteAlerting(Call call, final boolean earlyMedia) {
        if (isMySignallingEngineSession(call)) {
            log.info("{} is alerting. Early media = {}", this.toString(), earlyMedia);
            acquireAudioModeLock();
            // The ringback step is kept in a field so onAudioDeviceChanged can replay it once on a
            // new audio device. With early media, the far end supplies the audio, so local tones
            // are stopped and the audio mode is set to communication.
            startRingbackRunnable = () -> {
                // Reads the listener field once, so the check and the use see the same listener.
                ProgressToneStatusListener progressToneListener = this.progressToneListener;
                if (progressToneListener != null) {
                    if (earlyMedia) {
                        mediaFacade.setModeInCommunication();
                        stopCallProgressTone();
                    } else {
                        progressToneListener.playCallProgressTone(CallProgressTones.TONE_RINGBACK, this);
                    }
                }
            };
            startRingbackRunnable.run();
            mediaFacade.setupAudioDeviceForCall(sessionTransducer);
            String displayName = call.getRemoteDisplayName();
            updateDisplayName(displayName);
        }
    }

    private void updateDisplayName(String displayName) {
    }

    private Runnable startRingbackRunnable;


    public void onCallQueued(Call call) {
        if (isMySignallingEngineSession(call)) {
            log.info("Session Queued on {}", toString());
        }
    }


    public void onCallRedirected(Call call) {
        if (isMySignallingEngineSession(call)) {
            log.info("Session Redirected on {}", toString());
        }
    }


    public void onCallIgnored(Call call) {
        if (isMySignallingEngineSession(call)) {
            log.info("{} is ignored.", toString());
        }
        ignored = true;
    }


    public void onCallDenied(Call call) {
        //no-op
    }


    public void onCallVideoChannelsUpdated(Call call, List<VideoChannel> list) {
        log.debug("onCallVideoChannelsUpdated : {}", call.getCallId());
        mediaFacade.adjustVideoCaptureResolutionIfNeeded();
        autoEscalateToVideoForCall();
    }

    private ActiveParticipant getLocalUser() {
        // Looked up lazily and cached. While the lookup returns null it is retried on every call.
        if (localUser == null) {
            localUser = CallUtil.findLocalUser(call);
        }
        return localUser;
    }


    public void onCallIncomingVideoAddRequestReceived(final Call call) {
        log.debug("onCallIncomingVideoAddRequestReceived {}", call);
        if (shouldHandleCallEvents) {
            if (call.getUpdateVideoModeCapability().isAllowed()) {
                final VideoMode videoMode;
                // A conference accepts the far end's video in both directions. A two-party call
                // accepts it receive-only, so the local camera is not turned on by the far end's
                // request.
                if (call.isConference()) {
                    videoMode = VideoMode.SEND_RECEIVE;
                } else {
                    videoMode = VideoMode.RECEIVE_ONLY;
                }
                call.acceptVideo(videoMode, new CallCompletionHandler() {
                    public void onSuccess() {
                        log.debug("Far end video escalation request was accepted with video mode {},", videoMode);
                    }

                    public void onError(CallException error) {
                        log.debug("Far end video escalation request was rejected with error: {}", error.getError());
                    }
                });
            }
        }
    }


    public void onCallEstablished(Call call) {
        // Clears the parked state before the ownership check.
        isParked = false;
        if (isMySignallingEngineSession(call)) {
            // The progress tone is stopped even when establishment is reported a second time. The
            // repeat then returns before any setup is redone.
            stopCallProgressTone();
            if (wasSessionEstablished) {
                log.info("onSessionEstablished called again for {}", this.toString());
                return;
            }
            log.info("{} is established.", this.toString());
            resetAcceptingIgnoredFlags();
            // Local calls take the start time from the engine, set up audio, take the audio mode
            // lock and start statistics. Remote appearances do this in onCallJoined instead.
            if (!call.isRemote()) {
                sessionStartTime = this.call.getEstablishedTimeMillis();
                log.debug("Setting transducerType to {}", sessionTransducer);
                mediaFacade.setupAudioDeviceForCall(sessionTransducer);
                acquireAudioModeLock();
                startMediaStatisticsCollection();
            }
            wasSessionEstablished = true;
            // Records whether the call was video at establishment. canAutoEscalateToVideoForCall
            // requires this to be true.
            wasSessionEstablishedAsVideo = CallUtil.isVideoCall(call);
            if (!isRemote()) {
                analytics.pegCallEstablished();
            }
        }
    }


    public void onCallHeld(Call call) {
        if (isMySignallingEngineSession(call)) {
            stopCallProgressTone();
            log.info("{} is held.", this.toString());
        }
    }

    private void onCallHoldFailed(CallException error) {
        log.warn("{} failed to be held with error {}.", this.toString(), CallUtil.getCallExceptionReason(error));
    }


    public void onCallUnheld(Call call) {
        if (isMySignallingEngineSession(call)) {
            acquireAudioModeLock();
            log.info("{} is resumed from hold.", this.toString());
        }
    }


    public void onCallHeldRemotely(Call call) {
        if (isMySignallingEngineSession(call)) {
            log.debug("Session held remotely: {}", this.toString());
        }
    }


    public void onCallUnheldRemotely(Call call) {
        if (isMySignallingEngineSession(call)) {
            log.debug("Session unheld remotely: {}", this.toString());
        }
    }

    private void onCallUnholdFailed(CallException error) {
        log.warn("{} failed to be resumed from hold with error {}.", this.toString(), CallUtil.getCallExceptionReason(error));
        // Resetting to 0 makes wasCallResumedLately false after a failed resume.
        lastResumedTime = 0;
    }


    public void onCallTransferSuccessful() {
        log.info("{} successfully transferred", this.toString());
        analytics.pegCallTransferSuccess();
        wasCallTransferred = true;
        log.debug("in onCallTransferSuccessful wasCallTransferred:{}", wasCallTransferred);
    }


    public void onCallTransferFailed(CallException error) {
        log.warn("{} call transfer failed with error {}", this.toString(), CallUtil.getCallExceptionReason(error));
        analytics.pegCallTransferFailed(error.getError());
    }


    public void onCallEnded(Call call, CallEndReason callEndReason) {
        log.debug(
                "config parameter disconnected value:{}",
                PreferencesUtil.isDisconnectToneEnabled(preferences)
        );
        if (isMySignallingEngineSession(call)) {
            log.info("VoIP Call End (sessionID={})", this.call.getCallId());
            log.info("{} ended", this.toString());
            Call sessionCall = call;
            // Any end reason other than CALL_ENDED_LOCALLY counts as ended by the far end, which
            // is one condition for the disconnect tone.
            isCallEndedByFarEnd = callEndReason != CallEndReason.CALL_ENDED_LOCALLY;
            log.debug(
                    "isCallEndedByFarEnd:{}, callEndReason:{},wasCallTransferred:{}",
                    isCallEndedByFarEnd, callEndReason, wasCallTransferred
            );
            // The disconnect tone plays only when the preference is on, the far end ended the
            // call, the call was answered, it was not transferred, and a tone listener is
            // registered. For example, a call ended locally skips the tone and cleans up at once.
            if (PreferencesUtil.isDisconnectToneEnabled(preferences)
                    && isCallEndedByFarEnd
                    && sessionCall.isAnswered()
                    && !wasCallTransferred
                    && progressToneListener != null) {
                if (progressToneListener != null) {
                    acquireAudioModeLock();
                    progressToneListener.playCallProgressTone(CallProgressTones.TONE_DISCONNECT, this);
                    final Handler handler = new Handler();
                    // Cleanup runs 2500 ms later on a Handler bound to the current thread's
                    // looper. Until then the session keeps its listeners, wake lock and audio mode
                    // lock. This branch is taken only while a progress tone listener is
                    // registered.
                    handler.postDelayed(() -> {
                        resetAcceptingIgnoredFlags();
                        if (!wasSessionFailed) {
                            sendAnalyticsCallDuration();
                        }
                        cleanSession();
                        stopCallProgressTone();
                    }, 2500);
                }
            } else {
                // Cleanup runs immediately. The duration is pegged unless onCallFailed already
                // pegged it.
                resetAcceptingIgnoredFlags();
                if (!wasSessionFailed) {
                    sendAnalyticsCallDuration();
                }
                cleanSession();
                stopCallProgressTone();
            }
        }
    }


    public void onCallFailed(Call call, CallException callException) {
        if (isMySignallingEngineSession(call)) {
            log.warn("Session failed: {} reason: {}", this.toShortString(), CallUtil.getCallExceptionReason(callException));

            // The error is stored first, because shouldShowOTPInputDialog and the checks below
            // read the stored value.
            this.callError = callException.getError();

            // A failure after establishment only logs. The call is treated as media preserved and
            // keeps its tones, flags and locks.
            if (wasSessionEstablished) {
                log.debug("Session: {} is now media preserved", this.toString());
            } else {
                // Tones, the one-time-PIN flag and the failure dialog flag are all handled only
                // when a tone listener is registered. Without one, none of the three changes.
                if (progressToneListener != null) {
                    resetAcceptingIgnoredFlags();
                    acquireAudioModeLock();
                    if (canPlayCallProgressTone(callError)) {
                        // For example, a BUSY error plays TONE_BUSY and pegs that tone, unless
                        // canPlayCallProgressTone excludes the error.
                        CallProgressTones tone = callProgressToneForError(callException.getError());
                        progressToneListener.playCallProgressTone(tone, this);
                        analytics.pegCallFailedTonePlayed(tone);
                    }
                    if (isOneTimePinError(this.callError)) {
                        oneTimePinRequired = true;
                    }
                    if (this.callError == CallError.USER_NOT_FOUND || this.callError == CallError.USER_TEMPORARILY_UNAVAILABLE) {
                        shouldShowCallFailureDialog = true;
                    }
                }

                // An incoming call that fails before establishment is ended here as well.
                if (isIncoming()) {
                    log.debug("onSessionFailed: Ending failed incoming call session {}", toShortString());
                    endSession();
                }
            }
            wasSessionFailed = true;

            // The duration peg only counts established local sessions, so it has an effect only on
            // the media-preserved path.
            sendAnalyticsCallDuration();
            analytics.pegCallFailed(callException);
        }
    }

    public CallError getCallError() {
        return callError;
    }

    static boolean isOneTimePinError(CallError callError) {
        // Exactly three errors count as one-time-PIN errors.
        return callError == CallError.ONE_TIME_PIN_REQUIRED_FOR_OWNER_VIRTUAL_ROOM_ACCESS
                || callError == CallError.ONE_TIME_PIN_REQUIRED_FOR_VIRTUAL_ROOM_ACCESS
                || callError == CallError.PIN_IS_TOO_SHORT;
    }


    public void onCallServiceAvailable(Call call) {
        log.debug("Service available for {}", toString());
    }


    public void onCallServiceUnavailable(Call call) {
        log.debug("Service unavailable for {}", toString());
        // The call-preserved peg fires only for the first service loss.
        if (!isCallPreserveTracked) {
            isCallPreserveTracked = true;
            analytics.pegCallPreserved();
        }
    }

    @Override
    public void onCallVerificationStatusChanged(Call call, VerificationStatus verificationStatus) {
        //no-op
    }


    public void onCallParticipantMatchedContactsChanged(Call call) {
        log.debug("Matches contacts changed for {}", this.toString());
    }


    public void onCallDigitCollectionPlayDialTone(Call call) {
        log.debug(
                "Call {} onCallDigitCollectionPlayDialTone",
                ObjectUtil.getUnqualifiedObjectName(call)
        );
    }


    public void onCallDigitCollectionCompleted(Call call) {
        log.debug("Call {} onCallDigitCollectionCompleted", ObjectUtil.getUnqualifiedObjectName(call));
    }


    public void onCallConferenceStatusChanged(Call call, boolean isConference) {
        log.debug("onCallConferenceStatusChanged : {} , isConference: {}", call.getCallId(), isConference);
        if (isMySignallingEngineSession(call)) {
            // The local participant is looked up again on every conference status change.
            this.localUser = getLocalUser();
            // Becoming a conference clears the pending merge target and marks an
            // already-established call as escalated, before auto-mute is evaluated.
            if (isConference) {
                sessionBeingMerged = null;
                if (wasSessionEstablished) {
                    log.debug("Identified as an escalated session.");
                    isEscalatedSession = true;
                }
                autoMuteWhenJoin();
            } else {
                // Returning to a two-party call rebuilds and resolves the contact, detaches the
                // participant listener and clears the transfer flag.
                setContact(contactFacade.makeDefaultContactItem(this.getRemoteNumber(), call.getRemoteDisplayName()));
                resolveContact();
                if (localUser != null) {
                    localUser.removeListener(participantListener);
                }
                wasCallTransferred = false;
            }
        }
    }


    public void onCallParticipantAdded() {
        log.debug("Participant added to {}", this.toShortString());
        analytics.pegCallMergeSuccess();
    }


    public void onCallParticipantAddFailed(CallException error) {
        log.debug(
                "onSessionParticipantAddFailed() session: {} error: {}",
                this.toString(), CallUtil.getCallExceptionReason(error)
        );
        // On merge failure the other session is put back on hold if it is not already held.
        // holdStateToggled only holds it when it is ESTABLISHED.
        if (sessionBeingMerged != null && !sessionBeingMerged.isHeld()) {
            sessionBeingMerged.holdStateToggled();
        }
        merging = false;
        wasCallTransferred = false;
        analytics.pegCallMergeFailed(error.getError());
    }

    public void onCallStateChanged(int state) {
        // Only the off-hook cellular state is handled. A media-preserved call is ended, and
        // otherwise the audio mode lock is released for the cellular call.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (isMediaPreservedCall()) {
                log.debug("Cellular call is off hook, since this is a Media preserved call, ending it");
                endCall();
            } else {
                log.debug("Cellular call is off hook, release audio mode lock.");
                releaseAudioModeLock();
            }
        }
    }

    private boolean isMediaPreservedCall() {
        // A call counts as media preserved exactly when its service is unavailable.
        return !isServiceAvailable();
    }

    public void contactMatchResult(Contact contact) {
        // Match results are ignored for conferences. A null result triggers the short-number
        // analytics attempt instead of clearing the contact.
        if (!isConference()) {
            if (contact == null) {
                sendAnalyticsEventForContactShortNumberMatching();
            } else {
                setContact(contact);
            }
        }
    }

    private void sendAnalyticsEventForContactShortNumberMatching() {
        // Runs at most once per session, and only when analytics are enabled.
        if (!triedShortNumberMatch
                && PreferencesUtil.isAnalyticsEnabled(preferences)) {
            contactFacade.matchShortNumbersForAnalytics(getRemoteNumber());
            triedShortNumberMatch = true;
        }
    }

    public boolean canHold() {
        // Presentation mode blocks hold, mute and unmute. Resume is still governed by its
        // capability alone.
        return call.getHoldCapability().isAllowed() && !isPresentationMode();
    }

    public boolean canResume() {
        return call.getUnholdCapability().isAllowed();
    }

    public boolean canMute() {
        return call.getMuteCapability().isAllowed() && !isPresentationMode();
    }

    public boolean canUnmute() {
        return call.getUnmuteCapability().isAllowed() && !isPresentationMode();
    }

    public boolean canShowKeypad() {
        return canShowKeypad;
    }

    private void startMediaStatisticsCollection() {
        // Schedules a single read. Repetition comes from collectAudioDetails posting again.
        statsHandler.postDelayed(statisticsCollectionTask, AUDIO_DETAILS_COLLECTION_PERIOD_MS);
    }

    private void stopMediaStatisticsCollection() {
        statsHandler.removeCallbacks(statisticsCollectionTask);
    }

    private void collectAudioDetails() {
        // Reads and pegs the codec, then reschedules. The cycle continues until
        // stopMediaStatisticsCollection is called.
        updateAnalyticsSendCodecNegotiatedEvent();
        startMediaStatisticsCollection();
    }

    public void addContactsItemChangedListener(ContactsItemChangedListener listener) {
        contactsItemChangedListeners.add(listener);
    }

    public void removeContactsItemChangedListener(ContactsItemChangedListener listener) {
        contactsItemChangedListeners.remove(listener);
    }

    public void addParticipant(VoipSession toBeMerged, CallCompletionHandler handler) {
        log.debug("Merging session: {} into session: {}", toBeMerged.toString(), toString());
        // The target is recorded after the request so that onCallParticipantAddFailed can restore
        // its hold state.
        call.getConference().addParticipantFromCall(toBeMerged.getCall(), handler);
        sessionBeingMerged = toBeMerged;
        merging = true;
        analytics.pegMidCallMerge();
    }

    public void registerForProgressToneUpdates(ProgressToneStatusListener listener) {
        // Holds a single listener, so registering replaces any previous one.
        progressToneListener = listener;
    }

    public void unregisterForProgressToneUpdates(ProgressToneStatusListener listener) {
        // Clears the listener only if the caller is the one registered, so a stale unregister
        // cannot remove a newer listener.
        if (listener == progressToneListener) {
            progressToneListener = null;
        }
    }

    private void notifyContactsItemChanged() {
        log.debug("notifyContactsItemChanged for {}", toShortString());
        for (ContactsItemChangedListener listener : contactsItemChangedListeners) {
            listener.onContactsItemChanged(call.getCallId());
        }
    }

    private void sendAnalyticsCallDuration() {
        // Remote call appearances never peg a duration.
        if (!isRemote()) {
            sendAnalyticsEventForCallDuration();
        }
    }

    /**
     * Releases the wake lock, removes every listener registered by the constructor and by
     * collaboration start, stops statistics, releases the audio mode lock, cancels contact
     * resolution and clears end-of-call flags. It is reached from onCallEnded, directly or after
     * the disconnect tone delay.
     */
    private void cleanSession() {
        callLock.releaseWakeLock();
        call.removeListener(this);
        if (localUser != null) {
            localUser.removeListener(participantListener);
        }

        call.getConference().removeListener(conferenceListener);
        collaborationManager.removeListener(this);
        if (collaboration != null) {
            collaboration.getContentSharing().removeListener(contentSharingListener);
            collaboration.getWhiteboard().removeListener(whiteboardListener);
        }
        stopMediaStatisticsCollection();
        releaseAudioModeLock();
        cellularCallsObserver.unregisterCellularCallsStateListener(this);
        if (contact != null) {
            contact.removeContactListener(this);
        }
        contactFacade.cancelContactResolveRequest(this);
        // Item-changed listeners are dropped, so later contact changes notify nobody.
        contactsItemChangedListeners.clear();
        contentSharingHandler = null;
        mediaFacade.removeAudioDeviceChangeListener(this);
        wasCallTransferred = false;
        isCallEndedByFarEnd = false;
    }

    private void resetAcceptingIgnoredFlags() {
        ignored = false;
        accepting = false;
    }

    private void stopCallProgressTone() {
        // Clearing the stored ringback step keeps a later audio device change from restarting
        // ringback after the tone was stopped.
        startRingbackRunnable = null;
        if (this.progressToneListener != null) {
            progressToneListener.stopCallProgressTone();
        }
    }

    private static CallProgressTones callProgressToneForError(CallError error) {
        // For example, REJECTED maps to TONE_BUSY and TIMEOUT to TONE_REORDER. Any error not
        // listed falls through to TONE_ERROR.
        switch (error) {
            case BUSY:
            case REJECTED:
                return CallProgressTones.TONE_BUSY;
            case USER_NOT_FOUND:
                return CallProgressTones.TONE_INTERCEPT;
            case USER_TEMPORARILY_UNAVAILABLE:
            case TIMEOUT:
            case AUTHENTICATION_ERROR:
            case SERVER_ERROR:
                return CallProgressTones.TONE_REORDER;
            case MEDIA_CREATION_FAILURE:
            case NOT_SUPPORTED:
            case NOT_REGISTERED:
                return CallProgressTones.TONE_CALL_FAILED;
        }
        return CallProgressTones.TONE_ERROR;
    }

    /**
     * The switch is keyed on the enum's position, so it depends on the declaration order of
     * CallError. Every error not listed returns true.
     */
    private static boolean canPlayCallProgressTone(CallError error) {
        // ordinals of the CallError values for which no progress tone is played
        switch (error.ordinal()) {
            case 7:
            case 55:
            case 56:
            case 61:
                return false;
            default:
                return true;
        }
    }

    private void sendAnalyticsEventForCallDuration() {
        // Sessions that never reached establishment peg no duration. The duration is measured from
        // sessionStartTime.
        if (wasSessionEstablished) {
            analytics.pegCallEndDuration(sessionStartTime);
        }
    }

    private void updateAnalyticsSendCodecNegotiatedEvent() {
        // The read is asynchronous. The codec is pegged from the completion callback.
        call.readAudioDetails(new AudioDetailsCompletionHandler() {
            public void onCompleted(AudioDetails audio) {
                analyticsSendCodecNegotiatedEvent(audio.getCodec());
            }
        });
    }

    /**
     * The last codec pegged. The comparison ignores case, so a change from "OPUS" to "opus" is not
     * pegged again.
     */
    private String currentCodec;

    private void analyticsSendCodecNegotiatedEvent(String codec) {
        if (codec != null && !codec.equalsIgnoreCase(currentCodec)) {
            analytics.pegAudioCodec(codec);
            currentCodec = codec;
        }
    }

    private void analyticsConferenceCallsTracking() {
        Conference conferenceCall = call.getConference();
        // Pegs the conference type once, and only once participant-list retrieval is allowed,
        // which marks an advanced conference.
        if (conferenceCall != null && !this.isConferenceAnalyticsTracked() && conferenceCall.getRetrieveParticipantListCapability().isAllowed()) {
            analytics.pegConferenceCreated(CallUtil.getAnalyticsConferenceType(conferenceCall));
            setConferenceAnalyticsTracked(true);
        }
    }

    private void analyticsWebCollaborationTracking() {
        if (!isWebCollaborationAnalyticsTracked()) {
            analytics.pegWebCollaborationCreated();
            setWebCollaborationAnalyticsTracked(true);
        }
    }

    private void localMuteIfAlreadyServerMuted() {
        ActiveParticipant localUser = getLocalUser();
        // Mutes locally only when the server has muted the participant and the local side is not
        // muted yet, so a repeated event does not toggle mute back.
        if (!isMuted() && localUser.isAudioMutedByServer()) {
            changeMuteState(true);
        }
    }

    void transfer(VoipSession target) {
        // The default handler ignores progress updates and sends success and failure to the
        // session's own transfer callbacks.
        transfer(target, new TransferCompletionHandler() {
            public void onSuccess() {
                onCallTransferSuccessful();
            }

            public void onProgressUpdate(TransferProgressCode code) {
            }

            public void onError(Exception error) {
                onCallTransferFailed((CallException) error);
            }
        });
    }


    public void transfer(VoipSession target, TransferCompletionHandler handler) {
        call.transfer(target.getCall(), handler);
        analytics.pegCallTransferInvoked();
    }


    public void transfer(String target, TransferCompletionHandler handler) {
        call.transfer(target, handler);
        analytics.pegCallTransferInvoked();
    }


    public void addPartyToCall(String number, CallCompletionHandler handler) {
        call.getConference().addParticipant(number, handler);
        // Every added party is pegged as an ad hoc conference creation.
        analytics.pegConferenceCreated(AnalyticsCallFeatureTracking.AnalyticsConferenceType.ADHOC_CONFERENCE);
    }


    public void onCallJoinFailed(CallException error) {
        joining = false;
        log.warn("Session join operation failed. Error: {}", CallUtil.getCallExceptionReason(error));
        analytics.pegJoinRemoteCallFailed(error.getError());
        // A failed join takes the wake lock, which remote appearances do not take at construction.
        callLock.acquireWakeLock();
    }


    public void onCallJoined(Call call) {
        joining = false;
        log.debug("Session {} has been joined", call);
        updateDisplayName(call.getRemoteDisplayName());
        // A joined remote appearance takes the audio mode lock and starts statistics, which local
        // calls do on establishment.
        acquireAudioModeLock();
        startMediaStatisticsCollection();
        analytics.pegJoinRemoteCall();
    }

    void joinRemoteCall() {
        join(new BaseCallCompletionHandler() {
            public void onError(CallException error) {
                VoipSessionImpl.this.onCallJoinFailed(error);
            }
        });
    }

    public void join(CallCompletionHandler handler) {
        // Only remote appearances can be joined. joining is raised after the request is sent, and
        // a local session only logs.
        if (isRemote()) {
            call.join(handler);
            joining = true;
            analytics.pegJoinRemoteCallInvoked();
        } else {
            log.warn("Attempted to join a local session");
        }
    }

    public ConferenceChat getConferenceChat() {
        Conference conference = call.getConference();
        // Created lazily once the conference allows in-conference chat and provides one. Until
        // then null is returned, and onCollaborationStarted passes later collaborations to the
        // chat.
        if (conferenceChat == null && conference != null && conference.getInConferenceChatCapability().isAllowed()
                && conference.getInConferenceChat() != null) {
            ConferenceChat newConferenceChat = new ConferenceChatImpl(conference, getCallId());
            newConferenceChat.setCollaboration(collaboration);
            conferenceChat = newConferenceChat;
        }

        return conferenceChat;
    }

    public void addCollaborationAppListener(CollaborationAppListener listener) {
        collaborationAppListeners.add(listener);
    }

    public void removeCollaborationAppListener(CollaborationAppListener listener) {
        collaborationAppListeners.remove(listener);
    }


    public void onCollaborationStarted(final Collaboration collaboration) {
        log.debug(
                "onCollaborationStarted : callId : {}, collabID: {}",
                call.getCallId(),
                collaboration.getCollaborationId()
        );
        // Check to make sure the collaboration notification is for this call
        if (collaboration.getCallId() == call.getCallId()) {
            analyticsWebCollaborationTracking();
            this.collaboration = collaboration;
            collaborationStarted = true;
            if (conferenceChat != null) {
                conferenceChat.setCollaboration(collaboration);
            }
            initializeContentSharingListener();
            initializeWhiteboardListener(collaboration);
            for (CollaborationAppListener collaborationAppListener : collaborationAppListeners) {
                collaborationAppListener.onCollaborationStarted(collaboration);
            }
            // Clearing the failure flag lets a later creation failure be reported again.
            isCollaborationCreationFailed = false;
        }
    }


    public void onCollaborationStopped(final Collaboration collaboration) {
        // Check to make sure the collaboration notification is for this call
        if (collaboration.getCallId() == call.getCallId()) {
            this.collaboration = null;
            collaborationStarted = false;
            for (CollaborationAppListener collaborationAppListener : collaborationAppListeners) {
                collaborationAppListener.onCollaborationStopped(collaboration);
            }
        }
    }


    public void onCollaborationCreationFailed(final CollaborationService collaborationService, final CollaborationFailure collaborationFailure) {
        // Only the first failure is forwarded until a collaboration for this call starts.
        if (!isCollaborationCreationFailed) {
            isCollaborationCreationFailed = true;
            for (CollaborationAppListener collaborationAppListener : collaborationAppListeners) {
                collaborationAppListener.onCollaborationCreationFailed(collaborationService, collaborationFailure);
            }
        }

    }

    @Override
    public void onCollaborationCreationFailed(CollaborationService collaborationService) {
        if (!isCollaborationCreationFailed) {
            isCollaborationCreationFailed = true;
            for (CollaborationAppListener collaborationAppListener : collaborationAppListeners) {
                collaborationAppListener.onCollaborationCreationFailed(collaborationService);
            }
        }
    }
    @Override
    public void onCollaborationCapabilityChanged(final Collaboration collaboration) {
        // Capability changes are forwarded without checking which call the collaboration belongs
        // to.
        for (CollaborationAppListener collaborationAppListener : collaborationAppListeners) {
            collaborationAppListener.onCollaborationCapabilityChanged(collaboration);
        }
    }

    //Content Sharing

    public void initializeContentSharingListener() {
        if (collaboration != null) {
            final ContentSharing contentSharing = collaboration.getContentSharing();
            // The listener is added only while getContentSharingOpenGLRenderer has not created a
            // renderer yet.
            if (contentSharing != null && contentSharingOpenGLRenderer == null) {
                log.debug(
                        "initializeContentSharingViewAndListener and setOpenGLRenderer: CallId: {}, CollabId: {}",
                        call.getCallId(),
                        collaboration.getCollaborationId()
                );
                contentSharing.addListener(contentSharingListener);
            }
        }
    }

    public ContentSharingOpenGLRenderer getContentSharingOpenGLRenderer() {
        // The renderer is created on first request and reused after that.
        if (contentSharingOpenGLRenderer == null) {
            log.debug(
                    "new ContentSharingOpenGLRenderer for: CallId: {}, CollabId: {}",
                    call.getCallId(),
                    collaboration.getCollaborationId()
            );
            contentSharingOpenGLRenderer = new ContentSharingOpenGLRenderer();
        }
        return contentSharingOpenGLRenderer;
    }

    //Web Collaboration

    @Override
    public boolean isHTTPCall() {
        return call.getCallType() == CallType.HTTP_MEETME_CALLTYPE;
    }

    private void initializeWhiteboardListener(final Collaboration collaboration) {
        Whiteboard whiteboard = collaboration.getWhiteboard();
        if (whiteboard != null) {
            // One renderer is created and reused across collaborations. Its own listener, when
            // present, is added before the session's listener.
            if (whiteboardRenderer == null) {
                whiteboardRenderer = new WhiteboardRenderer<>();
            }
            WhiteboardListener whiteboardRendererListener = whiteboardRenderer.getWhiteboardListener();
            if (whiteboardRendererListener != null) {
                whiteboard.addListener(whiteboardRendererListener);
            }
            whiteboard.addListener(whiteboardListener);
        }
    }

    public WhiteboardRenderer<?> getWhiteboardRenderer() {
        return whiteboardRenderer;
    }

    public boolean isWhiteboardStarted() {
        return whiteboardStarted;
    }

    public void addContentSharingParticipantListener(ContentSharingParticipantListener listener) {
        contentSharingParticipantListeners.add(listener);
    }

    public void removeContentSharingParticipantListener(ContentSharingParticipantListener listener) {
        contentSharingParticipantListeners.remove(listener);
    }


    public void onContentSharingParticipantUpdated(Participant sharingParticipant) {
        // Forwards the sharing participant, which may be null, to every registered listener.
        for (ContentSharingParticipantListener listener : contentSharingParticipantListeners) {
            listener.onContentSharingParticipantUpdated(sharingParticipant);
        }
    }


    public void onContactResolvingSucceeded(Contact result, String rawNumber) {
        log.debug(
                "onContactResolvingSucceeded for {}, contact: {}",
                toShortString(),
                ContactUtil.summarizeContact(result)
        );
        setContact(result);
    }


    public void onContactResolvingFailed(String rawNumber) {
        log.debug("onContactResolvingFailed for {}", toShortString());
        // Falls back to matching the raw number. That result arrives in contactMatchResult.
        contactFacade.matchContact(this, rawNumber);
    }

    private void resolveContact() {
        // Private callers are not resolved when the local privacy preference is on.
        if (call.isCallerIdentityPrivate() && preferences.getBoolean("prefs_locally_enforce_privacy_header", false)) {
            log.debug("Skipping contact resolution for Restricted remote party");
            return;
        }
        String rawNumber = call.getRemoteNumber();
        log.debug("resolving contact for {}, remoteNumber={}", toShortString(), rawNumber);
        // Any outstanding request is cancelled first, so only the latest number's resolution can
        // complete.
        contactFacade.cancelContactResolveRequest(this);
        contactFacade.resolveContactForExtension(rawNumber, this);
    }


    public void onContactUpdated(Contact contact) {
        // A null update replaces the contact with a default one built from the call's current
        // remote address and display name.
        if (contact == null) {
            setContact(contactFacade.makeDefaultContactItem(
                    SessionsUtil.getRemoteAddressString(call),
                    call.getRemoteDisplayName()
            ));
        } else {
            notifyContactsItemChanged();
        }
    }

    public void setPresentationMode(boolean presentationMode) {
        this.presentationMode = presentationMode;
    }

    public String getBrandingURL() {
        return httpuaCallInfo == null ? null : httpuaCallInfo.getBrandURL();
    }

    public HTTPUACallInfo getHttpuaCallInfo() {
        return httpuaCallInfo;
    }

    public boolean isPresentationMode() {
        return presentationMode;
    }

    public boolean isOneTimePinRequired() {
        return oneTimePinRequired;
    }

    public void setPortalUserToken(String token) {
        this.portalUserToken = token;
    }

    public boolean isMergePending() {
        return isMergePending;
    }

    public void setMergePending(boolean mergePending) {
        isMergePending = mergePending;
    }

    public boolean isDiscoveringMobilelinks() {
        return isDiscoveringMobilelinks;
    }

    public void setDiscoveringMobilelinks(boolean discoveringMobilelinks) {
        isDiscoveringMobilelinks = discoveringMobilelinks;
    }

    public boolean isSpeakerButtonUserActionRespected() {
        return isSpeakerButtonUserActionRespected;
    }

    public void setSpeakerButtonUserActionRespected(boolean speakerButtonUserActionRespected) {
        isSpeakerButtonUserActionRespected = speakerButtonUserActionRespected;
    }

    public boolean shouldShowCallFailureDialog() {
        return shouldShowCallFailureDialog;
    }

    /**
     * Sets the flag to the given value. The UI passes false after showing the dialog.
     */
    public void clearShowCallFailureDialog(boolean shouldShowCallFailureDialog) {
        this.shouldShowCallFailureDialog = shouldShowCallFailureDialog;
    }

    public boolean shouldShowUnmuteNotAllowedDialog() {
        return shouldShowUnmuteNotAllowedDialog;
    }

    public void clearShowUnmuteNotAllowedDialog(boolean shouldShowUnmuteNotAllowedDialog) {
        this.shouldShowUnmuteNotAllowedDialog = shouldShowUnmuteNotAllowedDialog;
    }

    @Override
    public void onCallAudioMuteStatusChanged(Call call, boolean muted) {
        //no-op
    }

    private void adjustVideoIfNeeded() {
        // The receive resolution is adjusted first, then the capture resolution through the media
        // facade.
        adjustReceiveVideoResolutionIfNeeded();
        mediaFacade.adjustVideoCaptureResolutionIfNeeded();
    }

    /**
     * Requests 360P receive video while content sharing or a whiteboard is active, 720P otherwise.
     */
    @Override
    public void adjustReceiveVideoResolutionIfNeeded() {
        // For example, when sharing starts the preference becomes 360P and a request is sent.
        // Repeated events in the same state return early, and when sharing ends 720P is requested
        // again. The cached value is updated before the request, whatever its result.
        if (CallUtil.isVoipSessionValidForAutoAdjustVideoResolution(call)) {
            VideoResolutionForMultiVideoStreaming receiveResolutionPreference = VideoResolutionForMultiVideoStreaming.RESOLUTION_720P;
            if (isContentSharingStarted() || whiteboardStarted) {
                receiveResolutionPreference = VideoResolutionForMultiVideoStreaming.RESOLUTION_360P;
            }

            if (currentReceiveVideoResolutionPreference == receiveResolutionPreference) {
                return;
            }

            currentReceiveVideoResolutionPreference = receiveResolutionPreference;
            log.debug("Adjust video receiveResolutionPreference = {}", receiveResolutionPreference);

            List<VideoResolutionPreferenceForMultiVideoStreaming> videoResolutionPreferenceList =
                    new ArrayList<>();
            final VideoResolutionForMultiVideoStreaming finalReceiveResolutionPreference =
                    receiveResolutionPreference;
            videoResolutionPreferenceList.add(new VideoResolutionPreferenceForMultiVideoStreaming(finalReceiveResolutionPreference));
            call.setReceiveVideoResolutionPreferencesForMultiVideoStreaming(
                    videoResolutionPreferenceList,
                    new CallCompletionHandler() {
                        @Override
                        public void onSuccess() {
                            log.debug(
                                    "Successfully adjust video receiveResolutionPreference = {}",
                                    finalReceiveResolutionPreference
                            );
                        }

                        @Override
                        public void onError(final CallException callException) {
                            log.warn(
                                    "Failed to adjust video receiveResolutionPreference = {}",
                                    finalReceiveResolutionPreference
                            );
                        }
                    }
            );
        }
    }

    private VideoResolutionForMultiVideoStreaming currentReceiveVideoResolutionPreference;

    public void setStartedAsVideo(final boolean wasStartedAsVideo) {
        this.wasStartedAsVideo = wasStartedAsVideo;
    }

    public void setForcedVideoMode(VideoMode videoMode) {
        forcedVideoMode = videoMode;
    }

    public VideoMode getForcedVideoMode() {
        return forcedVideoMode;
    }

    /**
     * Escalates a conference that was started as video but has no video channels yet
     * to receive-only video.
     */
    private void autoEscalateToVideoConference() {
        // All four conditions must hold: no video channels yet, video mode updates allowed,
        // participant-list retrieval allowed and the call started as video.
        if (call.getVideoChannels().isEmpty()
                && call.getUpdateVideoModeCapability().isAllowed()
                && call.getConference()
                .getRetrieveParticipantListCapability()
                .isAllowed()
                && wasStartedAsVideo) {
            log.debug("autoEscalateToVideoConference");
            CallUtil.escalateToVideo(call, VideoMode.RECEIVE_ONLY);
        }
    }

    /**
     * Signs in to the conference portal with the stored portal user token
     * when the conference allows signing in.
     */
    public void autoSignInToPortal() {
        if (call.getConference() != null
                && call.getConference()
                .getSignInCapability()
                .isAllowed()
        ) {
            log.debug("Conference auto signin with portal user token : {}", portalUserToken);
            // Signs in only when the provider finds a session for this conference and a token is
            // stored. Otherwise only the log line above is written.
            if (voipSessionProvider.getVoipSessionByConference(this.getConference()) != null && portalUserToken != null) {
                CallUtil.signInToPortal(this.getConference(), portalUserToken);
            }
        }
    }

    /**
     * Stores the portal user token and signs in to the conference portal if allowed.
     */
    public void autoSignInToPortal(String token) {
        portalUserToken = token;
        autoSignInToPortal();
    }

    @Override
    public void onAudioDeviceListChanged(final Collection<AudioDevice> audioDevices) {
        // no-op
    }

    @Override
    public void onAudioDeviceChanged(final AudioDevice selectedDevice, final boolean successful) {
        // The transducer follows the selected device even when the switch reports failure.
        sessionTransducer = TransducerType.fromAudioDevice(selectedDevice);

        // Ringback is replayed once on the new device and the stored step is then dropped, so
        // later device changes do not restart it.
        if (startRingbackRunnable != null) {
            ProgressToneStatusListener progressToneListener = this.progressToneListener;
            if (progressToneListener != null) {
                progressToneListener.stopCallProgressTone();
            }
            startRingbackRunnable.run();
            startRingbackRunnable = null;
        }
    }

    private boolean canRespectMuteMicPreferenceSetting() {
        // Auto-mute on capability change applies only to outgoing, non-group, non-escalated
        // advanced conferences that have already started.
        return isAdvancedConference() &&
                !call.getConference().isConferenceWaitingToStart() &&
                !isGroupCall() &&
                !isEscalatedSession &&
                !call.isIncoming();
    }

    private boolean canAutoEscalateToVideoForCall() {
        // The diagnostic line is written only before the one-time escalation decision has been
        // made.
        if (!blockVideoPreferenceRespected) {
            log.debug(
                    "canRespectBlockVideoPreferenceSetting {},{}, {}, {}, {}, {}",
                    CallUtil.isVideoCall(call),
                    (!call.isConference() || !ApplicationPreferencesKt
                            .shouldBlockCameraOnMeetingStart(preferences)),
                    call.getUpdateVideoModeCapability().isAllowed(),
                    wasSessionEstablished,
                    wasSessionEstablishedAsVideo,
                    !call.isIncoming()
            );
        }
        // For example, an outgoing two-party video call that was established as video and has no
        // forced mode qualifies. A conference also requires the block-camera-on-start preference
        // to be off.
        return CallUtil.isVideoCall(call)  // current call is video call
                && (!call.isConference() || !ApplicationPreferencesKt
                .shouldBlockCameraOnMeetingStart(preferences)) // this is P2P or (conf && blockCamera==OFF)
                && call.getUpdateVideoModeCapability().isAllowed() // updateVideoModeCapability==ALLOWED
                && wasSessionEstablishedAsVideo // wasSessionEstablishedAsVideo==YES
                && getForcedVideoMode() == VideoMode.NONE   // no forced video mode
                && !call.isIncoming(); // call is not incoming
    }

    private void autoMuteWhenJoin() {
        if (!isAdvancedConference() || muteMicPreferenceRespected) {
            return;
        }
        // The flag is set before the preference check, so the preference is considered once even
        // when it leads to no mute.
        muteMicPreferenceRespected = true;
        if (ApplicationPreferencesKt.shouldMuteMicrophoneOnMeetingStart(preferences) &&
                !isMuted() && canMute()) {
            log.debug("Auto mute when joining conference");
            muteStateToggled();
            // The muted-on-join dialog is shown only when a displayer is set and the hide
            // preference is off.
            if (microphoneMutedDialogDisplayer != null && !ApplicationPreferencesKt
                    .shouldHideMuteMicrophoneDialog(preferences)) {
                microphoneMutedDialogDisplayer.showMicMutedJoiningMeetingDialog();
            }
        }
    }

    private void autoEscalateToVideoForCall() {
        // Runs only after establishment, and only once. Video channel updates before establishment
        // do not use up the decision.
        if (wasSessionEstablished && !blockVideoPreferenceRespected) {
            log.debug(" autoEscalateToVideoForCall to respect  blockVideoPreference");
            blockVideoPreferenceRespected = true;
            if (canAutoEscalateToVideoForCall()) {
                log.debug("autoEscalateToVideoForCall {}", call.getCallId());
                CallUtil.escalateToVideo(call, VideoMode.SEND_RECEIVE);
            }
        }
    }

    @Override
    public void onCallLongHoldTimeExpired(Call call) {
        //no-op
    }

    @Override
    public void onCallAllowedVideoDirectionChanged(
            Call call,
            com.jaltatia.clientservices.call.AllowedVideoDirection allowedVideoDirection
    ) {
        //no-op
    }

    @Override
    public void onCallIncomingVideoAddRequestAccepted(Call call, VideoChannel videoChannel) {
        //no-op
    }

    @Override
    public void onCallIncomingVideoAddRequestDenied(Call call) {
        //no-op
    }

    @Override
    public void onCallIncomingVideoAddRequestTimedOut(Call call) {
        //no-op
    }

    @Override
    public void onCallPreempted(
            Call call,
            com.jaltatia.clientservices.call.CallPreemptionReason callPreemptionReason,
            boolean b
    ) {
        //no-op
    }

    @Override
    public void onCallPrecedenceLevelChanged(
            Call call,
            com.jaltatia.clientservices.call.CallPrecedenceLevel callPrecedenceLevel
    ) {
        //no-op
    }

    @Override
    public void onCallExtraPropertiesChanged(
            Call call,
            Map<String, String> map
    ) {
        //no-op
    }

    @Override
    public void onCallRecordingStateChanged(
            Call call,
            com.jaltatia.clientservices.call.CallRecordingState callRecordingState
    ) {
        //no-op
    }

    @Override
    public void onCallRemoteControlVideoModeRequested(Call call, VideoMode videoMode) {
        //no-op
    }

    @Override
    public void onCallSecureIndicationChanged(Call call, boolean b) {
        //no-op
    }

    @Override
    public void onCallSpeakerSilenceStatusChanged(Call call, boolean b) {
        //no-op
    }

    @Override
    public void onCallStarted(Call call) {
        //no-op
    }
}
