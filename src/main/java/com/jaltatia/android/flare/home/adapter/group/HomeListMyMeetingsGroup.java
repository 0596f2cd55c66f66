/*
 * Home list group for the my meetings entry under the MY_MEETINGS type, counting at most one
 * child.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MyMeetingsItem;

public class HomeListMyMeetingsGroup extends HomeListProviderGroup<MyMeetingsItem> {

    /**
     * getChildrenCount() is 1 when the group is visible and the provider yielded any item, else 0.
     */
    private static final int MAX_ITEMS_COUNT = 1;

    public HomeListMyMeetingsGroup(HomeListItemsProvider<MyMeetingsItem> myMeetingsItemHomeListItemsProvider) {
        super(myMeetingsItemHomeListItemsProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.MY_MEETINGS;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }


}
