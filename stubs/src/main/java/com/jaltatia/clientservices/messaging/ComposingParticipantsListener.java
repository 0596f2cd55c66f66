// Stand-in for the client SDK's ComposingParticipantsListener (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import java.util.List;

/** Who is typing in a conversation. */
public interface ComposingParticipantsListener {
    void onConversationComposingParticipantsChanged(Conversation conversation, List<MessagingParticipant> composingParticipants);
}
