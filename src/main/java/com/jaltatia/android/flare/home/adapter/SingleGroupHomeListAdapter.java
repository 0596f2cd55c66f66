package com.jaltatia.android.flare.home.adapter;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.home.decorators.DividerItemDecorationFilter;
import com.jaltatia.android.flare.home.notifier.HomeListChangedListener;

/**
 * Adapter that shows the items of a single group.
 */
public interface SingleGroupHomeListAdapter extends HomeListChangedListener, DividerItemDecorationFilter {


    /**
     * Initializes adapter with new data set related to group.
     *
     * @param group single items group
     * @param context activity used to create the binder
     */
    void init(HomeListItemsGroup<?> group, FragmentActivity context);
}
