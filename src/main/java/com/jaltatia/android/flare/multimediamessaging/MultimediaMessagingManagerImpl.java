/*
 * Keeps the app's view of messaging conversations in step with the injected MessagingService for
 * two provider types, one checked by isAMMProviderAvailable and one by isZangProviderAvailable.
 * After injection, initialize registers one login listener on both registration managers and
 * registers this instance as a service listener. A successful login, or an existing registration,
 * triggers handleLoginCompleted, which restores the configured refresh mode and asks the service
 * for active conversations through a shared watcher. Conversations arrive through addConversation,
 * which records them in convMap and the ConversationCache, hands them to the notification manager
 * and attaches a listener that matches participants to contacts and raises notifications for
 * incoming messages. Logout clears this state unless the last login failed for lack of network,
 * and address validation runs through one replaceable DataRetrievalWatcher whose listener reports
 * to the caller's AddressingCallbackListener.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.BaseLoginListener;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener;
import com.jaltatia.android.flare.multimediamessaging.address.DomainWhitelistChecker;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.AddressValidationResponse;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.RefreshType;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked singleton so every injection site shares one conversation map, one set of listeners and
 * one validation watcher; implementing MessagingServiceListener lets initialize register this same
 * instance with the service.
 */
@Singleton
public class MultimediaMessagingManagerImpl implements MultimediaMessagingManager, MessagingServiceListener {

    /**
     * The maximum number of messages to retrieve at once from the {@link com.jaltatia.clientservices.messaging.MessagingService}.
     */
    @VisibleForTesting
    static final int MESSAGE_BATCH_SIZE = 15;

    private final Logger log = LoggerFactory.getLogger(MultimediaMessagingManagerImpl.class);

    @Inject protected ConfigurationProxy configurationProxy;
    @Inject protected ConversationCache conversationCache;
    @Inject protected ConversationManager conversationManager;
    @Inject protected ParticipantContactMatcher participantContactMatcher;
    @Inject protected MessagingAttachmentManager messagingAttachmentManager;
    @Inject protected MessagingBadgeNotifier messagingBadgeNotifier;
    @Inject protected MessagingDataRetrievalWatcherManager watcherManager;
    @Inject protected MessagingService messagingService;
    @Inject protected MessagingNotificationManager messagingNotificationManager;

    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;

    /**
     * Copy-on-write sets iterate over a snapshot, so a listener may add or remove listeners inside
     * its own callback without disturbing the notification loops; adding the same listener twice
     * keeps one entry, and iteration follows insertion order.
     */
    private final Set<MessagingRegistrationListener> messagingRegistrationListeners = new CopyOnWriteArraySet<>();
    private final Set<ConversationCollectionChangedListener> conversationCollectionChangedListeners = new CopyOnWriteArraySet<>();

    /**
     * Filled by getRoutableDomains; nothing in this class removes entries, so domains gathered on
     * earlier calls remain in the view it returns.
     */
    @NonNull
    private final Collection<String> routableDomains = new HashSet<>();

    /**
     * Index of known conversations by ID that guards addConversation and deleteConversation
     * against duplicates and backs the ID lookups. Being concurrent, it lets
     * clearInvalidConversations delete entries while iterating its values, but it rejects null
     * keys, which is why the lookups check for null first.
     */
    private final Map<String /* conversationId */, Conversation> convMap = new ConcurrentHashMap<>();

    /**
     * Watcher of the most recent validateAddresses request that passed the capability check; null
     * until then, and cancelled and replaced by each later request.
     */
    @Nullable
    private DataRetrievalWatcher<AddressValidationResponse> addressValidationWatcher;

    /**
     * Source of new validation watchers; tests swap it through setAddressValidationWatcherFactory
     * to control the watcher that validateAddresses uses.
     */
    @NonNull
    private AddressValidationWatcherFactory addressValidationWatcherFactory = new DefaultAddressValidationWatcherFactory();

    /**
     * True when the most recent loginCompleted reported NO_NETWORK; while it is set,
     * clearConversations keeps all cached conversation state. The next loginCompleted overwrites
     * it, and logoutCompleted resets it after clearing.
     */
    private boolean loginFailedDueToNetworkLoss;

    @SuppressWarnings("UnusedDeclaration") // For Dagger
    @Inject
    public MultimediaMessagingManagerImpl() {}

