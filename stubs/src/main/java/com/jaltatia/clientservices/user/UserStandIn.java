// Stand-in for the client SDK's user (telephony/presence/messaging servers; in memory): see README.
package com.jaltatia.clientservices.user;

import android.content.Context;

import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.CollaborationServiceStandIn;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceStandIn;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceStandIn;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.pushnotification.MessagingPushServerStandIn;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.pushnotification.PushNotificationServiceStandIn;
import com.jaltatia.clientservices.sharedcontrol.SharedControlService;
import com.jaltatia.clientservices.sharedcontrol.SharedControlServiceStandIn;
import com.jaltatia.clientservices.spaces.SpacesService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalServiceStandIn;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailServiceStandIn;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A user created by the Client. start() registers with the configured SIP signaling servers: the
 * servers of the first registration group are told "in progress", the SIP credential provider is
 * challenged, and with a credential the registration succeeds (a refused challenge fails it with
 * AUTHENTICATION_ERROR). stop() unregisters. Listeners hear of it on the main thread.
 * <p>
 * Failure path for a run: {@link #setRegistrationFailure} makes later registrations fail;
 * {@link #requestReboot} brings the administrator's reboot request.
 */
public class UserStandIn implements User {
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static volatile RegistrationError registrationFailure;
    private static volatile int registrationFailureCode;
    private static final List<UserStandIn> LIVE_USERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final CopyOnWriteArraySet<UserRegistrationListener> registrationListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<UserAdminEventListener> adminEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ResourceDiscoveryListener> resourceDiscoveryListeners = new CopyOnWriteArraySet<>();
    private final ExecutorService registrar = Executors.newSingleThreadExecutor();
    private final UserConfiguration configuration;
    private final Context context;

    private final PushNotificationServiceStandIn pushNotificationService;
    private final CallServiceStandIn callService;
    private final CallFeatureServiceStandIn callFeatureService;
    private final VoiceMessagingServiceStandIn voiceMessagingService;
    private final PresenceServiceStandIn presenceService;
    private final ContactServiceStandIn contactService;
    private final CallLogServiceStandIn callLogService;
    private final MessagingServiceStandIn messagingService;
    private final UnifiedPortalServiceStandIn unifiedPortalService;
    private final VisualVoiceMailServiceStandIn visualVoiceMailService;
    private final AgentServiceStandIn agentService;
    private final CollaborationServiceStandIn collaborationService;
    private final SharedControlServiceStandIn sharedControlService;

    private volatile boolean started;
    private volatile boolean registered;

    public UserStandIn(UserConfiguration configuration, Context context) {
        this.configuration = configuration;
        this.context = context;
        String selfAddress = getUserId();
        this.pushNotificationService = new PushNotificationServiceStandIn(configuration.getPushNotificationConfiguration());
        this.callService = new CallServiceStandIn(selfAddress);
        this.callFeatureService = new CallFeatureServiceStandIn(configuration.getSimRingCallbackConfiguration());
        this.voiceMessagingService = new VoiceMessagingServiceStandIn(null);
        this.presenceService = new PresenceServiceStandIn(
                configuration.getPresenceConfiguration() != null && configuration.getPresenceConfiguration().isEnabled()
                        ? configuration.getPresenceConfiguration() : null, selfAddress);
        this.contactService = new ContactServiceStandIn(selfAddress, configuration.getLocalContactConfiguration());
        this.callLogService = new CallLogServiceStandIn(selfAddress);
        this.messagingService = new MessagingServiceStandIn(selfAddress, configuration.getMessagingConfiguration(),
                messagingProviders(), configuration.getAMMConfiguration() == null ? null
                : configuration.getAMMConfiguration().getCredentialProvider());
        this.messagingService.setPushNotificationEncryptionInfo(MessagingPushServerStandIn.register(configuration.getAMMConfiguration()));
        this.unifiedPortalService = new UnifiedPortalServiceStandIn();
        this.visualVoiceMailService = new VisualVoiceMailServiceStandIn(configuration.getIPOfficeConfiguration() != null
                && configuration.getIPOfficeConfiguration().isEnabled()
                && configuration.getIPOfficeConfiguration().isMessagingEnabled());
        this.agentService = new AgentServiceStandIn(sip() != null ? sip().getSIPAgentConfiguration() : null);
        this.collaborationService = new CollaborationServiceStandIn();
        this.sharedControlService = new SharedControlServiceStandIn();
        this.callService.addListener(new CallLogRecorder());
    }

    /** The messaging providers the configuration enables. */
    private List<MessagingProviderType> messagingProviders() {
        List<MessagingProviderType> providers = new ArrayList<>();
        if (configuration.getAMMConfiguration() != null && configuration.getAMMConfiguration().isEnabled()) {
            providers.add(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        }
        if (configuration.getJaltatiaMessagingConfiguration() != null
                && configuration.getJaltatiaMessagingConfiguration().isEnabled()) {
            providers.add(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
        }
        if (configuration.getIPOfficeConfiguration() != null && configuration.getIPOfficeConfiguration().isEnabled()
                && configuration.getIPOfficeConfiguration().isMessagingEnabled()) {
            providers.add(MessagingProviderType.JALTATIA_ONEX_PORTAL);
        }
        return providers;
    }

    /** The telephony server logs each call of the user when it ends. */
    private final class CallLogRecorder implements CallServiceListener {
        @Override
        public void onCallRemoved(CallService service, Call call) {
            String number = call.getRemoteNumber();
            if (number == null || number.isEmpty()) {
                number = call.getRemoteAddress();
            }
            if (number == null || number.isEmpty()) {
                return;
            }
            long established = call.getEstablishedTimeMillis();
            CallLogActionType action;
            if (!call.isIncoming()) {
                action = CallLogActionType.OUTGOING;
            } else if (established > 0 || call.isAnswered()) {
                action = CallLogActionType.ANSWERED;
            } else {
                action = CallLogActionType.MISSED;
            }
            Date end = new Date();
            CallCreationInfo info = call instanceof CallStandIn ? ((CallStandIn) call).getCreationInfo() : new CallCreationInfo();
            callLogService.recordCall(number, call.getRemoteDisplayName(), action, established > 0 ? new Date(established) : end,
                    end, call.getLineAppearanceOwnerAddress(), info.getConferenceID(), info.getPortalURL());
        }

        @Override
        public void onStartCallRequestReceived(CallService service, Call call, VideoMode videoMode) {
        }

        @Override
        public void onAcceptCallRequestReceived(CallService service, Call call, VideoMode videoMode) {
        }

        @Override
        public void onIncomingCallReceived(CallService service, Call call) {
        }

        @Override
        public void onIncomingCallUndelivered(CallService service, Call call) {
        }

        @Override
        public void onCallCreated(CallService service, Call call) {
        }

        @Override
        public void onCallServiceCapabilityChanged(CallService service) {
        }

        /** The presence server sees the user's calls: on a call while one is connected. */
        @Override
        public void onActiveCallChanged(CallService service, Call call) {
            boolean connected = false;
            for (Call each : service.getCalls()) {
                connected |= each.getState() == CallState.ESTABLISHED || each.getState() == CallState.HELD;
            }
            presenceService.setOnCall(connected);
        }
    }

    /** The services that need no SIP registration: available while the user is started. */
    private void setStartedServicesAvailable(boolean available) {
        contactService.setServiceAvailable(available);
        callLogService.setServiceAvailable(available);
        messagingService.setServiceAvailable(available);
        unifiedPortalService.setServiceAvailable(available);
    }

    /** The services of the SIP server: available while the user is registered. */
    private void setRegisteredServicesAvailable(boolean available) {
        presenceService.setServiceAvailable(available);
        voiceMessagingService.setServiceAvailable(available);
        visualVoiceMailService.setServiceAvailable(available);
        agentService.setServiceAvailable(available);
    }

    /**
     * Run control: the server administrator asks the phones to reboot; every started user's admin
     * listeners hear onRebootRequested.
     */
    public static void requestReboot() {
        for (final UserStandIn user : LIVE_USERS) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (UserAdminEventListener listener : user.adminEventListeners) {
                        listener.onRebootRequested(user);
                    }
                }
            });
        }
    }

    /** Stand-in control: registrations fail with this error and protocol code (null: succeed). */
    public static void setRegistrationFailure(RegistrationError error, int protocolErrorCode) {
        registrationFailure = error;
        registrationFailureCode = protocolErrorCode;
    }

    public UserConfiguration getConfiguration() {
        return configuration;
    }

    private SIPUserConfiguration sip() {
        return configuration.getSIPUserConfiguration();
    }

    private boolean isSipEnabled() {
        return sip() != null && sip().isEnabled();
    }

    @Override
    public void addRegistrationListener(UserRegistrationListener listener) {
        registrationListeners.add(listener);
    }

    @Override
    public void removeRegistrationListener(UserRegistrationListener listener) {
        registrationListeners.remove(listener);
    }

    @Override
    public void addAdminEventListener(UserAdminEventListener listener) {
        adminEventListeners.add(listener);
    }

    @Override
    public void removeAdminEventListener(UserAdminEventListener listener) {
        adminEventListeners.remove(listener);
    }

    @Override
    public void addResourceDiscoveryListener(ResourceDiscoveryListener listener) {
        resourceDiscoveryListeners.add(listener);
    }

    @Override
    public void removeResourceDiscoveryListener(ResourceDiscoveryListener listener) {
        resourceDiscoveryListeners.remove(listener);
    }

    @Override
    public CallService getCallService() {
        return callService;
    }

    @Override
    public CallFeatureService getCallFeatureService() {
        return callFeatureService;
    }

    @Override
    public VisualVoiceMailService getVisualVoiceMailService() {
        return visualVoiceMailService;
    }

    @Override
    public VoiceMessagingService getVoiceMessagingService() {
        return voiceMessagingService;
    }

    @Override
    public PresenceService getPresenceService() {
        return presenceService;
    }

    @Override
    public ContactService getContactService() {
        return contactService;
    }

    @Override
    public SharedControlService getSharedControlService() {
        return sharedControlService;
    }

    /** Spaces has no stand-in: the service is not available. */
    @Override
    public SpacesService getSpaceService() {
        return null;
    }

    @Override
    public CollaborationService getCollaborationService() {
        return collaborationService;
    }

    @Override
    public CallLogService getCallLogService() {
        return callLogService;
    }

    @Override
    public MessagingService getMessagingService() {
        return messagingService;
    }

    @Override
    public UnifiedPortalService getUnifiedPortalService() {
        return unifiedPortalService;
    }

    @Override
    public AgentService getAgentService() {
        return agentService;
    }

    @Override
    public PushNotificationService getPushNotificationService() {
        return pushNotificationService;
    }

    @Override
    public String getUserId() {
        return sip() == null ? null : sip().getUserId();
    }

    @Override
    public SignalingServerGroup getSignalingServerGroup() {
        return sip() == null || sip().getConnectionPolicy() == null ? null
                : sip().getConnectionPolicy().getSignalingServerGroup();
    }

    private List<SignalingServer> registrationServers() {
        SignalingServerGroup group = getSignalingServerGroup();
        if (!isSipEnabled() || group == null) {
            return Collections.emptyList();
        }
        RegistrationGroup[] groups = group.getRegistrationGroups();
        return groups.length == 0 ? Collections.<SignalingServer>emptyList() : Arrays.asList(groups[0].getSignalingServers());
    }

    @Override
    public void start() {
        if (started || registrar.isShutdown()) {
            return;
        }
        started = true;
        LIVE_USERS.add(this);
        setStartedServicesAvailable(true);
        final List<SignalingServer> servers = registrationServers();
        if (servers.isEmpty()) {
            return;
        }
        registrar.execute(new Runnable() {
            @Override
            public void run() {
                register(servers);
            }
        });
    }

    private void register(final List<SignalingServer> servers) {
        post(new Runnable() {
            @Override
            public void run() {
                for (SignalingServer server : servers) {
                    for (UserRegistrationListener listener : registrationListeners) {
                        listener.onUserRegistrationInProgress(UserStandIn.this, server);
                    }
                }
            }
        });
        RegistrationError error = registrationFailure;
        int code = registrationFailureCode;
        String reason = error == null ? null : "Registration rejected";
        if (error == null) {
            final CredentialProvider provider = sip().getCredentialProvider();
            if (provider != null) {
                final Challenge challenge = challenge(servers.get(0));
                UserCredential credential = ask(provider, challenge);
                if (credential == null || !started) {
                    error = RegistrationError.AUTHENTICATION_ERROR;
                    code = 401;
                    reason = "Unauthorized";
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            provider.onCredentialAccepted(challenge);
                        }
                    });
                }
            }
        }
        if (!started) {
            return;
        }
        if (error == null) {
            registered = true;
            setRegisteredServicesAvailable(true);
            post(new Runnable() {
                @Override
                public void run() {
                    for (SignalingServer server : servers) {
                        for (UserRegistrationListener listener : registrationListeners) {
                            listener.onUserRegistrationSuccessful(UserStandIn.this, server);
                        }
                    }
                    for (UserRegistrationListener listener : registrationListeners) {
                        listener.onUserAllRegistrationsSuccessful(UserStandIn.this);
                    }
                }
            });
            pushNotificationService.onUserRegistered();
        } else {
            final RegistrationException exception = new RegistrationException("Registration failed: " + error,
                    error, code, reason, 0, reason, code);
            post(new Runnable() {
                @Override
                public void run() {
                    for (SignalingServer server : servers) {
                        for (UserRegistrationListener listener : registrationListeners) {
                            listener.onUserRegistrationFailed(UserStandIn.this, server, exception);
                        }
                    }
                    for (UserRegistrationListener listener : registrationListeners) {
                        listener.onUserAllRegistrationsFailed(UserStandIn.this, false);
                    }
                }
            });
        }
    }

    private Challenge challenge(SignalingServer server) {
        String domain = sip().getDomain();
        Map<Challenge.AuthorizationMethod, List<String>> realms = new EnumMap<>(Challenge.AuthorizationMethod.class);
        realms.put(Challenge.AuthorizationMethod.DIGEST, Collections.singletonList(domain));
        return new Challenge(domain, server.getHostname(), null, true, false, false, false, 0,
                REQUEST_IDS.incrementAndGet(), realms);
    }

    /**
     * Asks the provider on the main thread (where the SDK calls the application) and waits, on
     * this worker thread, for its answer.
     */
    private static UserCredential ask(final CredentialProvider provider, final Challenge challenge) {
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<UserCredential> result = new AtomicReference<>();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                provider.onAuthenticationChallenge(challenge, new CredentialCompletionHandler() {
                    @Override
                    public void onCredentialProvided(UserCredential credential) {
                        result.set(credential);
                        answered.countDown();
                    }

                    @Override
                    public void onCredentialRequestRefused() {
                        answered.countDown();
                    }
                });
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    provider.onAuthenticationChallengeCancelled(challenge);
                }
            });
            return null;
        }
        return result.get();
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LIVE_USERS.remove(this);
        final boolean wasRegistered = registered;
        registered = false;
        setRegisteredServicesAvailable(false);
        setStartedServicesAvailable(false);
        final List<SignalingServer> servers = registrationServers();
        registrar.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasRegistered) {
                            for (SignalingServer server : servers) {
                                for (UserRegistrationListener listener : registrationListeners) {
                                    listener.onUserUnregistrationInProgress(UserStandIn.this, server);
                                }
                            }
                            for (SignalingServer server : servers) {
                                for (UserRegistrationListener listener : registrationListeners) {
                                    listener.onUserUnregistrationSuccessful(UserStandIn.this, server);
                                }
                            }
                        }
                        for (UserRegistrationListener listener : registrationListeners) {
                            listener.onUserUnregistrationComplete(UserStandIn.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called by the Client when the user is removed: unregisters it, then runs {@code removed} on
     * the main thread (after the unregistration has been reported).
     */
    public void remove(final Runnable removed) {
        stop();
        callFeatureService.userRemoved();
        registrar.execute(new Runnable() {
            @Override
            public void run() {
                post(removed);
            }
        });
        registrar.shutdown();
    }

    private static void post(Runnable runnable) {
        StandInCallbacks.post(runnable);
    }

    private ServiceStatus status(boolean enabled) {
        return enabled ? new ServiceStatus() : new ServiceStatus(ServiceStatus.DisabledReason.NOT_CONFIGURED);
    }

    private static ServiceStatus notSupported() {
        return new ServiceStatus(ServiceStatus.DisabledReason.NOT_SUPPORTED);
    }

    @Override
    public ServiceStatus getCallServiceStatus() {
        return status(isSipEnabled() && callService != null);
    }

    @Override
    public ServiceStatus getCallFeatureServiceStatus() {
        return status(isSipEnabled() && callFeatureService != null);
    }

    @Override
    public ServiceStatus getVisualVoiceMailServiceStatus() {
        return status(configuration.getIPOfficeConfiguration() != null && configuration.getIPOfficeConfiguration().isEnabled()
                && configuration.getIPOfficeConfiguration().isMessagingEnabled());
    }

    @Override
    public ServiceStatus getVoiceMessagingServiceStatus() {
        return status(isSipEnabled() && voiceMessagingService != null);
    }

    @Override
    public ServiceStatus getPresenceServiceStatus() {
        return status(isSipEnabled() && presenceService != null);
    }

    @Override
    public ServiceStatus getSharedControlServiceStatus() {
        return notSupported();
    }

    @Override
    public ServiceStatus getContactServiceStatus() {
        return status(contactService != null);
    }

    @Override
    public ServiceStatus getSpaceServiceStatus() {
        return notSupported();
    }

    @Override
    public ServiceStatus getCollaborationServiceStatus() {
        return status(collaborationService != null);
    }

    @Override
    public ServiceStatus getCallLogServiceStatus() {
        return status(callLogService != null);
    }

    @Override
    public ServiceStatus getMessagingServiceStatus() {
        boolean configured = configuration.getAMMConfiguration() != null && configuration.getAMMConfiguration().isEnabled()
                || configuration.getJaltatiaMessagingConfiguration() != null
                && configuration.getJaltatiaMessagingConfiguration().isEnabled();
        return status(configured && messagingService != null);
    }

    @Override
    public ServiceStatus getUnifiedPortalServiceStatus() {
        return status(unifiedPortalService != null);
    }

    @Override
    public ServiceStatus getAgentServiceStatus() {
        boolean configured = sip() != null && sip().getSIPAgentConfiguration().isEnabled();
        return status(isSipEnabled() && configured && agentService != null);
    }

    @Override
    public ServiceStatus getPushNotificationServiceStatus() {
        return pushNotificationService.getTelephonyEventServiceStatus();
    }
}
