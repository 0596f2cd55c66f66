package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

/**
 * Listener for state changes and errors of the {@link MessagingService}.
 */
public interface MessagingServiceListener {
    // Service status.
    /**
     * Messaging service is now available to use.
     * @param messagingService the messaging service which has become available
     */
    void onMessagingServiceAvailable(MessagingService messagingService);

    /**
     * Messaging service is now unavailable.
     * @param messagingService the messaging service which has become unavailable
     */
    void onMessagingServiceUnavailable(MessagingService messagingService);

    /**
     * Messaging service has failed.
     * @param messagingService the messaging service that has failed
     * @param ex Exception containing the details of the failure
     */
    void onMessagingServiceFailed(MessagingService messagingService, MessagingException ex);

    // Global Capability related .
    /**
     * Capabilities of Messaging service have changed.
     * @param messagingService the messaging service whose capabilities have changed
     */
    void onMessagingServiceCapabilitiesChanged(MessagingService messagingService);

    // Provider - Destination capabilities
    /**
     * Matched contacts of the messaging service have changed.
     * @param messagingService the messaging service
     */
    void onMessagingServiceMatchedContactsChanged(MessagingService messagingService);

    // Provider - Messaging service status.
    /**
     * Messaging provider is now available to use.
     * @param messagingService the messaging service to which the provider is registered
     * @param providerType the provider that has become available
     */
    void onMessagingProviderAvailable(MessagingService messagingService, MessagingProviderType providerType);

    /**
     * Messaging provider is now unavailable.
     * @param messagingService the messaging service to which the provider is registered
     * @param providerType the provider that has become unavailable
     */
    void onMessagingProviderUnavailable(MessagingService messagingService, MessagingProviderType providerType);

    /**
     * Messaging provider failed.
     * @param messagingService the messaging service to which the provider is registered
     * @param error the messaging error that caused the failure
     * @param providerType the provider that failed
     */
    void onMessagingProviderFailed(MessagingService messagingService, MessagingError error, MessagingProviderType providerType);

    /**
     * Messaging provider capabilities have changed.
     * @param messagingService the messaging service to which the provider is registered
     * @param providerType the provider capabilities that have changed
     */
    void onMessagingProviderCapabilitiesChanged(MessagingService messagingService, MessagingProviderType providerType);

    // Messaging limits.
    /**
     * Messaging limits of the messaging service have changed.
     * @param messagingService the messaging service
     * @param messagingLimits the updated limits
     */
    void onMessagingLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits);

    // Messaging provider limits.
    /**
     * Messaging limits of this provider have changed.
     * @param messagingService the messaging service to which the provider is registered
     * @param messagingProviderType the provider limits that have changed
     * @param messagingLimits the updated limits
     */
    void onMessagingProviderLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits, MessagingProviderType messagingProviderType);

    // Info about unread messages.
    /**
     * Indicates that the number of conversations with unread content have changed for the provider.
     * @param messagingService the messaging service to which the provider is registered
     * @param unreadConversationCount total number of conversations with unread content
     * @param messagingProviderType of the messaging provider
     */
    void onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int unreadConversationCount, MessagingProviderType messagingProviderType);

    /**
     * Indicates that the number of conversations with unread content since last access have changed for the provider.
     * @param messagingService the messaging service to which the provider is registered
     * @param unreadConversationCount total number of conversations with unread content
     * @param messagingProviderType of the messaging provider
     */
    void onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int unreadConversationCount, MessagingProviderType messagingProviderType);

    /**
     * Indicates a change in the domains which can be routed to by the provider.
     * @param messagingService the messaging service to which the provider is registered
     * @param routableDomains new domain list
     * @param messagingProviderType the provider routable domains that have changed
     */
    void onMessagingProviderRoutableDomainsChanged(MessagingService messagingService, List<String> routableDomains, MessagingProviderType messagingProviderType);

    /**
     * Indicates that the number of conversations with unread content have changed (service level).
     * @param messagingService the messaging service
     * @param unreadConversationCount total number of conversations with unread content
     */
    void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int unreadConversationCount);

    /**
     * Indicates that the number of conversations with unread content since last access have changed (service level).
     * @param messagingService the messaging service
     * @param unreadConversationCount total number of conversations with unread content
     */
    void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int unreadConversationCount);

    /**
     * Indicates a change in the domains which can be routed to.
     * @param messagingService the messaging service to which the provider is registered
     * @param routableDomains new domain list
     */
    void onRoutableDomainsChanged(MessagingService messagingService, List<String> routableDomains);

    //Push notifications
    /**
     * Received the push notification encryption information for the registered device.
     * @param messagingService the messaging service to which the provider is registered
     * @param encryptionInfo the encryption information for the registered device
     * @param messagingProviderType the messaging provider
     */
    void onMessagingPushNotificationEncryptionInfoReceived(MessagingService messagingService, PushNotificationEncryptionInfo encryptionInfo, MessagingProviderType messagingProviderType);

    /**
     * Activated the capability to send and receive messages via push notifications.
     * @param messagingService the messaging service to which the provider is registered
     * @param messagingProviderType the messaging provider
     */
    void onMessagingPushNotificationActivated(MessagingService messagingService, MessagingProviderType messagingProviderType);

    /**
     * Failed to activate the capability to send and receive messages via push notifications.
     * @param messagingService the messaging service to which the provider is registered
     * @param error the error from trying to activate push notifications
     * @param retry {@code true} when re-trying to activate push notifications may solve the issue with it
     * @param messagingProviderType the messaging provider
     */
    void onMessagingPushNotificationActivationFailed(MessagingService messagingService, PushNotificationProcessingError error, boolean retry, MessagingProviderType messagingProviderType);

    /**
     * Removed the capability to send and receive messages via push notifications.
     * @param messagingService the messaging service to which the provider is registered
     * @param messagingProviderType the messaging provider
     */
    void onMessagingPushNotificationDeactivated(MessagingService messagingService, MessagingProviderType messagingProviderType);

    /**
     * Failed to remove capability to send and receive messages via push notifications.
     * @param messagingService the messaging service to which the provider is registered
     * @param error the error from trying to deactivate push notifications
     * @param retry {@code true} when re-trying to deactivate push notifications may solve the issue with it
     * @param messagingProviderType the messaging provider
     */
    void onMessagingPushNotificationDeactivationFailed(MessagingService messagingService, PushNotificationProcessingError error, boolean retry, MessagingProviderType messagingProviderType);
}
