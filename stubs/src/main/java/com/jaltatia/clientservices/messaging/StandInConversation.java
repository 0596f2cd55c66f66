// Stand-in for the client SDK's conversation (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A conversation of {@link MessagingServiceStandIn}. It starts UNSENT with the local user as its
 * only participant; the app adds participants, starts it (it becomes ACTIVE and is listed among the
 * active conversations) and sends messages, which appear in its message list (retrieveMessages) in
 * order. Leaving makes it inactive.
 */
class StandInConversation implements Conversation {
    private final MessagingServiceStandIn service;
    private final String id;
    private final MessagingProviderType providerType;
    private final MessagingParticipant self;
    private final List<MessagingParticipant> participants = new CopyOnWriteArrayList<>();
    private final List<StandInMessage> messages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<ConversationListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ComposingParticipantsListener> composingListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<DataRetrievalWatcher<Message>> messageWatchers = new CopyOnWriteArrayList<>();
    private volatile ConversationStatus status = ConversationStatus.UNSENT;
    private volatile boolean active = true;
    private volatile boolean closed;
    private volatile String subject = "";
    private volatile Date lastAccessedTime = new Date();
    private volatile Date lastUpdatedTime = lastAccessedTime;

    StandInConversation(MessagingServiceStandIn service, String id, MessagingProviderType providerType, MessagingParticipant self) {
        this.service = service;
        this.id = id;
        this.providerType = providerType;
        this.self = self;
        participants.add(self);
    }

    MessagingServiceStandIn getService() {
        return service;
    }

    private interface Change {
        void tell(ConversationListener listener);
    }

