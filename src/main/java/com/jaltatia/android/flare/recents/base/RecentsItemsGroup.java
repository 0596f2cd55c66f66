package com.jaltatia.android.flare.recents.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This class represents a renderable unit for the UI.
 */
public class RecentsItemsGroup {
    /**
     * Kept sorted newest first, so index 0 is always the most recent item.
     */
    private final List<RecentsItem> recentsItems = new ArrayList<RecentsItem>();

    public RecentsItemsGroup(List<RecentsItem> recentsItems) {
        // This sorts the caller's list in place, so the caller sees the new order too.
        Collections.sort(recentsItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
        this.recentsItems.addAll(recentsItems);
    }

    public List<RecentsItem> getRecentsItems() {
        // Returns a snapshot copy, so later adds to the group are not reflected in a list that was
        // handed out earlier.
        return Collections.unmodifiableList(new ArrayList<>(this.recentsItems));
    }

    public int getCount() {
        return recentsItems.size();
    }

    /**
     * Function is used to get the most recent item from the recents group.
     * @return the most recent item from the list.
     */
    public RecentsItem getMostRecentItem() {
        // Throws IndexOutOfBoundsException when the group is empty.
        return recentsItems.get(0);
    }

    /**
     * Function is used to add a recents item in the recents group and also sorts the recents group after adding the recents item.
     *
     * @param recentsItem which we want to add in the recents group.
     */
    public void addRecentsItem(RecentsItem recentsItem) {
        recentsItems.add(recentsItem);
        // A full re-sort after every add keeps the newest-first invariant true.
        Collections.sort(recentsItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
    }
}
