/*
 * Wraps the agent service for the app as a singleton. After Dagger injects the service and
 * preferences, it registers one service listener. That listener logs each event, keeps the stored
 * prefs_agent_availability_auto flag in step with the server's work mode, and forwards the event
 * to every registered AgentInformationChangedListener. Query methods fall back to NONE, -1 or an
 * empty list when the service has no data. setAgentWorkMode skips requests while the service is
 * unavailable or when the mode is already current or pending, except for AUXILIARY.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.agent.AgentException;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentFeatureButtonLampCompletionHandler;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceCompletionHandler;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.agent.AgentSkill;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages agent information and work mode through the agent service
 */

@Singleton
public class AgentManagerImpl implements AgentManager {
    @Inject
    protected AgentService agentService;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    /**
     * Copy-on-write set, so adding a listener twice keeps one entry. Each notify loop walks a
     * snapshot, so a listener may add or remove listeners during a callback without breaking the
     * loop.
     */
    private Set<AgentInformationChangedListener> listeners = new CopyOnWriteArraySet<>();

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject
    public AgentManagerImpl() {
    }

    /**
     * Dagger runs injected methods after injecting fields, so agentService is set here.
     * agentServiceListener is a field initializer, so it already exists once the constructor has
     * finished.
     */
    @Inject
    public void registerAsListener() {
        agentService.addListener(agentServiceListener);
    }

    /**
     * Each callback forwards to listeners on whatever thread the service calls it on; nothing here
     * switches threads. Only onAgentInformationUpdated touches preferences.
     */
    private final AgentServiceListener agentServiceListener = new BaseAgentServiceListener(){
        @Override
        public void onAgentFeatureListChanged(AgentService agentService) {
            log.debug("onAgentFeatureListChanged");
            notifyListenersAgentFeatureListChanges();
        }

        @Override
        public void onAgentWorkModeChanged(AgentService agentService, AgentWorkMode agentWorkMode, int reasonCode) {
            log.debug("onAgentWorkModeChanged agentWorkMode={} reasonCode={}", agentWorkMode, reasonCode);
            notifyListenersForAgentWorkModeChanges(agentWorkMode);
        }

        @Override
        public void onAgentStateChanged(AgentService agentService, AgentState agentState) {
            log.debug("onAgentStateChanged agentState={}", agentState);
            notifyListenersForAgentStateChanges(agentState);
        }

        @Override
        public void onAgentInformationUpdated(AgentService agentService, AgentInformation agentInformation) {
            // The logged state is read from the service at this moment, not from agentInformation.
            log.debug("onAgentInformationUpdated agentState={}, currentAgentWorkMode={}, pendingAgentWorkMode={},",
                    agentService.getAgentState(), agentInformation.getWorkMode(), agentInformation.getPendingAgentWorkMode());
            boolean prefs_agent_availability_auto = sharedPreferences.getBoolean("prefs_agent_availability_auto", false);
            AgentWorkMode workMode = agentInformation.getWorkMode();
            AgentWorkMode pendingAgentWorkMode = agentInformation.getPendingAgentWorkMode();
            // Keeps the stored preference in step with the mode set on the server, counting
            // pending modes too. For example, pending AUTO_IN stores true, and current MANUAL_IN
            // stores false. A pending AUTO_IN or MANUAL_IN takes precedence over the current mode.
            // Preferences are written only when they change, and before listeners
            // hear about the update, so listeners read the new value.
            AgentWorkMode effectiveWorkMode = (pendingAgentWorkMode == AgentWorkMode.AUTO_IN || pendingAgentWorkMode == AgentWorkMode.MANUAL_IN) ? pendingAgentWorkMode : workMode;
            if (effectiveWorkMode == AgentWorkMode.AUTO_IN && prefs_agent_availability_auto == false) {
                sharedPreferences.edit().putBoolean("prefs_agent_availability_auto", true).apply();
            }
            else if (effectiveWorkMode == AgentWorkMode.MANUAL_IN && prefs_agent_availability_auto) {
                sharedPreferences.edit().putBoolean("prefs_agent_availability_auto", false).apply();
            }
            notifyListenersForAgentInformationUpdates(agentInformation);
        }
    };

    @Override
    public AgentState getAgentState() {
        AgentState agentState = agentService.getAgentState();

        // A null state from the service is reported as AgentState.NONE, so callers need no null
        // check.
        return agentState != null ? agentState : AgentState.NONE;
    }

    @Override
    public AgentWorkMode getCurrentAgentWorkMode() {
        AgentInformation agentInformation = agentService.getAgentInformation();
        // NONE covers both missing information and a missing work mode. For example, no
        // information yet gives NONE, a mode that AgentFeatureListAdapter.switchCheckMark leaves
        // alone.
        return agentInformation != null && agentInformation.getWorkMode() != null ? agentInformation.getWorkMode() : AgentWorkMode.NONE;
    }

    @Override
    public AgentWorkMode getPendingAgentWorkMode() {
        AgentInformation agentInformation = agentService.getAgentInformation();
        return agentInformation != null && agentInformation.getPendingAgentWorkMode() != null ? agentInformation.getPendingAgentWorkMode() : AgentWorkMode.NONE;
    }

    @Override
    public int getReasonCode() {
        AgentInformation agentInformation = agentService.getAgentInformation();
        // -1 stands for no agent information; otherwise the service value is returned unchanged.
        return agentInformation != null ? agentInformation.getReasonCode() : -1;
    }

    @Override
    public int getPendingReasonCode() {
        AgentInformation agentInformation = agentService.getAgentInformation();
        return agentInformation != null ? agentInformation.getPendingReasonCode() : -1;
    }

