package com.jaltatia.android.flare.multimediamessaging.search;

import androidx.annotation.NonNull;
import android.widget.ListAdapter;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;

import java.util.List;

/**
 * This adapter is used to host available search results of different Messaging
 * conversations.
 */
public interface ConversationSearchAdapter extends ListAdapter {

    /**
     * Method for adding new conversation to the adapter.
     *
     * @param conversation search conversation insert
     * @param searchItems  search term search results
     */
    void addConversation(@NonNull Conversation conversation, @NonNull List<Message> searchItems);


    /**
     * Removes all existing conversations
     */
    void clearSearchResults();

    /**
     * Called when one of the adapter holding fragments destroys it's view.
     */
    void onDestroyView();

    /**
     * Called when one of the adapter holding fragments pause.
     */
    void onPause();

    /**
     * Called when one of the adapter holding fragments resume.
     */
    void onResume();

    /**
     * Get the latest search message of conversation.
     *
     * @param conversation conversation to search for
     * @return first message from search list
     */
    Message getLatestSearchMessage(@NonNull Conversation conversation);
}
