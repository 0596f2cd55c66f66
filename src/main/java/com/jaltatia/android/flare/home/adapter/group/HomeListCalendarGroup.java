/*
 * Home list group for calendar items, shown under the CALENDAR type with no cap on how many of the
 * provider's items count as children.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;

public class HomeListCalendarGroup extends HomeListProviderGroup<CalendarItem> {

    /**
     * Integer.MAX_VALUE makes the base class's Math.min always pick the item count, so 40 loaded
     * items give 40 children.
     */
    private static final int MAX_ITEMS_COUNT = Integer.MAX_VALUE;

    public HomeListCalendarGroup(HomeListItemsProvider<CalendarItem> calendarItemHomeListProvider) {
        super(calendarItemHomeListProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.CALENDAR;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
