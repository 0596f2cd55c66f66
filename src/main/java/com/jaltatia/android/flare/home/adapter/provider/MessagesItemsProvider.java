package com.jaltatia.android.flare.home.adapter.provider;

import com.jaltatia.android.flare.home.adapter.item.ConversationHomeListItem;

/**
 * Able to provide {@link ConversationHomeListItem} one by one, in order to fill the message section in the home list.
 */
public interface MessagesItemsProvider extends HomeListItemsProvider<ConversationHomeListItem> {
}
