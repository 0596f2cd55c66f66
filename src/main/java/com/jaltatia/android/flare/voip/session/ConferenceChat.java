package com.jaltatia.android.flare.voip.session;

import android.os.Bundle;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.List;
import java.util.Map;

/**
 * Conference chat API covering public messages, per-participant private messages, unread tracking
 * and the participant list for a single conference call.
 */
public interface ConferenceChat {

    /**
     * Returns all the fetched public conference chat messages.
     *
     * @return List of conference chat messages
     */
    List<ConferenceChatMessage> getPublicMessages();

    /**
     * Returns all chat messages sent to the selected participant in the conference.
     *
     * @param partisipant The target participant.
     * @return List of chat messages with the participant provided as parameter.
     */

    List<ConferenceChatMessage> getPrivateChatMessages(Participant partisipant);

    /**
     * Returns all chat messages sent to the participant in the conference.
     *
     * @param partisipantId The id of the target participant.
     * @return List of chat messages with the participant provided as parameter.
     */

    List<ConferenceChatMessage> getPrivateChatMessages(String partisipantId);

    /**
     * Returns participant data for the provided id
     *
     * @param participantUri participant's URI
     * @return participant's model
     */

    Participant getParticipantById(String participantUri);

    /**
     * Returns all chats of public and private(group and one-to-one) for conference
     *
     * @return all chats for conference
     */
    List<ConferenceChatListItem> getAllChats();

    /**
     * Returns all private chats, keyed by participant URI, each with that participant's private messages
     *
     * @return all conference's private chats
     */
    Map<String, List<ConferenceChatMessage>> getAllPrivateChats();

    /**
     * Sends conference chat message to selected participant
     *
     * @param partisipant The target participant.
     * @param text The chat message content.
     */
    void sendChatMessageToParticipant(Participant partisipant, String text, SendMessageCompletionHandler sendMessageCompletionHandler);


    /**
     * @return all participants
     */
    List<Participant> getParticipants();

    /**
     * @return local user
     */
    Participant getLocalUser();

    /**
     * Triggers a participants list update
     */
    void updateParticipantsList();

    /**
     * Triggers a participants list update for the given participant changes
     */
    void updateParticipantsList(DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> activeParticipants);

    /**
     * Sets the collaboration.
     *
     * @param collaboration collaboration
     */
    void setCollaboration(Collaboration collaboration);

    /**
     * Gets the conference which owns the chat.
     *
     * @return  The conference
     */
    Conference getConference();

    /**
     * Sends group chat message
     *
     * @param messageText The chat message content.
     */
    void sendPublicChatMessage(String messageText, SendMessageCompletionHandler sendMessageCompletionHandler);

    /**
     * Register new listener to all messages changed
     *
     * @param conferenceChatListener - listener to register
     */
    void registerConferenceChatListener(ConferenceChatListener conferenceChatListener);

    /**
     * Unregister listener to all messages changed
     *
     * @param conferenceChatListener - listener to unregister
     */
    void unregisterConferenceChatListener(ConferenceChatListener conferenceChatListener);

    /**
     * @return returns underlying chat object
     */
    Chat getChat();

    /**
     * @return returns the list of participant ids with unread messages
     */
    List<String> getParticipantIdsWithUnreadMessages();

    /**
     * Marks a batch of messages as read at once, rather than one at a time through
     * markMessageRead.
     */
    void markMessagesRead(List<ConferenceChatMessage> collectMessages);

    void markMessageRead(ConferenceChatMessage conferenceChatMessage);

    void removeConferenceChatMessage(ConferenceChatMessage conferenceChatMessage);

    /**
     * Lifecycle hook to be called when the owning call ends.
     */
    void onCallEnded();

    /**
     * Keeps the most recent chat navigation state, which getLastConferenceChatNavigation hands
     * back.
     */
    void putLastConferenceChatNavigation(Bundle navigation);

    Bundle getLastConferenceChatNavigation();

    boolean areMultipleChatsAvailable();

    /**
     * Identifier of the call that owns this chat.
     */
    int getCallID();

    /**
     * Sends an existing message again; the handler reports whether the new attempt succeeded.
     */
    void resendConferenceChatMessage(ConferenceChatMessage conferenceChatMessage, SendMessageCompletionHandler sendMessageCompletionHandler);

    int getUnreadPublicChatCount();

    /**
     * Unread count for one participant's private chat, keyed by participant id.
     */
    int getUnreadMessageForPrivateChatCount(String participantId);

    int getTotalUnreadMessagesCount();

    /**
     * Makes a private chat for the participant only if one does not already exist, so calling it
     * again with the same URI creates no second chat.
     */
    void createChatForParticipantIfNotExists(String participantUri);


}
