/*
 * Home list entry for the messaging section: built from a Conversation it is a NORMAL item that
 * wraps it, and built from an ItemType it is a placeholder with no conversation. Its placeholder
 * text methods pick messaging-specific string resources for the empty, unavailable, not signed in
 * and offline cases.
 */
package com.jaltatia.android.flare.home.adapter.item;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.messaging.Conversation;

/**
 * Home list item that contains information about {@link Conversation}.
 */
public class ConversationHomeListItem extends HomeListItem {
    /**
     * Null for items built through the ItemType constructor, so check isNormal() before reading
     * it.
     */
    private Conversation conversation;

    public ConversationHomeListItem(ItemType itemType) {
        super(itemType);
    }

    /**
     * Relies on the implicit no-argument super constructor, so the item type is NORMAL.
     */
    public ConversationHomeListItem(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getEmptyPlaceholderText(Resources res) {
        return res.getString(R.string.home_list_item_message_no_messages);
    }
    
    @Override
    public String getUnavailablePlaceholderText(Resources res) {
        return res.getString(R.string.home_list_item_message_messages_unavailable);
    }

    @Override
    public String getNotConnectedPlaceholderText(Resources res){
        return res.getString(R.string.messaging_sign_in_to_view_conversations);
    }

    @Override
    public String getNoConnectionPlaceholderText(Resources res){
        return res.getString(R.string.messaging_messages_unavailable_when_offline);
    }

    public Conversation getConversation() {
        return conversation;
    }
}
