/*
 * Home list group for recents items under the RECENTS type, counting at most three children.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;
import com.jaltatia.android.flare.recents.base.RecentsItem;

public class HomeListRecentsGroup extends HomeListProviderGroup<RecentsItem> {

    /**
     * With 10 recents loaded, getChildrenCount() returns 3; with fewer than 3, it returns all of
     * them.
     */
    private static final int MAX_ITEMS_COUNT = 3;

    public HomeListRecentsGroup(HomeListItemsProvider<RecentsItem> recentsItemHomeListProvider) {
        super(recentsItemHomeListProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.RECENTS;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
