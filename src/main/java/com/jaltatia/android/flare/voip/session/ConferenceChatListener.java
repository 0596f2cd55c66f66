package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.List;

/**
 * Told of changes to the messages and participants of a {@link ConferenceChat}.
 */
public interface ConferenceChatListener {

    void onPublicChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage);

    void onPublicChatMessageUpdated(ConferenceChatMessage chatMessage);

    void onPublicChatMessageDeleted(ConferenceChatMessage chatMessage);

    void onPrivateChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage, Participant participant);

    void onPrivateChatMessageUpdated(ConferenceChatMessage chatMessage, Participant participant);

    void onPrivateChatMessageDeleted(ConferenceChatMessage chatMessage, Participant participant);

    void onParticipantsListChanged(List<Participant> participants);
}
