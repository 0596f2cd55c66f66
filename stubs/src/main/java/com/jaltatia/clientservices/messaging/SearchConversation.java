// Stand-in for the client SDK's SearchConversation (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** A conversation found by {@link MessagingService#searchConversations}: its messages are the ones that matched. */
public interface SearchConversation extends Conversation {
}
