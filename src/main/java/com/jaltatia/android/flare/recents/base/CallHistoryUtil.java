package com.jaltatia.android.flare.recents.base;

import java.util.Collection;
import java.util.Comparator;

/**
 * This class will contains the utility methods required for call history
 */
public final class CallHistoryUtil {

    /**
     * Sorts ascending by getTime(). Both items must have a non-null time, otherwise compareTo
     * throws.
     */
    public final static Comparator<RecentsItem> OLDEST_FIRST_COMPARATOR = new Comparator<RecentsItem>() {
        public int compare(RecentsItem item1, RecentsItem item2) {
            return (item1.getTime()).compareTo(item2.getTime());
        }
    };

    /**
     * The arguments are swapped to give descending order, so the latest time comes first.
     */
    public final static Comparator<RecentsItem> NEWEST_FIRST_COMPARATOR = new Comparator<RecentsItem>() {
        public int compare(RecentsItem item1, RecentsItem item2) {
            return (item2.getTime()).compareTo(item1.getTime());
        }
    };

    private CallHistoryUtil() {}

    /**
     * This method will return the timestamp of the newest RecentsItem in the given collection
     *
     * @param recentsItems , collection of RecentsItem
     * @return long value for newest item timestamp
     */
    public static long getNewestTimestamp(Collection<RecentsItem> recentsItems) {
        // An empty collection returns 0. Times at or before the epoch never replace the starting
        // 0.
        long newestTimestamp = 0;
        for(RecentsItem recentsItem: recentsItems) {
            long itemTime = recentsItem.getTime().getTime();
            if (itemTime > newestTimestamp) {
                newestTimestamp = itemTime;
            }
        }
        return newestTimestamp;
    }
}
