/*
 * Contract for the home list adapter, which through its two parent interfaces also acts as a
 * list-change listener and a divider-decoration filter.
 */
package com.jaltatia.android.flare.home.adapter;

import android.content.Context;

import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.home.decorators.DividerItemDecorationFilter;
import com.jaltatia.android.flare.home.notifier.HomeListChangedListener;

import java.util.List;

public interface HomeListAdapter extends HomeListChangedListener, DividerItemDecorationFilter {

    void init(Context context, List<HomeListItemsGroup<?>> initialList);

    void updateGroupList(List<HomeListItemsGroup<?>> pListHomeItemsGroup);

    void notifyDataSetChanged();

    HomeListHeader<?> getHeaderByType(HomeListGroupType groupType);

    /**
     * Visibility is set per group type, the same key getHeaderByType uses to look up a group's
     * header.
     */
    void setGroupVisibility(final HomeListGroupType groupType, final boolean isVisible);

}
