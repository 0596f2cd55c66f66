// Stand-in for the client SDK's agent service (contact centre server): the agent's login, work
// mode, state and skills kept in memory as the app sets them; every request answered through the
// app's completion handlers and agent service listeners on the main thread, see README.
// Constructed by the user (sdk1): new AgentServiceStandIn(sipAgentConfiguration). The service is
// available while the user is registered with the agent feature enabled (setServiceAvailable);
// a login challenges the configuration's credential provider for the agent's id and password.
// A run: administerAgentFeature(AgentFeatureType) gives the agent a feature button;
// getSentCallWorkCodes() lists the work codes the agent sent;
// setLoginFailure(AgentError) makes logins fail with that reason.
package com.jaltatia.clientservices.agent;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.provider.sip.SIPAgentConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An agent logs in not ready (auxiliary work mode); the work mode the app sets decides the agent
 * state (auto-in or manual-in: available; after call work; auxiliary). Skills the app adds are
 * the agent's skills until it removes them.
 */
public class AgentServiceStandIn implements AgentService {
    private static final List<AgentServiceStandIn> SERVICES = new CopyOnWriteArrayList<>();
    private static final List<AgentFeatureType> ADMINISTERED = new CopyOnWriteArrayList<>();
    private static volatile AgentError loginFailure;
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    private final SIPAgentConfiguration configuration;
    private volatile boolean available;
    private volatile String agentAddress = "";
    private final Set<AgentServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<AgentSkill> skills = new CopyOnWriteArrayList<>();
    private final List<AgentFeature> features = new CopyOnWriteArrayList<>();
    private final List<String> sentCallWorkCodes = new CopyOnWriteArrayList<>();
    private volatile boolean loggedIn;
    private volatile AgentWorkMode workMode = AgentWorkMode.NONE;
    private volatile AgentState state = AgentState.NONE;
    private volatile int reasonCode;
    private volatile int autoLogoutReasonCode;
    private volatile boolean onQueueCall;

    public AgentServiceStandIn(SIPAgentConfiguration configuration) {
        this.configuration = configuration;
        for (AgentFeatureType type : ADMINISTERED) {
            features.add(new AgentFeature(type));
        }
        SERVICES.add(this);
    }

    // ---- run controls ----