    @Override
    public AgentInformation getAgentInformation() {
        return agentService.getAgentInformation();
    }

    @Override
    public Boolean isSkillsCapabilityAllowed() {
        return agentService.getChangeSkillCapability().isAllowed();
    }

    @Override
    public void setAgentWorkMode(final AgentWorkMode agentWorkMode, int reasonCode) {
        log.debug("Set AgentWorkMode to {} with reasonCode={}", agentWorkMode, reasonCode);

        // Sends only while the service is available and either the requested mode is neither
        // current nor pending, or it is AUXILIARY. For example, a request for AUTO_IN while
        // AUTO_IN is current is skipped and logged, as is a request for MANUAL_IN while MANUAL_IN
        // is pending. AUXILIARY is sent even when it is already current or pending, so a new
        // reasonCode for it still reaches the service. Because && binds tighter than ||, the two
        // mode checks group together.
        if (agentService.isAgentServiceAvailable() &&
                (getCurrentAgentWorkMode() != agentWorkMode &&
                        getPendingAgentWorkMode() != agentWorkMode ||
                        agentWorkMode == AgentWorkMode.AUXILIARY)) {
            // Neither outcome is reported to the caller; the handler only logs.
            agentService.setAgentWorkMode(agentWorkMode, reasonCode, new AgentServiceCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Set AgentWorkMode is successful");

                    }
                    @Override
                    public void onError(AgentException ex) {
                        log.debug("Failed to set AgentWorkMode to {} with reasonCode={}", agentWorkMode, reasonCode);
                    }
                });
        }
        else {
            // The service is read again for this log, so the values shown may differ from those
            // the condition saw if they changed in between.
            log.debug("Not setting agent mode. Service Available: {}\nOld AgentWorkMode: {}\nPrending AgentWorkMode: {}\nRequested AgentWorkMode: {}",
                    agentService.isAgentServiceAvailable(),
                    getCurrentAgentWorkMode(),
                    getPendingAgentWorkMode(),
                    agentWorkMode);
        }
    }

    @Override
    public boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType) {
        return agentService.isAgentFeatureAvailable(agentFeatureType);
    }

    @Override
    public List<AgentFeature> getAvailableAgentFeatures() {
        List<AgentFeature> availableAgentFeatures = agentService.getAvailableAgentFeatures();
        // A null list from the service becomes Collections.emptyList, so callers can loop without
        // a null check; in that case the list cannot be modified.
        return availableAgentFeatures == null ? Collections.emptyList() : availableAgentFeatures;
    }

    @Override
    public boolean canSendCallWorkCode() {
        Capability sendCallWorkCodeCapability = agentService.getSendCallWorkCodeCapability();

        boolean isAllowed = sendCallWorkCodeCapability.isAllowed();

        // Only the denied case is logged, together with the capability's denial reason.
        if (!isAllowed) {
            log.debug("SendCallWorkCodeCapability denialReason={}", sendCallWorkCodeCapability.getDenialReason());
        }
        return isAllowed;
    }

    @Override
    public void sendCallWorkCode(String agentCallWorkCode, AgentServiceCompletionHandler agentServiceCompletionHandler) {
        log.debug("SendCallWorkCode with workCode={}", agentCallWorkCode);

        // The caller's completion handler is passed through as given; this method adds only the
        // log line.
        agentService.sendCallWorkCode(agentCallWorkCode, agentServiceCompletionHandler);
    }

    /**
     * A listener stays registered until removeAgentInformationChangedListener is called with the
     * same object.
     */
    @Override
    public void addAgentInformationChangedListener(AgentInformationChangedListener agentWorkModeChangeListener) {
        listeners.add(agentWorkModeChangeListener);
    }

    @Override
    public void removeAgentInformationChangedListener(AgentInformationChangedListener agentWorkModeChangeListener) {
        listeners.remove(agentWorkModeChangeListener);
    }

    @Override
    public void removeSkill(AgentSkill agentSkill, String skillValue, AgentFeatureButtonLampCompletionHandler completionHandler) {
        agentService.removeSkill(agentSkill, skillValue, completionHandler);
    }

    @Override
    public void addSkill(AgentSkill agentSkill, String skillValue, AgentFeatureButtonLampCompletionHandler completionHandler) {
        agentService.addSkill(agentSkill, skillValue, completionHandler);
    }

    /**
     * The notify methods call listeners in the order they were first added, since
     * CopyOnWriteArraySet keeps insertion order.
     */
    private void notifyListenersForAgentInformationUpdates(AgentInformation agentInformation){
        for (AgentInformationChangedListener agentInformationListener: listeners){
            agentInformationListener.onAgentInformationUpdated(agentInformation);
        }
    }

    private void notifyListenersForAgentStateChanges(AgentState agentState){
        for (AgentInformationChangedListener agentStateListener: listeners){
            agentStateListener.onAgentStateChanged(agentState);
        }
    }

    private void notifyListenersForAgentWorkModeChanges(AgentWorkMode agentWorkMode){
        for (AgentInformationChangedListener agentWorkModeListener: listeners){
            agentWorkModeListener.onAgentWorkModeChanged(agentWorkMode);
        }
    }

    private void notifyListenersAgentFeatureListChanges() {
        for (AgentInformationChangedListener agentCallWorkModeSupportedListener: listeners){
            // Each listener gets the list read fresh from the service for its own call, not the
            // empty-list fallback of getAvailableAgentFeatures.
            agentCallWorkModeSupportedListener.onAgentFeatureListChanged(agentService.getAvailableAgentFeatures());
        }
    }
}
