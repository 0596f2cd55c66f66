/*
 * Derives the user's self-presence from contact-center agent state instead of letting it be chosen
 * directly. Agent state, work mode, feature, network, VoIP session, call and self-presence events
 * all lead to updateAgentPresence. It recomputes agentPresenceState and the published note, then
 * notifies presence-change listeners once if either changed. The note goes out through
 * PresenceService, while the state is held only in this object. Listeners are registered by
 * initialize (run at injection) and by init, and removed by dispose; init and dispose also reset
 * the state to AGENT_NOT_READY or UNKNOWN and notify.
 */
package com.jaltatia.android.flare.presence;

import android.util.SparseArray;

import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.agent.AgentInformationChangedListener;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfigurationStates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AgentSelfPresenceManager extends AbstractSelfPresenceManager implements AgentInformationChangedListener,
        NetworkStatusListener, VoipSessionStartedListener, VoipSessionEndedListener, PresenceServiceListener {

    /**
     * Fixed, unmodifiable list of the six states this manager can report, in the order
     * getAllPresenceStates hands them out; the same list object is returned on each call.
     */
    private static final List<PresenceState> ALL_PRESENCE_STATES;
    static {
        List<PresenceState> list = new ArrayList<>(6);
        list.add(PresenceState.UNKNOWN);
        list.add(PresenceState.AGENT_AFTER_CALL_WORK);
        list.add(PresenceState.AGENT_NOT_READY);
        list.add(PresenceState.AGENT_ON_A_CALL);
        list.add(PresenceState.AGENT_ON_AGENT_CALL);
        list.add(PresenceState.AGENT_READY);
        ALL_PRESENCE_STATES = Collections.unmodifiableList(list);
    }

    @Inject
    protected AgentService agentService;
    @Inject
    protected AgentRegistrationManager agentRegistrationManager;
    @Inject
    protected AgentManager agentManager;
    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected VoipSessionStartedNotifier voipSessionStartedNotifier;
    @Inject
    protected VoipSessionEndedNotifier voipSessionEndedNotifier;
    @Inject
    protected PresenceService presenceService;

    /**
     * Current derived state; starts as UNKNOWN and is changed only by updateAgentPresence, init
     * and dispose.
     */
    private PresenceState agentPresenceState = PresenceState.UNKNOWN;
    /**
     * Last inbound work mode seen; only AUTO_IN or MANUAL_IN are stored, so other modes leave the
     * previous value in place for isAutomaticPresence.
     */
    private AgentWorkMode agentCallWorkMode = AgentWorkMode.NONE;
    /**
     * Untrimmed note last passed to setPresenceNote; comparisons use this value even though the
     * published note is the trimmed one.
     */
    private String agentPublishedNote = "";
    /**
     * Session of the most recently started call; set in onVoipSessionStarted, cleared in
     * onVoipSessionEnded, and used to tell READY apart from being on a call.
     */
    private VoipSession voipSession = null;
    /**
     * Maps aux reason codes to labels and is built lazily on the first AGENT_NOT_READY note, then
     * reused; null means not loaded yet, and empty means no usable codes.
     */
    private SparseArray<String> agentOperationCodesMap = null;

    /**
     * Creates {@code PresenceManager}.
     */
    @Inject
    public AgentSelfPresenceManager() {
        super();

        log.debug("AgentSelfPresenceManager {}", this);
    }

    /**
     * Initialise listeners.
     */
    @Inject
    public void initialize() {
        log.debug("initialize");

        addListeners();
    }

    private void addListeners() {
        agentManager.addAgentInformationChangedListener(this);
        voipSessionStartedNotifier.addVoipSessionStartedListener(this);
        voipSessionEndedNotifier.addVoipSessionEndedListener(this);
        networkStatusReceiver.registerListener(this);
        presenceService.addListener(this);
    }

    private void removeListeners() {
        agentManager.removeAgentInformationChangedListener(this);
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
        voipSessionEndedNotifier.removeVoipSessionEndedListener(this);
        networkStatusReceiver.unregisterListener(this);
        presenceService.removeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PresenceState> getAllPresenceStates() {
        return ALL_PRESENCE_STATES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPresenceNoteSelectable() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SelfPresenceAvailability getPresenceAvailability() {
        SelfPresenceAvailability presenceAvailability;

        // The checks run in a fixed order: the preference must select agent presence, then the
        // agent login capability, then the agent service. The first check that fails decides which
        // unavailability reason is reported.
        if (isAgentPresenceAvailableFromPreference()) {
            if (!capabilities.can(Capabilities.Capability.AGENT_LOGIN)) {
                presenceAvailability = SelfPresenceAvailability.UNAVAILABLE_NOT_LOGGED_IN;
            } else if (!agentService.isAgentServiceAvailable()) {
                presenceAvailability = SelfPresenceAvailability.UNAVAILABLE_NOT_CONFIGURED;
            } else {
                presenceAvailability = SelfPresenceAvailability.AVAILABLE;
            }
        } else {
            presenceAvailability = SelfPresenceAvailability.UNAVAILABLE_SERVICE_NOT_AVAILABLE;
        }
        return presenceAvailability;
    }

    @Override
    public boolean isPresenceServiceAvailable() {
        return getPresenceAvailability() == SelfPresenceAvailability.AVAILABLE;
    }

    @Override
    public boolean isAutomaticPresence() {
        // The field starts as NONE, so this is false until an AUTO_IN work-mode event arrives, and
        // a later MANUAL_IN turns it false again.
        return agentCallWorkMode == AgentWorkMode.AUTO_IN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PresenceState getPresenceState() {
        return agentPresenceState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPresenceNote() {
        // Maps a null stored note to the empty string so callers can compare it with equals.
        return (agentPublishedNote != null) ? agentPublishedNote : "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenceNote(String presenceNote) {
        // Publishes only when the note differs, so repeated updates with the same text send no
        // extra presence publication.
        if (!getPresenceNote().equals(presenceNote)) {
            agentPublishedNote = presenceNote;

            Presence presence = new Presence();
            presence.setSupportedOptions(4);
            // The full text is kept in agentPublishedNote, but whatever trimPresenceNote returns
            // is what gets published.
            presence.setNote(trimPresenceNote(presenceNote));

            presenceService.publishPresence(presence);
        }
    }

    /**
     * The agent's note is published through the SDK presence service, so its limit applies.
     */
    @Override
    public int getMaxPresenceNoteLength() {
        return presenceService.getPresenceNoteMaxTextLength();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenceState(PresenceState newPresence) {
        // The presence state is derived from the agent state, so it is not set directly
    }

    /**
     * Init manager.
     */
    @Override
    public void init() {
        addListeners();

        // With NOT_READY set first, an unavailable agent service makes updateAgentPresence return
        // without change, and listeners still receive NOT_READY.
        agentPresenceState = PresenceState.AGENT_NOT_READY;
        updateAgentPresence();
        // Notifies unconditionally, because updateAgentPresence only notifies on a change and the
        // starting state must reach listeners either way.
        notifyPresenceChangeListeners();

        log.debug("init {}", this);
    }

    /**
     * Dispose manager.
     */
    @Override
    public void dispose() {
        // Clearing the note first publishes an empty note if one was set, before the state goes
        // back to UNKNOWN.
        setPresenceNote("");
        agentPresenceState = PresenceState.UNKNOWN;
        notifyPresenceChangeListeners();

        // Unsubscribing comes last, after listeners have seen UNKNOWN; after this, agent, network
        // and session events no longer reach this manager.
        removeListeners();

        log.debug("dispose {}", this);
    }

    private boolean isAgentPresenceAvailableFromPreference() {
        // Agent presence applies only when the stored presence-enabled preference equals the
        // AGENT_PRESENCE configuration value.
        return PreferencesUtil.getPresenceEnabledValue(sharedPreferences)
                == PresenceConfigurationStates.AGENT_PRESENCE.getState();
    }

    private void updateAgentPresence() {
        // When the agent service is unavailable, nothing is recomputed, and the state, note and
        // listeners are left as they are.
        if (agentService.isAgentServiceAvailable()) {
            AgentState state = agentManager.getAgentState();

            boolean presenceChanged = false;
            boolean presenceNoteChanged = false;
            PresenceState presenceState;

            // All four conditions are needed to report an agent state; if any one fails, the state
            // falls back to UNKNOWN and the note is left untouched.
            if (isAgentPresenceAvailableFromPreference() && networkStatusReceiver.isConnected()
                    && agentRegistrationManager.isConnected() && agentRegistrationManager.isServiceAvailable()) {
                presenceState = PresenceState.fromAgentPresenceState(state);

                // A READY agent with a session whose call is not terminating is shown as on a call
                // instead; for example, READY plus an established agent call yields
                // AGENT_ON_AGENT_CALL.
                if (presenceState == PresenceState.AGENT_READY && voipSession != null && !CallUtil
                        .isCallTerminating(voipSession.getCall())) {
                    // An agent call is recognised from the call itself or from the self-presence
                    // note, and either source alone is enough to pick AGENT_ON_AGENT_CALL over
                    // AGENT_ON_A_CALL.
                    boolean isOnAgentCallFromPresenceNote = PresenceUtil
                            .isOnAgentCallFromPresenceNote(presenceService.getSelfPresence());
                    boolean isOnAgentCallFromCall = (CallUtil.isAgentCall(voipSession.getCall())
                            || CallUtil.isDirectAgentCall(voipSession.getCall())) ? true : false;
                    if (isOnAgentCallFromCall || isOnAgentCallFromPresenceNote) {
                        presenceState = PresenceState.AGENT_ON_AGENT_CALL;
                    } else {
                        presenceState = PresenceState.AGENT_ON_A_CALL;
                    }
                }

                String presenceNote = getFormattedPresenceNote(presenceState);
                // A null note leaves the current one in place; otherwise setPresenceNote publishes
                // the new text.
                if (presenceNote != null && !presenceNote.equals(getPresenceNote())) {
                    presenceNoteChanged = true;
                    setPresenceNote(presenceNote);
                }
            } else {
                presenceState = PresenceState.UNKNOWN;
            }

            if (presenceState != agentPresenceState) {
                presenceChanged = true;
                agentPresenceState = presenceState;
            }

            // Listeners are notified only once, even when both the state and the note changed.
            if (presenceChanged || presenceNoteChanged) {
                notifyPresenceChangeListeners();
            }
        }
    }

    private void updateReasonCodeMap(Set<String> reasonCodes) {
        // Each entry must split on ':' into at least two parts, a numeric code followed by a
        // label; an entry that splits into "7" and "Break" stores 7 mapped to "Break". Entries
        // with fewer parts are skipped, and a non-numeric code is logged and skipped without
        // stopping the loop.
        for (String reasonCode : reasonCodes) {
            List<String> splittedStrings = StringUtil.splitStringByCharacter(reasonCode, ':');
            if (splittedStrings.size() < 2) {
                continue;
            }
            try {
                int code = Integer.parseInt(splittedStrings.get(0));
                agentOperationCodesMap.put(code, splittedStrings.get(1));
            } catch (NumberFormatException e) {
                log.error("Failed to get integer from reasonCode={} for SET_AUX_REASON_CODE", splittedStrings.get(0));
            }
        }
    }

    private String getFormattedPresenceNote(PresenceState newPresence) {
        // Starts from the note that PresenceUtil.PUBLISHED_NOTES gives for the state; the null
        // check below covers states that have no note.
        String presenceNote = PresenceUtil.PUBLISHED_NOTES.get(newPresence);

        if (newPresence == PresenceState.AGENT_NOT_READY) {
            // The codes are read from preferences only once, so later changes to the stored codes
            // are not picked up while this instance lives.
            if (agentOperationCodesMap == null) {
                agentOperationCodesMap = new SparseArray<>();
                updateReasonCodeMap(PreferencesUtil.getAgentAuxReasonCodes(sharedPreferences));
            }

            boolean canUseAgentAuxReasonCodes = agentOperationCodesMap.size() > 0;
            // When at least one code is loaded, the label for the agent's current reason code is
            // appended, so a note N with reason 7 mapped to "Break" becomes "N - Break".
            if (canUseAgentAuxReasonCodes && presenceNote != null) {
                Integer reasonCode = agentManager.getReasonCode();
                presenceNote += " - " + agentOperationCodesMap.get(reasonCode);
            }
        }

        return presenceNote;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAgentInformationUpdated(AgentInformation agentInformation) {
        log.debug("onAgentInformationUpdated");

        // Information updates in any work mode other than AUXILIARY are ignored here.
        if (agentInformation.getWorkMode() == AgentWorkMode.AUXILIARY) {
            updateAgentPresence();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAgentStateChanged(AgentState newAgentState) {
        log.debug("onAgentStateChanged");

        updateAgentPresence();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAgentWorkModeChanged(AgentWorkMode newAgentWorkMode) {
        log.debug("onAgentWorkModeChanged");

        switch (newAgentWorkMode) {
        case AUTO_IN:
        case MANUAL_IN:
            agentCallWorkMode = newAgentWorkMode;
            break;
        default:
            break;
        }
        // Presence is recomputed for every work mode, including the ones that are not stored.
        updateAgentPresence();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAgentFeatureListChanged(List<AgentFeature> list) {
        log.debug("onAgentFeatureListChanged");

        updateAgentPresence();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNetworkChange(NetworkChangeType changeType, DataNetworkType dataNetworkType) {
        log.debug("onNetworkChange");

        updateAgentPresence();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVoipSessionEnded(int voipSessionId) {
        log.debug("onVoipSessionEnded");

        // Presence is recomputed while voipSession still holds the ended session, and the field is
        // cleared only afterwards. Whether the on-call state is dropped then depends on CallUtil
        // reporting the call as terminating.
        updateAgentPresence();
        voipSession = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVoipSessionStarted(int voipSessionId) {
        log.debug("onVoipSessionStarted");

        // A session id the provider does not return is ignored, and the previous session stays in
        // place.
        VoipSession newVoipSession = voipSessionProvider.getVoipSessionByID(voipSessionId);
        if (newVoipSession != null) {
            voipSession = newVoipSession;
            Call call = newVoipSession.getCall();
            if (call != null) {
                // Unanswered outgoing calls update presence at once; other calls wait for this
                // listener's onCallEstablished before presence moves to on-call.
                call.addListener(callListener);
                if (newVoipSession.isUnansweredOutgoing()) {
                    updateAgentPresence();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelfPresenceReceived(PresenceService presenceService, Presence presence) {
        log.debug("onSelfPresenceReceived");

        // Only a self presence whose note marks an agent call triggers a recompute.
        if (PresenceUtil.isOnAgentCallFromPresenceNote(presence)) {
            updateAgentPresence();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPresencePublishFailed(PresenceService presenceService, Presence presence, String s) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPresencePublishSuccessful(PresenceService presenceService, Presence presence) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPresenceServiceAvailable(PresenceService presenceService) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPresenceServiceUnavailable(PresenceService presenceService) {
    }

    /**
     * One shared listener is attached to each started call. It recomputes presence when the call
     * is established and detaches itself when the call ends or fails, so finished calls stop
     * calling back.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEstablished(Call call) {
            log.debug("onCallEstablished");
            updateAgentPresence();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            log.debug("onCallEnded");
            if (call != null) {
                call.removeListener(callListener);
            }
        }

        @Override
        public void onCallFailed(Call call, CallException exception) {
            if (call != null) {
                call.removeListener(callListener);
            }
        }
    };

}
