package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;

import dagger.Binds;

/**
 * <p>Implement dependency injection by binding the interfaces used by components of the Client SDK
 * (such as the UI) to concrete instantiations of the service proxy classes supporting them.</p>
 */

@SuppressWarnings("EmptyMethod")
@dagger.Module
public interface CsdkServiceProxyBindings {

    @Binds
    public AgentService bindAgentService(AgentServiceProxy agentService);

    /**
     * @param callFeatureService the full CallFeatureServiceProxy API
     * @return the CallFeatureServiceProxy instance cast to its VariableAvailabilityCallFeatureService super-type
     */
    @Binds
    public VariableAvailabilityCallFeatureService bindVariableAvailabilityCallFeatureService(CallFeatureServiceProxy callFeatureService);

    /**
     * @param callService the full CallServiceProxy API
     * @return the CallServiceProxy instance cast to its VariableAvailabilityCallService super-type
     */
    @Binds
    public VariableAvailabilityCallService bindVariableAvailabilityCallService(CallServiceProxy callService);

    /**
     * CallFeatureServiceProxy is also bound as VariableAvailabilityCallFeatureService above; both
     * interfaces resolve to the same injected proxy type.
     */
    @Binds
    public CallFeatureService bindCallFeatureService(CallFeatureServiceProxy callFeatureService);

    @Binds
    public CallLogService bindCallLogService(CallLogServiceProxy callLogService);

    /**
     * CallServiceProxy backs both CallService and VariableAvailabilityCallService.
     */
    @Binds
    public CallService bindCallService(CallServiceProxy callService);

    /**
     * Takes no parameter other than the proxy; the interface type alone chooses which binding is
     * used.
     */
    @Binds
    public UnifiedPortalService bindUnifiedPortalService(UnifiedPortalServiceProxy unifiedPortalService);

    /**
     * @param voiceMessagingService the full VoiceMessagingServiceProxy API
     * @return the VoiceMessagingServiceProxy instance cast to its VariableAvailabilityVoiceMessagingService super-type
     */
    @Binds
    public VariableAvailabilityVoiceMessagingService bindVariableAvailabilityVoiceMessagingService(VoiceMessagingServiceProxy voiceMessagingService);

    /**
     * Provide the {@link VisualVoiceMailService} object used for Visual Voice Messaging.
     *
     * @param visualVoiceMailService the full VisualVoiceMailServiceProxy API
     * @return the VisualVoiceMailServiceProxy instance cast to its VisualVoiceMailService super-type
     */
    @Binds
    public VisualVoiceMailService bindVisualVoiceMessagingService(VisualVoiceMailServiceProxy visualVoiceMailService);

    /**
     * Provide the {@link VoiceMessagingService} object used for Voice Messaging.
     *
     * @param voiceMessagingService the full VoiceMessagingServiceProxy API
     * @return the VoiceMessagingServiceProxy instance cast to its VoiceMessagingService super-type
     */
    @Binds
    public VoiceMessagingService bindVoiceMessagingService(VoiceMessagingServiceProxy voiceMessagingService);

    /**
     * Removing any of these bindings makes injection of that interface fail when the component is
     * built.
     */
    @Binds
    public ContactService bindContactService(ContactServiceProxy contactService);

    @Binds
    public PresenceService bindPresenceService(PresenceServiceProxy presenceService);

    @Binds
    public PushNotificationService bindPushNotificationService(PushNotificationServiceProxy pushNotificationService);

    @Binds
    public CollaborationService bindCollaborationService(CollaborationServiceProxy collaborationService);

    @Binds
    public MessagingService bindMessagingService(MessagingServiceProxy messagingService);
}