    /**
     * Called by the injector after field injection. Listeners are attached before the registration
     * check, and if either manager is already registered the conversation fetch starts at once
     * instead of waiting for a login event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Inject
    protected void initialize(AmmRegistrationManager ammRegistrationManager, ZangRegistrationManager zangRegistrationManager) {
        ammRegistrationManager.addLoginListener(loginListener);
        zangRegistrationManager.addLoginListener(loginListener);
        messagingService.addListener(this);

        messagingAttachmentManager.cleanAttachmentDownloadDirectories();

        if (ammRegistrationManager.isRegistered() || zangRegistrationManager.isRegistered()) {
            handleLoginCompleted();
        }
    }

    @Override
    public void addMessagingRegistrationListener(@NonNull MessagingRegistrationListener messagingRegistrationListener) {
        messagingRegistrationListeners.add(messagingRegistrationListener);
    }

    @Override
    public void removeMessagingRegistrationListener(@NonNull MessagingRegistrationListener messagingRegistrationListener) {
        messagingRegistrationListeners.remove(messagingRegistrationListener);
    }

    @Override
    public void addConversationCollectionChangedListener(@NonNull ConversationCollectionChangedListener l) {
        conversationCollectionChangedListeners.add(l);
    }

    @Override
    public void removeConversationCollectionChangedListener(@NonNull ConversationCollectionChangedListener l) {
        conversationCollectionChangedListeners.remove(l);
    }

    @VisibleForTesting @NonNull
    MessagingDataRetrievalWatcherManager getWatcherManager() {
        return watcherManager;
    }

    /**
     * Shortened object name that serves as the prefix in this class's log lines.
     */
    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

    @VisibleForTesting
    void setAddressValidationWatcherFactory(@NonNull AddressValidationWatcherFactory addressValidationWatcherFactory) {
        this.addressValidationWatcherFactory = addressValidationWatcherFactory;
    }

    /**
     * Provider availability, capability, limit and failure callbacks are ignored; availability is
     * instead queried on demand through isZangProviderAvailable and isAMMProviderAvailable.
     */
    @Override
    public void onMessagingProviderAvailable(MessagingService messagingService, MessagingProviderType provider) {
    }

    @Override
    public void onMessagingProviderUnavailable(MessagingService messagingService, MessagingProviderType provider) {
    }

    @Override
    public void onMessagingProviderCapabilitiesChanged(MessagingService messagingService, MessagingProviderType provider) {
    }

