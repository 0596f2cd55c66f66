package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.Collection;
import java.util.List;

public interface MultimediaMessagingManager {

    /**
     * Adds the provided conversation to the Conversation Manager.
     */
    void addConversation(@NonNull Conversation conversation);

    /**
     * Whether the manager holds a conversation with this id; null is accepted.
     */
    boolean doesConversationExist(@Nullable String conversationId);

    /**
     * Deletes the provided Conversation from the Conversation Manager.
     */
    void deleteConversation(Conversation conversation);

    /**
     * Adds the participants to the provided {@link Conversation} and sends an invite to all of the participants.
     *
     * @param conversation              to which we're inviting the participants
     * @param participantAddresses      to invite to the conversation
     * @param completionHandler         to notify once we've finished inviting the participants
     */
    void addParticipantsToConversation(@NonNull Conversation conversation,
                                       @NonNull List<String> participantAddresses,
                                       @NonNull AddParticipantAddressesCompletionHandler completionHandler);

    /**
     * Creates a new {@link com.jaltatia.clientservices.messaging.Conversation} instance with no properties set, using the current signaling/provisioned messaging handler.
     * <strong>Note, the returned conversation has not yet been added to the collection of Conversations in the manager</strong>
     *
     * @return a new Conversation instance to use
     */
    Conversation createConversation();

    /**
     * Creates a new {@link com.jaltatia.clientservices.messaging.Conversation} instance with no properties set, using the provided messaging provider type.
     * <strong>Note, the returned conversation has not yet been added to the collection of Conversations in the manager</strong>
     *
     * @param messagingProviderType to use when creating the Conversation
     * @return a new Conversation instance to use
     */
    Conversation createConversationForProviderType(@NonNull MessagingProviderType messagingProviderType);

    /**
     * Pulls the most recent messages available for the provided conversation.
     *
     * @param conversation to pull messages for
     */
    void pullMessages(@NonNull Conversation conversation);

    /**
     * Pulls messages from before the reference message into the conversation's managed message list.
     *
     * @param conversation     to pull messages for
     * @param referenceMessage to pull messages before
     */
    void pullMessagesBefore(@NonNull Conversation conversation, @NonNull Message referenceMessage);

    /**
     * Pulls messages from after the reference message into the conversation's managed message list.
     *
     * @param conversation     to pull messages for
     * @param referenceMessage to pull messages after
     */
    void pullMessagesAfter(@NonNull Conversation conversation, @NonNull Message referenceMessage);

    /**
     * Associates the conversation id with the current "Foreground" Conversation.
     * Passing null clears the association.
     *
     * @param conversationId the id of the conversation to associate with the "Foreground"
     */
    void setForegroundConversationId(@Nullable String conversationId);

    /**
     * Leaves the provided conversation and cleans up references to it.
     */
    void leaveConversation(@NonNull Conversation conversation);

    /**
     * Removes all of the conversation references in the manager.
     */
    void clearConversations();

    /**
     * Adds the provided Messaging Registration listener to the manager
     *
     * @param listener The listener to be notified of messaging registration events
     */
    void addMessagingRegistrationListener(@NonNull MessagingRegistrationListener listener);

    /**
     * Removes the provided Messaging Registration listener from the manager
     *
     * @param listener The listener to be removed
     */
    void removeMessagingRegistrationListener(@NonNull MessagingRegistrationListener listener);

    /**
     * Returns the list of currently known conversations.
     *
     * @return The list of the current conversations in the manager
     */
    @NonNull
    List<Conversation> getConversations();

    /**
     * Returns the conversation instance with the matching id from the manager, or null if it does not exist
     *
     * @param id to attempt to get the conversation with
     */
    @Nullable
    Conversation getConversationWithId(@Nullable String id);

    /**
     * @return the most recent conversation in the manager which contains the contact.
     */
    @Nullable
    Conversation getMostRecentConversationForContact(@NonNull Contact contact);

    /**
     * Whether any messaging service can be used at the moment.
     */
    boolean isMessagingServiceAvailable();

    boolean isAMMProviderAvailable();

    boolean isZangProviderAvailable();

    /**
     * True when the Zang provider is the only messaging provider available.
     */
    boolean isOnlyZangMessagingProviderAvailable();

    boolean isLoginFailedDueToNetworkLoss();

    /**
     * The domains that messaging addresses can be routed to; never null.
     */
    @NonNull
    Collection<String> getRoutableDomains();

    /**
     * @return MessagingLimits for the given messaging provider type
     */
    @NonNull
    MessagingLimits getMessagingLimitsForProvider(@NonNull MessagingProviderType messagingProviderType);

    /**
     * Gets the total number of unread messages in all conversations
     *
     * @return the total number of unread messages in all conversations
     */
    int determineTotalBadgeCount();

    /**
     * Enable or disable notifications
     */
    void setNotificationsEnabled(boolean areNotificationsEnabled);

    /**
     * Removes any conversations which are invalid at this point of time.
     */
    void clearInvalidConversations();

    /**
     * Checks the given addresses and reports the result to the listener; this overload names no
     * provider type.
     */
    void validateAddresses(List<String> addresses, AddressingCallbackListener callbackListener);

    /**
     * Checks the addresses against the given messaging provider type and reports the result to the
     * listener.
     */
    void validateAddresses(List<String> addresses, MessagingProviderType providerType, AddressingCallbackListener callbackListener);

    void addConversationCollectionChangedListener(@NonNull ConversationCollectionChangedListener listener);

    void removeConversationCollectionChangedListener(@NonNull ConversationCollectionChangedListener listener);

    /**
     * Fires the collection-changed event to the listeners added above.
     */
    void notifyConversationCollectionChanged();

    /** Forces push refresh mode */
    void forcePushRefreshMode();

    /** Resets refresh mode to the user selected option */
    void resetRefreshModeToUserConfiguredValue();

    /**
     * Sets the messages held for the conversation with this id.
     */
    void updateMessagesForConversationId(String conversationId, List<Message> messages);
}
