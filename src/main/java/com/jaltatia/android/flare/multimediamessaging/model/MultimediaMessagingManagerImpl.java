/*
 * Keeps the app's view of messaging in step with MessagingService by turning service and provider
 * callbacks, login and logout from three registration managers, and one preference change into
 * badge counts, notification updates and listener callbacks. Conversations are held both in
 * convMap, keyed by local conversation id, and in the injected ConversationCache. addConversation
 * and deleteConversation keep those two stores in step while attaching or detaching one shared
 * ConversationListener. A successful login starts one conversation retrieval, and
 * clearConversations resets the flag that guards it. Address validation runs on a watcher from a
 * replaceable factory, narrows the results to whitelisted domains, and per-provider verdicts are
 * kept in validatedAddresses until the validation preference changes.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.BaseLoginListener;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener;
import com.jaltatia.android.flare.multimediamessaging.address.DomainWhitelistChecker;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchAvailabilityListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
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

import org.greenrobot.eventbus.EventBus;

import static com.jaltatia.clientservices.messaging.enums.MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
import static com.jaltatia.clientservices.messaging.enums.MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
import static com.jaltatia.clientservices.messaging.enums.MessagingProviderType.JALTATIA_ONEX_PORTAL;

@Singleton
public class MultimediaMessagingManagerImpl implements MultimediaMessagingManager, MessagingServiceListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Number of messages requested per page when pullMessagesBefore or pullMessagesAfter pages
     * from a given message; plain pullMessages passes no count.
     */
    static final int MESSAGE_BATCH_SIZE = 15;

    private final Logger log = LoggerFactory.getLogger(MultimediaMessagingManagerImpl.class);

    /**
     * Copy-on-write sets let the notify loops iterate over a snapshot while listeners add or
     * remove themselves, and adding the same listener twice has no effect.
     */
    private final Set<MessagingRegistrationListener> messagingRegistrationListeners = new CopyOnWriteArraySet<>();
    private final Set<ConversationCollectionChangedListener> conversationCollectionChangedListeners = new CopyOnWriteArraySet<>();
    /**
     * Plain HashSet reused across getRoutableDomains calls; callers only receive an unmodifiable
     * view of it.
     */
    private final Collection<String> routableDomains = new HashSet<>();
    /**
     * Keyed by Conversation.getId(), the local id, not the provider conversation id;
     * getConversationWithId and doesConversationExist use it, while listing goes through
     * conversationCache.
     */
    private final Map<String, Conversation> convMap = new ConcurrentHashMap<>();

    /**
     * Per-address, per-provider verdicts; an entry is appended only when that pair has no verdict
     * yet, and the whole list is cleared when the validation preference changes.
     */
    private final List<ValidAddressContainerForMessagingProvider> validatedAddresses = new ArrayList<>();

    @Inject protected ConversationCache conversationCache;
    @Inject protected MessagingService messagingService;
    @Inject protected ConfigurationProxy configurationProxy;
    @Inject protected MessagingNotificationManager messagingNotificationManager;
    @Inject protected MessagingAttachmentManager messagingAttachmentManager;
    @Inject protected MessagingBadgeNotifier messagingBadgeNotifier;
    @Inject protected MessagingDataRetrievalWatcherManager watcherManager;
    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected ParticipantContactMatcher participantContactMatcher;
    @Inject protected ConversationManager conversationManager;
    @Inject protected Capabilities capabilities;
    /**
     * This instance receives the change-listener registration and supplies the address-validation
     * opt-in read by the pre-validation checks.
     */
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;

    /**
     * The default factory builds a new DataRetrievalWatcher each time;
     * setAddressValidationWatcherFactory can replace it.
     */
    private AddressValidationWatcherFactory addressValidationWatcherFactory = new DefaultAddressValidationWatcherFactory();
    /**
     * Holds the watcher of the latest validation request only; initValidationWatcher cancels the
     * previous one before replacing it.
     */
    private DataRetrievalWatcher<AddressValidationResponse> addressValidationWatcher;
    /**
     * Makes handleLoginCompleted fetch active conversations once even though up to three managers
     * may report success; clearConversations sets it back to false.
     */
    private boolean isFirstConversationLoaded = false;
    /**
     * Overwritten on every loginCompleted with whether the result was NO_NETWORK, and reset to
     * false on logout.
     */
    private boolean loginFailedDueToNetworkLoss;

    /**
     * Last search capability value seen; it changes only through setSearchAvailable, so listeners
     * hear real transitions only.
     */
    private boolean isSearchAvailable;
    private final Set<ConversationsSearchAvailabilityListener> conversationsSearchAvailabilityListeners = new CopyOnWriteArraySet<>();
    /**
     * Stores encryption info from the multimedia-messaging provider type only, and stays null
     * until that provider reports it.
     */
    private PushNotificationEncryptionInfo encryptionInfo = null;

    /**
     * Watcher of the most recent older-conversations request from loadNextZangConversation;
     * isZangConversationLoaded reads its completion state.
     */
    private DataRetrievalWatcher<Conversation> watcher;

    /**
     * One listener instance is attached to every tracked conversation, so
     * removeConversationListener can detach it by identity.
     */
    private final ConversationListener conversationListener = new BaseConversationListener() {

        @Override
        public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> messagingParticipants) {
            // Matching is rerun over all active participants, not only over the ones just added.
            findContactsForConversation(conversation);
        }

        @Override
        public void onConversationMessagesAdded(Conversation conversation, List<Message> messages) {
            // Delegates to handleConversationMessagesAdded, which acts only for the cloud provider
            // type.
            handleConversationMessagesAdded(conversation);
        }
    };

    private void findContactsForConversation(Conversation conversation) {
        participantContactMatcher.findContactForParticipants(conversation.getActiveParticipants());
    }

    @Inject
    public MultimediaMessagingManagerImpl() {
    }

    /**
     * JSR-330 injects fields before calling injected methods, so messagingService, preferences and
     * messagingAttachmentManager are already set here. The login listener is registered with all
     * three managers before isRegistered is checked, so a login that finished earlier is handled
     * now and later ones arrive through the listener.
     */
    @Inject
    protected void initialize(AmmRegistrationManager ammRegistrationManager, ZangRegistrationManager zangRegistrationManager, IPORegistrationManager ipoRegistrationManager) {
        ammRegistrationManager.addLoginListener(loginListener);
        zangRegistrationManager.addLoginListener(loginListener);
        ipoRegistrationManager.addLoginListener(loginListener);

        messagingService.addListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Stale attachment download directories are cleaned once when the manager is set up,
        // before any login handling runs.
        messagingAttachmentManager.cleanAttachmentDownloadDirectories();

        // Covers a manager that was already registered before this instance subscribed, whose
        // loginCompleted therefore never reached loginListener.
        if (ammRegistrationManager.isRegistered() || zangRegistrationManager.isRegistered() || ipoRegistrationManager.isRegistered()) {
            handleLoginCompleted();
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Any change to this key drops every cached verdict, so getAddressValidationStatus returns
        // UNDEFINED for all addresses until new ones are set.
        if ("prefs_messaging_address_validation".equals(key)) {
            clearAddressValidationResults();
        }
    }

    @Override
    public void addMessagingRegistrationListener(MessagingRegistrationListener registrationListener) {
        messagingRegistrationListeners.add(registrationListener);
    }

    @Override
    public void removeMessagingRegistrationListener(MessagingRegistrationListener registrationListener) {
        messagingRegistrationListeners.remove(registrationListener);
    }

    @Override
    public void addConversationsSearchAvailabilityListener(ConversationsSearchAvailabilityListener listener) {
        conversationsSearchAvailabilityListeners.add(listener);
    }

    @Override
    public void removeConversationsSearchAvailabilityListener(ConversationsSearchAvailabilityListener listener) {
        conversationsSearchAvailabilityListeners.remove(listener);
    }

    @Override
    public void addConversationCollectionChangedListener(ConversationCollectionChangedListener listener) {
        conversationCollectionChangedListeners.add(listener);
    }

    @Override
    public void removeConversationCollectionChangedListener(ConversationCollectionChangedListener listener) {
        conversationCollectionChangedListeners.remove(listener);
    }

    /**
     * Package-private accessor for the injected watcher manager.
     */
    MessagingDataRetrievalWatcherManager getWatcherManager() {
        return watcherManager;
    }

    @Override
    public String toString() {
        // Uses an identity string rather than field contents; the log lines below embed it through
        // the {} placeholder.
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Package-private hook for swapping the factory; only watchers created after the call are
     * affected.
     */
    void setAddressValidationWatcherFactory(AddressValidationWatcherFactory addressValidationWatcherFactory) {
        this.addressValidationWatcherFactory = addressValidationWatcherFactory;
    }

    /* ###################################################################
     * MessagingServiceListener interface implementation
     */

    @Override
    public void onMessagingProviderAvailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {
        // do nothing
    }

    @Override
    public void onMessagingProviderUnavailable(MessagingService messagingService, MessagingProviderType messagingProviderType) {
        // do nothing
    }

    @Override
    public void onMessagingProviderRoutableDomainsChanged(MessagingService messagingService, List<String> list, MessagingProviderType messagingProviderType) {
        // Only logged; routable domains are read on demand in getRoutableDomains instead of being
        // cached here.
        log.debug("onMessagingProviderRoutableDomainsChanged for provider : {}, supported domains: {}", messagingProviderType, list);
    }

    @Override
    public void onMessagingProviderCapabilitiesChanged(MessagingService messagingService, MessagingProviderType messagingProviderType) {
        // Reads the service-wide search capability whichever provider changed; setSearchAvailable
        // notifies only if the value flips.
        setSearchAvailable(messagingService.getSearchConversationCapability().isAllowed());
    }

    @Override
    public void onMessagingProviderLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits, MessagingProviderType messagingProviderType) {
        // do nothing
    }

    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int i, MessagingProviderType messagingProviderType) {
        // The per-provider count argument is ignored; the badge total is recomputed across
        // providers, then notifications are refreshed.
        messagingBadgeNotifier.notifyListenersOfBadgeCount(determineTotalBadgeCount());
        messagingNotificationManager.updateNotifications();
    }

    @Override
    public void onMessagingProviderNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int i, MessagingProviderType messagingProviderType) {
        // Same recomputation as the unread-content callback above, but notifications are not
        // refreshed.
        messagingBadgeNotifier.notifyListenersOfBadgeCount(determineTotalBadgeCount());
    }

    @Override
    public void onMessagingProviderFailed(MessagingService messagingService, MessagingError messagingError, MessagingProviderType messagingProviderType) {
        // do nothing
    }

    @Override
    public int determineTotalBadgeCount() {
        int badgeCount = 0;
        // Multimedia-messaging count, or else the portal count, plus the cloud count. Example:
        // with all three available and counts 3, 2 and 4, the result is 3 + 4 = 7, because the
        // portal count is used only when the multimedia provider is unavailable.
        if (isAMMProviderAvailable()) {
            badgeCount += messagingService.getNumberOfConversationsWithUnreadContent(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        }else if(isOneXProviderAvailable()){
            badgeCount += messagingService.getNumberOfConversationsWithUnreadContent(MessagingProviderType.JALTATIA_ONEX_PORTAL);
        }

        if (isZangProviderAvailable()) {
            badgeCount += messagingService.getNumberOfConversationsWithUnreadContent(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
        }
        return badgeCount;
    }

    @Override
    public boolean isMessagingServiceAvailable() {
        // True when any one of the three provider types is available; pullMessages skips retrieval
        // when none is.
        return messagingService.isServiceAvailable(JALTATIA_EQUINOX_CLOUD)
                || messagingService.isServiceAvailable(JALTATIA_MULTIMEDIA_MESSAGING)
                || messagingService.isServiceAvailable(JALTATIA_ONEX_PORTAL);
    }

    @Override
    public void onMessagingServiceMatchedContactsChanged(MessagingService messagingService) {
        // do nothing
    }

    @Override
    public void onRoutableDomainsChanged(MessagingService messagingService, List<String> list) {
        // do nothing
    }

    @Override
    public PushNotificationEncryptionInfo getPushNotificationEncryptionInfo() {
        // Null until the multimedia-messaging provider has reported encryption info.
        return encryptionInfo;
    }

    @Override
    public void onMessagingPushNotificationActivated(MessagingService messagingService, MessagingProviderType messagingProviderType) {
        log.debug("MessagingPushNotificationActivated  provider {}", messagingProviderType);
        // Activation by any provider enables push notifications; there is no per-provider
        // tracking.
        messagingNotificationManager.setPushNotificationsEnabled(true);
    }

    @Override
    public void onMessagingPushNotificationActivationFailed(MessagingService messagingService,
                                                            PushNotificationProcessingError pushNotificationProcessingError,
                                                            boolean willRetry,
                                                            MessagingProviderType messagingProviderType) {
        log.error("onMessagingPushNotificationActivationFailed  error {}", pushNotificationProcessingError.getError());
        // Disabled even when willRetry is true; a later successful activation turns it back on.
        messagingNotificationManager.setPushNotificationsEnabled(false);
    }

    @Override
    public void onMessagingPushNotificationDeactivated(MessagingService messagingService, MessagingProviderType messagingProviderType) {
        log.debug("onMessagingPushNotificationDeactivated");
        messagingNotificationManager.setPushNotificationsEnabled(false);
    }

    @Override
    public void onMessagingPushNotificationDeactivationFailed(MessagingService messagingService,
                                                              PushNotificationProcessingError pushNotificationProcessingError,
                                                              boolean willRetry,
                                                              MessagingProviderType messagingProviderType) {
        // we don't modify the inner state
        log.error("onMessagingPushNotificationDeactivationFailed error {}", pushNotificationProcessingError.getError());
    }

    @Override
    public void onMessagingPushNotificationEncryptionInfoReceived(MessagingService messagingService, PushNotificationEncryptionInfo pushNotificationEncryptionInfo, MessagingProviderType messagingProviderType) {
        // Info from other provider types is logged but not stored.
        if (messagingProviderType == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING) {
            encryptionInfo = pushNotificationEncryptionInfo;
        }
        log.debug("onMessagingPushNotificationEncryptionInfoReceived");
    }

    @Override
    public void onMessagingServiceAvailable(MessagingService messagingService) {
        log.debug("{}: onMessagingServiceAvailable", this);
        // Notify listeners of messaging becoming available
        for (MessagingRegistrationListener listener : messagingRegistrationListeners) {
            // The loop runs over the copy-on-write snapshot, so a listener that unregisters during
            // this callback does not disturb it.
            listener.onMessagingRegistered();
        }
    }

    @Override
    public void onMessagingServiceUnavailable(MessagingService messagingService) {
        // Notify listeners of messaging being unavailable
        for (MessagingRegistrationListener listener : messagingRegistrationListeners) {
            listener.onMessagingUnregistered();
        }
    }

    @Override
    public void onMessagingServiceCapabilitiesChanged(MessagingService messagingService) {
        log.debug("{}: onMessagingServiceCapabilitiesChanged", this);
    }

    @Override
    public void onMessagingLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits) {
        log.debug("{}: onMessagingLimitsChanged to {}", this, messagingLimits);
    }

    @Override
    public void onMessagingServiceFailed(MessagingService messagingService, MessagingException e) {

    }

    @Override
    public void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int unreadConversationCount) {
        log.debug("{}: onNumberOfConversationsWithUnreadContentChanged - Unread Count = {}", this, unreadConversationCount);

        // Only a drop to zero is pushed to the badge here; nonzero values come from the
        // since-last-access and per-provider callbacks.
        if (unreadConversationCount == 0) {
            messagingBadgeNotifier.notifyListenersOfBadgeCount(0);
        }
    }

    @Override
    public void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int unseenConversationCount) {
        log.debug("{}: onNumberOfConversationsWithUnreadContentSinceLastAccessChanged - Unread Count = {}", this, unseenConversationCount);
        // The service-wide unseen count is passed through as is, unlike the per-provider
        // callbacks, which recompute a total.
        messagingBadgeNotifier.notifyListenersOfBadgeCount(unseenConversationCount);
    }

    @Override
    public void clearConversations() {
        log.debug("Clearing cached messaging conversations");
        // Empties every local store this manager feeds: watchers, the id map, per-conversation
        // messages, the cache and contact matches. It then zeroes the badge, tells collection
        // listeners and clears notifications. isFirstConversationLoaded is reset last, so the next
        // successful login retrieves conversations again.
        watcherManager.clearWatchers();
        convMap.clear();
        conversationManager.clearConversationMessages();
        conversationCache.clear();
        messagingBadgeNotifier.notifyListenersOfBadgeCount(0);
        participantContactMatcher.clear();
        notifyConversationCollectionChanged();
        messagingNotificationManager.clearMessagingNotificationsOnLogout();
        isFirstConversationLoaded = false;
    }

    @Override
    public Conversation createConversation() {
        Conversation conversation = messagingService.createConversation();
        // A null conversation from the service is returned to the caller unchanged and nothing is
        // registered; a non-null one is tracked at once, so later callbacks find it in convMap.
        if (conversation != null) {
            addConversation(conversation);
        }
        return conversation;
    }

    @Override
    public Conversation createConversationForProviderType(MessagingProviderType providerType) {
        Conversation conversation = messagingService.createConversation(providerType);
        // Same tracking as createConversation, but the service creates the conversation for the
        // given provider type.
        if (conversation != null) {
            addConversation(conversation);
        }
        return conversation;
    }

    @Override
    public void addConversation(Conversation conversation) {
        // Check if conversation is already present
        if (convMap.containsKey(conversation.getId())) {
            // Adding is idempotent per id: a second object with the same id is ignored, so the
            // cache, notification manager and listener are wired only once.
            log.debug("Conversation with ID {} is already present", conversation.getId());
        } else {
            // Add listener and store conversation
            convMap.put(conversation.getId(), conversation);
            // The conversation is stored in the map and cache before messages are pulled, so
            // getConversationWithId already resolves it once retrieval starts.
            conversationCache.addConversation(conversation);
            messagingNotificationManager.conversationAdded(conversation);
            pullMessages(conversation);
            addConversationListener(conversation);
        }
    }

    private void addConversationListener(Conversation conversation) {
        // Contact matching runs once for the current participants when the listener is attached;
        // later additions are handled by onConversationParticipantsAdded.
        findContactsForConversation(conversation);
        conversation.addListener(conversationListener);
    }

    private void handleConversationMessagesAdded(Conversation conversation) {
        // For provider types other than cloud, this callback does nothing.
        if (conversation.getProviderType() == JALTATIA_EQUINOX_CLOUD) {
            String convId = conversation.getId();
            // The whole current snapshot of the conversation's message watcher replaces the stored
            // messages, not just the batch that was added.
            updateMessagesForConversationId(convId, getMessagesSnapshotForConversation(convId));
            notifyConversationCollectionChanged();
        }
    }

    private List<Message> getMessagesSnapshotForConversation(String convId) {
        DataRetrievalWatcher<Message> messageWatcher = watcherManager.getMessageRetrievalWatcher(convId);
        return messageWatcher.getSnapshot();
    }

    @Override
    public void pullMessages(Conversation conversation) {
        // Does nothing when no provider is available; pullMessagesBefore and pullMessagesAfter
        // make no such check.
        if (isMessagingServiceAvailable()) {
            DataRetrievalWatcher<Message> messageWatcher = watcherManager.getMessageRetrievalWatcher(conversation.getId());
            conversation.retrieveMessages(messageWatcher);
        }
    }

    @Override
    public void pullMessagesBefore(Conversation conversation, Message message) {
        DataRetrievalWatcher<Message> messageWatcher = watcherManager.getMessageRetrievalWatcher(conversation.getId());
        // Requests up to MESSAGE_BATCH_SIZE (15) messages older than the given one, delivered into
        // the conversation's message watcher.
        conversation.retrieveMessagesBefore(messageWatcher, MESSAGE_BATCH_SIZE, message);
    }

    @Override
    public void pullMessagesAfter(Conversation conversation, Message message) {
        DataRetrievalWatcher<Message> messageWatcher = watcherManager.getMessageRetrievalWatcher(conversation.getId());
        // Same as pullMessagesBefore, but for up to 15 messages newer than the given one.
        conversation.retrieveMessagesAfter(messageWatcher, MESSAGE_BATCH_SIZE, message);
    }

    @Override
    public void deleteConversation(Conversation conversation) {
        // Removal is keyed by id; an untracked conversation only produces a debug log, and no
        // listener is removed from it.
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

    private void removeConversationListener(Conversation conversation) {
        conversation.removeListener(conversationListener);
    }

    @Override
    public void leaveConversation(Conversation conversation) {
        // The outcome is posted as a sticky EventBus event carrying the local id, so a sticky
        // subscriber that registers after completion still receives it.
        LeaveConversationCompletionHandler leaveConversationCompletionHandler = new LeaveConversationCompletionHandler(conversation.getId());
        // Both branches report through the same handler, whether the service removes the
        // conversation or the conversation leaves itself.
        if(ConversationsKt.isConversationUnsent(conversation)){
            // The conversation has not been persisted anywhere, we can simply remove it from our local store.
            messagingService.removeConversation(conversation, leaveConversationCompletionHandler);
        }else{
            conversation.leave(leaveConversationCompletionHandler);
        }
    }

    @Override
    public void notifyConversationCollectionChanged() {
        // Collection listeners are called first, then notifications are refreshed once.
        for (ConversationCollectionChangedListener messagingListener : conversationCollectionChangedListeners) {
            messagingListener.onCollectionChanged();
        }
        messagingNotificationManager.updateNotifications();
    }

    @Override
    public List<Conversation> getConversations() {
        // Listing comes from the cache, while id lookups use convMap.
        return conversationCache.getConversations();
    }

    @Override
    public Conversation getConversationWithId(String convId) {
        // ConcurrentHashMap.get throws on a null key, so a null id must return before reaching it.
        if(convId == null){
            return null;
        }

        return convMap.get(convId);
    }

    @Override
    public String getConversationIdByProviderId(String providerConversationId) {
        // Linear scan over the cached conversations comparing provider ids; returns the first
        // match's local id, or null when none matches.
        for (Conversation conversation : getConversations()) {
            if (conversation.getProviderConversationId().equals(providerConversationId)) {
                return conversation.getId();
            }
        }
        return null;
    }

    @Override
    public boolean isLoginFailedDueToNetworkLoss() {
        return loginFailedDueToNetworkLoss;
    }

    @Override
    public boolean isMessagingProviderAvailable(MessagingProviderType providerType) {
        return messagingService.isServiceAvailable(providerType);
    }

    @Override
    public boolean isZangProviderAvailable() {
        return messagingService.isServiceAvailable(JALTATIA_EQUINOX_CLOUD);
    }

    @Override
    public boolean isAMMProviderAvailable() {
        return messagingService.isServiceAvailable(JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public boolean isOnlyZangMessagingProviderAvailable() {
        // True only when the cloud type is the single available provider; for example, cloud plus
        // portal gives false.
        return isZangProviderAvailable() && !isAMMProviderAvailable() && !isOneXProviderAvailable();
    }

    @Override
    public boolean isOneXProviderAvailable() {
        return messagingService.isServiceAvailable(JALTATIA_ONEX_PORTAL);
    }

    @Override
    public boolean isOnlyOneXProviderAvailable() {
        // True only when the portal type is the single available provider.
        return isOneXProviderAvailable() && !isAMMProviderAvailable() && !isZangProviderAvailable();
    }

    /**
     * One listener is shared by all three registration managers, so the server type is ignored and
     * a success from any of them triggers handleLoginCompleted.
     */
    private final LoginListener loginListener = new BaseLoginListener() {
        @Override
        public void loginCompleted(Server.ServerType serverType, LoginResult result) {
            log.debug("loginCompleted with result {}", result);
            if (result == LoginResult.LOGIN_SUCCESSFUL) {
                handleLoginCompleted();
            } else if (result == LoginResult.SERVICE_UNAVAILABLE) {
                // SERVICE_UNAVAILABLE drops all local conversation state as a logout does; other
                // unsuccessful results leave it intact.
                clearConversations();
            }
            // Written for every result, so a later success or a different failure clears an
            // earlier NO_NETWORK flag.
            loginFailedDueToNetworkLoss = result == LoginResult.NO_NETWORK;
        }

        @Override
        public void logoutCompleted(Server.ServerType serverType) {
            clearConversations();
            loginFailedDueToNetworkLoss = false;
        }

    };

    @Override
    public boolean isSearchConversationsAvailable() {
        return isSearchAvailable;
    }

    private void setSearchAvailable(boolean searchAvailable) {
        // Listeners are notified only on a real change; setting the same value again does nothing.
        if(isSearchAvailable != searchAvailable){
            isSearchAvailable = searchAvailable;
            notifySearchAvailabilityChanged();
        }
    }

    private void notifySearchAvailabilityChanged() {
        for(ConversationsSearchAvailabilityListener listener : conversationsSearchAvailabilityListeners){
            listener.onConversationSearchAvailabilityChanged(isSearchAvailable);
        }
    }

    @Override
    public void forcePushRefreshMode() {
        // Switches only when the service is not already in push mode and allows changing the mode;
        // otherwise nothing happens and no callback fires.
        if(messagingService.getRefreshMode() != RefreshType.PUSH_MODE && messagingService.getUpdateRefreshModeCapability().isAllowed()){
            // The outcome is only logged; callers get no result.
            messagingService.setRefreshMode(RefreshType.PUSH_MODE, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Refresh Mode successfully set to PUSH_MODE");
                }

                @Override
                public void onError(MessagingException addressingException) {
                    log.warn("Failed to set the refresh mode to PUSH_MODE: {}", addressingException.getMessage());
                }
            });
        }
    }

    @Override
    public void resetRefreshModeToUserConfiguredValue() {
        // Reads the user's configured refresh mode; because each successful login calls this, any
        // earlier forcePushRefreshMode is undone.
        final RefreshType refreshType = configurationProxy.getAmmRefreshModeType();
        if(messagingService.getRefreshMode() != refreshType && messagingService.getUpdateRefreshModeCapability().isAllowed()){
            messagingService.setRefreshMode(refreshType, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Refresh Mode successfully set to {}", refreshType);
                }

                @Override
                public void onError(MessagingException addressingException) {
                    log.warn("Failed to set the refresh mode to {}: {}", refreshType, addressingException.getMessage());
                }
            });
        }
    }

    @Override
    public void updateMessagesForConversationId(final String conversationId, final List<Message> messages) {
        // The stored messages are updated before the notification manager is told which
        // conversation changed.
        conversationManager.setMessagesForConversationId(conversationId, messages);
        messagingNotificationManager.updateMessagesForConversationId(conversationId);
    }

    @Override
    public void  deleteMessagesFromConversationId(final String conversationId, final Collection<Message> messages) {
        conversationManager.removeMessagesForConversationId(conversationId, messages);
        messagingNotificationManager.updateMessagesForConversationId(conversationId);
    }

    @Override
    public void deleteAllMessagesFromConversationId(final String conversationId) {
        conversationManager.removeAllMessagesForConversationId(conversationId);
        messagingNotificationManager.updateMessagesForConversationId(conversationId);
    }

    @Override
    public void validateAddresses(List<String> addresses, AddressingCallbackListener addressingCallbackListener) {
        // Picks the provider through getMessagingProviderType, then delegates to the
        // three-argument overload.
        validateAddresses(addresses, getMessagingProviderType(), addressingCallbackListener);
    }

    @Override
    public void validateAddresses(List<String> addresses, MessagingProviderType messagingProviderType, AddressingCallbackListener addressingCallbackListener) {
        log.debug("validateAddresses size={}", addresses.size());

        // Validation is skipped for the one-X Portal provider; every address is reported as valid
        if (messagingProviderType == JALTATIA_ONEX_PORTAL) {
            // The input list is passed as both the queried and the valid addresses.
            addressingCallbackListener.addressesValidated(true, addresses, addresses, messagingProviderType);
            return;
        }

        // An empty list counts as success with two empty lists, and the service is not called.
        if (addresses.isEmpty()) {
            log.debug("Address list is empty, validation completed");
            addressingCallbackListener.addressesValidated(true, Collections.<String>emptyList(), Collections.<String>emptyList(), messagingProviderType);
            return;
        }

        // Without the capability, the request is reported as failed: success false, the input as
        // queried addresses, and no valid ones.
        if (messagingService.getValidateParticipantAddressesCapability().isAllowed()) {
            // The watcher and its listener are set up before the service call, so the listener is
            // already attached when results arrive.
            initValidationWatcher(addressingCallbackListener, messagingProviderType, addresses);
            messagingService.validateAddresses(addressValidationWatcher, addresses, messagingProviderType);
        } else {
            log.warn("Address validation failed, not allowed");
            onAddressValidationRetrievalFailed(addressingCallbackListener, messagingProviderType, addresses);
        }
    }

    private void initValidationWatcher(AddressingCallbackListener addressingCallbackListener, MessagingProviderType messagingProviderType, List<String> addresses) {
        // Cancels the watcher of any earlier request before replacing it, so this field tracks one
        // validation at a time.
        if(addressValidationWatcher != null){
            addressValidationWatcher.cancel();
        }
        addressValidationWatcher = addressValidationWatcherFactory.createAddressValidationWatcher();
        // The listener captures the callback, the provider and the original addresses, so the
        // failure path can report them.
        addressValidationWatcher.addListener(new AddressValidationResponseListener(addressingCallbackListener, messagingProviderType, addresses));
    }

    private void handleLoginCompleted() {
        log.debug("handleLoginCompleted");

        // Each successful login first restores the configured refresh mode and checks for
        // attachment remnants; conversation retrieval below happens only once per session.
        resetRefreshModeToUserConfiguredValue();

        messagingAttachmentManager.checkForPreviousInstancesAttachmentsRemnants();

        // Retrieval starts if any of the three provider types allows retrieving conversations and
        // none has been fetched since the last clear. Example: a second success from another
        // manager finds the flag already true and skips.
        if ((messagingService.getRetrieveConversationCapability(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING).isAllowed()
                || messagingService.getRetrieveConversationCapability(MessagingProviderType.JALTATIA_EQUINOX_CLOUD).isAllowed()
                || messagingService.getRetrieveConversationCapability(MessagingProviderType.JALTATIA_ONEX_PORTAL).isAllowed())
                && !isFirstConversationLoaded) {

            log.debug("Retrieving messaging conversations");
            // Set before the request and not reset on failure; only clearConversations sets it
            // back.
            isFirstConversationLoaded = true;
            // This local variable shadows the watcher field, so this retrieval has no effect on
            // isZangConversationLoaded.
            DataRetrievalWatcher<Conversation> watcher = watcherManager.getConversationRetrievalWatcher();
            messagingService.retrieveActiveConversations(watcher);
        }
    }

    /**
     * Binds one validation request's inputs to the watcher callbacks, and removes itself on
     * completion or failure.
     */
    private final class AddressValidationResponseListener implements DataRetrievalWatcherListener<AddressValidationResponse> {
        private final AddressingCallbackListener addressingCallbackListener;
        private final MessagingProviderType providerType;
        private final List<String> addresses;

        private AddressValidationResponseListener(AddressingCallbackListener addressingCallbackListener, MessagingProviderType providerType, List<String> addresses) {
            this.addressingCallbackListener = addressingCallbackListener;
            this.providerType = providerType;
            this.addresses = addresses;
        }

        @Override
        public void onRetrievalCompleted(DataRetrievalWatcher<AddressValidationResponse> watcher) {
            // Detached before the snapshot is handled, so this listener processes the completion
            // once.
            watcher.removeListener(this);
            MultimediaMessagingManagerImpl.this.onAddressValidationRetrievalCompleted(watcher, addressingCallbackListener, providerType, addresses);
        }

        @Override
        public void onRetrievalProgress(DataRetrievalWatcher<AddressValidationResponse> watcher, boolean firstRecord, int receivedSinceLastNotification, int totalRetrieved) {
            // do nothing
        }

        @Override
        public void onRetrievalFailed(DataRetrievalWatcher<AddressValidationResponse> watcher, Exception e) {
            log.warn("Address validation failed: {}", e.getMessage());
            // Failure reports all the original addresses with no valid ones, then the listener
            // detaches.
            MultimediaMessagingManagerImpl.onAddressValidationRetrievalFailed(addressingCallbackListener, providerType, addresses);
            watcher.removeListener(this);
        }

        @Override
        public void onCollectionChanged(DataRetrievalWatcher<AddressValidationResponse> watcher, DataCollectionChangeType changeType, List<AddressValidationResponse> changes) {
            // do nothing
        }
    }

    /**
     * Static nested class that holds only the conversation id, not a reference to the manager.
     */
    private static final class LeaveConversationCompletionHandler implements MessagingCompletionHandler{

        private final String conversationId;

        private LeaveConversationCompletionHandler(String conversationId) {
            this.conversationId = conversationId;
        }

        @Override
        public void onSuccess() {
            // The success event carries only the id; the error variant also carries the exception.
            EventBus.getDefault().postSticky(new LeaveConversationEvent(conversationId));
        }

        @Override
        public void onError(MessagingException e) {
            EventBus.getDefault().postSticky(new LeaveConversationEvent(conversationId, e));
        }
    }

    /**
     * Static, so the listener and the not-allowed path share it: success false, the input as
     * queried addresses, and an empty valid list.
     */
    static void onAddressValidationRetrievalFailed(AddressingCallbackListener addressingCallbackListener, MessagingProviderType messagingProviderType, List<String> addresses) {
        // Report all input addresses with no valid addresses
        addressingCallbackListener.addressesValidated(false, addresses, Collections.<String>emptyList(), messagingProviderType);
    }

    void onAddressValidationRetrievalCompleted(DataRetrievalWatcher<AddressValidationResponse> watcher, AddressingCallbackListener addressingCallbackListener, MessagingProviderType messagingProviderType, List<String> addresses) {
        // A null or empty snapshot counts as failure even though retrieval completed.
        List<AddressValidationResponse> addressValidationResponses = watcher.getSnapshot();

        if (addressValidationResponses == null || addressValidationResponses.isEmpty()) {
            // Notify failure in validation
            log.warn("Address validation snapshot is empty, validation failed");
            onAddressValidationRetrievalFailed(addressingCallbackListener, messagingProviderType, addresses);
            return;
        }
        log.debug("Address validation completed with results {}", addressValidationResponses.size());


        handleAddressValidationResult(addressValidationResponses, addressingCallbackListener, messagingProviderType);
    }

    private void handleAddressValidationResult(Collection<AddressValidationResponse> addressValidationResponses,
                                               AddressingCallbackListener addressingCallbackListener, MessagingProviderType messagingProviderType) {
        // Valid addresses from all responses go into an insertion-ordered set that drops
        // duplicates, and each response's query is kept in order. Example: responses for a@x and
        // b@y that both list c@x give queries [a@x, b@y] and valid [c@x].
        Collection<String> allValidAddresses = new LinkedHashSet<>(addressValidationResponses.size());
        List<String> queryAddresses = new ArrayList<>(addressValidationResponses.size());
        for (AddressValidationResponse response : addressValidationResponses) {
            List<String> validAddresses = response.getValidAddresses();
            if (validAddresses != null) {
                allValidAddresses.addAll(validAddresses);
            }
            queryAddresses.add(response.getQuery());
        }

        DomainWhitelistChecker domainWhitelistChecker = MessagingAddressingUtil.getDomainWhitelistChecker(this);
        // The valid addresses are narrowed to those matching the checker's domains, and only those
        // reach the callback.
        List<String> domainValidAddresses = domainWhitelistChecker.getAddressesMatchingDomains(allValidAddresses);

        log.debug("handleAddressValidationResult queryAddresses = {}, validAddresses = {}, domainValidAddresses = {}",
                queryAddresses.size(), allValidAddresses.size(), domainValidAddresses.size());
        // Reported as success even when no address survives the domain filter; the queried
        // addresses come from the responses, not from the original input.
        addressingCallbackListener.addressesValidated(true, queryAddresses, domainValidAddresses, messagingProviderType);
    }

    @Override
    public void clearInvalidConversations() {
        // Iteration over ConcurrentHashMap is weakly consistent, so deleteConversation removing
        // entries during the loop does not throw.
        for (Conversation conversation : convMap.values()) {
            if (conversation.isClosed()) {
                deleteConversation(conversation);
            }
        }
        // Listeners are notified once, even when no conversation was closed.
        notifyConversationCollectionChanged();
    }

    @Override
    public boolean doesConversationExist(String conversationId) {
        // The null check must come first because ConcurrentHashMap.containsKey throws on null.
        return conversationId != null && convMap.containsKey(conversationId);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        messagingNotificationManager.setNotificationsEnabled(enabled);
    }

    @Override
    public void setForegroundConversationId(String conversationId) {
        messagingNotificationManager.setForegroundConversationId(conversationId);
    }

    @Override
    public MessagingLimits getMessagingLimitsForProvider(MessagingProviderType providerType) {
        return messagingService.getMessagingLimits(providerType);
    }

    @Override
    public void addParticipantsToConversation(Conversation conversation, List<String> addresses, AddParticipantAddressesCompletionHandler completionHandler) {
        // Does nothing, and does not call the completion handler, when the list is empty or adding
        // participants is not allowed.
        if (!addresses.isEmpty() && conversation.getAddParticipantsCapability().isAllowed()) {
            log.debug("Adding new participants: count = {}", addresses.size());
            conversation.addParticipantAddresses(addresses, completionHandler);
        }
    }

    @Override
    public Collection<String> getRoutableDomains() {
        // Domains are gathered only when pre-validation is on and the multimedia-messaging
        // provider is available without the cloud provider; otherwise the set is emptied. Callers
        // get a read-only view of the shared set.
        if (isPreValidationEnabled() && isAMMProviderAvailable() && !isZangProviderAvailable()) {
            routableDomains.addAll(messagingService.getRoutableDomains(JALTATIA_MULTIMEDIA_MESSAGING));
        } else {
            routableDomains.clear();
        }
        return Collections.unmodifiableCollection(routableDomains);
    }

    @Override
    public Conversation getMostRecentConversationForContact(Contact contact) {
        List<Conversation> conversationCache = getConversations();
        // Returns the first conversation in cache order that has a matching remote participant, or
        // null when none matches.
        for (Conversation conversation : conversationCache) {
            if (containsParticipantForContact(conversation, contact)) {
                return conversation;
            }
        }
        return null;
    }

    @Override
    public boolean isMessageReadReportingSupported() {
        return messagingService.isMessageReadReportingSupported();
    }

    @Override
    public boolean isMessageDeliveryReportingSupported() {
        return messagingService.isMessageDeliveryReadStateMonitoringSupported();
    }

    @Override
    public boolean isHtmlSupported(Conversation conversation) {
        MessagingProviderType providerType = conversation.getProviderType();
        // HTML requires both that the conversation's provider is available and that its HTML
        // capability is allowed.
        return messagingService.isServiceAvailable(providerType)
                && messagingService.getHtmlCapability(providerType).isAllowed();
    }

    @Override
    public boolean canEnableAddressesPreValidationSettings() {
        return !isOnlyOneXProviderAvailable();
    }

    @Override
    public boolean canEnableNewConversationOption() {
        // False whenever the portal provider is available.
        return !isOneXProviderAvailable() && !isOnlyOneXProviderAvailable();
    }

    @Override
    public boolean canPreValidateAddress(Contact contact) {
        // Requires both the user's opt-in and the contact-level checks of canValidateAddress.
        return MessagingAddressingUtil.isAddressValidationOptedIn(preferences) && canValidateAddress(contact);
    }

    @Override
    public boolean canValidateAddress(Contact contact) {
        // Contacts whose IM addresses come from the IPO source type are excluded; every other
        // source type counts as local here.
        boolean isLocalContacts = contact.getIMAddresses().getContactProviderSourceType() != ContactProviderSourceType.IPO;
        // A newly created contact, or a missing messaging capability, also rules validation out.
        return !ContactUtil.isNewlyCreatedContact(contact) && capabilities.can(Capability.MESSAGING) && isLocalContacts;
    }

    @Override
    public boolean isPreValidationEnabled() {
        return MessagingAddressingUtil.isAddressValidationOptedIn(preferences);
    }

    @Override
    public String getSelfAddress() {
        return messagingService.getSelfAddress();
    }

    private static boolean containsParticipantForContact(Conversation conversation, Contact contact) {
        // Skips the local user and compares each remote participant's address with every email of
        // the contact using exact, case-sensitive equality.
        for (Participant participant : conversation.getActiveParticipants()) {
            if (participant.isLocalUser()) {
                continue;
            }

            for (String emailAddress : ContactUtil.getEmailAddresses(contact)) {
                if (participant.getAddress().equals(emailAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAddressValidationStatus(final String address, final boolean isValid,
                                           final MessagingProviderType messagingProviderType) {
        // The first verdict wins: once an address has a status for a provider, later calls are
        // ignored until clearAddressValidationResults. Example: set(a, true) then set(a, false)
        // leaves VALID.
        if (getAddressValidationStatus(address, messagingProviderType) == AddressValidationStatus.UNDEFINED) {
            validatedAddresses.add(new ValidAddressContainerForMessagingProvider(address,
                    isValid ?
                    AddressValidationStatus.VALID :
                    AddressValidationStatus.INVALID, messagingProviderType));
        }
    }

    @Override
    public AddressValidationStatus getAddressValidationStatus(final String address, final MessagingProviderType messagingProviderType) {
        // Linear scan in which addresses compare case-insensitively but provider types must match
        // exactly, so A@x and a@x share one verdict per provider.
        for (ValidAddressContainerForMessagingProvider e : validatedAddresses) {
            if (e.getAddress().equalsIgnoreCase(address) && e.getProviderType() == messagingProviderType) {
                return e.getStatus();
            }
        }
        return AddressValidationStatus.UNDEFINED;
    }

    @Override
    public boolean isAddressInvalidForAllProviders(String address) {
        // The address counts as invalid for all only if it is invalid for each of the three types;
        // a type whose capability the user lacks counts as invalid even without a verdict.
        return isAddressInvalidForProviderType(address, JALTATIA_MULTIMEDIA_MESSAGING)
                && isAddressInvalidForProviderType(address, JALTATIA_EQUINOX_CLOUD)
                && isAddressInvalidForProviderType(address, JALTATIA_ONEX_PORTAL);
    }

    @Override
    public boolean isAddressInvalidForProviderType(String address, MessagingProviderType messagingProviderType) {
        // A missing capability short-circuits to invalid; otherwise only an explicit INVALID
        // verdict counts, so UNDEFINED is not invalid.
        return !capabilities.can(getCapabilityForProviderType(messagingProviderType)) ||
                getAddressValidationStatus(address, messagingProviderType) == AddressValidationStatus.INVALID;
    }

    @Override
    public boolean isAddressValidForProviderType(String address, MessagingProviderType messagingProviderType) {
        // UNDEFINED is not valid either, so an unchecked address with the capability present is
        // neither valid nor invalid.
        return getAddressValidationStatus(address, messagingProviderType) == AddressValidationStatus.VALID;
    }

    @Override
    public void clearAddressValidationResults() {
        validatedAddresses.clear();
    }

    @Override
    public boolean loadNextZangConversation() {
        //Retrieve older active conversations
        if(messagingService.getRetrieveOlderConversationCapability(JALTATIA_EQUINOX_CLOUD).isAllowed()){
            // Another page is requested only when the cloud provider allows retrieving older
            // conversations; the new watcher replaces the one isZangConversationLoaded checks.
            watcher = watcherManager.getConversationRetrievalWatcher();
            messagingService.retrieveActiveConversations(watcher);
            return true;
        }
        return false;
    }

    @Override
    public boolean isZangConversationLoaded(){
        // False before any page request and while the latest request has not completed.
        return watcher != null && watcher.isCompleted();
    }

    @Override
    public MessagingProviderType getMessagingProviderType() {
        // The order of checks matters: the cloud type is chosen only when it is the single
        // provider, otherwise an available portal provider wins, and failing both the default type
        // from MessagesKt is returned.
        if(isOnlyZangMessagingProviderAvailable()){
            return JALTATIA_EQUINOX_CLOUD;
        }else if(isOneXProviderAvailable()){
            return JALTATIA_ONEX_PORTAL;
        }
        return MessagesKt.getDefaultMessagingProviderType();
    }

    private Capability getCapabilityForProviderType(MessagingProviderType providerType) {
        // Maps each provider type to the capability that gates it; any other type throws
        // IllegalArgumentException, which propagates out of isAddressInvalidForProviderType.
        switch (providerType) {
            case JALTATIA_MULTIMEDIA_MESSAGING:
                return Capability.AMM_MESSAGING;
            case JALTATIA_EQUINOX_CLOUD:
                return Capability.ZANG_MESSAGING;
            case JALTATIA_ONEX_PORTAL:
                return Capability.ONEX_MESSAGING;
            default:
                throw new IllegalArgumentException("Unknown messaging provider type " + providerType);
        }
    }

    /**
     * Single-method factory, so setAddressValidationWatcherFactory can replace how validation
     * watchers are created.
     */
    @FunctionalInterface
    interface AddressValidationWatcherFactory {
        DataRetrievalWatcher<AddressValidationResponse> createAddressValidationWatcher();
    }

    private static class DefaultAddressValidationWatcherFactory implements AddressValidationWatcherFactory {
        @Override
        public DataRetrievalWatcher<AddressValidationResponse> createAddressValidationWatcher() {
            // Returns a new watcher on each call, so every validation request gets its own.
            return new DataRetrievalWatcher<>();
        }
    }
}