    /** Gives the agent a feature button of this type. */
    public static void administerAgentFeature(AgentFeatureType type) {
        if (ADMINISTERED.contains(type)) {
            return; // the agent has that button already (kept for the JVM)
        }
        ADMINISTERED.add(type);
        for (final AgentServiceStandIn service : SERVICES) {
            service.features.add(new AgentFeature(type));
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (AgentServiceListener listener : service.listeners) {
                        listener.onAgentFeatureListChanged(service);
                    }
                }
            });
        }
    }

    /**
     * The call stand-in's report: a queue (ACD) call connected to the agent (ON_CALL) or, answered, ended: an agent
     * taking calls manually goes into after-call work, else back to its work mode's state.
     */
    public static void queueCall(boolean connected) {
        for (AgentServiceStandIn service : SERVICES) {
            if (service.loggedIn) {
                service.onQueueCall = connected;
                service.changeWorkMode(!connected && service.workMode == AgentWorkMode.MANUAL_IN
                        ? AgentWorkMode.AFTER_CALL_WORK : service.workMode, service.reasonCode);
            }
        }
    }

    /** The call work codes the agent has sent, oldest first. */
    public List<String> getSentCallWorkCodes() {
        return new ArrayList<>(sentCallWorkCodes);
    }

    /** Logins fail with this reason from now on; null lets them succeed again. */
    public static void setLoginFailure(AgentError error) {
        loginFailure = error;
    }

    /**
     * Called by the user: the service is available while the user is registered and its SIP
     * configuration enables the agent feature; listeners hear the change. A logged-in agent is
     * logged out when the service goes.
     */
    public void setServiceAvailable(boolean registered) {
        final boolean nowAvailable = registered && configuration != null && configuration.isEnabled();
        if (nowAvailable == available) {
            return;
        }
        available = nowAvailable;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!nowAvailable && loggedIn) {
                    loggedIn = false;
                    changeWorkMode(AgentWorkMode.NONE, 0);
                    for (AgentServiceListener listener : listeners) {
                        listener.onAgentLoggedOut(AgentServiceStandIn.this);
                    }
                }
                for (AgentServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onAgentServiceAvailable(AgentServiceStandIn.this);
                    } else {
                        listener.onAgentServiceUnavailable(AgentServiceStandIn.this);
                    }
                }
            }
        });
    }

    // ---- helpers ----

    private static AgentState stateOf(AgentWorkMode mode) {
        switch (mode) {
            case AUTO_IN:
            case MANUAL_IN:
                return AgentState.AVAILABLE;
            case AFTER_CALL_WORK:
                return AgentState.AFTER_CALL_WORK;
            case AUXILIARY:
                return AgentState.AUXILIARY;
            default:
                return AgentState.NONE;
        }
    }

    private static Capability allowedIf(boolean allowed) {
        return allowed ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private void changeWorkMode(AgentWorkMode mode, int reasonCode) {
        this.workMode = mode;
        this.reasonCode = reasonCode;
        final AgentState newState = onQueueCall ? AgentState.ON_CALL : stateOf(mode);
        final boolean stateChanged = newState != state;
        state = newState;
        final AgentInformation information = getAgentInformation();
        for (AgentServiceListener listener : listeners) {
            listener.onAgentWorkModeChanged(this, mode, reasonCode);
            if (stateChanged) {
                listener.onAgentStateChanged(this, newState);
            }
            listener.onAgentInformationUpdated(this, information);
        }
    }

    private void informationUpdated() {
        final AgentInformation information = getAgentInformation();
        for (AgentServiceListener listener : listeners) {
            listener.onAgentInformationUpdated(this, information);
        }
    }

    /** Runs a request of a logged-in agent on the main thread; it fails when the agent is logged out. */
    private void loggedInRequest(final AgentServiceCompletionHandler handler, final Runnable change) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn) {
                    if (handler != null) {
                        handler.onError(new AgentException(AgentError.FAILED));
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess();
                }
                if (change != null) {
                    change.run();
                }
            }
        });
    }

    // ---- AgentService ----

    @Override
    public void addListener(AgentServiceListener agentServiceListener) {
        listeners.add(agentServiceListener);
    }

    @Override
    public void removeListener(AgentServiceListener agentServiceListener) {
        listeners.remove(agentServiceListener);
    }

    @Override
    public boolean isAgentServiceAvailable() {
        return available;
    }

    @Override
    public List<AgentFeature> getAvailableAgentFeatures() {
        return new ArrayList<>(features);
    }

    @Override
    public void setLabelForAgentFeature(AgentFeature agentFeature, String label, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, null);
    }

    @Override
    public boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType) {
        for (AgentFeature feature : features) {
            if (feature.getAgentFeatureType() == agentFeatureType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The agent server challenges the agent's credential provider (the agent feature's
     * configuration); the agent logs in with the credential the app provides (its user name is the
     * agent's address) and is refused when the app refuses the challenge.
     */
    @Override
    public void login(final AgentServiceCompletionHandler completionHandler) {
        final AgentError failure = loginFailure;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null || !available) {
                    loginFailed(completionHandler, failure != null ? failure : AgentError.FAILED);
                    return;
                }
                final CredentialProvider provider = configuration.getCredentialProvider();
                if (provider == null) {
                    loggedIn(completionHandler, "");
                    return;
                }
                Map<Challenge.AuthorizationMethod, List<String>> realms = new EnumMap<>(Challenge.AuthorizationMethod.class);
                realms.put(Challenge.AuthorizationMethod.DIGEST, Collections.singletonList("agent"));
                final Challenge challenge = new Challenge("agent", "", null, true, false, false, false, 0,
                        REQUEST_IDS.incrementAndGet(), realms);
                provider.onAuthenticationChallenge(challenge, new CredentialCompletionHandler() {
                    @Override
                    public void onCredentialProvided(final UserCredential credential) {
                        StandInCallbacks.post(new Runnable() {
                            @Override
                            public void run() {
                                provider.onCredentialAccepted(challenge);
                                loggedIn(completionHandler, credential.getUsername() == null ? "" : credential.getUsername());
                            }
                        });
                    }

                    @Override
                    public void onCredentialRequestRefused() {
                        StandInCallbacks.post(new Runnable() {
                            @Override
                            public void run() {
                                loginFailed(completionHandler, AgentError.INVALID_EAS_LOGIN_PASSWORD);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void loginFailed(AgentServiceCompletionHandler completionHandler, AgentError error) {
        if (completionHandler != null) {
            completionHandler.onError(new AgentException(error));
        }
    }

    private void loggedIn(AgentServiceCompletionHandler completionHandler, String address) {
        agentAddress = address;
        loggedIn = true;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
        for (AgentServiceListener listener : listeners) {
            listener.onAgentLoggedIn(AgentServiceStandIn.this);
        }
        changeWorkMode(AgentWorkMode.AUXILIARY, 0);
    }

    @Override
    public void logout(final int reasonCode, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                changeWorkMode(AgentWorkMode.NONE, reasonCode);
                for (AgentServiceListener listener : listeners) {
                    listener.onAgentLoggedOut(AgentServiceStandIn.this);
                }
            }
        });
    }

    @Override
    public int getAutoLogoutReasonCode() {
        return autoLogoutReasonCode;
    }

    @Override
    public void setAutoLogoutReasonCode(int reasonCode) {
        autoLogoutReasonCode = reasonCode;
    }

    @Override
    public AgentState getAgentState() {
        return state;
    }

    /** No auxiliary reason codes are administered. */
    @Override
    public List<Integer> getAllowedAuxiliaryWorkModeReasonCodes() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAgentWorkModeAvailable(AgentWorkMode agentWorkMode) {
        switch (agentWorkMode) {
            case AUTO_IN:
                return isAgentFeatureAvailable(AgentFeatureType.AUTO_IN);
            case MANUAL_IN:
                return isAgentFeatureAvailable(AgentFeatureType.MANUAL_IN);
            case AFTER_CALL_WORK:
                return isAgentFeatureAvailable(AgentFeatureType.AFTER_CALL_WORK);
            default:
                return loggedIn;
        }
    }

    @Override
    public void setAgentWorkMode(final AgentWorkMode agentWorkMode, final int reasonCode,
                                 AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                changeWorkMode(agentWorkMode, reasonCode);
            }
        });
    }

    @Override
    public AgentWorkMode getAgentWorkMode() {
        return workMode;
    }

    @Override
    public Capability getQueueStatisticsMonitoringCapability(int queueStatisticsSubscriptionId) {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    /** No queues are administered. */
    @Override
    public List<QueueStatistics> getQueueStatisticsList() {
        return Collections.emptyList();
    }

    @Override
    public void startQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, null);
    }

    @Override
    public void stopQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, null);
    }

    @Override
    public void setQueueStatisticsRefreshInterval(int refreshIntervalInSeconds, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, null);
    }

    @Override
    public Capability getSendCallWorkCodeCapability() {
        return allowedIf(loggedIn);
    }

    @Override
    public void sendCallWorkCode(final String workCode, AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                sentCallWorkCodes.add(workCode);
            }
        });
    }

    @Override
    public void callSupervisor(int workMode, SupervisorAssistCompletionHandler completionHandler) {
    }

    @Override
    public Capability getCallSupervisorCapability(int workMode) {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public void consultSupervisor(SupervisorAssistCompletionHandler completionHandler) {
    }

    @Override
    public Capability getConsultSupervisorCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getChangeSkillCapability() {
        return allowedIf(loggedIn);
    }

    @Override
    public void addSkill(final AgentSkill skill, String number, final AgentFeatureButtonLampCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn || skill == null) {
                    if (completionHandler != null) {
                        completionHandler.onError(null, new AgentException(AgentError.FAILED));
                    }
                    return;
                }
                for (AgentSkill existing : skills) {
                    if (existing.getId() == skill.getId()) {
                        skills.remove(existing);
                    }
                }
                skills.add(skill);
                if (completionHandler != null) {
                    completionHandler.onSuccess(null);
                }
                informationUpdated();
            }
        });
    }

    @Override
    public void removeSkill(final AgentSkill skill, String number, final AgentFeatureButtonLampCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                boolean removed = false;
                if (loggedIn && skill != null) {
                    for (AgentSkill existing : skills) {
                        if (existing.getId() == skill.getId()) {
                            removed = skills.remove(existing);
                        }
                    }
                }
                if (!removed) {
                    if (completionHandler != null) {
                        completionHandler.onError(null, new AgentException(AgentError.FAILED));
                    }
                    return;
                }
                if (completionHandler != null) {
                    completionHandler.onSuccess(null);
                }
                informationUpdated();
            }
        });
    }

    @Override
    public void setOverrideForcedLogout(AgentServiceCompletionHandler completionHandler) {
        loggedInRequest(completionHandler, null);
    }

    @Override
    public Capability getForcedLogoutOverrideCapability() {
        return allowedIf(loggedIn);
    }

    /** The agent address is the user name of the credential the agent logged in with. */
    @Override
    public AgentInformation getAgentInformation() {
        return new AgentInformation(agentAddress, workMode, AgentWorkMode.NONE, reasonCode, -1, skills);
    }
}
