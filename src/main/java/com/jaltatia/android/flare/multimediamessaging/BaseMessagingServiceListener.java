package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

/**
 * Dummy implementation of the MessagingServiceListener interface
 *
 */
public abstract class BaseMessagingServiceListener implements MessagingServiceListener {
    /**
     * Notification that a messaging service is now available for use and wasn't previously. Note that the service should be considered available from
     * the point at which this notification is received until an onMessagingServiceUnavailable() notification is subsequently received.
     *
     * @param messagingService The messaging service that is available
     */
    @Override
    public void onMessagingServiceAvailable(MessagingService messagingService) {

    }

    /**
     * Notification that a messaging service is now unavailable for use and was previously available. Note that the service should be considered
     * unavailable from the point at which this notification is received until an onMessagingServiceAvailable() notification is subsequently received.
     *
     * @param messagingService The messaging service that is now unavailable
     */
    @Override
    public void onMessagingServiceUnavailable(MessagingService messagingService) {

    }

    /**
     * Notification of changes to this {@link MessagingService MessagingService's}
     * {@link MessagingService#getCapabilities() "getCapabilities()"} method.
     *
     * @param messagingService The messaging service for which the capabilities changed
     */
    @Override
    public void onMessagingServiceCapabilitiesChanged(MessagingService messagingService) {

    }

