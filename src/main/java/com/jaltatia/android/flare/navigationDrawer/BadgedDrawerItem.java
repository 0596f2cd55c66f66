/*
 * A drawer item that keeps its own badge count. When the badge listener reports a new count, it
 * stores the count and asks the owning adapter to redraw its rows so the new number shows.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.res.Resources;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.commonViews.UpdateableAdapter;

public class BadgedDrawerItem extends DrawerItem implements BadgeValueListener {
    private final UpdateableAdapter adapter;
    /**
     * Starts at zero and changes only through onBadgeCountChange.
     */
    private int counter;

    public BadgedDrawerItem(NavigationDrawer.TabType type, int nameResourceId, int iconResourceId, int counter,
                            Resources resources, boolean isDefaultItem, UpdateableAdapter callback,
                            NavigationDrawer.OnDrawerItemClickListener onClickListener) {
        super(type, nameResourceId, iconResourceId, counter, resources, isDefaultItem, onClickListener);
        this.adapter = callback;
    }

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public void onBadgeCountChange(int counter) {
        // An equal count skips the refresh, so repeated notices of the same value cause no redraw.
        if (this.counter != counter) {
            this.counter = counter;
            adapter.notifyDataSetChanged();
        }
    }
}
