/*
 * Base for home list groups that copy their provider's items into a local list on updateItems. The
 * reported child count is clipped by a subclass cap and by a visibility flag.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HomeListProviderGroup<T> implements HomeListItemsGroup<T>{

    /**
     * Copy-on-write, so iterator() walks a snapshot that an updateItems running meanwhile does not
     * disturb.
     */
    private final List<T> items = new CopyOnWriteArrayList<>();

    protected final HomeListItemsProvider<T> provider;

    private boolean visible = true;

    protected HomeListProviderGroup(HomeListItemsProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int getChildrenCount() {
        // With a cap of 3, 5 items give 3 and 2 items give 2; a hidden group gives 0.
        return visible ? Math.min(getMaxChildrenCount(), items.size()) : 0;
    }

    @Override
    public final T getItemAt(int position) {
        // Indexes the full list, ignoring both the cap and visibility.
        return items.get(position);
    }

    @Override
    public void setVisibility(HomeListGroupType type, boolean visible) {
        // The type argument is ignored; any call sets this group's flag.
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void updateItems() {
        // The list is empty until the first call and is rebuilt from scratch each time.
        items.clear();
        for (T t : provider) {
            items.add(t);
        }
    }

    protected abstract int getMaxChildrenCount();


}
