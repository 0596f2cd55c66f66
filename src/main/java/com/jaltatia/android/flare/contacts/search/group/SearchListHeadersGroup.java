/*
 * Fixed list of section headers for the search list, whose rows are only the headers marked
 * visible. getChildrenCount and getItemAt both skip hidden headers, so position i means the i-th
 * visible header. setVisibility shows or hides a header by its group type. The group holds no
 * search results: filter and updateItems do nothing, and getSearchResultCount always returns 0.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.SearchListHeader;
import com.jaltatia.android.flare.contacts.search.SearchListItemsGroup;
import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.Iterator;
import java.util.List;

public class SearchListHeadersGroup implements SearchListItemsGroup<SearchListHeader> {
    private final List<SearchListHeader> headers;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public SearchListHeadersGroup(List<SearchListHeader> headers) {
        this.headers = headers;
    }

    @Override
    public Iterator<SearchListHeader> iterator() {
        // Walks every header, hidden ones included, unlike getItemAt and getChildrenCount.
        return headers.iterator();
    }

    @Override
    public int getChildrenCount() {
        int childrenCount = 0;
        for (HomeListHeader header : headers) {
            if (header.isVisible()) {
                childrenCount++;
            }
        }
        return childrenCount;
    }

    @Override
    public SearchListHeader getItemAt(int i) {
        // Starts at -1 so the first visible header gets position 0; with headers [visible, hidden,
        // visible], i = 1 returns the third header.
        int visibleChildPosition = -1;
        for (SearchListHeader header : headers) {
            if (header.isVisible()) { // children is visible
                visibleChildPosition++;
                if (visibleChildPosition == i) {
                    return header;
                }
            }
        }
        // Reached when i is negative or not below the number of visible headers.
        throw new IndexOutOfBoundsException("getItemAt() cannot find child at position: " + i);
    }

    @Override
    public SearchGroupType getGroupType() {
        return SearchGroupType.HEADERS;
    }

    @Override
    public void filter(ContactSearchRequest contactSearchRequest, boolean b) {

    }

    @Override
    public int getSearchResultCount() {
        return 0;
    }

    @Override
    public void setVisibility(SearchGroupType groupType, boolean isVisible) {
        // Only the first header whose group type matches is changed; any later header with the
        // same type keeps its state, and an unmatched type changes nothing.
        for (HomeListHeader header : headers) {
            if (header.getGroupType() == groupType) {
                header.setVisible(isVisible);
                break;
            }
        }
    }

    @Override
    public boolean isVisible() {
        // The group as a whole always counts as visible; hiding is done per header.
        return true;
    }

    @Override
    public void updateItems() {

    }
}
