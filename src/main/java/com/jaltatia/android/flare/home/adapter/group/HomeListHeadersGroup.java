/*
 * Holds the home list's section headers and answers count and position queries over the visible
 * ones only. setVisibility toggles one header by its group type. sortItems reorders the list in
 * place by a configuration order.
 */
package com.jaltatia.android.flare.home.adapter.group;

import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeListHeadersGroup implements HomeListItemsGroup<HomeListHeader<HomeListGroupType>> {

    /**
     * The constructor keeps this list rather than copying it, and sortItems clears and refills it,
     * so it must be modifiable.
     */
    private final List<HomeListHeader<HomeListGroupType>> headers;

    public HomeListHeadersGroup(List<HomeListHeader<HomeListGroupType>> headers) {
        this.headers = headers;
    }

    @Override
    public Iterator<HomeListHeader<HomeListGroupType>> iterator() {
        return headers.iterator();
    }

    @Override
    public int getChildrenCount() {
        int count = 0;
        for (HomeListHeader<HomeListGroupType> header : headers) {
            if (header.isVisible()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public HomeListHeader<HomeListGroupType> getItemAt(int position) {
        // Only visible headers advance index: with A visible, B hidden and C visible, position 1
        // returns C.
        int index = -1;
        for (HomeListHeader<HomeListGroupType> header : headers) {
            if (header.isVisible()) {
                index++;
                if(index == position){
                    return header;
                }
            }
        }
        // Reached when position is negative or not below getChildrenCount().
        throw new IndexOutOfBoundsException("getItemAt() cannot find child at position: " + position);
    }

    @Override
    public boolean isVisible() {
        // The group itself is always shown; hiding happens per header.
        return true;
    }

    @Override
    public void updateItems() {

    }

    @Override
    public HomeListGroupType getGroupType() {
        return HomeListGroupType.HEADERS;
    }

    @Override
    public void setVisibility(HomeListGroupType type, boolean visible) {
        for (HomeListHeader<HomeListGroupType> header : headers) {
            // Only the first header of the matching type changes; later headers of the same type
            // keep their state.
            if (header.getGroupType() == type) {
                header.setVisible(visible);
                return;
            }
        }
    }

    /**
     * Sorts headers using custom list of TomConfigurationOptions
     * headers which are not in the list are removed
     *
     * @param customSort ordered list of {@link TomConfigurationOption} items
     */
    public void sortItems(List<TomConfigurationOption> customSort) {
        List<HomeListHeader<HomeListGroupType>> sortedHeaders = new ArrayList<>(headers.size());

        // The outer loop over options sets the order. A header that matches two options, or an
        // option listed twice, is added once per match.
        for (TomConfigurationOption option : customSort) {
            for (HomeListHeader<HomeListGroupType> header : headers) {
                if (TomConfigurationOption.compareGroupTypeWithOption(header.getGroupType(), option)) {
                    sortedHeaders.add(header);
                }
            }
        }

        // Refills the same list object, so anyone holding that list sees the new order.
        headers.clear();
        headers.addAll(sortedHeaders);
    }
}
