/*
 * Home list group for the pexip meetings entry under the PEXIP_MEETINGS type, counting at most one
 * child.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.PexipMeetingsItem;

public class HomeListPexipMeetingsGroup extends HomeListProviderGroup<PexipMeetingsItem> {

    /**
     * Even if the provider yields several items, only one is counted as a child.
     */
    private static final int MAX_ITEMS_COUNT = 1;

    public HomeListPexipMeetingsGroup(HomeListItemsProvider<PexipMeetingsItem> pexipMeetingsItemHomeListItemsProvider) {
        super(pexipMeetingsItemHomeListItemsProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.PEXIP_MEETINGS;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
