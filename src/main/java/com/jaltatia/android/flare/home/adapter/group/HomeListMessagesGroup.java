/*
 * Home list group for conversation items under the MESSAGES type, fed by a MessagesItemsProvider
 * and capped at three children.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.item.ConversationHomeListItem;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider;

public class HomeListMessagesGroup extends HomeListProviderGroup<ConversationHomeListItem> {

    /**
     * Caps children, not loaded items: with 5 conversations, getChildrenCount() returns 3.
     */
    public static final int MAX_ITEMS_COUNT = 3;

    public HomeListMessagesGroup(MessagesItemsProvider messagesItemHomeListProvider) {
        super(messagesItemHomeListProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.MESSAGES;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
