// Stand-in for the client SDK's search conversation (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A conversation found by a search: it is the user's conversation in every respect, except that
 * its message retrievals deliver only the messages that matched the search.
 */
class StandInSearchConversation implements SearchConversation {
    private final Conversation conversation;
    private final List<Message> matches;

    StandInSearchConversation(Conversation conversation, List<Message> matches) {
        this.conversation = conversation;
        this.matches = Collections.unmodifiableList(new ArrayList<>(matches));
    }

    @Override
    public void retrieveMessages(DataRetrievalWatcher<Message> watcher) {
        deliver(watcher, matches);
    }

    @Override
    public void retrieveMessagesBefore(DataRetrievalWatcher<Message> watcher, int maxCount, Message message) {
        int end = matches.indexOf(message);
        if (end < 0) {
            end = matches.size();
        }
        deliver(watcher, matches.subList(Math.max(0, end - Math.max(0, maxCount)), end));
    }

    @Override
    public void retrieveMessagesAfter(DataRetrievalWatcher<Message> watcher, int maxCount, Message message) {
        int start = matches.indexOf(message) + 1;
        deliver(watcher, matches.subList(start, Math.min(matches.size(), start + Math.max(0, maxCount))));
    }

    private static void deliver(DataRetrievalWatcher<Message> watcher, List<Message> found) {
        List<Message> fresh = new ArrayList<>(found);
        fresh.removeAll(watcher.getSnapshot());
        watcher.deliverItems(fresh, true);
    }

    @Override
    public String getId() {
        return conversation.getId();
    }

    @Override
    public String getProviderConversationId() {
        return conversation.getProviderConversationId();
    }

    @Override
    public MessagingProviderType getProviderType() {
        return conversation.getProviderType();
    }

    @Override
    public ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    @Override
    public ConversationStatus getStatus() {
        return conversation.getStatus();
    }

    @Override
    public SensitivityLevel getSensitivity() {
        return conversation.getSensitivity();
    }

    @Override
    public String getSubject() {
        return conversation.getSubject();
    }

    @Override
    public String getPreviewText() {
        return conversation.getPreviewText();
    }

    @Override
    public Date getLastAccessedTime() {
        return conversation.getLastAccessedTime();
    }

    @Override
    public Date getLastEntryTime() {
        return conversation.getLastEntryTime();
    }

    @Override
    public Date getLastUpdatedTime() {
        return conversation.getLastUpdatedTime();
    }

    @Override
    public boolean isActive() {
        return conversation.isActive();
    }

    @Override
    public boolean isClosed() {
        return conversation.isClosed();
    }

    @Override
    public boolean isMultiParty() {
        return conversation.isMultiParty();
    }

    @Override
    public boolean hasAttachments() {
        return conversation.hasAttachments();
    }

    @Override
    public boolean hasUnreadMessages() {
        return conversation.hasUnreadMessages();
    }

    @Override
    public boolean hasUnreadAttachments() {
        return conversation.hasUnreadAttachments();
    }

    @Override
    public boolean hasUnreadMessagesSinceLastAccess() {
        return conversation.hasUnreadMessagesSinceLastAccess();
    }

    @Override
    public int getUnreadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    @Override
    public List<MessagingParticipant> getParticipants() {
        return conversation.getParticipants();
    }

    @Override
    public List<MessagingParticipant> getActiveParticipants() {
        return conversation.getActiveParticipants();
    }

    @Override
    public Capability getAddParticipantsCapability() {
        return conversation.getAddParticipantsCapability();
    }

    @Override
    public Capability getRemoveParticipantCapability() {
        return conversation.getRemoveParticipantCapability();
    }

    @Override
    public Capability getCreateMessageCapability() {
        return conversation.getCreateMessageCapability();
    }

    @Override
    public Capability getUpdateSubjectCapability() {
        return conversation.getUpdateSubjectCapability();
    }

    @Override
    public Capability getMarkAllContentAsReadCapability() {
        return conversation.getMarkAllContentAsReadCapability();
    }

    @Override
    public Capability getLeaveCapability() {
        return conversation.getLeaveCapability();
    }

    @Override
    public Capability getUpdateLastAccessTimeCapability() {
        return conversation.getUpdateLastAccessTimeCapability();
    }

    @Override
    public void addListener(ConversationListener listener) {
        conversation.addListener(listener);
    }

    @Override
    public void removeListener(ConversationListener listener) {
        conversation.removeListener(listener);
    }

    @Override
    public void addComposingParticipantsListener(ComposingParticipantsListener listener) {
        conversation.addComposingParticipantsListener(listener);
    }

    @Override
    public void removeComposingParticipantsListener(ComposingParticipantsListener listener) {
        conversation.removeComposingParticipantsListener(listener);
    }

    @Override
    public void start(MessagingCompletionHandler completionHandler) {
        conversation.start(completionHandler);
    }

    @Override
    public void leave(MessagingCompletionHandler completionHandler) {
        conversation.leave(completionHandler);
    }

    @Override
    public void setSubject(String subject, MessagingCompletionHandler completionHandler) {
        conversation.setSubject(subject, completionHandler);
    }

    @Override
    public void addParticipantAddresses(List<String> addresses, AddParticipantAddressesCompletionHandler completionHandler) {
        conversation.addParticipantAddresses(addresses, completionHandler);
    }

    @Override
    public void removeParticipant(MessagingParticipant participant, MessagingCompletionHandler completionHandler) {
        conversation.removeParticipant(participant, completionHandler);
    }

    @Override
    public Message createMessage() {
        return conversation.createMessage();
    }

    @Override
    public void removeMessage(Message message, MessagingCompletionHandler completionHandler) {
        conversation.removeMessage(message, completionHandler);
    }

    @Override
    public void markAllContentAsRead(MessagingCompletionHandler completionHandler) {
        conversation.markAllContentAsRead(completionHandler);
    }

    @Override
    public void setLastAccessTime(MessagingCompletionHandler completionHandler) {
        conversation.setLastAccessTime(completionHandler);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInSearchConversation && conversation.equals(((StandInSearchConversation) o).conversation);
    }

    @Override
    public int hashCode() {
        return conversation.hashCode();
    }

    @Override
    public String toString() {
        return "SearchConversation[" + conversation + ", " + matches.size() + " matches]";
    }
}
