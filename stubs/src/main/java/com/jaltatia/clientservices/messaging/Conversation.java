// Stand-in for the client SDK's Conversation (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;
import java.util.Date;
import java.util.List;

/** A conversation: its participants, its messages and what can be done with it. */
public interface Conversation {
    String getId();

    String getProviderConversationId();

    MessagingProviderType getProviderType();

    ConversationType getConversationType();

    ConversationStatus getStatus();

    SensitivityLevel getSensitivity();

    String getSubject();

    String getPreviewText();

    Date getLastAccessedTime();

    Date getLastEntryTime();

    Date getLastUpdatedTime();

    boolean isActive();

    boolean isClosed();

    boolean isMultiParty();

    boolean hasAttachments();

    boolean hasUnreadMessages();

    boolean hasUnreadAttachments();

    boolean hasUnreadMessagesSinceLastAccess();

    int getUnreadMessageCount();

    List<MessagingParticipant> getParticipants();

    List<MessagingParticipant> getActiveParticipants();

    Capability getAddParticipantsCapability();

    Capability getRemoveParticipantCapability();

    Capability getCreateMessageCapability();

    Capability getUpdateSubjectCapability();

    Capability getMarkAllContentAsReadCapability();

    Capability getLeaveCapability();

    Capability getUpdateLastAccessTimeCapability();

    void addListener(ConversationListener listener);

    void removeListener(ConversationListener listener);

    void addComposingParticipantsListener(ComposingParticipantsListener listener);

    void removeComposingParticipantsListener(ComposingParticipantsListener listener);

    void start(MessagingCompletionHandler completionHandler);

    void leave(MessagingCompletionHandler completionHandler);

    void setSubject(String subject, MessagingCompletionHandler completionHandler);

    void addParticipantAddresses(List<String> addresses, AddParticipantAddressesCompletionHandler completionHandler);

    void removeParticipant(MessagingParticipant participant, MessagingCompletionHandler completionHandler);

    Message createMessage();

    void retrieveMessages(DataRetrievalWatcher<Message> watcher);

    void retrieveMessagesBefore(DataRetrievalWatcher<Message> watcher, int maxCount, Message message);

    void retrieveMessagesAfter(DataRetrievalWatcher<Message> watcher, int maxCount, Message message);

    void removeMessage(Message message, MessagingCompletionHandler completionHandler);

    void markAllContentAsRead(MessagingCompletionHandler completionHandler);

    void setLastAccessTime(MessagingCompletionHandler completionHandler);
}