    /**
     * Notification of changes to the messaging service's per-messaging limits including Maximum number-of-attachments-per-message,
     * maximum-size-per-message, maximum-size-per-attachment and maximum-size-per-attachment-type.
     *
     * @param messagingService    The messaging service that the limits change for
     * @param messagingLimits The messaging limits that changed for this messaging service
     */
    @Override
    public void onMessagingLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits) {

    }

    /**
     * Notification of changes to this messaging services supported domains.
     *
     * @param messagingService The messaging service that the domains changed for
     * @param supportedDomains The messaging service's supported domains
     */
    @Override
    public void onRoutableDomainsChanged(MessagingService messagingService, List<String> supportedDomains) {

    }

    /**
     * Message "onMessagingServicesNumberOfConversationsWithUnreadContentChanged" will be received if current number of conversations with unread contents
     * via all messaging providers (XMPP or SMS) changes. Note that if a single conversation has multiple unread contents, it can only be counted just once.
     * Message "onMessagingServicesNumberOfConversationsWithUnreadContentChanged" will only notify number change.
     * "numberOfConversationsWithUnreadContent" of this messaging service is read only.
     * Application can mark a conversation read when client read all contents from the conversation thru
     * method "Conversation.markConversationRead(true)".
     *
     * @param messagingService                     The messaging service that is available
     * @param numberOfConversationsWithUnreadContent The number of the conversations with unread content on this messaging service. This value is read only
     */
    @Override
    public void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int numberOfConversationsWithUnreadContent) {

    }

    /**
     * Message "onNumberOfConversationsWithUnreadContentSinceLastAccessChanged" will be received if current number of conversations with unread contents,
     * since last access via all messaging providers (XMPP or SMS) changes. Note that if a single conversation has multiple unread contents, it can only be
     * counted just once. Message "NumberOfConversationsWithUnreadContentSinceLastAccessChanged" will only notify number change.
     * "NumberOfConversationsWithUnreadContentSinceLastAccess" of this messaging service is read only. Application can mark a conversation read when
     * client read all contents from the conversation thru method "Conversation.markConversationRead(true)".
     *
     * @param messagingService                     The messaging service that is available
     * @param numberOfConversationsWithUnreadContentSinceLastAccess The number of the conversations with unread content on this messaging service since last access
     */
    @Override
    public void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService,
                                                                               int numberOfConversationsWithUnreadContentSinceLastAccess) {

    }

    /**
     * Notification of matched contacts change.
     *
     * @param messagingService The messaging service for which the matched contacts have changed.
     */
    @Override
    public void onMessagingServiceMatchedContactsChanged(MessagingService messagingService) {

    }

    /**
     * Notification that the messaging service failed (e.g. some plugin specific failure occurred).
     *
     * @param messagingService The messaging service that failed
     * @param messagingError   The error that describes the failure
     */
    @Override
    public void onMessagingServiceFailed(MessagingService messagingService, MessagingException messagingError) {

    }

    /**
     * Notification that a messaging provider is now available for use and wasn't previously.
     *
     * @param messagingService      The messaging service that the messaging provider is available for
     * @param messagingProviderType The type of messaging provider that is now available
     */
    @Override
    public void onMessagingProviderAvailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * Notification that a messaging provider is now unavailable for use and was previously available.
     *
     * @param messagingService      The messaging service that the messaging provider is unavailable for
     * @param messagingProviderType The type of messaging provider that is now unavailable
     */
    @Override
    public void onMessagingProviderUnavailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * Notification of changes to this messaging service's {@link MessagingService#getCapabilities() "getCapabilities()"}
     * method for the specified messaging provider.
     *
     * @param messagingService      The messaging service for which the capabilities changed
     * @param messagingProviderType The type of messaging provider for which the capabilities changed
     */
    @Override
    public void onMessagingProviderCapabilitiesChanged(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * Notification of changes to the messaging service's per-messaging limits including maximum-number-of-attachments-per-message,
     * maximum-size-per-message, maximum-size-per-attachment and maximum-size-per-attachment-type.
     *
     * @param messagingService      The messaging service that the limits change for
     * @param messagingLimits   The service limits that changed for this messaging service
     * @param messagingProviderType The type of messaging provider for which the limits changed
     */
    @Override
    public void onMessagingProviderLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits, MessagingProviderType messagingProviderType) {

    }

    /**
     * Notification of changes to this messaging services supported domains for the specified messaging provider.
     *
     * @param messagingService      The messaging service that the domains changed for
     * @param supportedDomains      The messaging service's supported domains
     * @param messagingProviderType The type of messaging provider for which the supported domains changed
     */
    @Override
    public void onMessagingProviderRoutableDomainsChanged(MessagingService messagingService, List<String> supportedDomains, MessagingProviderType messagingProviderType) {

    }

    /**
     * Message "onMessagingProvidersNumberOfConversationsWithUnreadContentChanged" will be received if current number of conversations with unread contents
     * via a specific messaging provider (XMPP or SMS) changes. Note that if a single conversation has multiple unread contents, it can only be counted
     * just once. Message "onMessagingProvidersNumberOfConversationsWithUnreadContentChanged" will only notify number change.
     * "numberOfConversationsWithUnreadContent" of this messaging service is read only.
     * Application can mark a conversation read when client read all contents from the conversation thru
     * method "Conversation.markConversationRead(true)".
     *
     * @param messagingService                     The messaging service that is available
     * @param numberOfConversationsWithUnreadContent The number of the conversations with unread content on this messaging provider. This value is read only
     * @param messagingProviderType                The type of messaging provider for which the number of conversations with unread content changed
     */
    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int numberOfConversationsWithUnreadContent,
                                                                                 MessagingProviderType messagingProviderType) {

    }

    /**
     * Message "onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged" will be received if current number of conversations
     * with unread contents, since last access via a specific messaging provider (XMPP or SMS) changes. Note that if a single conversation has multiple
     * unread contents, it can only be counted just once. This message will only notify number change.
     * "NumberOfConversationsWithUnreadContentSinceLastAccess" of this messaging service is read only. Application can mark a conversation read when
     * client read all contents from the conversation thru method "Conversation.markConversationRead(true)".
     *
     * @param messagingService                     The messaging service that is available
     * @param numberOfConversationsWithUnreadContentSinceLastAccess The number of the conversations with unread content on this messaging provider since last access
     * @param messagingProviderType                The type of messaging provider for which the number of conversations with unread content changed
     */
    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int numberOfConversationsWithUnreadContentSinceLastAccess,
                                                                                                MessagingProviderType messagingProviderType) {

    }

    /**
     * Notification that the messaging provider failed (e.g. some plugin specific failure occurred).
     *
     * @param messagingService      The messaging service that failed
     * @param messagingError        The error that describes the failure
     * @param messagingProviderType The type of messaging provider that has failed
     */
    @Override
    public void onMessagingProviderFailed(MessagingService messagingService, MessagingError messagingError, MessagingProviderType messagingProviderType) {

    }
}
