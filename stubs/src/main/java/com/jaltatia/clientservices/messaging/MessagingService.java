// Stand-in for the client SDK's MessagingService (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.RefreshType;
import java.util.List;

/** A user's conversations with their messages and participants. */
public interface MessagingService {
    void addListener(MessagingServiceListener listener);

    void removeListener(MessagingServiceListener listener);

    boolean isServiceAvailable();

    boolean isServiceAvailable(MessagingProviderType providerType);

    RefreshType getRefreshMode();

    List<String> getRoutableDomains();

    List<String> getRoutableDomains(MessagingProviderType providerType);

    String getSelfAddress();

    String getSelfAddress(MessagingProviderType providerType);

    int getNumberOfConversationsWithUnreadContent();

    int getNumberOfConversationsWithUnreadContent(MessagingProviderType providerType);

    int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged();

    int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingProviderType providerType);

    void refresh(MessagingCompletionHandler completionHandler);

    void refresh(MessagingCompletionHandler completionHandler, MessagingProviderType providerType);

    void retrieveActiveConversations(DataRetrievalWatcher<Conversation> watcher);

    void retrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> watcher, Contact contact);

    void markMessagesAsRead(List<Message> messages);

    void leaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher, List<Conversation> conversations);

    void leaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher);

    void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList);

    void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList, MessagingProviderType providerType);

    Conversation createConversation();

    Conversation createConversation(MessagingProviderType providerType);

    void removeConversation(Conversation conversation, MessagingCompletionHandler messagingCompletionHandler);

    void searchConversations(DataRetrievalWatcher<SearchConversation> dataRetrievalWatcher, MessagingQuery messagingQuery);

    void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler);

    void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler, MessagingProviderType providerType);

    void setRefreshMode(RefreshType refreshMode, MessagingCompletionHandler messagingCompletionHandler);

    MessagingLimits getMessagingLimits();

    MessagingLimits getMessagingLimits(MessagingProviderType providerType);

    Capability getCreateConversationCapability();

    Capability getMessageDeliveryReadStateMonitoringCapability();

    Capability getMessageReadReportingCapability();

    Capability getCreateConversationCapability(MessagingProviderType providerType);

    Capability getMessageDeliveryReadStateMonitoringCapability(MessagingProviderType messagingProviderType);

    Capability getMessageReadReportingCapability(MessagingProviderType providerType);

    Capability getRetrieveConversationCapability();

    Capability getRetrieveOlderConversationCapability();

    Capability getRetrieveConversationCapability(MessagingProviderType providerType);

    Capability getRetrieveOlderConversationCapability(MessagingProviderType providerType);

    Capability getSearchConversationCapability();

    Capability getSearchConversationCapability(MessagingProviderType providerType);

    Capability getUpdateRefreshModeCapability();

    Capability getUpdateRefreshModeCapability(MessagingProviderType providerType);

    Capability getValidateParticipantAddressesCapability();

    Capability getValidateParticipantAddressesCapability(MessagingProviderType providerType);

    Capability getClearLocalDataCapability();

    Capability getClearLocalDataCapability(MessagingProviderType providerType);

    Capability getRemoveConversationCapability(Conversation conversation);

    Capability getRemoveConversationCapability(Conversation conversation, MessagingProviderType providerType);

    Capability getAutomaticallyUpdateLastAccessTimeCapability();

    Capability getAutomaticallyUpdateLastAccessTimeCapability(MessagingProviderType providerType);

    Capability getHtmlCapability();

    Capability getHtmlCapability(MessagingProviderType providerType);

    void getConversationForProviderId(MessagingProviderType providerType, String externalConversationId, ConversationCompletionHandler conversationCompletionHandler);

    boolean isMessageReadReportingSupported();

    boolean isMessageDeliveryReadStateMonitoringSupported();

    void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact);

    void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact, MessagingProviderType providerType);
}
