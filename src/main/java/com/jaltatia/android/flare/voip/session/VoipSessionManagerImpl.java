/*
 * Tracks every VoIP call this client sees and wraps each one in a VoipSession stored by call id.
 * It also keeps a lock-guarded list of incoming-call entries, which can be regular VoIP calls,
 * pickup-group calls or team-button calls. Events come in from the call service (incoming,
 * created, removed, start and accept requests), from the call feature service (team-button calls)
 * and from the group call manager. Each session's call gets a shared listener that starts the call
 * timer, clears incoming entries and, when the call ends, removes the session, stops video capture
 * and notifies listeners. Queries scan the session map, the list of all calls and the incoming
 * list to answer what is active, alerting, held or established.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.jaltatia.android.flare.ApplicationExitListener;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.PrivilegedCallListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.group.GroupCallEndedListener;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallFactory;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.incoming.IncomingCallType;
import com.jaltatia.android.flare.calls.incoming.IncomingGroupCall;
import com.jaltatia.android.flare.calls.incoming.IncomingRegularVoipCall;
import com.jaltatia.android.flare.calls.incoming.IncomingTeamButtonCall;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.notifications.ApplicationNotificationChannels;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.util.BatteryUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.AlertType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation class for {@link VoipSessionManager}.
 */
@Singleton
public class VoipSessionManagerImpl implements VoipSessionManager,
        CallServiceListener,
        VoipSessionProvider,
        IncomingCallProvider,
        ApplicationExitListener,
        VoipSessionStartedNotifier,
        VoipAllSessionsEndedNotifier,
        VoipSessionEndedNotifier,
        PrivilegedCallListener,
        GroupCallEndedListener {

    private static final Logger log = LoggerFactory.getLogger(VoipSessionManagerImpl.class);
    /**
     * Cap shared by two checks in shouldIgnoreIncomingCall(): local alerting audio calls, and
     * incoming entries still ringing. With three of either already present, a fourth incoming call
     * is ignored instead of ringing.
     */
    private static final int LIMIT_NUM_SESSIONS_IN_ALERTING_STATE = 3;

    /**
     * Hold and unhold transitions count as established, so a held call still counts for the video,
     * local-count and any-established queries below.
     */
    private static final Set<CallState> ESTABLISHED_STATES = EnumSet.of(CallState.ESTABLISHED, CallState.HOLDING,
            CallState.HELD, CallState.UNHOLDING);

    @ApplicationContext
    @Inject protected Context context;
    @Inject protected ApplicationLifecycleTracker applicationLifecycleTracker;
    @Inject protected CallService callService;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected OffHookDialer offHookDialer;
    @Inject protected Lazy<VideoCaptureManager> lazyVideoCaptureManager;
    @Inject protected Lazy<ProximitySensor> proximitySensor;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected Capabilities capabilities;
    @Inject protected Lazy<VoipFnuManager> voipFnuManager;
    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected CentralCallTimer centralCallTimer;
    @Inject protected Lazy<VoipSessionFactory> lazyVoipSessionFactory;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected IncomingCallFactory incomingCallFactory;
    @Inject protected CallTonesProvider callTonesProvider;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected GroupCallManager groupCallManager;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject protected VoipRegistrationManager voipRegistrationManager;

    /**
     * Keyed by call id. An entry is added only in createVoipSession() and removed only in
     * handleCallEnded(). SparseArray iterates in ascending key order, so "first match" scans pick
     * the lowest call id.
     */
    private final SparseArray<VoipSession> voipSessions = new SparseArray<>();
    /**
     * Pending delayed-ring runnables keyed by team-button incoming-call unique id, so a removal
     * event can cancel the ring before it fires.
     */
    private final SparseArray<Runnable> teamButtonDelayedCallMap = new SparseArray<>();
    /**
     * Every call added through addCall(), in arrival order. It can hold calls that have no session
     * yet, such as an off-hook call still collecting digits. Queries that walk it skip such calls
     * when they look up sessions.
     */
    private final List<Call> callList = new ArrayList<>(); // all calls

    // incoming call list, guarded by incomingCallsLock
    private final List<IncomingCall> incomingCalls = new ArrayList<>();
    private final ReentrantLock incomingCallsLock = new ReentrantLock();

    /**
     * Copy-on-write sets let the notify loops iterate while a listener adds or removes itself
     * during its callback.
     */
    private final Set<VoipSessionStartedListener> sessionStartedListeners = new CopyOnWriteArraySet<>();
    private final Set<VoipSessionEndedListener> sessionEndedListeners = new CopyOnWriteArraySet<>();
    private final Set<VoipAllSessionsEndedListener> allSessionsEndedListeners = new CopyOnWriteArraySet<>();
    private final Set<IncomingCallListChangedListener> incomingCallListChangedListeners = new CopyOnWriteArraySet<>();

    /**
     * Set by onApplicationExit() and not cleared anywhere in this class. From then on incoming
     * VoIP and team-button calls are ignored at once.
     */
    private boolean isExiting;
    /**
     * One-shot flag set by onCallingPartyNumberBlockInvoked() and consumed by the next outgoing
     * session built in createVoipSession().
     */
    private boolean nextCallHasCallingPartyNumberBlocked = false;
    /**
     * Session that a pending merge will join. It is cleared when that session, or one marked
     * merge-pending, ends or fails.
     */
    private VoipSession mergeTarget;
    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread. Delayed
     * team-button ringing runs there.
     */
    private final Handler handler = new Handler();
    /**
     * -1 means no foreground session. getVoipSessionByID() skips its warning for that value.
     */
    private int foregroundVoipSessionID = -1;

    /**
     * Shared completion handler for adding group-call participants. Success and failure are only
     * logged, so a participant that fails to join does not affect the session.
     */
    private static final CallCompletionHandler GROUP_CALL_ADD_PARTICIPANT_COMPLETION_HANDLER = new CallCompletionHandler() {
        @Override
        public void onSuccess() {
            log.debug("VoipSessionManagerImpl: successfully added participant");
        }

        @Override
        public void onError(CallException e) {
            log.debug("VoipSessionManagerImpl: failed to add participant");
        }
    };

    @Inject
    public VoipSessionManagerImpl() {
        // Required by Dagger
    }

    @Inject
    protected void startListeningForEvents(
            ApplicationExitNotifier applicationExitNotifier,
            CallService callService,
            CallFeatureService callFeatureService,
            GroupCallManager groupCallManager
    ) {
        applicationExitNotifier.addApplicationExitListener(this);
        callService.addListener(this);
        callFeatureService.addListener(callFeatureServiceListener);
        groupCallManager.addGroupCallEndedListener(this);
    }

    /**
     * Read-only view over the live list, so it reflects calls added or removed later.
     */
    List<Call> getCallList() {
        return Collections.unmodifiableList(callList);
    }

    @Override
    public boolean isAnyIncomingCalls() {
        incomingCallsLock.lock();
        try {
            return !incomingCalls.isEmpty();
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * True when at least one incoming entry can show a visual alert. Ignored or answered entries
     * still sit in the list, so this can be false while isAnyIncomingCalls() is true.
     */
    @Override
    public boolean isAnyRingingIncomingCalls() {
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCall.canShowVisualAlert()) {
                    return true;
                }
            }

            return false;
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * The loop keeps overwriting its candidate, so it returns the last alerting entry in list
     * order. Entries are appended on arrival, so that is the newest. With entries A (alerting), B
     * (not), C (alerting), C is returned.
     */
    @Override
    public IncomingCall getLatestRingingIncomingCall() {
        incomingCallsLock.lock();
        try {
            IncomingCall incomingCall = null;
            for (IncomingCall currentCall : incomingCalls) {
                if (currentCall.canShowVisualAlert()) {
                    incomingCall = currentCall;
                }
            }
            return incomingCall;
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Returns an unmodifiable view of the live list, not a copy. Later additions and removals show
     * through it.
     */
    @Override
    public List<IncomingCall> getIncomingCalls() {
        incomingCallsLock.lock();
        try {
            return Collections.unmodifiableList(incomingCalls);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Replaces the whole list under the lock. No list-changed listener is notified here.
     */
    public void setIncomingCalls(List<IncomingCall> incomingCalls) {
        incomingCallsLock.lock();
        try {
            this.incomingCalls.clear();
            this.incomingCalls.addAll(incomingCalls);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Answers only the first entry in the list. A null transducer skips the handset check. The
     * result is null when the list is empty or when a handset pickup cannot answer that entry. The
     * lock is reentrant, so the nested locking in getFirstIncomingCall() and answerIncomingCall()
     * does not deadlock.
     */
    @Override
    public IncomingCall tryAnswerIncomingCall(TransducerType transducerType) {
        IncomingCall incomingCall;

        incomingCallsLock.lock();
        try {
            incomingCall = getFirstIncomingCall();
            if (incomingCall == null || (transducerType != null && shouldAvoidAnswerCallByGoingOffHook(incomingCall, transducerType))) {
                return null;
            }

            answerIncomingCall(incomingCall, transducerType, false);
        } finally {
            incomingCallsLock.unlock();
        }

        return incomingCall;
    }

    /**
     * Example: the user lifts the handset (isHandset() true) while the first entry reports it
     * cannot be answered by going off-hook. The result is true, and tryAnswerIncomingCall() leaves
     * the call ringing.
     */
    private static boolean shouldAvoidAnswerCallByGoingOffHook(IncomingCall incomingCall, TransducerType transducerType) {
        return transducerType.isHandset() && !incomingCall.canBeAnsweredByGoingOffHook();
    }

    @Override
    public IncomingCall getFirstIncomingCall() {
        incomingCallsLock.lock();
        try {
            return incomingCalls.isEmpty() ? null : incomingCalls.get(0);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Considers only regular VoIP entries, not group or team-button ones. Returns the first whose
     * call is not on a bridged line, or null.
     */
    @Override
    public IncomingCall getFirstIncomingDirectCall() {
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCall instanceof IncomingRegularVoipCall) {
                    final IncomingRegularVoipCall incomingRegularVoipCall = (IncomingRegularVoipCall) incomingCall;

                    if (!bridgeLineManager.isBridgedLineCall(incomingRegularVoipCall.getVoipSession().getCall())) {
                        return incomingCall;
                    }
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }

        return null;
    }

    /**
     * Mirror of getFirstIncomingDirectCall(): returns the first regular VoIP entry whose call is
     * on a bridged line.
     */
    @Override
    public IncomingCall getFirstIncomingBridgeCall() {
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCall instanceof IncomingRegularVoipCall) {
                    final IncomingRegularVoipCall incomingRegularVoipCall = (IncomingRegularVoipCall) incomingCall;

                    if (bridgeLineManager.isBridgedLineCall(incomingRegularVoipCall.getVoipSession().getCall())) {
                        return incomingCall;
                    }
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }

        return null;
    }

    @Override
    public IncomingRegularVoipCall getIncomingDirectCallById(int callUniqueId) {
        incomingCallsLock.lock();
        try {
            return getIncomingRegularVoipCallById(callUniqueId);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Has no locking of its own. Callers must already hold incomingCallsLock.
     */
    private IncomingRegularVoipCall getIncomingRegularVoipCallById(int callUniqueId) {
        for (IncomingCall incomingCall : incomingCalls) {
            if (incomingCall instanceof IncomingRegularVoipCall) {
                final IncomingRegularVoipCall incomingRegularCall = (IncomingRegularVoipCall) incomingCall;

                if (callUniqueId == incomingRegularCall.getVoipSession().getCallId()) {
                    return incomingRegularCall;
                }
            }
        }

        return null;
    }

    /**
     * Both the entry type and the id must match, so an id that equals the id of a different kind
     * of entry is not returned.
     */
    @Override
    public IncomingCall getIncomingCallByType(IncomingCallType incomingCallType, int uniqueId) {
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCallType == incomingCall.getCallType() &&
                        uniqueId == incomingCall.getCallId()) {
                    return incomingCall;
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }

        return null;
    }

    /**
     * Uses the first active session by ascending call id. If that one is remote, this returns
     * false even when another active session is local.
     */
    @Override
    public boolean isActiveLocalVoipCall() {
        final VoipSession activeVoipSession = getActiveVoipSession();
        return activeVoipSession != null && activeVoipSession.isRemote() == false;
    }

    @Override
    public boolean isActiveLocalEstablishedCall() {
        final VoipSession establishedLocalVoipSession = getEstablishedLocalVoipSession();
        return establishedLocalVoipSession != null;
    }

    /**
     * Prefers the session the UI marked as foreground and falls back to the first active one. An
     * unanswered outgoing call also counts, even when that session is held or remote.
     */
    @Override
    public boolean isAnyActiveCall() {
        VoipSession session = getForegroundVoipSession();
        if (session == null) {
            session = getActiveVoipSession();
        }
        return (session != null && !session.isHeld() && !session.isRemote()) || isAnyUnansweredOutgoingCall();
    }

    @Override
    public boolean isAnyLocalSession() {
        for (VoipSession voipSession : getAllVoipSessions()) {
            if (!voipSession.isRemote()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at alerting audio calls from getAlertingSessions(), not at established bridged
     * calls.
     */
    private boolean isAnyBridgedLineCall() {
        for (Call call : getAlertingSessions()) {
            if (bridgeLineManager.isBridgedLineCall(call)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True for any team-button entry in the incoming list, whether it is ringing, ignored or
     * answered.
     */
    @Override
    public boolean isAnyTeamButtonCall() {
        for (IncomingCall incomingCall : incomingCalls) {
            if (incomingCall instanceof IncomingTeamButtonCall) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isAnyActiveEstablishedLocalOrRemoteCalls() {
        // && binds tighter than ||. The result is true for any established or held local call, or
        // for an active remote call when no bridged-line call is alerting.
        return isAnyEstablishedOrActiveLocalVoIPSessions() || !isAnyBridgedLineCall() && isActiveRemoteVoipCall();
    }

    @Override
    public boolean isActiveRemoteVoipCall() {
        final VoipSession activeVoipSession = getActiveVoipSession();
        return activeVoipSession != null && activeVoipSession.isRemote();
    }

    /**
     * Counts a cellular call as active as well as a local VoIP call. onCallRemoved() relies on
     * this to keep the call timer running while either exists.
     */
    @Override
    public boolean isActiveCall() {
        return cellularCallsObserver.isThereAnyCellularCall() || isActiveLocalVoipCall();
    }

    @Override
    public boolean isAnyActiveAcceptingSession() {
        final VoipSession acceptingSession = getActiveVoipSession();
        return acceptingSession != null && acceptingSession.isAccepting();
    }

    @Override
    public boolean isAnyActiveVoipSession() {
        return getActiveVoipSession() != null;
    }

    /**
     * Returns the first session in ascending call-id order that the predicate accepts, or null if
     * none does.
     */
    private VoipSession findVoipSession(Predicate<? super VoipSession> filter) {
        for (int i = 0; i < voipSessions.size(); i++) {
            VoipSession value = voipSessions.get(voipSessions.keyAt(i));
            if (filter.test(value)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public VoipSession getActiveVoipSession() {
        return findVoipSession(new ActiveVoipSessionPredicate());
    }

    /**
     * Chooses which session an end-call action should hang up. With no sessions it returns null.
     * With one session it returns that session unless the call is ALERTING (not yet answered), in
     * which case it returns null. With several it prefers an established unheld local session,
     * then an unanswered outgoing one, then the most recently held one.
     */
    @Override
    public VoipSession getActiveSessionToEnd() {
        VoipSession toEnd;
        int session_num = voipSessions.size();

        if (session_num == 0) {
            toEnd = null;
        } else if (session_num == 1) {
            toEnd = voipSessions.get(voipSessions.keyAt(0));
            if (toEnd.getCall().getState() == CallState.ALERTING)
                toEnd = null;
        } else {
            toEnd = getEstablishedUnheldSession();

            if (null == toEnd) {
                toEnd = getUnAnsweredOutgoingSession();
            }

            if (null == toEnd) {
                toEnd = getMostRecentlyHeldSession();
            }
        }

        return toEnd;
    }

    /**
     * Get the single established local (non-remote) VoIP call.
     * There should never be more than one active local VoIP call.
     * If no active local VoIP call, return null.
     */
    @Override
    public VoipSession getEstablishedLocalVoipSession() {
        return findVoipSession(new EstablishedLocalVoipSessionPredicate());
    }

    @Override
    public VoipSession getUnAnsweredOutgoingSession() {
        return findVoipSession(new UnansweredOutgoingVoipSessionPredicate());
    }

    @Override
    public VoipSession getEstablishedUnheldSession() {
        return findVoipSession(new EstablishedUnheldVoipSessionPredicate());
    }

    /**
     * Folds over all sessions. The first session that has been held becomes the candidate, and
     * each later session is compared with it through the static helper. That helper keeps the
     * larger held time and cannot return null here because the candidate has been held. Example:
     * held times 0, 500, 900 give the 900 session; all zeros give null.
     */
    @Override
    public VoipSession getMostRecentlyHeldSession() {
        VoipSession mostRecentlyHeldSession = null;

        for (int i = 0; i < voipSessions.size(); i++) {
            final VoipSession nextVoipSession = voipSessions.get(voipSessions.keyAt(i));
            if (mostRecentlyHeldSession == null) {
                if (hasSessionBeenHeld(nextVoipSession)) {
                    mostRecentlyHeldSession = nextVoipSession;
                }
            } else {
                mostRecentlyHeldSession = getMostRecentlyHeldSession(mostRecentlyHeldSession, nextVoipSession);
            }
        }
        return mostRecentlyHeldSession;
    }

    /**
     * Returns the session with the larger held time, preferring session1 on a tie. Returns null
     * only when neither session has ever been held (both times zero or below).
     */
    public static VoipSession getMostRecentlyHeldSession(VoipSession session1, VoipSession session2) {
        if (hasSessionBeenHeld(session1) || hasSessionBeenHeld(session2)) {
            return session1.getCall().getHeldTimeMillis() >= session2.getCall().getHeldTimeMillis() ? session1 : session2;
        } else {
            return null;
        }
    }

    /**
     * A held time above zero means the call has been put on hold at least once. It need not be
     * held now.
     */
    public static boolean hasSessionBeenHeld(VoipSession session) {
        return session.getCall().getHeldTimeMillis() > 0;
    }

    /**
     * Shows the live local call if there is one, otherwise the most recently held call, otherwise
     * null.
     */
    @Override
    public VoipSession getVoipSessionToDisplay() {
        VoipSession voipSession = getEstablishedUnheldSession();

        if (voipSession == null) {
            voipSession = getMostRecentlyHeldSession();
        }

        return voipSession;
    }

    @Override
    public VoipSession getVoipSessionByID(int sessionId) {
        // -1 is the "no foreground session" value, so looking it up is expected and does not log a
        // warning.
        VoipSession session = voipSessions.get(sessionId);
        if (session == null && sessionId != -1) {
            log.warn("No VoIP session found for ID {}", sessionId);
        }
        return session;
    }

    @Override
    public Call getCallByID(int callId) {
        final VoipSession voipSession = getVoipSessionByID(callId);
        return voipSession == null ? null : voipSession.getCall();
    }

    SparseArray<VoipSession> getVoipSessions() {
        return voipSessions;
    }

    /**
     * Order follows callList, which is arrival order, not call-id order. Calls whose session has
     * not been created yet are left out.
     */
    @Override
    public List<VoipSession> getAllVoipSessions() {
        final List<VoipSession> sessions = new ArrayList<>(callList.size());
        for (Call call : callList) {
            final VoipSession voipSession = getVoipSessionByID(call.getCallId());
            if (null != voipSession) {
                sessions.add(voipSession);
            }
        }
        return sessions;
    }

    @Override
    public VoipSession getVoipSessionByConference(Conference conference) {
        for (Call call : callList) {
            // A call that is not in an advanced conference has a null getConference(), so equals()
            // is called on the argument rather than on that value.
            if (call.isConference() && (conference.equals(call.getConference()))) {
                // if call is not in any advanced conference then call.getConference() is null
                return getVoipSessionByID(call.getCallId());
            }
        }
        return null;
    }

    @Override
    public List<Conference> getAllAdvancedConferenceCalls() {
        final List<Conference> advVideoSessions = new ArrayList<>(callList.size());
        for (Call call : callList) {
            if (CallUtil.isAdvancedConferenceCall(call)) {
                advVideoSessions.add(call.getConference());
            }
        }
        return advVideoSessions;
    }

    /**
     * Any entry in the video channel list counts, including the dummy channel added for outgoing
     * video calls. handleCallEnded() uses this to decide whether video capture can stop.
     */
    @Override
    public boolean isAnyEstablishedVideoCall() {
        for (Call call : callList) {
            if (!call.getVideoChannels().isEmpty() && ESTABLISHED_STATES.contains(call.getState())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAnyCollabOrWhiteboardSharingCall() {
        for (Call call : callList) {
            VoipSession voipSession = getVoipSessionByID(call.getCallId());
            if (voipSession != null && (voipSession.isContentSharingStarted() || voipSession.isWhiteboardStarted())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public VoipSession getVoipSessionByCollaboration(Collaboration collaboration) {
        if (collaboration != null) {
            return getVoipSessionByID(collaboration.getCallId());
        }
        return null;
    }

    @Override
    public int getVoipSessionCount() {
        return voipSessions.size();
    }

    int getSessionCount() {
        return callList.size();
    }

    /**
     * Zero line appearances, or a null list from the call service, means no limit. Example: two
     * line appearances and two sessions give true.
     */
    @Override
    public boolean isMaxActiveVoipCallLimitReached() {
        final int numberOfLineAppearancesForUser = getNumberOfLineAppearances();
        return (numberOfLineAppearancesForUser != 0) && (getVoipSessionCount() >= numberOfLineAppearancesForUser);
    }

    private int getNumberOfLineAppearances() {
        final List<LineAppearance> lineAppearances = callService.getLineAppearances();
        return lineAppearances == null ? 0 : lineAppearances.size();
    }

    @Override
    public boolean isAnyUnansweredOutgoingCall() {
        return findVoipSession(new UnansweredOutgoingVoipSessionPredicate()) != null;
    }

    @Override
    public List<Call> getAlertingSessions() {
        // A call counts as alerting only if it is alerting (local or remote), has a session that
        // is neither accepting nor ignored, and has no video channels. Calls without a session
        // never count, because isVoipSessionNotAcceptingOrIgnored() returns false for them.
        final List<Call> alertingSessions = new ArrayList<>(callList.size());
        for (Call call : callList) {
            if ((CallUtil.isRemoteAlertingCall(call) || CallUtil.isLocalAlertingCall(call))
                    && isVoipSessionNotAcceptingOrIgnored(call.getCallId())
                    && call.getVideoChannels().isEmpty()) {
                alertingSessions.add(call);
            }
        }
        return alertingSessions;
    }

    /**
     * Same filter as getAlertingSessions() but local calls only. shouldIgnoreIncomingCall()
     * compares this count against the alerting cap.
     */
    private int getNumberOfLocalSessionsInAlertingState() {
        int numberOfLocalAlerting = 0;
        for (Call call : callList) {
            if (CallUtil.isLocalAlertingCall(call)
                    && isVoipSessionNotAcceptingOrIgnored(call.getCallId())
                    && call.getVideoChannels().isEmpty()) {
                numberOfLocalAlerting++;
            }
        }
        return numberOfLocalAlerting;
    }

    @Override
    public boolean isAnyAlertingCall() {
        return !getAlertingSessions().isEmpty();
    }

    @Override
    public boolean isAnyDirectCallAlerting() {
        for (Call call : getAlertingSessions()) {
            if (!bridgeLineManager.isBridgedLineCall(call)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts local calls whose state is established, holding, held or unholding. A held local call
     * is included.
     */
    @Override
    public int getNumberOfEstablishedOrActiveLocalVoIPSessions() {
        int numberOfEstablishedOrActive = 0;
        for (Call call : callList) {
            if (ESTABLISHED_STATES.contains(call.getState()) && !call.isRemote()) {
                numberOfEstablishedOrActive++;
            }
        }
        return numberOfEstablishedOrActive;
    }

    @Override
    public boolean isAnyEstablishedOrActiveLocalVoIPSessions() {
        for (Call call : callList) {
            if (ESTABLISHED_STATES.contains(call.getState()) && !call.isRemote()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getNumberOfVoIPSessionsInMobilelinkDiscovering() {
        int numberOfDiscoveringSession = 0;
        List<VoipSession> voipSessions = getAllVoipSessions();

        if (!voipSessions.isEmpty()) {
            for (VoipSession session : voipSessions) {
                if (session != null && session.isDiscoveringMobilelinks()) {
                    numberOfDiscoveringSession++;
                }
            }
        }

        return numberOfDiscoveringSession;
    }

    @Override
    public boolean isAnyEstablishedCall() {
        for (Call call : callList) {
            if (ESTABLISHED_STATES.contains(call.getState())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An IDLE call here is typically one still being dialled from the off-hook dialpad.
     * shouldIgnoreIncomingCall() rejects incoming calls while that is true.
     */
    private boolean isAnyIdleCall() {
        for (Call call : callList) {
            if (call.getState() == CallState.IDLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only calls strictly in ESTABLISHED. Held and hold-transition calls are excluded,
     * unlike ESTABLISHED_STATES.
     */
    int getNumberOfActiveSessions() {
        int numberOfActive = 0;
        for (Call call : callList) {
            if (call.getState() == CallState.ESTABLISHED) {
                numberOfActive++;
            }
        }
        return numberOfActive;
    }

    /**
     * False when no session exists for the call id, so calls without a session are left out of
     * alerting counts.
     */
    private boolean isVoipSessionNotAcceptingOrIgnored(int callId) {
        final VoipSession session = getVoipSessionByID(callId);
        return (null != session) && session.notAcceptingOrIgnored();
    }

    @Override
    public boolean isAnyMediaPreservedSession() {
        return findVoipSession(new MediaPreservedVoipSessionPredicate()) != null;
    }

    /**
     * Returns the first group entry only. It takes the lock itself, which is reentrant, so
     * addIncomingGroupCall() can call it while holding the lock.
     */
    private IncomingGroupCall getIncomingGroupCall() {
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCall instanceof IncomingGroupCall) {
                    return (IncomingGroupCall) incomingCall;
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }

        return null;
    }

    @Override
    public VoipSession getMergeTarget() {
        return this.mergeTarget;
    }

    @Override
    public void setMergeTarget(VoipSession mergeTarget) {
        this.mergeTarget = mergeTarget;
    }

    /**
     * Returns the first parked session in callList order, or null.
     */
    @Override
    public VoipSession getParkedSession() {
        List<VoipSession> voipSessions = getAllVoipSessions();
        if (!voipSessions.isEmpty())
            for (VoipSession session : voipSessions) {
                if (session.isParked())
                    return session;
            }
        return null;
    }

    Collection<VoipSessionStartedListener> getSessionStartedListeners() {
        return Collections.unmodifiableSet(sessionStartedListeners);
    }

    Collection<VoipAllSessionsEndedListener> getAllSessionsEndedListeners() {
        return Collections.unmodifiableSet(allSessionsEndedListeners);
    }

    /**
     * Replays every existing session to the new listener, sorted by established time, so a late
     * subscriber learns about calls that started before it registered. The replay runs after the
     * listener is added, so a session started meanwhile may reach it twice.
     */
    @Override
    public void addVoipSessionStartedListener(VoipSessionStartedListener listener) {
        sessionStartedListeners.add(listener);
        final List<VoipSession> voipSessions = getAllVoipSessions();
        Collections.sort(voipSessions, new VoipSessionComparator());
        if (!voipSessions.isEmpty()) {
            for (VoipSession voipSession : voipSessions) {
                if (voipSession != null) {
                    listener.onVoipSessionStarted(voipSession.getCallId());
                }
            }
        }
    }

    @Override
    public void removeVoipSessionStartedListener(VoipSessionStartedListener listener) {
        sessionStartedListeners.remove(listener);
    }

    @Override
    public void addVoipSessionEndedListener(VoipSessionEndedListener listener) {
        sessionEndedListeners.add(listener);
    }

    @Override
    public void removeVoipSessionEndedListener(VoipSessionEndedListener listener) {
        sessionEndedListeners.remove(listener);
    }

    @Override
    public void addVoipAllSessionsEndedListener(VoipAllSessionsEndedListener listener) {
        allSessionsEndedListeners.add(listener);
    }

    @Override
    public void removeVoipAllSessionsEndedListener(VoipAllSessionsEndedListener listener) {
        allSessionsEndedListeners.remove(listener);
    }

    @Override
    public void addIncomingCallListChangedListener(IncomingCallListChangedListener incomingCallListChangedListener) {
        incomingCallListChangedListeners.add(incomingCallListChangedListener);
    }

    @Override
    public void removeIncomingCallListChangedListener(IncomingCallListChangedListener incomingCallListChangedListener) {
        incomingCallListChangedListeners.remove(incomingCallListChangedListener);
    }

    /**
     * Passes the live incoming list while holding the lock. Listeners see a consistent list but
     * run with the lock held, and any locking method they call re-enters it.
     */
    private void notifyListenersIncomingCallListChanged() {
        incomingCallsLock.lock();
        try {
            for (IncomingCallListChangedListener listener: incomingCallListChangedListeners) {
                listener.onIncomingCallListChanged(incomingCalls);
            }
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Called to handle initiation of call that has the Block Calling Party Number feature turned on.
     */
    @Override
    public void onCallingPartyNumberBlockInvoked() {
        nextCallHasCallingPartyNumberBlocked = true;
    }

    @Override
    public void onIncomingCallReceived(CallService callService, Call call) {
        // The description is built only when debug logging is on. Remote (bridged) calls also show
        // their line id and owner.
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("onIncomingCallReceived(): ID=").append(call.getCallId());
            sb.append(' ').append(ObjectUtil.getUnqualifiedObjectName(call));
            if (call.isRemote()) {
                sb.append(" on line ID ").append(call.getLineAppearanceId());
                sb.append(" and line owner ").append(call.getLineAppearanceOwnerAddress());
            }
            log.debug(sb.toString());
        }

        handleIncomingCall(call);
    }

    /**
     * The call is recorded before the session lookup. A session already stored under this call id
     * means it was created here, for an outgoing or group call. Otherwise the call came from
     * elsewhere, for example the off-hook dialer, and needs a session built or deferred.
     */
    @Override
    public void onCallCreated(CallService callService, Call call) {
        log.debug("onCallCreated(): {} with ID {}", ObjectUtil.getUnqualifiedObjectName(call), call.getCallId());

        addCall(call);

        final VoipSession session = voipSessions.get(call.getCallId());
        if (session == null) {
            handleCallCreatedWithNoVoipSession(call);
        } else {
            handleCallCreationWithVoipSession(call, session);
        }
    }

    /**
     * Remote calls, or calls that already carry a number, get a session immediately. Otherwise a
     * listener waits for digit collection or call start before creating the session. For a
     * bridged-line call the user placed on another owner's line, the UI is switched to the
     * bridged-line tab.
     */
    private void handleCallCreatedWithNoVoipSession(Call call) {
        // We need to wait for the user to dial before creating a session for our user's dialed calls
        if (call.isRemote() || !TextUtils.isEmpty(call.getRemoteNumber())) {
            createVoipSessionForCall(call, null);
            if (bridgeLineManager.isUserInitiatedBridgeLineCall(call) && !isCallIntendedForThisUser(call)) {
                log.debug("User initiated BLA call, switching to bridge line screen");
                BridgeLineManagerImpl.sendIntentToSwitchToBridgedLineTab(context);
            }
        } else {
            call.addListener(new OffHookDiallingCallListener());
        }
    }

    /**
     * A merge-pending session sends the UI to the active call in merge mode. For group calls each
     * stored endpoint is added as a conference participant. An audio group call is started here,
     * while a video one waits until its video channel is set.
     */
    private void handleCallCreationWithVoipSession(Call call, VoipSession session) {
        log.debug("VoipSessionManagerImpl: onSessionCreated with callId: {} ", call.getCallId());
        if (session.isMergePending()) {
            CallUtil.switchToActiveCallForCMMerge(context, call.getCallId(), true);
        }
        List<String> groupCallEndpoints = session.getGroupCallEndpoints();
        if (!groupCallEndpoints.isEmpty()) {
            for (String groupCallEndpoint : groupCallEndpoints) {
                log.debug("onSessionCreated(): adding participant: {}", groupCallEndpoint);
                call.getConference().addParticipant(groupCallEndpoint, GROUP_CALL_ADD_PARTICIPANT_COMPLETION_HANDLER);
            }
            if (CallUtil.isVideoCall(call) || CallUtil.isDummyVideoCall(call)) {
                log.debug("onSessionCreated(): delay the video call start until the video channel is set");
            } else {
                log.debug("onSessionCreated(): start group audio call");
                call.start();
            }
        }
    }

    /**
     * Checks whether the call's remote address contains the account username stored in
     * preferences.
     */
    private boolean isCallIntendedForThisUser(Call call) {
        String username = preferences.getString("prefs_voip_account_username", "");
        return call.getRemoteAddress().contains(username);
    }

    @Override
    public void onIncomingCallUndelivered(CallService callService, Call call) {
        log.debug("onIncomingCallUndelivered(): {} for call service {}",
                ObjectUtil.getUnqualifiedObjectName(call),
                ObjectUtil.getUnqualifiedObjectName(callService));
    }

    /**
     * Stops the central call timer once there is neither a cellular call nor an active local VoIP
     * call. Removes the matching regular incoming entry. The call stays in callList;
     * handleCallEnded() or the off-hook listener removes it.
     */
    @Override
    public void onCallRemoved(CallService callService, Call call) {
        log.debug("onCallRemoved(): {} for call service {}",
                ObjectUtil.getUnqualifiedObjectName(call),
                ObjectUtil.getUnqualifiedObjectName(callService));

        if (!isActiveCall()) {
            centralCallTimer.stopAndClearCallTimer();
        }

        removeIncomingRegularVoipCallById(call.getCallId());
    }

    @Override
    public void onCallServiceCapabilityChanged(CallService callService) {
        if (log.isDebugEnabled()) {
            Capability audioCapability = callService.getVoIPCallingCapability();
            Capability videoCapability = callService.getVideoCapability();

            log.debug("onCallServiceCapabilityChanged(): for call service {}, audio is {} and video is {}",
                    ObjectUtil.getUnqualifiedObjectName(callService),
                    audioCapability,
                    videoCapability);
        }
    }

    @Override
    public void onActiveCallChanged(CallService callService, Call activeCall) {
        if(activeCall != null) {
            log.debug("onActiveCallChanged(): to {}", ObjectUtil.getUnqualifiedObjectName(activeCall));
        }
    }

    /**
     * Acts only when a session exists for the call. It records the requested video mode and brings
     * the active-call screen forward.
     */
    @Override
    public void onStartCallRequestReceived(CallService callservice, Call call, VideoMode videomode) {
        log.debug("onStartCallRequestReceived(): with ID {} video:{}", call.getCallId(), videomode);
        VoipSession session = voipSessions.get(call.getCallId());
        if (session != null) {
            session.setForcedVideoMode(videomode);
            CallUtil.switchToActiveCall(context, call.getCallId());
        }
    }

    /**
     * Only regular VoIP incoming entries can be accepted this way. The forced video mode is stored
     * on the session before it is answered with that mode and no transducer.
     */
    @Override
    public void onAcceptCallRequestReceived(CallService callService, Call call, VideoMode videoMode) {
        log.debug("onAcceptCallRequestReceived(): with ID {} video:{}", call.getCallId(), videoMode);
        IncomingRegularVoipCall incomingCall = getIncomingDirectCallById(call.getCallId());
        if (incomingCall != null) {
            incomingCall.getVoipSession().setForcedVideoMode(videoMode);
            answerIncomingCall(incomingCall, (TransducerType) null, videoMode);
            CallUtil.switchToActiveCall(context, call.getCallId());
        }
    }

    /**
     * List semantics: a call added twice appears twice, and removeCall() removes only the first
     * occurrence.
     */
    void addCall(Call call) {
        callList.add(call);
        log.debug("Call {} added to callList: count = {}", call.getCallId(), callList.size());
    }

    void removeCall(Call call) {
        callList.remove(call);
        log.debug("Call {} removed from callList: count = {}", call.getCallId(), callList.size());
    }

    /**
     * Builds a session for a call not created through createOutgoingVoipSession(), using the
     * call's remote number and the given transducer, with no contact and no video. When no local
     * call exists, such as for a remote bridged call, the proximity sensor is turned off.
     */
    private void createVoipSessionForCall(Call call, TransducerType transducerType) {
        final VoipSession session = createVoipSession(call, null, null, false, new MakeCallConfiguration(call.getRemoteNumber(), transducerType, false));
        log.debug("Remote session created: {}, with address {} and displayName {}", session.toShortString(), call.getRemoteAddress(), call.getRemoteDisplayName());

        // We don't want to activate proximity sensor for the remote call
        if (!isAnyLocalCall()) {
            disableProximitySensor();
        }
    }

    /**
     * Ends sessions whose service is unavailable before creating the new call. Creation failure
     * opens MainActivity with a failure extra and returns null. Video is turned off when the user
     * preference (default on) disallows it or the call lacks the video-mode capability. Audio
     * calls start here; video calls get a dummy channel and start later. The session is then
     * registered through createVoipSession().
     */
    @Override
    public VoipSession createOutgoingVoipSession(MakeCallConfiguration configuration) {
        VoipSession session = null;

        endAllMediaPreservedVoipSessions();

        final CallCreationInfo callCreationInfo = configuration.getCallCreationInfo();
        if (configuration.isNeedDisableDialingRules()) {
            callCreationInfo.setShouldApplyDialingRules(false);
        }
        final Call call = callService.createCall(callCreationInfo);
        if (call == null) {
            sendCallFailedIntent("CALL_FAILED_SERVER_ERROR");
            log.error("Failed to create call from call service.");
        } else {
            call.setRemoteAddress(configuration.getNumber());
            final String callSubject = configuration.getCallSubject();
            if (!TextUtils.isEmpty(callSubject)) {
                call.setSubject(configuration.getCallSubject());
                log.debug("Creating call with subject as {}", callSubject);
            }

            if (!preferences.getBoolean("prefs_enable_video_calls", true) || !call.getUpdateVideoModeCapability().isAllowed()) {
                configuration.setVideo(false);
            }

            if (configuration.isVideo()) {
                log.debug("Adding dummy video channel");
                // Dummy video channel with -1 as the channel number marks this as a video call
                call.getVideoChannels().add(new VideoChannel(CallUtil.DUMMY_VIDEO_CHANNEL_ID));
            } else {
                // plain audio call: start right away
                call.start();
            }

            session = createVoipSession(call, configuration.getNumber(), configuration.getContact(), configuration.isVideo(), configuration);
        }

        return session;
    }

    /**
     * Unlike createOutgoingVoipSession(), media-preserved sessions are ended only after the call
     * was created, and the call is never started here. An audio group call starts in
     * handleCallCreationWithVoipSession() once participants are added. The session number is an
     * empty string.
     */
    @Override
    public VoipSession createOutgoingGroupCallSession(MakeCallConfiguration configuration) {
        VoipSession session = null;

        final CallCreationInfo callCreationInfo = configuration.getCallCreationInfo();
        final Call call = callService.createCall(callCreationInfo);
        if (call == null) {
            sendCallFailedIntent("GROUP_CALL_FAILED_SERVER_ERROR");
            log.error("Failed to create call from Call Service.");
        } else {
            endAllMediaPreservedVoipSessions();
            if (configuration.isVideo()) {
                log.debug("createOutgoingGroupCallSession(): Adding a dummy video channel to a group video call");
                call.getVideoChannels().add(new VideoChannel(CallUtil.DUMMY_VIDEO_CHANNEL_ID));
            }
            session = createVoipSession(call, "", null, configuration.isVideo(), configuration);
        }

        return session;
    }

    /**
     * Every session passes through here. The session is stored under its call id and the shared
     * callListener is attached; without that listener handleCallEnded() would never remove it. A
     * non-incoming call consumes the one-shot number-block flag. Started listeners are told now
     * except for outgoing video sessions.
     */
    private VoipSession createVoipSession(Call call, String number, Contact contact, boolean isVideo, MakeCallConfiguration configuration) {
        final VoipSessionFactory sessionFactory = lazyVoipSessionFactory.get();
        final VoipSession session = sessionFactory.createVoipSession(call, number, contact, configuration);

        if (configuration != null) {
            session.setMergePending(configuration.isMergePending());
        }
        voipSessions.put(session.getCallId(), session);
        session.getCall().addListener(callListener);

        if (!call.isIncoming() && nextCallHasCallingPartyNumberBlocked) {
            log.debug("Detected call for Calling Party Number Block feature");
            nextCallHasCallingPartyNumberBlocked = false;
            session.setCallingPartyNumberBlocked();
        }

        // Outgoing video sessions are not announced as started here
        if (!isVideo || call.isIncoming()) {
            notifyListenersSessionStarted(session.getCallId());
        }
        return session;
    }

    /**
     * Incoming calls are handled only when the incoming-call origination preference is VOIP. Any
     * other value drops the call untouched, without adding it to callList. When exiting or
     * unregistering, the call is ignored with no session. If ignore rules apply, a session is
     * created and then declined or ignored. A call already ignored gets a session only. Otherwise
     * a session and a regular incoming entry are created under the lock, then the call is
     * auto-answered or starts ringing.
     */
    private void handleIncomingCall(Call call) {
        log.info("handleIncomingCall() called with call {}", ObjectUtil.getUnqualifiedObjectName(call));

        final CallOrigination.CallOriginationType incomingCallOrigType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences);
        if (incomingCallOrigType != CallOrigination.CallOriginationType.VOIP) {
            log.info("Incoming call origination type is set to {}, ignoring incoming call", incomingCallOrigType);
            return;
        }

        // Add the call to callList here so that we can track whether we expect more alerting VoIP calls
        // while we are processing whether we should ignore the incoming call
        addCall(call);

        if (shouldSilentlyIgnoreIncomingCall()) {
            call.ignore();
        } else {
            if (shouldIgnoreIncomingCall(call)) {
                VoipSession voipSession = createVoipSession(call, null, null, call.getIncomingVideoStatus() == Call.IncomingVideoStatus.SUPPORTED, null);
                voipSession.declineOrIgnore();
            } else {
                if (!call.isIgnored()) {

                    // Add the incoming call to the list while holding the lock and notify the UI
                    // for it to be discovered.
                    incomingCallsLock.lock();
                    try {
                        final VoipSession incomingVoipSession = createVoipSession(call, null, null, call.getIncomingVideoStatus() == Call.IncomingVideoStatus.SUPPORTED, null);
                        IncomingCall incomingCall = incomingCallFactory.createIncomingRegularVoipCall(incomingVoipSession);
                        incomingCalls.add(incomingCall);

                        log.debug("handleIncomingCall: Added incoming call {}, position {}", incomingCall, incomingCalls.size());

                        // Local auto-answer needs three things: the preference-based check passes,
                        // no local established call or (unblocked) remote call is active, and
                        // presence is not Do Not Disturb with send-all-calls on. Otherwise a
                        // forced auto-answer is tried. Only if neither applies does the entry ring
                        // and the list listeners get notified.
                        if (CallUtil.canLocalAutoAnswerCall(context, call, preferences) &&
                                !isAnyActiveEstablishedLocalOrRemoteCalls()                       &&
                                (selfPresenceManager.getPresenceState() != PresenceState.DO_NOT_DISTURB ||
                                        !callFeatureService.isSendAllCallsEnabled())                    ) {
                            autoAnswerCall(incomingCall, false);
                        } else if (CallUtil.canAutoAnswerCall(call, preferences, context)) {
                            autoAnswerCall(incomingCall, true);
                        } else {
                            startRingingIfRequired(incomingCall);
                            notifyListenersIncomingCallListChanged();
                        }
                    } finally {
                        incomingCallsLock.unlock();
                    }
                } else {
                    createVoipSession(call, null, null, call.getIncomingVideoStatus() == Call.IncomingVideoStatus.SUPPORTED, null);
                }
            }
        }
    }

    /**
     * Answers with no transducer and then plays the auto-answer progress tone. force is passed
     * through to the entry's answerCall().
     */
    private void autoAnswerCall(IncomingCall incomingCall, boolean force) {
        answerIncomingCall(incomingCall, (TransducerType) null, force);
        callTonesProvider.getRingToneForCallProgress(CallProgressTones.TONE_AUTO_ANSWER).play();
    }

    private boolean isVoipSessionUnregistering() {
        return voipRegistrationManager.isUnregistering();
    }

    /**
     * True while the app is exiting or VoIP registration is being torn down. Callers then ignore
     * the call without building a session.
     */
    private boolean shouldSilentlyIgnoreIncomingCall() {
        if (isExiting) {
            log.info("Application exiting, declining incoming VoIP call");
            return true;
        } else if (isVoipSessionUnregistering()) {
            log.info("VoIP session unregistering, declining incoming VoIP call");
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: a bridged-line call that would not ring and cannot show a visual alert,
     * then a non-bridged call with alert type NONE, then the capacity rules. A bridged call with
     * alert type NONE that can still show a visual alert reaches the capacity rules.
     */
    private boolean shouldIgnoreIncomingCall(Call call) {
        if (shouldIgnoreIncomingBLACallWithNoRing(call)) {
            log.debug("AlertType is NONE, ignoring incoming BLA call");
            return true;
        }

        if (call.getAlertType() == AlertType.NONE && !bridgeLineManager.isBridgedLineCall(call)) {
            log.info("AlertType is NONE, ignoring incoming VoIP call");
            return true;
        } else {
            return shouldIgnoreIncomingCall();
        }
    }

    private boolean shouldIgnoreIncomingBLACallWithNoRing(Call call) {
        return bridgeLineManager.isBridgedLineCall(call) &&
                (call.getLineAppearanceRingType() == RingType.OFF ||
                        call.getAlertType() == AlertType.NONE) &&
                !bridgeLineManager.canShowVisualAlertForBLA();
    }

    /**
     * Example: three local alerting audio calls, or three entries neither answered, ignored nor
     * ended, give true. So does an off-hook dialpad while any call is IDLE. Otherwise the call may
     * ring.
     */
    private boolean shouldIgnoreIncomingCall() {
        final int localSessionsInAlertingState = getNumberOfLocalSessionsInAlertingState();

        if (localSessionsInAlertingState >= LIMIT_NUM_SESSIONS_IN_ALERTING_STATE) {
            log.info("Already reached maximum number of Alerting VoIP sessions, ignoring incoming VoIP call");
            return true;
        } else if (getNumberOfIncomingCallsInRingingState() >= LIMIT_NUM_SESSIONS_IN_ALERTING_STATE) {
            log.info("Already reached maximum number of Alerting incoming calls, ignoring incoming call");
            return true;
        } else if (offHookDialer.isOffHook() && isAnyIdleCall()) {
            log.info("Dialpad is off-hook, ignoring incoming call");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateSessionsForAnsweredIncomingSession(VoipSession answeredSession) {
        // The answered session itself is not examined. Every session whose service is unavailable
        // is ended.
        endAllMediaPreservedVoipSessions();
    }

    // Debug: print all voip sessions
    private void logAllSessions() {
        // Logs each session with its position in the map, which is not its call id.
        if (log.isDebugEnabled()) {
            final int numberOfSessions = voipSessions.size();

            if (numberOfSessions == 0) {
                log.debug("There are currently no VoIP sessions");
            } else {
                log.debug("All current VoIP sessions:");

                for (int i = 0; i < numberOfSessions; i++) {
                    final VoipSession session = voipSessions.get(voipSessions.keyAt(i));
                    log.debug("{}: {}", i, session);
                }
            }
        }
    }

    /**
     * Ends each session still waiting for the far end to answer. Removal happens later through the
     * call-ended listener.
     */
    @Override
    public void cancelAllUnansweredOutgoingCalls() {
        log.debug("Canceling all unanswered outgoing calls");

        for (int i = 0; i < voipSessions.size(); i++) {
            VoipSession session = voipSessions.get(voipSessions.keyAt(i));
            if (null != session && session.isUnansweredOutgoing()) {
                session.endCall();
            }
        }
    }

    /**
     * When the VoIP setting allows calling, each session's call is ended and the ended listener
     * tears it down. Otherwise the sessions are left alone and only the all-sessions-ended
     * listeners are told.
     */
    @Override
    public void endAllVoipSessions() {
        log.debug("Ending all VoIP sessions");

        if (capabilities.isVoipCallingAllowedBySetting()) {
            for (int i = 0; i < voipSessions.size(); i++) {
                VoipSession session = voipSessions.get(voipSessions.keyAt(i));
                if (session != null) {
                    session.endCall();
                }
            }
        } else {
            // VoIP calling not allowed: only notify listeners
            notifyListenersAllSessionsEnded();
        }
    }

    @Override
    public boolean isCustomerServiceCallActive() {
        // True while any tracked call is an automatic call distribution call.
        for (Call call : callList) {
            if (call.isAutomaticCallDistributionCall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Teardown order matters. The listener is detached and the call removed from both the map and
     * callList first, so the video check below no longer counts it. Capture stops only when no
     * established video call remains. All-ended listeners fire only when the map is empty. The
     * proximity sensor is turned off once no local call is left. The foreground id is reset if it
     * pointed here.
     */
    private void handleCallEnded(int callId) {
        log.debug("VoIP Session Ended for id {}", callId);

        final VoipSession voipSession = voipSessions.get(callId);
        if (null == voipSession) {
            log.error("No VoIP Session found while trying to remove VoIP Session for ID = {}", callId);
            return;
        }

        /* If the session to be removed is in merge state, reset merge state */
        if (null != mergeTarget && (voipSession == mergeTarget || voipSession.isMergePending())) {
            mergeTarget = null;
            voipSession.setMergePending(false);
        }
        final Call call = voipSession.getCall();
        call.removeListener(callListener);

        voipSessions.delete(callId);
        callList.remove(call);

        if (!isAnyEstablishedVideoCall()) {
            log.debug("Stopping capture when no active video call");
            // With no active video call we can stop video capture and reset the camera to default
            VideoCaptureManager videoCaptureManager = lazyVideoCaptureManager.get();
            videoCaptureManager.stopCapture();
            videoCaptureManager.resetCameraToDefault();
        }

        if (voipSessions.size() == 0) {
            // All VoIP sessions are ended, it is safe to disable proximity sensor if it is enabled
            log.debug("All VoIP sessions have ended");
            notifyListenersAllSessionsEnded();
            disableProximitySensor();
        } else if (!isAnyLocalCall()) {
            // We can turn off proximity sensor if there is no local call anymore (only remote calls are left)
            disableProximitySensor();
        }

        if (call.getCallId() == foregroundVoipSessionID)
            clearForegroundVoipSessionId();
    }

    /**
     * Returns if there are any local (non-remote) calls.
     *
     * @return
     * true if there are any local call, else false
     */
    @Override
    public boolean isAnyLocalCall() {
        // Walks callList, so a local call still being dialled without a session also counts.
        for (Call call : callList) {
            if (!call.isRemote()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAnyLocalVideoCall() {
        for (Call call : callList) {
            if (!call.isRemote() && CallUtil.isVideoCall(call)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only sets the flag. Existing sessions are not ended here.
     */
    @Override
    public void onApplicationExit() {
        isExiting = true;
    }

    /**
     * Opens MainActivity with the caller's extra key set to false. FLAG_ACTIVITY_NEW_TASK is
     * needed because the application context is not an activity.
     */
    private void sendCallFailedIntent(String intentExtra) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(intentExtra, false);
        context.startActivity(intent);
    }

    @Override
    public void notifyListenersSessionStarted(int callId) {
        for (VoipSessionStartedListener listener : sessionStartedListeners) {
            listener.onVoipSessionStarted(callId);
        }
    }

    private void notifyListenersAllSessionsEnded() {
        for (VoipAllSessionsEndedListener listener : allSessionsEndedListeners) {
            listener.onAllVoipSessionsEnded();
        }
    }

    /**
     * A session whose service is unavailable is what MediaPreservedVoipSessionPredicate matches.
     * Each such session is ended before a new call is made or answered.
     */
    @Override
    public void endAllMediaPreservedVoipSessions() {
        for (int i = 0; i < voipSessions.size(); i++) {
            VoipSession session = voipSessions.get(voipSessions.keyAt(i));
            if (null != session && !session.isServiceAvailable()) {
                log.debug("Ending media preserved VoIP session {}", session.toString());
                session.endCall();
            }
        }
    }

    @Override
    public void notifyListenersSessionEnded(int callId) {
        for (VoipSessionEndedListener listener : sessionEndedListeners) {
            listener.onVoipSessionEnded(callId);
        }
    }

    /**
     * Clears merge-pending on every existing session, marks the new call as merge-pending and
     * records mergeTo as the target. With no owner address a normal outgoing call is placed.
     * Otherwise a bridged-line call is placed on that owner's line, and a null result shows a
     * toast and leaves mergeTarget set.
     */
    @Override
    public void createVoipSessionForCMAdhoc(VoipSession mergeTo, String contactName, String ownerAddress) {
        final List<VoipSession> voipSessions = getAllVoipSessions();
        for(VoipSession voipSession : voipSessions){
            voipSession.setMergePending(false);
        }
        final MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(contactName, false);
        makeCallConfiguration.setMergePending(true);
        mergeTarget = mergeTo;
        if(TextUtils.isEmpty(ownerAddress)) {
            createOutgoingVoipSession(makeCallConfiguration);
        } else {
            final Call call = bridgeLineManager.makeBridgeLineCall(contactName, ownerAddress);
            if (call != null) {
                createVoipSession(call, makeCallConfiguration.getNumber(), makeCallConfiguration.getContact(),
                        makeCallConfiguration.isVideo(), makeCallConfiguration);
            } else {
                Toast.makeText(context, R.string.bridge_line_call_error, Toast.LENGTH_SHORT).show();
                log.warn("CM-Adhoc : call is null for owner address : {}", ownerAddress);
            }
        }
    }

    /**
     * If the first group entry has the same pickup group name, its parameters are replaced and
     * nothing new rings. Otherwise a new group entry is added only when no VoIP call is alerting;
     * the group manager is told alerting began, then the entry rings and listeners are notified.
     */
    @Override
    public void addIncomingGroupCall(CallPickupAlertParameters callPickupAlertParameters) {
        incomingCallsLock.lock();
        try {
            IncomingGroupCall incomingGroupCall = getIncomingGroupCall();

            if (incomingGroupCall != null && incomingGroupCall.getPickupGroupName().equals(callPickupAlertParameters.getPickupGroupName())) {
                incomingGroupCall.setCallPickupAlertParameters(callPickupAlertParameters);
            } else {
                if (isAnyAlertingCall()) {
                    log.debug("Ignoring pickup group call because of alerting VoIP call");
                } else {
                    groupCallManager.onGroupCallPickupAlertingStatusChanged(true);

                    incomingGroupCall = incomingCallFactory.createIncomingGroupCall(callPickupAlertParameters);
                    incomingCalls.add(incomingGroupCall);

                    log.debug("addIncomingGroupCall: Added incoming call {}, position {}", incomingGroupCall, incomingCalls.size());

                    startRingingIfRequired(incomingGroupCall);
                    notifyListenersIncomingCallListChanged();
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }
    }

    @Override
    public void ignoreAllIncomingCalls() {
        // Each entry is marked ignored but stays in the list. Removal comes later from
        // call-ignored, removed or stopped-alerting events.
        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                incomingCall.ignore();
            }
            notifyListenersIncomingCallListChanged();
        } finally {
            incomingCallsLock.unlock();
        }
    }

    @Override
    public void ignoreIncomingCall(IncomingCall inCall) {
        incomingCallsLock.lock();
        try {
            inCall.ignore();
            notifyListenersIncomingCallListChanged();
        } finally {
            incomingCallsLock.unlock();
        }
    }

    @Override
    public void ignoreAllOtherIncomingCalls(IncomingCall inCall) {
        // Listeners are notified only if at least one other entry existed. The entries are marked
        // ignored but stay in the list.
        boolean notifyIncomingCallListChanged = false;

        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (inCall != incomingCall) {
                    incomingCall.ignore();
                    notifyIncomingCallListChanged = true;
                }
            }

            if (notifyIncomingCallListChanged) {
                notifyListenersIncomingCallListChanged();
            }
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Answers the chosen entry and ignores all others. && binds tighter than ||, so the answer
     * intent is sent when the call cannot be auto-answered or the app is in the foreground.
     * Example: a call auto-answered in the background gets no intent. The analytics event is
     * recorded on every path.
     */
    @Override
    public void answerIncomingCall(IncomingCall inCall, TransducerType transducerType, boolean force) {
        incomingCallsLock.lock();
        try {
            inCall.answerCall(transducerType, force);
            ignoreAllOtherIncomingCalls(inCall); // Ignore all other incoming calls

            if (inCall.getCall() != null && CallUtil.canAutoAnswerCall(inCall.getCall(), preferences, context) == false
                    || applicationLifecycleTracker.isApplicationInForeground()) {
                inCall.sendAnswerCallIntent(context);
            }
            analyticsCallsTracking.analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer.USER_PRESSED_ANSWER_BUTTON);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Used by accept-call requests. It answers with a video mode and notifies list listeners but,
     * unlike the public overload, does not ignore the other entries.
     */
    private void answerIncomingCall(IncomingRegularVoipCall incomingCall, TransducerType transducerType, VideoMode videoMode) {
        incomingCallsLock.lock();
        try {
            incomingCall.answerCall(transducerType, videoMode);
            notifyListenersIncomingCallListChanged();
        } finally {
            incomingCallsLock.unlock();
        }
    }

    @Override
    public void onCreatePrivilegedCall() {
        // Placing a privileged call stops every incoming entry from ringing.
        ignoreAllIncomingCalls();
    }

    @Override
    public void onGroupCallStoppedAlerting(String pickupGroupName) {
        // Clears the group alerting status and removes every group entry with this pickup group
        // name.
        groupCallManager.onGroupCallPickupAlertingStatusChanged(false);
        filterIncomingCallList(new IncomingGroupCallByGroupName(pickupGroupName));
    }

    /**
     * The entry is always added, even when ignore rules apply, so the UI still lists it. With a
     * DELAYED ring type and a positive delay, ringing is scheduled on the handler even for an
     * ignored entry, and startRingingIfRequired() then decides. Example: a 5 second delay posts
     * after 5000 ms. Otherwise ringing starts now only if the entry is not ignored.
     */
    private void handleIncomingTeamButtonCallAdded(TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
        incomingCallsLock.lock();
        try {
            IncomingCall teamButtonCall = incomingCallFactory.createIncomingTeamButtonCall(teamButton, incomingCall);

            final boolean shouldIgnoreCall = shouldSilentlyIgnoreIncomingCall() || shouldIgnoreIncomingCall();
            if (shouldIgnoreCall) {
                teamButtonCall.ignore();
            }
            incomingCalls.add(teamButtonCall);

            log.debug("handleIncomingTeamButtonCallAdded: Added incoming call {}, position {}", teamButtonCall, incomingCalls.size());

            notifyListenersIncomingCallListChanged();
            
            final RingType ringType = teamButton.getPickupRingType();
            final int delayInterval = incomingCall.getDelayInterval();
            if (ringType == RingType.DELAYED && delayInterval > 0) {
                Runnable runnable = () -> startRingingIfRequired(teamButtonCall);
                teamButtonDelayedCallMap.put(incomingCall.getUniqueId(), runnable);
                final long delayTime = TimeUnit.SECONDS.toMillis(delayInterval);
                handler.postDelayed(runnable, delayTime);

            } else if (!shouldIgnoreCall) {
                startRingingIfRequired(teamButtonCall);
            }
            
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Same as the add path, but first removes the existing entry with this unique id, so an update
     * replaces it rather than adding a second one. The new delayed runnable replaces the map entry
     * for that id.
     */
    private void handleIncomingTeamButtonCallUpdated(TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
        incomingCallsLock.lock();
        try {
            IncomingCall teamButtonCall = incomingCallFactory.createIncomingTeamButtonCall(teamButton, incomingCall);

            final boolean shouldIgnoreCall = shouldSilentlyIgnoreIncomingCall() || shouldIgnoreIncomingCall();
            if (shouldIgnoreCall) {
                teamButtonCall.ignore();
            }
            // An update replaces the team-button entry with the matching unique id.
            incomingCalls.removeIf(new IncomingTeamButtonCallByUniqueIdMatch(incomingCall.getUniqueId()));
            incomingCalls.add(teamButtonCall);

            log.debug("handleIncomingTeamButtonCallUpdated: Updated incoming call {}, position {}", teamButtonCall, incomingCalls.size());

            notifyListenersIncomingCallListChanged();

            final RingType ringType = teamButton.getPickupRingType();
            final int delayInterval = incomingCall.getDelayInterval();
            if (ringType == RingType.DELAYED && delayInterval > 0) {
                Runnable runnable = () -> startRingingIfRequired(teamButtonCall);
                teamButtonDelayedCallMap.put(incomingCall.getUniqueId(), runnable);
                final long delayTime = TimeUnit.SECONDS.toMillis(delayInterval);
                handler.postDelayed(runnable, delayTime);

            } else if (!shouldIgnoreCall) {
                startRingingIfRequired(teamButtonCall);
            }

        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Cancels any pending delayed ring for this unique id before removing the entry, so a removed
     * call cannot start ringing afterwards.
     */
    private void handleIncomingTeamButtonCallRemoved(TeamButtonIncomingCall incomingCall) {
        final int uniqueId = incomingCall.getUniqueId();
        
        final Runnable runnable = teamButtonDelayedCallMap.get(uniqueId);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            teamButtonDelayedCallMap.remove(uniqueId);
        }

        removeTeamButtonIncomingCallById(uniqueId);
    }

    private void removeIncomingRegularVoipCallById(int callUniqueId) {
        filterIncomingCallList(new IncomingRegularVoipCallByCallIdMatch(callUniqueId));
    }

    private void removeTeamButtonIncomingCallById(int callUniqueId) {
        filterIncomingCallList(new IncomingTeamButtonCallByUniqueIdMatch(callUniqueId));
    }

    /**
     * Removes matching entries through the iterator, which avoids a
     * ConcurrentModificationException, and tells each removed entry. Listeners are notified even
     * when nothing matched.
     */
    private void filterIncomingCallList(Predicate<? super IncomingCall> filter) {
        incomingCallsLock.lock();
        try {
            final Iterator<IncomingCall> iterator = incomingCalls.iterator();
            while (iterator.hasNext()) {
                IncomingCall incomingCall = iterator.next();
                if (filter.test(incomingCall)) {
                    iterator.remove();
                    incomingCall.onIncomingCallRemoved();
                }
            }

            notifyListenersIncomingCallListChanged();
        } finally {
            incomingCallsLock.unlock();
        }
    }

    /**
     * Counts entries that are neither answered, ignored nor ended. This is compared against the
     * alerting cap.
     */
    private int getNumberOfIncomingCallsInRingingState() {
        int numberInRingingState = 0;

        incomingCallsLock.lock();
        try {
            for (IncomingCall incomingCall : incomingCalls) {
                if (incomingCall.isAnswered() == false && incomingCall.isIgnored() == false
                        && incomingCall.isEnded() == false) {
                    numberInRingingState++;
                }
            }
        } finally {
            incomingCallsLock.unlock();
        }

        return numberInRingingState;
    }

    private void disableProximitySensor() {
        proximitySensor.get().disableProximitySensor();
    }

    private void startRingingIfRequired(IncomingCall inCall) {
        // Rings only when the entry allows it. A regular call also needs the app in the
        // foreground; otherwise the named incoming-call notification channel must be able to show
        // notifications. That channel check is what lets group and team-button entries ring.
        if (inCall.canRing()
                && ((inCall.getCallType() == IncomingCallType.INCOMING_REGULAR_CALL
                        && applicationLifecycleTracker.isApplicationInForeground())
                    || ApplicationNotificationChannels.willChannelShowNotifications(context, "210_incoming_call_notifications"))) {
            inCall.startRinging();
        }
    }

    /**
     * Delegates to the capture manager, which changes resolution only when it judges it needed.
     */
    @Override
    public void updateCameraFramerateForVoipSessionIfNeeded() {
        final VideoCaptureManager videoCaptureManager = lazyVideoCaptureManager.get();
        videoCaptureManager.adjustVideoCaptureResolutionIfNeeded();
    }

    @Override
    public VoipSession getForegroundVoipSession() {
        // Logs no warning when nothing is in the foreground, because the id is then -1.
        return getVoipSessionByID(foregroundVoipSessionID);
    }

    @Override
    public int getForegroundVoipSessionID() {
        return foregroundVoipSessionID;
    }

    @Override
    public void setForegroundVoipSessionId(int voipSessionId) {
        this.foregroundVoipSessionID = voipSessionId;
    }

    @Override
    public void clearForegroundVoipSessionId() {
        setForegroundVoipSessionId(-1);
    }

    @Override
    public boolean isForegroundVoipSession(VoipSession voipSession) {
        return voipSession.getCallId() == foregroundVoipSessionID;
    }

    /**
     * Attached to every session's call in createVoipSession() and detached in handleCallEnded().
     * It drives removal of incoming entries and the end-of-session cleanup.
     */
    final CallListener callListener = new BaseCallListener() {

        @Override
        public void onCallEstablished(Call call) {
            // The timer starts on establish and on join. It stops in onCallRemoved() once no
            // active call remains.
            centralCallTimer.startCallTimer();
            BatteryUtil.logBatteryStatus("call established", context);

            removeIncomingRegularVoipCallById(call.getCallId());
        }

        @Override
        public void onCallJoined(Call call) {
            centralCallTimer.startCallTimer();
        }

        @Override
        public void onCallIgnored(Call call) {
            removeIncomingRegularVoipCallById(call.getCallId());
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // The session is torn down before ended listeners hear of it, so they no longer find
            // it through getVoipSessionByID().
            handleCallEnded(call.getCallId());
            BatteryUtil.logBatteryStatus("call ended", context);

            notifyListenersSessionEnded(call.getCallId());

            if (reason == CallEndReason.CALL_DISCONNECTED && call.isConference()) {
                final Conference conference = call.getConference();
                // participants holds whether the participant list is empty. The drop intent is
                // sent when participants remain but the user lacks the moderate capability.
                final boolean participants = conference.getParticipants().isEmpty();
                final boolean moderateConferenceCapability = conference.getModerateConferenceCapability().isAllowed();
                if (!participants && !moderateConferenceCapability) {
                    // Participant is removed from Advanced conference participants list.
                    sendCallFailedIntent("CALL_ENDED_DROP_PARTICIPANT");
                }
            }
        }

        // For a cellular call in progress or a group call, the session is torn down and the user
        // told. A one-time PIN error brings the active-call screen forward and keeps the session.
        // Any merge involving this session is then reset.
        @Override
        public void onCallFailed(Call call, CallException exception) {
            VoipSession session = getVoipSessionByID(call.getCallId());
            if (exception.getError() == CallError.CELLULAR_CALL_IN_PROGRESS) {
                handleCallEnded(call.getCallId());
                sendCallFailedIntent("CALL_FAILED_CELLULAR_ACTIVE");
            } else if (VoipSessionImpl.isOneTimePinError(exception.getError())) {
                CallUtil.switchToActiveCall(context, call.getCallId());
            } else if (session.isGroupCall()) {
                handleCallEnded(call.getCallId());
                sendCallFailedIntent("GROUP_CALL_FAILED_SERVER_ERROR");
            }

            if (session == mergeTarget || session.isMergePending()) {
                mergeTarget = null;
                session.setMergePending(false);
            }
        }
    };

    /**
     * Passes team-button add, update and remove events to the handlers above, which keep the
     * incoming list and delayed rings in step.
     */
    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {

        @Override
        public void onIncomingTeamButtonCallAdded(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
            log.debug("onIncomingTeamButtonCallAdded: {} {}", teamButton, incomingCall);
            handleIncomingTeamButtonCallAdded(teamButton, incomingCall);
        }

        @Override
        public void onIncomingTeamButtonCallRemoved(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
            log.debug("onIncomingTeamButtonCallRemoved: {} {}", teamButton, incomingCall);
            handleIncomingTeamButtonCallRemoved(incomingCall);
        }

        @Override
        public void onIncomingTeamButtonCallUpdated(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
            log.debug("onIncomingTeamButtonCallUpdated: {} {}", teamButton, incomingCall);
            handleIncomingTeamButtonCallUpdated(teamButton, incomingCall);
        }
    };

    /**
     * Waits for an off-hook call to get its number. Whichever of digit collection or call start
     * comes first creates the session and detaches this listener, so only one session is made. If
     * the call ends before that, it is dropped from callList and, with no sessions left, all-ended
     * listeners are told.
     */
    private class OffHookDiallingCallListener extends BaseCallListener {
        @Override
        public void onCallDigitCollectionCompleted(Call call) {
            createVoipSessionForCall(call, offHookDialer.getTransducerType());
            call.removeListener(this);
        }

        @Override
        public void onCallStarted(Call call) {
            log.debug("onCallStarted: {}", call);
            createVoipSessionForCall(call, offHookDialer.getTransducerType());
            call.removeListener(this);
            if (!call.isRemote()) {
                CallUtil.switchToActiveCall(context, call.getCallId(), false);
            }
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            call.removeListener(this);

            if (call.getCallId() == foregroundVoipSessionID)
                clearForegroundVoipSessionId();

            removeCall(call);
            if (voipSessions.size() == 0) {
                log.debug("Sending all session ended event");
                notifyListenersAllSessionsEnded();
            }
        }
    }

    /**
     * Matches a local session that is active, has been established and is not held. This is the
     * call the user is talking on.
     */
    private static class EstablishedUnheldVoipSessionPredicate implements Predicate<VoipSession> {
        @Override
        public boolean test(VoipSession session) {
            return session.wasSessionEstablished() &&
                    !session.isHeld() &&
                    session.isActive() &&
                    !session.isRemote();
        }
    }

    /**
     * Like EstablishedUnheldVoipSessionPredicate but held sessions also match.
     */
    private static class EstablishedLocalVoipSessionPredicate implements Predicate<VoipSession> {
        @Override
        public boolean test(VoipSession session) {
            return session.isActive() && session.wasSessionEstablished() && !session.isRemote();
        }
    }

    private static class UnansweredOutgoingVoipSessionPredicate implements Predicate<VoipSession> {
        @Override
        public boolean test(VoipSession session) {
            return session.isUnansweredOutgoing();
        }
    }

    private static class ActiveVoipSessionPredicate implements Predicate<VoipSession> {
        @Override
        public boolean test(VoipSession session) {
            return session.isActive();
        }
    }

    /**
     * A session whose service is unavailable counts as media-preserved.
     * endAllMediaPreservedVoipSessions() uses the same test.
     */
    private static class MediaPreservedVoipSessionPredicate implements Predicate<VoipSession> {
        @Override
        public boolean test(VoipSession session) {
            return !session.isServiceAvailable();
        }
    }

    /**
     * Matches group entries by pickup group name. Other entry kinds never match.
     */
    private static final class IncomingGroupCallByGroupName implements Predicate<IncomingCall> {
        private final String groupName;

        private IncomingGroupCallByGroupName(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public boolean test(IncomingCall incomingCall) {
            return ((incomingCall instanceof IncomingGroupCall) && groupName.equals(((IncomingGroupCall) incomingCall).getPickupGroupName()));
        }
    }

    /**
     * Matches regular VoIP entries whose call id equals the given id. Used when a call is
     * established, ignored or removed.
     */
    private static final class IncomingRegularVoipCallByCallIdMatch implements Predicate<IncomingCall> {
        private final int callId;

        private IncomingRegularVoipCallByCallIdMatch(int callId) {
            this.callId = callId;
        }

        @Override
        public boolean test(IncomingCall incomingCall) {
            return (incomingCall instanceof IncomingRegularVoipCall) && ((IncomingRegularVoipCall) incomingCall).getCallId() == callId;
        }
    }

    /**
     * Matches team-button entries by their unique id, for the update and remove events.
     */
    private static final class IncomingTeamButtonCallByUniqueIdMatch implements Predicate<IncomingCall> {
        private final int uniqueId;

        private IncomingTeamButtonCallByUniqueIdMatch(int uniqueId) {
            this.uniqueId = uniqueId;
        }

        @Override
        public boolean test(IncomingCall incomingCall) {
            return (incomingCall instanceof IncomingTeamButtonCall) && ((IncomingTeamButtonCall) incomingCall).getUniqueId() == uniqueId;
        }
    }

    /**
     * Orders sessions by call established time, earliest first. Used to replay existing sessions
     * to new started listeners.
     */
    public static class VoipSessionComparator implements Comparator<VoipSession> {
        @Override
        public int compare(VoipSession lhs, VoipSession rhs) {
            return Long.compare(lhs.getCall().getEstablishedTimeMillis(), rhs.getCall().getEstablishedTimeMillis());
        }
    }
}