    @Override
    public void onMessagingProviderLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits, MessagingProviderType messagingProviderType) {
    }

    @Override
    public void onMessagingProviderRoutableDomainsChanged(MessagingService messagingService, List<String> supportedDomains, MessagingProviderType provider) {
        log.debug("onMessagingProviderRoutableDomainsChanged for provider : {}, supported domains: {}", provider, supportedDomains);
    }

    /**
     * Both per-provider unread callbacks ignore the count they receive and recompute the total
     * across providers, so the badge shows the sum rather than only the provider that changed.
     */
    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int numConversationsWithUnreadContent, MessagingProviderType provider) {
        messagingBadgeNotifier.notifyListenersOfBadgeCount(determineTotalBadgeCount());
    }

    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int unreadCount, MessagingProviderType provider) {
        messagingBadgeNotifier.notifyListenersOfBadgeCount(determineTotalBadgeCount());
    }

    /**
     * Sums the unread-conversation counts of each available provider, and an unavailable provider
     * adds nothing. For example, 3 unread in the multimedia-messaging provider and 2 in the cloud
     * provider give 5; with only the cloud provider available the result is 2.
     */
    @Override
    public int determineTotalBadgeCount() {
        int unreadCount = 0;
        if (isAMMProviderAvailable()) {
            unreadCount = messagingService.getNumberOfConversationsWithUnreadContent(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        }
        if (isZangProviderAvailable()) {
            unreadCount += messagingService.getNumberOfConversationsWithUnreadContent(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
        }
        return unreadCount;
    }

    /**
     * True when at least one of the two providers is available.
     */
    @Override
    public boolean isMessagingServiceAvailable() {
        return messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_EQUINOX_CLOUD) || messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public void onMessagingProviderFailed(MessagingService messagingService, MessagingError error, MessagingProviderType provider) {
    }

    /**
     * Forwards service-wide availability to every registration listener in the order they were
     * added.
     */
    @Override
    public void onMessagingServiceAvailable(MessagingService service) {
        log.debug("{}: onMessagingServiceAvailable", this);
        for (MessagingRegistrationListener messagingRegistrationListener : messagingRegistrationListeners) {
            messagingRegistrationListener.onMessagingRegistered();
        }
    }

    @Override
    public void onMessagingServiceUnavailable(MessagingService service) {
        for (MessagingRegistrationListener messagingRegistrationListener : messagingRegistrationListeners) {
            messagingRegistrationListener.onMessagingUnregistered();
        }
    }

    @Override
    public void onMessagingServiceCapabilitiesChanged(MessagingService service) {
        log.debug("{}: onMessagingServiceCapabilitiesChanged", this);
    }

    @Override
    public void onMessagingLimitsChanged(MessagingService service, MessagingLimits messagingLimits) {
        log.debug("{}: onMessagingLimitsChanged to {}", this, messagingLimits);
    }

    @Override
    public void onRoutableDomainsChanged(MessagingService service, List<String> domains) {
    }

    /**
     * Only a drop to zero is pushed to the badge; non-zero values reach it through the
     * per-provider callbacks, which push the cross-provider total.
     */
    @Override
    public void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int unreadCount) {
        log.debug("{}: onNumberOfConversationsWithUnreadContentChanged - Unread Count = {}", this, unreadCount);
        if(unreadCount == 0) {
            messagingBadgeNotifier.notifyListenersOfBadgeCount(0);
        }
    }

    /**
     * Pushes the since-last-access count to the badge as received, unlike the per-provider
     * callbacks, which push determineTotalBadgeCount.
     */
    @Override
    public void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int unreadSinceLastAccessCount) {
        log.debug("{}: onNumberOfConversationsWithUnreadContentSinceLastAccessChanged - Unread Count = {}", this, unreadSinceLastAccessCount);
        messagingBadgeNotifier.notifyListenersOfBadgeCount(unreadSinceLastAccessCount);
    }

    @Override
    public void onMessagingServiceMatchedContactsChanged(MessagingService service) {
    }

    @Override
    public void onMessagingServiceFailed(MessagingService service, MessagingException error) {
    }

    /**
     * Clears the watchers, the ID map, per-conversation messages, the cache, the badge and the
     * contact matches, then tells collection listeners and finally clears logout notifications.
     * Nothing happens at all while the last login failed with NO_NETWORK.
     */
    @Override
    public void clearConversations() {
        if (!loginFailedDueToNetworkLoss) {
            log.debug("Clearing cached messaging conversations");
            watcherManager.clearWatchers();
            convMap.clear();
            conversationManager.clearConversationMessages();
            conversationCache.clear();
            messagingBadgeNotifier.notifyListenersOfBadgeCount(0);
            participantContactMatcher.clear();
            notifyConversationCollectionChanged();
            messagingNotificationManager.clearMessagingNotificationsOnLogout();
        }
    }

    /**
     * The service's conversation is registered through addConversation, so it is in the map and
     * the cache before the caller receives it.
     */
    @Override
    public Conversation createConversation() {
        Conversation conversation = messagingService.createConversation();
        addConversation(conversation);
        return conversation;
    }

    @Nullable
    @Override
    public Conversation createConversationForProviderType(@NonNull MessagingProviderType providerType) {
        // The service may return null for this provider type; a null result is returned to the
        // caller without being registered.
        Conversation conversation = messagingService.createConversation(providerType);
        if (conversation != null) {
            addConversation(conversation);
        }
        return conversation;
    }

    /**
     * Keyed on conversation ID, so another object with an already known ID is ignored and the
     * first object keeps its listener and cache entry. For a new ID the order is map, cache,
     * notification manager, an initial message pull for multimedia-messaging conversations only,
     * and finally contact matching and the listener.
     */
    @Override
    public void addConversation(@NonNull Conversation conversation) {
        if (convMap.containsKey(conversation.getId())) {
            log.debug("Conversation with ID {} is already present", conversation.getId());
        } else {
            convMap.put(conversation.getId(), conversation);
            conversationCache.addConversation(conversation);
            messagingNotificationManager.conversationAdded(conversation);

            if (MessagingUtility.isAMMConversation(conversation)) {
                pullMessages(conversation);
            }

            addConversationListener(conversation);
        }
    }

    /**
     * Matches the current participants to contacts before listening; participants added later are
     * re-matched by the listener's own callback.
     */
    private void addConversationListener(@NonNull Conversation conversation) {
        findContactsForConversation(conversation);
        conversation.addListener(conversationListener);
    }

    private void findContactsForConversation(@NonNull Conversation conversation) {
        participantContactMatcher.findContactForParticipants(conversation.getActiveParticipants());
    }

    /**
     * Shared by every registered conversation: the conversation argument tells the callbacks which
     * one changed, and removeConversationListener detaches this same instance.
     */
    private final ConversationListener conversationListener = new BaseConversationListener() {
        @Override
        public void onConversationParticipantsAdded(Conversation conversation,
                                                    List<MessagingParticipant> addedParticipants) {
            findContactsForConversation(conversation);
        }

        @Override
        public void onConversationMessagesAdded(@NonNull Conversation conversation, @NonNull List<Message> addedMessages) {
            handleConversationMessagesAdded(conversation, addedMessages);
        }
    };

    /**
     * Assumes a non-empty list whose first element is the newest message; an empty list would
     * throw from get(0). Only incoming messages in cloud-provider conversations act here: the
     * last-received date is advanced, the conversation's notification messages refreshed, a
     * notification raised and collection listeners notified. Messages from the local user, or in
     * other provider types, change nothing.
     */
    private void handleConversationMessagesAdded(@NonNull Conversation conversation, @NonNull List<Message> addedMessages) {
        Message mostRecentAddedMessage = addedMessages.get(0);
        if (conversation.getProviderType() == MessagingProviderType.JALTATIA_EQUINOX_CLOUD && !mostRecentAddedMessage.isFromMe()) {
            messagingNotificationManager.updateLastReceivedZangMessageDate(mostRecentAddedMessage.getReceivedDate());
            messagingNotificationManager.updateMessagesForConversationId(conversation.getId());
            messagingNotificationManager.raiseNotificationForZang(mostRecentAddedMessage, conversation);
            notifyConversationCollectionChanged();
        }
    }

    /**
     * Each conversation has its own retrieval watcher in watcherManager, looked up by ID, so
     * results reach whatever observes that conversation's watcher.
     */
    @Override
    public void pullMessages(@NonNull Conversation conversation) {
        conversation.retrieveMessages(watcherManager.getMessageRetrievalWatcher(conversation.getId()));
    }

    /**
     * Fetches up to MESSAGE_BATCH_SIZE (15) messages older than the given message into the same
     * per-conversation watcher that pullMessages uses.
     */
    @Override
    public void pullMessagesBefore(@NonNull Conversation conversation, @NonNull Message mostSevereMessage) {
        conversation.retrieveMessagesBefore(watcherManager.getMessageRetrievalWatcher(conversation.getId()), MESSAGE_BATCH_SIZE, mostSevereMessage);
    }

    @Override
    public void pullMessagesAfter(@NonNull Conversation conversation, @NonNull Message leastSevereMessage) {
        // Mirror of pullMessagesBefore: up to 15 messages newer than the given one, into the same
        // watcher.
        conversation.retrieveMessagesAfter(watcherManager.getMessageRetrievalWatcher(conversation.getId()), MESSAGE_BATCH_SIZE, leastSevereMessage);
    }

    /**
     * Only a conversation whose ID is known is removed from map, cache and notifications and
     * detached from the shared listener. Collection listeners are not notified here, so
     * clearInvalidConversations notifies once after all deletions.
     */
    @Override
    public void deleteConversation(@NonNull Conversation conversation) {
        if (convMap.containsKey(conversation.getId())) {
            convMap.remove(conversation.getId());
            conversationCache.removeConversation(conversation);
            messagingNotificationManager.conversationRemoved(conversation);
            removeConversationListener(conversation);
            log.debug("Conversation with ID {} removed", conversation.getId());
        } else {
            log.debug("Conversation with ID {} is not present", conversation.getId());
        }
    }

    private void removeConversationListener(@NonNull Conversation conversation) {
        conversation.removeListener(conversationListener);
    }

    /**
     * Both paths report through the same sticky LeaveConversationEvent. A conversation that was
     * never sent is removed through the service; any other uses the conversation's own leave.
     * Either way it stays in convMap until deleteConversation is called.
     */
    @Override
    public void leaveConversation(@NonNull Conversation conversation) {
        MessagingCompletionHandler completionHandler = new LeaveConversationCompletionHandler(conversation.getId());

        if (MessagingUtility.isConversationUnsent(conversation)) {
            messagingService.removeConversation(conversation, completionHandler);
        } else {
            conversation.leave(completionHandler);
        }
    }

    /**
     * Collection listeners run first; the notification manager refreshes only after all of them
     * have returned.
     */
    @Override
    public void notifyConversationCollectionChanged() {
        for (ConversationCollectionChangedListener listener : conversationCollectionChangedListeners) {
            listener.onCollectionChanged();
        }
        messagingNotificationManager.updateNotifications();
    }

    @Override
    @NonNull
    public List<Conversation> getConversations() {
        // Served from the ConversationCache rather than convMap, so contents and order follow the
        // cache.
        return conversationCache.getConversations();
    }

    @Override
    @Nullable
    public Conversation getConversationWithId(@Nullable String conversationId) {
        // ConcurrentHashMap.get throws on a null key, hence the explicit null branch.
        return (conversationId == null) ? null : convMap.get(conversationId);
    }

    @Override
    public boolean isLoginFailedDueToNetworkLoss() {
        return loginFailedDueToNetworkLoss;
    }

    @Override
    public boolean isZangProviderAvailable() {
        return messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
    }

    @Override
    public boolean isAMMProviderAvailable() {
        return messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    /**
     * True only when the cloud provider is available and the multimedia-messaging one is not; with
     * both available it is false.
     */
    @Override
    public boolean isOnlyZangMessagingProviderAvailable() {
        return isZangProviderAvailable() && !isAMMProviderAvailable();
    }

    /**
     * Switches to push mode only when the service is not already in it and the capability allows
     * changing mode. The outcome is only logged, so callers get no result.
     */
    @Override
    public void forcePushRefreshMode() {
        if (messagingService.getRefreshMode() != RefreshType.PUSH_MODE && messagingService.getUpdateRefreshModeCapability().isAllowed()){
            messagingService.setRefreshMode(RefreshType.PUSH_MODE, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Refresh Mode successfully set to PUSH_MODE");
                }

                @Override
                public void onError(MessagingException e) {
                    log.warn("Failed to set the refresh mode to PUSH_MODE: {}", e.getMessage());
                }
            });
        }
    }

    @Override
    public void resetRefreshModeToUserConfiguredValue() {
        // Reads the configured mode on each call. As in forcePushRefreshMode, nothing happens when
        // the mode already matches or changing is not allowed, and the asynchronous result is only
        // logged. handleLoginCompleted calls this, so each login restores the configured mode
        // after any forced push.
        final RefreshType refreshType = configurationProxy.getAmmRefreshModeType();
        if (messagingService.getRefreshMode() != refreshType && messagingService.getUpdateRefreshModeCapability().isAllowed()){
            messagingService.setRefreshMode(refreshType, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Refresh Mode successfully set to {}", refreshType);
                }

                @Override
                public void onError(MessagingException e) {
                    log.warn("Failed to set the refresh mode to {}: {}", refreshType, e.getMessage());
                }
            });
        }
    }

    @Override
    public void updateMessagesForConversationId(String conversationId, List<Message> messages) {
        // Messages are stored in the ConversationManager first, and then the notification manager
        // is told that this conversation's messages changed.
        conversationManager.setMessagesForConversationId(conversationId, messages);
        messagingNotificationManager.updateMessagesForConversationId(conversationId);
    }

    @Override
    public void validateAddresses(List<String> addresses, AddressingCallbackListener addressingCallbackListener) {
        // Uses MessagingUtility's default provider type for the three-argument overload.
        MessagingProviderType providerType = MessagingUtility.getDefaultMessagingProviderType();
        validateAddresses(addresses, providerType, addressingCallbackListener);
    }

    @Override
    public void validateAddresses(final List<String> addresses, final MessagingProviderType providerType, final AddressingCallbackListener addressingCallbackListener) {
        log.debug("validateAddresses size={}", addresses.size());
        if (addresses.isEmpty()) { // No need to call validate addresses with no addresses
            log.debug("Address list is empty, validation completed");
            addressingCallbackListener.addressesValidated(true, Collections.<String>emptyList(), Collections.<String>emptyList(), providerType);
            return;
        }

        if (messagingService.getValidateParticipantAddressesCapability().isAllowed()) {
            initValidationWatcher(addressingCallbackListener, providerType, addresses);
            messagingService.validateAddresses(addressValidationWatcher, addresses, providerType);
        } else {
            log.warn("Address validation failed, not allowed");
            onAddressValidationRetrievalFailed(addressingCallbackListener, providerType, addresses);
        }
    }


    /**
     * Cancels any previous watcher before replacing it, so the field holds only the newest
     * request's watcher. The new listener captures this request's callback, provider and
     * addresses.
     */
    private void initValidationWatcher(@NonNull AddressingCallbackListener addressingCallbackListener, @NonNull MessagingProviderType providerType, @NonNull List<String> addresses) {
        if (addressValidationWatcher != null) {
            addressValidationWatcher.cancel();
        }
        addressValidationWatcher = addressValidationWatcherFactory.createAddressValidationWatcher();
        addressValidationWatcher.addListener(new AddressValidationResponseListener(addressingCallbackListener, providerType, addresses));
    }

    /**
     * Runs on each successful login and from initialize when already registered. Conversations are
     * requested only when at least one provider allows retrieval, and they arrive through the
     * shared conversation retrieval watcher from watcherManager rather than as a return value.
     */
    private void handleLoginCompleted() {
        resetRefreshModeToUserConfiguredValue();

        messagingAttachmentManager.checkForPreviousInstancesAttachmentsRemnants();

        if (messagingService.getRetrieveConversationCapability(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING).isAllowed() ||
                messagingService.getRetrieveConversationCapability(MessagingProviderType.JALTATIA_EQUINOX_CLOUD).isAllowed()) {
            log.debug("Retrieving messaging conversations");
            messagingService.retrieveActiveConversations(watcherManager.getConversationRetrievalWatcher());
        }
    }

    /**
     * Failure result: false as the flag, the original addresses as the first list and no valid
     * addresses. It is static because it uses no instance state.
     */
    @VisibleForTesting
    static void onAddressValidationRetrievalFailed(@NonNull AddressingCallbackListener addressingCallbackListener, @NonNull MessagingProviderType providerType, List<String> addresses) {
        addressingCallbackListener.addressesValidated(false, addresses, Collections.<String>emptyList(), providerType);
    }

    /**
     * A completed retrieval with a null or empty snapshot has no responses to take valid addresses
     * from, so it is reported as a failure; otherwise the snapshot is processed.
     */
    @VisibleForTesting
    void onAddressValidationRetrievalCompleted(DataRetrievalWatcher<AddressValidationResponse> watcher, AddressingCallbackListener addressingCallbackListener, MessagingProviderType providerType, @NonNull List<String> addresses) {
        List<AddressValidationResponse> snapshot = watcher.getSnapshot();
        if (snapshot == null || snapshot.isEmpty()) {
            log.warn("Address validation snapshot is empty, validation failed");
            onAddressValidationRetrievalFailed(addressingCallbackListener, providerType, addresses);
        } else {
            log.debug("Address validation completed with results {}", snapshot.size());
            handleAddressValidationResult(snapshot, addressingCallbackListener, providerType);
        }
    }

    /**
     * Gathers every valid address across responses into an insertion-ordered set, which drops
     * duplicates, and one query string per response. For example, responses for queries q1 and q2
     * that both return a@x give queries [q1, q2] and valid addresses [a@x]. The valid set is then
     * narrowed by the domain whitelist checker built from this manager, and the caller gets
     * success with the queries and the whitelisted addresses.
     */
    private void handleAddressValidationResult(@NonNull final Collection<AddressValidationResponse> addressValidationResponses,
                                               @NonNull final AddressingCallbackListener addressingCallbackListener,
                                               @NonNull final MessagingProviderType providerType) {
        final Collection<String> validAddressesSet = new LinkedHashSet<>(addressValidationResponses.size());
        final List<String> queryAddresses = new ArrayList<>(addressValidationResponses.size());
        for (AddressValidationResponse addressValidationResponse : addressValidationResponses) {
            List<String> addressValidationSnapshot = addressValidationResponse.getValidAddresses();
            // A response with no valid addresses still contributes its query.
            if (addressValidationSnapshot != null) {
                validAddressesSet.addAll(addressValidationSnapshot);
            }
            queryAddresses.add(addressValidationResponse.getQuery());
        }

        DomainWhitelistChecker domainWhitelistChecker = MessagingAddressingUtil.getDomainWhitelistChecker(this);
        List<String> domainValidAddresses = domainWhitelistChecker.getAddressesMatchingDomains(validAddressesSet);
        log.debug("handleAddressValidationResult queryAddresses = {}, validAddresses = {}, domainValidAddresses = {}", queryAddresses.size(), validAddressesSet.size(), domainValidAddresses.size());

        addressingCallbackListener.addressesValidated(true, queryAddresses, domainValidAddresses, providerType);
    }

    /**
     * Deletes each closed conversation; ConcurrentHashMap permits removals through
     * deleteConversation while its values are being iterated. Listeners are notified once at the
     * end, even when nothing was closed.
     */
    @Override
    public void clearInvalidConversations() {
        for (Conversation conversation : convMap.values()) {
            if (conversation.isClosed()) {
                deleteConversation(conversation);
            }
        }
        notifyConversationCollectionChanged();
    }

    @Override
    public boolean doesConversationExist(@Nullable String contactPickerConversationId) {
        // Null yields false because ConcurrentHashMap rejects null keys; otherwise a plain ID
        // lookup.
        return contactPickerConversationId != null && convMap.containsKey(contactPickerConversationId);
    }

    @Override
    public void setNotificationsEnabled(boolean value) {
        messagingNotificationManager.setNotificationsEnabled(value);
    }

    @Override
    public void setForegroundConversationId(String conversationId) {
        messagingNotificationManager.setForegroundConversationId(conversationId);
    }

    @Override
    @NonNull
    public MessagingLimits getMessagingLimitsForProvider(@NonNull MessagingProviderType messagingProviderType) {
        return messagingService.getMessagingLimits(messagingProviderType);
    }

    /**
     * Does nothing when the list is empty or the conversation forbids adding participants, and in
     * that case the completion handler is never called.
     */
    @Override
    public void addParticipantsToConversation(@NonNull Conversation conversation, @NonNull final List<String> participantsToAddAddresses,
                                              @NonNull AddParticipantAddressesCompletionHandler addParticipantAddressesCompletionHandler) {
        if (!participantsToAddAddresses.isEmpty() &&
                conversation.getAddParticipantsCapability().isAllowed()) {
            log.debug("Adding new participants: count = {}", participantsToAddAddresses.size());
            conversation.addParticipantAddresses(participantsToAddAddresses, addParticipantAddressesCompletionHandler);
        }
    }

    /**
     * Adds the routable domains of the multimedia-messaging provider, when it is available, into
     * the accumulating set and returns a read-only view of it. The loop visits every provider
     * type, but the condition admits only that one.
     */
    @Override
    @NonNull
    public Collection<String> getRoutableDomains() {
        for (MessagingProviderType provider : MessagingProviderType.values()) {
            if (messagingService.isServiceAvailable(provider) && provider == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING) {
                routableDomains.addAll(messagingService.getRoutableDomains(provider));
            }
        }
        return Collections.unmodifiableCollection(routableDomains);
    }

    /**
     * Compares the contact's unique matching address with those of the participants' matched
     * contacts and returns the first conversation, in getConversations order, that contains one;
     * null when none does.
     */
    @Override
    @Nullable
    public Conversation getMostRecentConversationForContact(@NonNull Contact contact) {
        final String contactId = contact.getUniqueAddressForMatching();
        for (Conversation conversation : getConversations()) {
            if (containsParticipantWithAddress(conversation, contactId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * Skips the local user and participants with no matched contact, so a conversation is found
     * only once participantContactMatcher has resolved its participants.
     */
    private boolean containsParticipantWithAddress(@NonNull Conversation conversation, @NonNull String contactId) {
        for (Participant participant : conversation.getActiveParticipants()) {
            if (!participant.isLocalUser()) {
                Contact contact = participantContactMatcher.getContact(participant);
                if (contact != null && contactId.equals(contact.getUniqueAddressForMatching())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by both registration managers. Only LOGIN_SUCCESSFUL starts the fetch; afterwards the
     * flag records whether this result was NO_NETWORK and clears it for any other result.
     */
    private final LoginListener loginListener = new BaseLoginListener() {
        @Override
        public void loginCompleted(@NonNull Server.ServerType serverType, @NonNull LoginResult result) {
            if (result == LoginResult.LOGIN_SUCCESSFUL) {
                handleLoginCompleted();
            }
            loginFailedDueToNetworkLoss = (result == LoginResult.NO_NETWORK);
        }

        // clearConversations runs before the reset, so a logout that follows a NO_NETWORK login
        // keeps the cached conversations; the reset lets a later logout clear unless another
        // NO_NETWORK login happens in between.
        @Override
        public void logoutCompleted(@NonNull Server.ServerType serverType) {
            clearConversations();
            loginFailedDueToNetworkLoss = false;
        }
    };

    /**
     * Reports the leave outcome as a sticky EventBus event carrying the conversation ID; sticky
     * posting keeps the last event of this type available to subscribers that register after it
     * was posted.
     */
    private static final class LeaveConversationCompletionHandler implements MessagingCompletionHandler {

        private final String conversationId;

        private LeaveConversationCompletionHandler(@NonNull String conversationId) {
            this.conversationId = conversationId;
        }

        @Override
        public void onSuccess() {
            EventBus.getDefault().postSticky(new LeaveConversationEvent(conversationId));
        }

        @Override
        public void onError(MessagingException messagingException) {
            EventBus.getDefault().postSticky(new LeaveConversationEvent(conversationId, messagingException));
        }
    }

    /**
     * Per-request listener that holds the caller's callback, provider and addresses, so the result
     * can be reported after asynchronous completion. Only completion and failure are acted on;
     * progress and collection changes are ignored.
     */
    private final class AddressValidationResponseListener implements DataRetrievalWatcherListener<AddressValidationResponse> {

        private final AddressingCallbackListener addressingCallbackListener;
        private final MessagingProviderType providerType;
        private final List<String> addresses;

        private AddressValidationResponseListener(AddressingCallbackListener addressingCallbackListener, MessagingProviderType providerType, @NonNull List<String> addresses) {
            this.addressingCallbackListener = addressingCallbackListener;
            this.providerType = providerType;
            this.addresses = addresses;
        }

        @Override
        public void onRetrievalProgress(
                DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher,
                boolean determinate, int numberRetrieved, int total) {
        }

        @Override
        public void onRetrievalCompleted(final DataRetrievalWatcher<AddressValidationResponse> watcher) {
            // Detaches before reporting, whereas the failure path below reports first and detaches
            // afterwards.
            watcher.removeListener(this);
            onAddressValidationRetrievalCompleted(watcher, addressingCallbackListener, providerType, addresses);
        }

        @Override
        public void onRetrievalFailed(DataRetrievalWatcher<AddressValidationResponse> watcher,
                                      Exception failure) {
            log.warn("Address validation failed: {}", failure.getMessage());
            onAddressValidationRetrievalFailed(addressingCallbackListener, providerType, addresses);
            watcher.removeListener(this);
        }

        @Override
        public void onCollectionChanged(
                DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher,
                DataCollectionChangeType changeType,
                List<AddressValidationResponse> retrievedAddressValidationResponses) {
        }
    }

    /**
     * Production factory: each call returns a new watcher, so no state carries over between
     * validation requests.
     */
    private static class DefaultAddressValidationWatcherFactory implements AddressValidationWatcherFactory {
        @Override
        @NonNull
        public DataRetrievalWatcher<AddressValidationResponse> createAddressValidationWatcher() {
            return new DataRetrievalWatcher<>();
        }
    }

    /**
     * Seam that lets tests decide which watcher validateAddresses uses.
     */
    @VisibleForTesting
    interface AddressValidationWatcherFactory {
        @NonNull
        DataRetrievalWatcher<AddressValidationResponse> createAddressValidationWatcher();
    }
}