    private void tell(final Change change) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (ConversationListener listener : listeners) {
                    change.tell(listener);
                }
            }
        });
    }

    private void updated() {
        lastUpdatedTime = new Date();
        final Date time = lastUpdatedTime;
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationLastUpdatedTimeChanged(StandInConversation.this, time);
            }
        });
        if (status != ConversationStatus.UNSENT) {
            service.conversationChanged(this);
        }
    }

    // ---- state ----

    @Override public String getId() { return id; }
    @Override public String getProviderConversationId() { return id; }
    @Override public MessagingProviderType getProviderType() { return providerType; }

    /** Conversations of the cloud and IP Office portal providers are person to person; multimedia messaging ones are threads. */
    @Override
    public ConversationType getConversationType() {
        return providerType == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING ? ConversationType.THREAD : ConversationType.P2P;
    }

    @Override public ConversationStatus getStatus() { return status; }
    @Override public SensitivityLevel getSensitivity() { return SensitivityLevel.NORMAL; }
    @Override public String getSubject() { return subject; }
    @Override public Date getLastAccessedTime() { return lastAccessedTime; }
    @Override public Date getLastUpdatedTime() { return lastUpdatedTime; }
    @Override public boolean isActive() { return active; }
    @Override public boolean isClosed() { return closed; }

    @Override
    public boolean isMultiParty() {
        return participants.size() > 2;
    }

    /** The sent and received messages, oldest first (drafts are not listed). */
    List<Message> listedMessages() {
        List<Message> listed = new ArrayList<>();
        for (StandInMessage message : messages) {
            if (!message.isDraft()) {
                listed.add(message);
            }
        }
        return listed;
    }

    @Override
    public String getPreviewText() {
        List<Message> listed = listedMessages();
        return listed.isEmpty() ? "" : listed.get(listed.size() - 1).getBody();
    }

    @Override
    public Date getLastEntryTime() {
        List<Message> listed = listedMessages();
        return listed.isEmpty() ? lastUpdatedTime : listed.get(listed.size() - 1).getReceivedDate();
    }

    @Override
    public boolean hasAttachments() {
        for (Message message : listedMessages()) {
            if (message.hasAttachment()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasUnreadMessages() {
        return getUnreadMessageCount() > 0;
    }

    @Override
    public boolean hasUnreadAttachments() {
        for (Message message : listedMessages()) {
            if (!message.isFromMe() && message.getReadState() != MessageReadState.READ && message.hasAttachment()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasUnreadMessagesSinceLastAccess() {
        for (Message message : listedMessages()) {
            if (!message.isFromMe() && message.getReadState() != MessageReadState.READ
                    && message.getReceivedDate().after(lastAccessedTime)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getUnreadMessageCount() {
        int unread = 0;
        for (Message message : listedMessages()) {
            if (!message.isFromMe() && message.getReadState() != MessageReadState.READ) {
                unread++;
            }
        }
        return unread;
    }

    @Override
    public List<MessagingParticipant> getParticipants() {
        return Collections.unmodifiableList(new ArrayList<>(participants));
    }

    @Override
    public List<MessagingParticipant> getActiveParticipants() {
        return active ? getParticipants() : Collections.<MessagingParticipant>emptyList();
    }

    List<MessagingParticipant> remoteParticipants() {
        List<MessagingParticipant> remote = new ArrayList<>();
        for (MessagingParticipant participant : participants) {
            if (!participant.isLocalUser()) {
                remote.add(participant);
            }
        }
        return remote;
    }

    private Capability whenActive() {
        return active && !closed && service.isServiceAvailable(providerType)
                ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override public Capability getAddParticipantsCapability() { return whenActive(); }
    @Override public Capability getRemoveParticipantCapability() { return whenActive(); }
    @Override public Capability getCreateMessageCapability() { return whenActive(); }
    @Override public Capability getUpdateSubjectCapability() { return whenActive(); }
    @Override public Capability getMarkAllContentAsReadCapability() { return whenActive(); }
    @Override public Capability getUpdateLastAccessTimeCapability() { return whenActive(); }

    @Override
    public Capability getLeaveCapability() {
        return active && status != ConversationStatus.UNSENT ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    // ---- listeners ----

    @Override
    public void addListener(ConversationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addComposingParticipantsListener(ComposingParticipantsListener listener) {
        composingListeners.add(listener);
    }

    @Override
    public void removeComposingParticipantsListener(ComposingParticipantsListener listener) {
        composingListeners.remove(listener);
    }

    // ---- requests ----

    /** Starts the conversation with its participants: it becomes ACTIVE and is listed among the active conversations. */
    @Override
    public void start(MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error == null && (!active || status != ConversationStatus.UNSENT)) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error == null && remoteParticipants().isEmpty()) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        started();
        service.succeed(completionHandler);
    }

    void started() {
        status = ConversationStatus.ACTIVE;
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationStatusChanged(StandInConversation.this, ConversationStatus.ACTIVE);
                listener.onConversationCapabilitiesChanged(StandInConversation.this);
            }
        });
        service.conversationStarted(this);
    }

    @Override
    public void leave(MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        left();
        service.succeed(completionHandler);
    }

    void left() {
        active = false;
        participants.remove(self);
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationParticipantsRemoved(StandInConversation.this, Collections.singletonList(self));
                listener.onConversationActiveStatusChanged(StandInConversation.this, false);
                listener.onConversationCapabilitiesChanged(StandInConversation.this);
            }
        });
        updated();
    }

    @Override
    public void setSubject(final String newSubject, MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error == null && !active) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        subject = newSubject == null ? "" : newSubject;
        service.succeed(completionHandler);
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationSubjectChanged(StandInConversation.this, subject);
            }
        });
        updated();
    }

    /** Adds a participant for every new, non-empty address (the user's own address is already in). */
    @Override
    public void addParticipantAddresses(List<String> addresses, final AddParticipantAddressesCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error == null && !active) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        final boolean wasMultiParty = isMultiParty();
        final List<MessagingParticipant> added = new ArrayList<>();
        for (String address : addresses) {
            if (address == null || address.trim().isEmpty()) {
                continue;
            }
            MessagingParticipant participant = new StandInMessagingParticipant(address, false);
            if (!participants.contains(participant) && !participant.getAddress().equalsIgnoreCase(self.getAddress())) {
                participants.add(participant);
                added.add(participant);
            }
        }
        final boolean multiParty = isMultiParty();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess(added);
                }
                for (ConversationListener listener : listeners) {
                    if (!added.isEmpty()) {
                        listener.onConversationParticipantsAdded(StandInConversation.this, added);
                    }
                    if (multiParty != wasMultiParty) {
                        listener.onConversationMultiPartyStatusChanged(StandInConversation.this, multiParty);
                    }
                }
            }
        });
        if (!added.isEmpty()) {
            updated();
        }
    }

    @Override
    public void removeParticipant(final MessagingParticipant participant, MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error == null && (!active || participant == null || participant.isLocalUser() || !participants.remove(participant))) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        final boolean multiParty = isMultiParty();
        service.succeed(completionHandler);
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationParticipantsRemoved(StandInConversation.this, Collections.singletonList(participant));
                listener.onConversationMultiPartyStatusChanged(StandInConversation.this, multiParty);
            }
        });
        updated();
    }

    @Override
    public Message createMessage() {
        if (!active) {
            return null;
        }
        StandInMessage draft = new StandInMessage(service.nextId("message"), this, self);
        messages.add(draft);
        return draft;
    }

    /**
     * Sends a draft: it is listed as SENDING (and the conversation started if it was not), then the
     * server takes it: the app's handler hears of success, and the message is SENT and DELIVERED to
     * the remote participants.
     */
    void sendMessage(final StandInMessage message, final MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error == null && (!active || closed || !message.isDraft() || remoteParticipants().isEmpty())) {
            error = MessagingError.ErrorCode.INVALID_STATE;
        }
        if (error != null) {
            if (message.isDraft() && service.failure() != null) {
                message.setStatus(MessageStatus.ERROR);
            }
            service.fail(completionHandler, error);
            return;
        }
        if (status == ConversationStatus.UNSENT) {
            started();
        }
        message.setRecipients(remoteParticipants());
        for (Attachment attachment : message.attachmentList()) {
            ((StandInAttachment) attachment).upload();
        }
        message.setStatus(MessageStatus.SENDING);
        messageListed(message);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(MessageStatus.SENT);
                message.setDeliveryState(MessageDeliveryState.DELIVERED);
                for (Attachment attachment : message.attachmentList()) {
                    ((StandInAttachment) attachment).setStatus(AttachmentStatus.READY_TO_CONSUME);
                }
                service.succeed(completionHandler);
                messageUpdated(message);
            }
        });
    }

    /** A message from a remote participant arrives (see {@link MessagingServiceStandIn#receiveMessage}). */
    void receive(MessagingParticipant from, String body, File attachmentFile) {
        StandInMessage message = new StandInMessage(service.nextId("message"), this,
                MessageType.MESSAGE, false, from, MessageStatus.SENT);
        message.setBody(body);
        List<MessagingParticipant> recipients = new ArrayList<>();
        recipients.add(self);
        for (MessagingParticipant participant : remoteParticipants()) {
            if (!participant.equals(from)) {
                recipients.add(participant);
            }
        }
        message.setRecipients(recipients);
        message.setDeliveryState(MessageDeliveryState.DELIVERED);
        if (attachmentFile != null) {
            StandInAttachment attachment = new StandInAttachment(service.nextId("attachment"), message.getId());
            attachment.received(attachmentFile);
            message.attachmentList().add(attachment);
        }
        messages.add(message);
        messageListed(message);
    }

    /** Run controls: someone joins or leaves the conversation, or the server closes it; each shows as a row of the conversation. */
    void joined(String address, String byAddress) {
        final MessagingParticipant participant = new StandInMessagingParticipant(address, false);
        if (!participants.contains(participant)) {
            participants.add(participant);
            tell(listener -> {
                listener.onConversationParticipantsAdded(this, Collections.singletonList(participant));
                listener.onConversationMultiPartyStatusChanged(this, isMultiParty());
            });
            event(MessageType.JOINED, new StandInMessagingParticipant(byAddress, false), Collections.singletonList(participant));
        }
    }

    void left(String address) {
        for (final MessagingParticipant participant : remoteParticipants()) {
            if (participant.getAddress().equalsIgnoreCase(address.trim()) && participants.remove(participant)) {
                tell(listener -> {
                    listener.onConversationParticipantsRemoved(this, Collections.singletonList(participant));
                    listener.onConversationMultiPartyStatusChanged(this, isMultiParty());
                });
                event(MessageType.LEFT, participant, Collections.<MessagingParticipant>emptyList());
            }
        }
    }

    void close() {
        closed = true;
        tell(listener -> {
            listener.onConversationClosedStatusChanged(this, true);
            listener.onConversationCapabilitiesChanged(this);
        });
        event(MessageType.CLOSED, self, Collections.<MessagingParticipant>emptyList());
    }

    private void event(MessageType type, MessagingParticipant from, List<MessagingParticipant> added) {
        StandInMessage message = new StandInMessage(service.nextId("message"), this, type, false, from, MessageStatus.SENT);
        message.added = added;
        message.setReadState(MessageReadState.READ);
        messages.add(message);
        messageListed(message);
    }

    /** The message now appears in the conversation's list. */
    private void messageListed(final StandInMessage message) {
        for (DataRetrievalWatcher<Message> watcher : messageWatchers) {
            if (watcher.isCancelled()) {
                messageWatchers.remove(watcher);
            } else {
                watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, Collections.<Message>singletonList(message));
            }
        }
        final int total = listedMessages().size();
        final int unread = getUnreadMessageCount();
        final String preview = getPreviewText();
        final Date entryTime = message.getReceivedDate();
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationMessagesAdded(StandInConversation.this, Collections.<Message>singletonList(message));
                listener.onConversationLatestEntryTimeChanged(StandInConversation.this, entryTime);
                listener.onConversationPreviewTextChanged(StandInConversation.this, preview);
                listener.onConversationTotalMessageCountChanged(StandInConversation.this, total);
                listener.onConversationTotalUnreadMessageCountChanged(StandInConversation.this, unread);
            }
        });
        updated();
        service.unreadCountsChanged();
    }

    /** The message changed state (sent, delivered, read). */
    void messageUpdated(StandInMessage message) {
        for (DataRetrievalWatcher<Message> watcher : messageWatchers) {
            if (!watcher.isCancelled()) {
                watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_UPDATED, Collections.<Message>singletonList(message));
            }
        }
    }

    /** A received message was read by the user. */
    void messageRead(StandInMessage message) {
        messageUpdated(message);
        final int unread = getUnreadMessageCount();
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationTotalUnreadMessageCountChanged(StandInConversation.this, unread);
            }
        });
        updated();
        service.unreadCountsChanged();
    }

    /** The recipients have read the user's messages (run control). */
    void readByRecipients() {
        for (StandInMessage message : messages) {
            if (message.isFromMe() && !message.isDraft() && message.setReadState(MessageReadState.READ)) {
                messageUpdated(message);
            }
        }
    }

    @Override
    public void removeMessage(final Message message, MessagingCompletionHandler completionHandler) {
        if (!(message instanceof StandInMessage) || !messages.remove(message)) {
            service.fail(completionHandler, MessagingError.ErrorCode.INVALID_STATE);
            return;
        }
        service.succeed(completionHandler);
        if (!((StandInMessage) message).isDraft()) {
            for (DataRetrievalWatcher<Message> watcher : messageWatchers) {
                if (!watcher.isCancelled()) {
                    watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_DELETED, Collections.singletonList(message));
                }
            }
            tell(new Change() {
                @Override
                public void tell(ConversationListener listener) {
                    listener.onConversationMessagesRemoved(StandInConversation.this, Collections.singletonList(message));
                }
            });
            updated();
        }
    }

    @Override
    public void markAllContentAsRead(MessagingCompletionHandler completionHandler) {
        MessagingError.ErrorCode error = service.failure();
        if (error != null) {
            service.fail(completionHandler, error);
            return;
        }
        boolean changed = false;
        for (StandInMessage message : messages) {
            if (!message.isFromMe() && message.setReadState(MessageReadState.READ)) {
                messageUpdated(message);
                changed = true;
            }
        }
        service.succeed(completionHandler);
        if (changed) {
            tell(new Change() {
                @Override
                public void tell(ConversationListener listener) {
                    listener.onConversationTotalUnreadMessageCountChanged(StandInConversation.this, 0);
                    listener.onConversationTotalUnreadAttachmentCountChanged(StandInConversation.this, 0);
                }
            });
            updated();
            service.unreadCountsChanged();
        }
    }

    @Override
    public void setLastAccessTime(MessagingCompletionHandler completionHandler) {
        lastAccessedTime = new Date();
        final Date time = lastAccessedTime;
        service.succeed(completionHandler);
        tell(new Change() {
            @Override
            public void tell(ConversationListener listener) {
                listener.onConversationLastAccessTimeChanged(StandInConversation.this, time);
            }
        });
    }

    /** Delivers the conversation's messages and keeps the watcher for later ones. */
    @Override
    public void retrieveMessages(DataRetrievalWatcher<Message> watcher) {
        deliver(watcher, listedMessages());
    }

    @Override
    public void retrieveMessagesBefore(DataRetrievalWatcher<Message> watcher, int maxCount, Message message) {
        List<Message> listed = listedMessages();
        int end = listed.indexOf(message);
        if (end < 0) {
            end = listed.size();
        }
        deliver(watcher, listed.subList(Math.max(0, end - Math.max(0, maxCount)), end));
    }

    @Override
    public void retrieveMessagesAfter(DataRetrievalWatcher<Message> watcher, int maxCount, Message message) {
        List<Message> listed = listedMessages();
        int start = listed.indexOf(message) + 1;
        deliver(watcher, listed.subList(start, Math.min(listed.size(), start + Math.max(0, maxCount))));
    }

    private void deliver(DataRetrievalWatcher<Message> watcher, List<Message> found) {
        if (!messageWatchers.contains(watcher)) {
            messageWatchers.add(watcher);
        }
        List<Message> fresh = new ArrayList<>(found);
        fresh.removeAll(watcher.getSnapshot());
        if (!fresh.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, fresh);
        }
        watcher.deliverItems(Collections.<Message>emptyList(), true);
    }

    /** Whether a participant (other than the user) has one of these addresses. */
    boolean hasParticipantAddress(List<String> addresses) {
        for (MessagingParticipant participant : remoteParticipants()) {
            for (String address : addresses) {
                if (address != null && participant.getAddress().equalsIgnoreCase(address.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Conversation[" + id + ", " + providerType + ", " + status + ", " + participants + "]";
    }
}
