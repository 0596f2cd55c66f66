/*
 * Implements every callback of MessagingServiceListener with an empty body, so a subclass
 * overrides only the events it handles and the rest are ignored. The class is abstract although no
 * method is, so it is used only through a subclass, named or anonymous. Because the bodies do
 * nothing, an override does not need to call super.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

/**
 * Base listener with empty implementations, so subclasses only override the callbacks they need.
 */
public abstract class BaseMessagingServiceListener implements MessagingServiceListener {
    /**
     * Service-wide status callbacks; each receives the MessagingService that raised it, and the
     * failure variant also gets its MessagingException.
     */
    @Override
    public void onMessagingServiceAvailable(MessagingService messagingService) {

    }

    @Override
    public void onMessagingServiceUnavailable(MessagingService messagingService) {

    }

    @Override
    public void onMessagingServiceFailed(MessagingService messagingService, MessagingException e) {

    }

    /**
     * Receives an int alongside the service; nothing is stored here, so a subclass that needs the
     * value must override this method.
     */
    @Override
    public void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int i) {

    }

    @Override
    public void onMessagingLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits) {

    }

    @Override
    public void onMessagingServiceMatchedContactsChanged(MessagingService messagingService) {

    }

    @Override
    public void onMessagingServiceCapabilitiesChanged(MessagingService messagingService) {

    }

    @Override
    public void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int i) {

    }

    /**
     * Provider-level counterparts of the service callbacks take an extra MessagingProviderType, so
     * a subclass can tell which provider an event concerns.
     */
    @Override
    public void onMessagingProviderAvailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingProviderUnavailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * Unlike onMessagingServiceFailed, the provider failure carries a MessagingError rather than a
     * MessagingException.
     */
    @Override
    public void onMessagingProviderFailed(MessagingService messagingService, MessagingError messagingError, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int i, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int i, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingProviderLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingProviderCapabilitiesChanged(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * Push notification callbacks are per provider; activation and deactivation each come with a
     * success and a failure variant.
     */
    @Override
    public void onMessagingPushNotificationEncryptionInfoReceived(MessagingService messagingService, PushNotificationEncryptionInfo pushNotificationEncryptionInfo, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingPushNotificationActivated(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    /**
     * The failure variants pass a PushNotificationProcessingError and a boolean, both dropped
     * unless a subclass overrides.
     */
    @Override
    public void onMessagingPushNotificationActivationFailed(MessagingService messagingService, PushNotificationProcessingError pushNotificationProcessingError, boolean b, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingPushNotificationDeactivated(MessagingService messagingService, MessagingProviderType messagingProviderType) {

    }

    @Override
    public void onMessagingPushNotificationDeactivationFailed(MessagingService messagingService, PushNotificationProcessingError pushNotificationProcessingError, boolean b, MessagingProviderType messagingProviderType) {

    }

    /**
     * Receives a List of domain strings; the base version keeps no reference to it after
     * returning.
     */
    @Override
    public void onRoutableDomainsChanged(MessagingService messagingService, List<String> list) {

    }

    @Override
    public void onMessagingProviderRoutableDomainsChanged(MessagingService messagingService, List<String> list, MessagingProviderType messagingProviderType) {

    }
}
