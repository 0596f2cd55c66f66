// Stand-in for the client SDK's messaging service (messaging servers): in-memory, see README.
//
// Constructed by the user: new MessagingServiceStandIn(selfAddress, messagingConfiguration,
// providers, signIn), with the user's own messaging address, the user's MessagingConfiguration (may
// be null), the providers the user's configuration enables (multimedia messaging, cloud, IP Office
// portal) and the messaging sign-in's credential provider (may be null; without an own address the
// service knows the user by the user name that sign-in gives). The user calls
// setServiceAvailable(true) when it has registered and setServiceAvailable(false) when it stops.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.RefreshType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The user's conversations as the messaging server keeps them. The app creates a conversation,
 * adds participants by address, starts it and sends messages; each message appears in its
 * conversation (SENDING, then SENT and DELIVERED). Conversations the app started are listed by
 * retrieveActiveConversations; leaving, removing, marking read, refresh modes and searching the
 * messages by their text apply.
 * <p>
 * Run controls: {@link #receiveMessage} delivers a message from someone to the user,
 * {@link #readByRecipients} has the recipients of a conversation read the user's messages,
 * {@link #setFailure} makes later requests fail with an error code.
 */
public class MessagingServiceStandIn implements MessagingService {
    /** Limits of the stand-in server (characters, counts, bytes). */
    static final int MAX_TEXT_LENGTH = 10000;
    static final int MAX_HTML_LENGTH = 20000;
    static final int MAX_SUBJECT_LENGTH = 255;
    static final int MAX_ATTACHMENTS_PER_MESSAGE = 10;
    static final int MAX_ATTACHMENT_SIZE = 100 * 1024 * 1024;

    private static volatile MessagingError.ErrorCode failure;
    private static volatile MessagingServiceStandIn current;

    private volatile String selfAddress;
    private final CredentialProvider signIn;
    private final MessagingConfiguration configuration;
    private final Set<MessagingProviderType> providers;
    private final AtomicInteger ids = new AtomicInteger();
    private final List<StandInConversation> conversations = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<MessagingServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<DataRetrievalWatcher<Conversation>> conversationWatchers = new CopyOnWriteArrayList<>();
    private volatile boolean available;
    private volatile RefreshType refreshMode = RefreshType.PUSH_MODE;
    private volatile PushNotificationEncryptionInfo pushEncryptionInfo;

    public MessagingServiceStandIn(String selfAddress, MessagingConfiguration configuration, Collection<MessagingProviderType> providers,
                                   CredentialProvider signIn) {
        this.selfAddress = selfAddress == null ? "" : selfAddress;
        this.signIn = signIn;
        this.configuration = configuration;
        this.providers = providers == null || providers.isEmpty()
                ? EnumSet.noneOf(MessagingProviderType.class) : EnumSet.copyOf(providers);
        current = this;
    }

    /** Run control: later requests fail with this error code (null: they succeed). */
    public static void setFailure(MessagingError.ErrorCode errorCode) {
        failure = errorCode;
    }

    /**
     * Run control: a message from this address to the user arrives, in the user's active
     * conversation with just that participant (a new one if there is none).
     */
    public static void receiveMessage(String fromAddress, String body) {
        receiveMessage(fromAddress, body, null);
    }

    /**
     * Run control: as receiveMessage(fromAddress, body), with this file attached (null: none). The
     * attachment is ready to download; a download copies the file.
     */
    public static void receiveMessage(String fromAddress, String body, File attachmentFile) {
        receiveGroupMessage(fromAddress, "", body, attachmentFile);
    }

    /**
     * Run control: a message from fromAddress to the user and the others (addresses separated by
     * commas) arrives, in the user's active conversation with just those participants (a new one if there is none).
     */
    public static void receiveGroupMessage(String fromAddress, String otherAddresses, String body) {
        receiveGroupMessage(fromAddress, otherAddresses, body, null);
    }

    private static void receiveGroupMessage(String fromAddress, String otherAddresses, String body, File attachmentFile) {
        MessagingServiceStandIn service = current;
        if (service == null || fromAddress == null || fromAddress.trim().isEmpty()) {
            return;
        }
        Set<String> addresses = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        addresses.add(fromAddress.trim());
        for (String other : otherAddresses.split(",")) {
            if (!other.trim().isEmpty()) {
                addresses.add(other.trim());
            }
        }
        StandInConversation target = null;
        for (StandInConversation conversation : service.conversations) {
            Set<String> remote = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (MessagingParticipant participant : conversation.remoteParticipants()) {
                remote.add(participant.getAddress());
            }
            if (conversation.isActive() && remote.equals(addresses)) {
                target = conversation;
                break;
            }
        }
        MessagingParticipant from = new StandInMessagingParticipant(fromAddress, false);
        if (target == null) {
            if (service.providers.isEmpty()) {
                return;
            }
            target = service.newConversation(service.providers.iterator().next());
            target.addParticipantAddresses(new ArrayList<>(addresses), null);
            target.started();
        }
        for (MessagingParticipant participant : target.remoteParticipants()) {
            if (participant.equals(from)) {
                from = participant;
            }
        }
        target.receive(from, body, attachmentFile);
    }

    /** Run control: the participant at byAddress adds someone at this address to the conversation. */
    public static void joinConversation(String conversationId, String address, String byAddress) {
        StandInConversation conversation = current == null ? null : current.find(conversationId);
        if (conversation != null) {
            conversation.joined(address, byAddress);
        }
    }

    /** Run control: the participant at this address leaves the conversation. */
    public static void leaveConversation(String conversationId, String address) {
        StandInConversation conversation = current == null ? null : current.find(conversationId);
        if (conversation != null) {
            conversation.left(address);
        }
    }

    /** Run control: the server closes the conversation (no more messages). */
    public static void closeConversation(String conversationId) {
        StandInConversation conversation = current == null ? null : current.find(conversationId);
        if (conversation != null) {
            conversation.close();
        }
    }

    private StandInConversation find(String conversationId) {
        for (StandInConversation conversation : conversations) {
            if (conversation.getId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    /** Run control: the recipients of this conversation read the user's messages. */
    public static void readByRecipients(String conversationId) {
        MessagingServiceStandIn service = current;
        if (service == null) {
            return;
        }
        for (StandInConversation conversation : service.conversations) {
            if (conversation.getId().equals(conversationId)) {
                conversation.readByRecipients();
            }
        }
    }

    /** Called by the user: the AMM server registered the device for push notifications with this info (null: not). */
    public void setPushNotificationEncryptionInfo(PushNotificationEncryptionInfo info) {
        pushEncryptionInfo = info;
    }

    /** Called by the user: the messaging servers are reachable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        if (!nowAvailable) {
            conversationWatchers.clear();
        } else if (selfAddress.isEmpty() && signIn != null) {
            askSignInName();
        }
        final int unread = getNumberOfConversationsWithUnreadContent();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (MessagingServiceListener listener : listeners) {
                    for (MessagingProviderType provider : providers) {
                        if (nowAvailable) {
                            listener.onMessagingProviderAvailable(MessagingServiceStandIn.this, provider);
                            if (pushEncryptionInfo != null && provider == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING) {
                                listener.onMessagingPushNotificationEncryptionInfoReceived(MessagingServiceStandIn.this, pushEncryptionInfo, provider);
                                listener.onMessagingPushNotificationActivated(MessagingServiceStandIn.this, provider);
                            }
                        } else {
                            listener.onMessagingProviderUnavailable(MessagingServiceStandIn.this, provider);
                        }
                    }
                    if (nowAvailable) {
                        listener.onMessagingServiceAvailable(MessagingServiceStandIn.this);
                        listener.onMessagingServiceCapabilitiesChanged(MessagingServiceStandIn.this);
                        listener.onNumberOfConversationsWithUnreadContentChanged(MessagingServiceStandIn.this, unread);
                    } else {
                        listener.onMessagingServiceUnavailable(MessagingServiceStandIn.this);
                    }
                }
            }
        });
    }

    /** The messaging server signs the user in: the user name the sign-in gives becomes the user's own address. */
    private void askSignInName() {
        final Challenge challenge = new Challenge("messaging", "", null, true, false, false, false, 0,
                1, Collections.singletonMap(Challenge.AuthorizationMethod.DIGEST,
                        Collections.singletonList("messaging")));
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                signIn.onAuthenticationChallenge(challenge, new CredentialCompletionHandler() {
                    @Override
                    public void onCredentialProvided(UserCredential credential) {
                        if (credential.getUsername() != null) {
                            selfAddress = credential.getUsername();
                        }
                        signIn.onCredentialAccepted(challenge);
                    }

                    @Override
                    public void onCredentialRequestRefused() {
                        // the user stays without an own address
                    }
                });
            }
        });
    }

    // ---- used by the conversations ----

    MessagingError.ErrorCode failure() {
        return failure;
    }

    String nextId(String kind) {
        return kind + "-" + ids.incrementAndGet();
    }

    void fail(final Object completionHandler, final MessagingError.ErrorCode errorCode) {
        if (completionHandler == null) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                MessagingException exception = new MessagingException(new MessagingError(errorCode));
                if (completionHandler instanceof MessagingCompletionHandler) {
                    ((MessagingCompletionHandler) completionHandler).onError(exception);
                } else if (completionHandler instanceof AddParticipantAddressesCompletionHandler) {
                    ((AddParticipantAddressesCompletionHandler) completionHandler).onError(exception);
                } else if (completionHandler instanceof ConversationCompletionHandler) {
                    ((ConversationCompletionHandler) completionHandler).onError(exception);
                }
            }
        });
    }

    void succeed(final MessagingCompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onSuccess();
            }
        });
    }

    /** A conversation was started: it is now among the active conversations. */
    void conversationStarted(StandInConversation conversation) {
        deliverConversations(DataCollectionChangeType.ITEMS_ADDED, conversation);
    }

    void conversationChanged(StandInConversation conversation) {
        deliverConversations(DataCollectionChangeType.ITEMS_UPDATED, conversation);
    }

    private void deliverConversations(DataCollectionChangeType changeType, Conversation conversation) {
        for (DataRetrievalWatcher<Conversation> watcher : conversationWatchers) {
            if (watcher.isCancelled()) {
                conversationWatchers.remove(watcher);
            } else {
                watcher.deliverCollectionChange(changeType, Collections.singletonList(conversation));
            }
        }
    }

    void unreadCountsChanged() {
        final int unread = getNumberOfConversationsWithUnreadContent();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (MessagingServiceListener listener : listeners) {
                    listener.onNumberOfConversationsWithUnreadContentChanged(MessagingServiceStandIn.this, unread);
                    for (MessagingProviderType provider : providers) {
                        listener.onMessagingProviderNumberOfConversationsWithUnreadContentChanged(MessagingServiceStandIn.this,
                                getNumberOfConversationsWithUnreadContent(provider), provider);
                    }
                }
            }
        });
    }

    private StandInConversation newConversation(MessagingProviderType provider) {
        StandInConversation conversation = new StandInConversation(this, nextId("conversation"), provider,
                new StandInMessagingParticipant(selfAddress, true));
        conversations.add(conversation);
        return conversation;
    }

    // ---- state ----

    @Override
    public void addListener(MessagingServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MessagingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        return available && !providers.isEmpty();
    }

    @Override
    public boolean isServiceAvailable(MessagingProviderType providerType) {
        return available && providers.contains(providerType);
    }

    @Override
    public RefreshType getRefreshMode() {
        return refreshMode;
    }

    /** Every domain is routable on the stand-in server. */
    @Override
    public List<String> getRoutableDomains() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getRoutableDomains(MessagingProviderType providerType) {
        return Collections.emptyList();
    }

    @Override
    public String getSelfAddress() {
        return selfAddress;
    }

    @Override
    public String getSelfAddress(MessagingProviderType providerType) {
        return selfAddress;
    }

    @Override
    public int getNumberOfConversationsWithUnreadContent() {
        int count = 0;
        for (StandInConversation conversation : conversations) {
            if (conversation.hasUnreadMessages()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getNumberOfConversationsWithUnreadContent(MessagingProviderType providerType) {
        int count = 0;
        for (StandInConversation conversation : conversations) {
            if (conversation.getProviderType() == providerType && conversation.hasUnreadMessages()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged() {
        int count = 0;
        for (StandInConversation conversation : conversations) {
            if (conversation.hasUnreadMessagesSinceLastAccess()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingProviderType providerType) {
        int count = 0;
        for (StandInConversation conversation : conversations) {
            if (conversation.getProviderType() == providerType && conversation.hasUnreadMessagesSinceLastAccess()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public MessagingLimits getMessagingLimits() {
        return LIMITS;
    }

    @Override
    public MessagingLimits getMessagingLimits(MessagingProviderType providerType) {
        return LIMITS;
    }

    private static final MessagingLimits LIMITS = new MessagingLimits() {
        @Override public int getMaxTextLength() { return MAX_TEXT_LENGTH; }
        @Override public int getMaxHtmlLength() { return MAX_HTML_LENGTH; }
        @Override public int getMaxConversationSubjectLength() { return MAX_SUBJECT_LENGTH; }
        @Override public int getMaxNumberOfAttachmentsPerMessage() { return MAX_ATTACHMENTS_PER_MESSAGE; }
        @Override public int getMaxImageSize() { return MAX_ATTACHMENT_SIZE; }
        @Override public int getMaxAudioSize() { return MAX_ATTACHMENT_SIZE; }
        @Override public int getMaxVideoSize() { return MAX_ATTACHMENT_SIZE; }
        @Override public int getMaxGenericAttachmentSize() { return MAX_ATTACHMENT_SIZE; }
        @Override public boolean isRichContentAllowed() { return true; }
    };

    @Override
    public boolean isMessageReadReportingSupported() {
        return configuration != null && configuration.isMessageReadReportingEnabled();
    }

    @Override
    public boolean isMessageDeliveryReadStateMonitoringSupported() {
        return configuration != null && configuration.isMessageDeliveryReadStateMonitoringEnabled();
    }

    // ---- capabilities ----

    private Capability whenAvailable() {
        return isServiceAvailable() ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private Capability whenAvailable(MessagingProviderType providerType) {
        return isServiceAvailable(providerType) ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private static Capability notSupported() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override public Capability getCreateConversationCapability() { return whenAvailable(); }
    @Override public Capability getCreateConversationCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getRetrieveConversationCapability() { return whenAvailable(); }
    @Override public Capability getRetrieveConversationCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getRetrieveOlderConversationCapability() { return whenAvailable(); }
    @Override public Capability getRetrieveOlderConversationCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getUpdateRefreshModeCapability() { return whenAvailable(); }
    @Override public Capability getUpdateRefreshModeCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getValidateParticipantAddressesCapability() { return whenAvailable(); }
    @Override public Capability getValidateParticipantAddressesCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getClearLocalDataCapability() { return whenAvailable(); }
    @Override public Capability getClearLocalDataCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }
    @Override public Capability getAutomaticallyUpdateLastAccessTimeCapability() { return whenAvailable(); }
    @Override public Capability getAutomaticallyUpdateLastAccessTimeCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }

    @Override public Capability getSearchConversationCapability() { return whenAvailable(); }
    @Override public Capability getSearchConversationCapability(MessagingProviderType providerType) { return whenAvailable(providerType); }

    /** The stand-in server handles plain text only. */
    @Override public Capability getHtmlCapability() { return notSupported(); }
    @Override public Capability getHtmlCapability(MessagingProviderType providerType) { return notSupported(); }

    @Override
    public Capability getMessageDeliveryReadStateMonitoringCapability() {
        return isMessageDeliveryReadStateMonitoringSupported() ? whenAvailable() : notSupported();
    }

    @Override
    public Capability getMessageDeliveryReadStateMonitoringCapability(MessagingProviderType messagingProviderType) {
        return isMessageDeliveryReadStateMonitoringSupported() ? whenAvailable(messagingProviderType) : notSupported();
    }

    @Override
    public Capability getMessageReadReportingCapability() {
        return isMessageReadReportingSupported() ? whenAvailable() : notSupported();
    }

    @Override
    public Capability getMessageReadReportingCapability(MessagingProviderType providerType) {
        return isMessageReadReportingSupported() ? whenAvailable(providerType) : notSupported();
    }

    @Override
    public Capability getRemoveConversationCapability(Conversation conversation) {
        return conversation == null ? notSupported() : whenAvailable(conversation.getProviderType());
    }

    @Override
    public Capability getRemoveConversationCapability(Conversation conversation, MessagingProviderType providerType) {
        return whenAvailable(providerType);
    }

    // ---- requests ----

    /** The server keeps everything up to date itself: a refresh just succeeds. */
    @Override
    public void refresh(MessagingCompletionHandler completionHandler) {
        if (failure != null) {
            fail(completionHandler, failure);
        } else {
            succeed(completionHandler);
        }
    }

    @Override
    public void refresh(MessagingCompletionHandler completionHandler, MessagingProviderType providerType) {
        refresh(completionHandler);
    }

    @Override
    public void setRefreshMode(RefreshType newRefreshMode, MessagingCompletionHandler completionHandler) {
        if (failure != null) {
            fail(completionHandler, failure);
            return;
        }
        refreshMode = newRefreshMode;
        succeed(completionHandler);
    }

    private List<Conversation> activeConversations() {
        List<Conversation> active = new ArrayList<>();
        for (StandInConversation conversation : conversations) {
            if (conversation.isActive() && conversation.getStatus() != ConversationStatus.UNSENT) {
                active.add(conversation);
            }
        }
        return active;
    }

    /** Delivers the active conversations and keeps the watcher for later changes. */
    @Override
    public void retrieveActiveConversations(DataRetrievalWatcher<Conversation> watcher) {
        if (!conversationWatchers.contains(watcher)) {
            conversationWatchers.add(watcher);
        }
        List<Conversation> fresh = activeConversations();
        fresh.removeAll(watcher.getSnapshot());
        if (!fresh.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, fresh);
        }
        watcher.deliverItems(Collections.<Conversation>emptyList(), true);
    }

    @Override
    public void retrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> watcher, Contact contact) {
        List<String> addresses = addressesOf(contact);
        List<Conversation> found = new ArrayList<>();
        for (Conversation conversation : activeConversations()) {
            if (((StandInConversation) conversation).hasParticipantAddress(addresses)) {
                found.add(conversation);
            }
        }
        if (!found.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, found);
        }
        watcher.deliverItems(Collections.<Conversation>emptyList(), true);
    }

    private static List<String> addressesOf(Contact contact) {
        List<String> addresses = new ArrayList<>();
        if (contact == null) {
            return addresses;
        }
        if (contact.getEmailAddresses() != null) {
            for (ContactEmailAddressField email : contact.getEmailAddresses().getValues()) {
                addresses.add(email.getAddress());
            }
        }
        if (contact.getIMAddresses() != null) {
            for (ContactIMAddressField im : contact.getIMAddresses().getValues()) {
                addresses.add(im.getIMAddress());
            }
        }
        if (contact.getPhoneNumbers() != null) {
            for (ContactPhoneField phone : contact.getPhoneNumbers().getValues()) {
                addresses.add(phone.getPhoneNumber());
            }
        }
        return addresses;
    }

    @Override
    public void markMessagesAsRead(List<Message> messages) {
        for (Message message : messages) {
            message.markAsRead();
        }
    }

    @Override
    public void leaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher, List<Conversation> toLeave) {
        List<LeaveConversationResponse> responses = new ArrayList<>();
        for (Conversation conversation : toLeave) {
            if (conversation instanceof StandInConversation && conversation.isActive()) {
                ((StandInConversation) conversation).left();
                responses.add(new LeaveConversationResponse(conversation));
            }
        }
        if (!responses.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, responses);
        }
        watcher.deliverItems(Collections.<LeaveConversationResponse>emptyList(), true);
    }

    @Override
    public void leaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher) {
        leaveConversations(watcher, new ArrayList<Conversation>(conversations));
    }

    /** Every non-empty address is a valid messaging address on the stand-in server. */
    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList) {
        if (failure != null) {
            dataRetrievalWatcher.deliverFailure(new MessagingException(new MessagingError(failure)));
            return;
        }
        List<AddressValidationResponse> responses = new ArrayList<>();
        for (String address : addressList) {
            boolean valid = address != null && !address.trim().isEmpty();
            responses.add(new AddressValidationResponse(address,
                    valid ? Collections.singletonList(address.trim()) : Collections.<String>emptyList()));
        }
        if (!responses.isEmpty()) {
            dataRetrievalWatcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, responses);
        }
        dataRetrievalWatcher.deliverItems(Collections.<AddressValidationResponse>emptyList(), true);
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList,
                                  MessagingProviderType providerType) {
        validateAddresses(dataRetrievalWatcher, addressList);
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact) {
        validateAddresses(dataRetrievalWatcher, addressesOf(contact));
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact,
                                  MessagingProviderType providerType) {
        validateAddresses(dataRetrievalWatcher, addressesOf(contact));
    }

    /** A new conversation of the first enabled provider (multimedia messaging when enabled). */
    @Override
    public Conversation createConversation() {
        if (providers.contains(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING)) {
            return createConversation(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        }
        return providers.isEmpty() ? null : createConversation(providers.iterator().next());
    }

    @Override
    public Conversation createConversation(MessagingProviderType providerType) {
        if (!isServiceAvailable(providerType)) {
            return null;
        }
        return newConversation(providerType);
    }

    @Override
    public void removeConversation(Conversation conversation, MessagingCompletionHandler messagingCompletionHandler) {
        if (failure != null || !(conversation instanceof StandInConversation) || !conversations.remove(conversation)) {
            fail(messagingCompletionHandler, failure != null ? failure : MessagingError.ErrorCode.CONVERSATION_NOT_FOUND);
            return;
        }
        if (conversation.isActive()) {
            ((StandInConversation) conversation).left();
        }
        succeed(messagingCompletionHandler);
        deliverConversations(DataCollectionChangeType.ITEMS_DELETED, conversation);
        unreadCountsChanged();
    }

    /** Finds the user's conversations with messages whose text contains the query (ignoring case). */
    @Override
    public void searchConversations(DataRetrievalWatcher<SearchConversation> dataRetrievalWatcher, MessagingQuery messagingQuery) {
        String query = messagingQuery == null || messagingQuery.getQuery() == null
                ? "" : messagingQuery.getQuery().trim().toLowerCase(Locale.ROOT);
        List<SearchConversation> found = new ArrayList<>();
        if (!query.isEmpty()) {
            for (StandInConversation conversation : conversations) {
                List<Message> matches = new ArrayList<>();
                for (Message message : conversation.listedMessages()) {
                    if (message.getBody() != null && message.getBody().toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(message);
                    }
                }
                if (!matches.isEmpty()) {
                    found.add(new StandInSearchConversation(conversation, matches));
                }
            }
        }
        dataRetrievalWatcher.deliverItems(found, true);
    }

    /** Nothing is cached on the device apart from the server's state: clearing succeeds. */
    @Override
    public void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler) {
        succeed(messagingCompletionHandler);
    }

    @Override
    public void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler, MessagingProviderType providerType) {
        succeed(messagingCompletionHandler);
    }

    @Override
    public void getConversationForProviderId(MessagingProviderType providerType, String externalConversationId,
                                             final ConversationCompletionHandler conversationCompletionHandler) {
        for (final StandInConversation conversation : conversations) {
            if (conversation.getProviderType() == providerType && conversation.getProviderConversationId().equals(externalConversationId)) {
                StandInCallbacks.post(new Runnable() {
                    @Override
                    public void run() {
                        conversationCompletionHandler.onSuccess(conversation);
                    }
                });
                return;
            }
        }
        fail(conversationCompletionHandler, MessagingError.ErrorCode.CONVERSATION_NOT_FOUND);
    }
}
