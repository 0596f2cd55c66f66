/*
 * Home list group for extensible panel items, shown under the EXTENSIBLE_PANEL type with no cap on
 * the child count.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelItem;

public class HomeListExtensiblePanelGroup extends HomeListProviderGroup<ExtensiblePanelItem> {

    /**
     * With Integer.MAX_VALUE as the cap, Math.min in the base class always returns the list size,
     * so every loaded panel item counts as a child.
     */
    private static final int MAX_ITEMS_COUNT = Integer.MAX_VALUE;

    public HomeListExtensiblePanelGroup(HomeListItemsProvider<ExtensiblePanelItem> extensiblePanelItemHomeListProvider) {
        super(extensiblePanelItemHomeListProvider);
    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.EXTENSIBLE_PANEL;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
