package com.jaltatia.android.flare.recents.base;

/**
 * Resolves the contact for a recents item. The result is delivered to the item or supplier, not
 * returned by this method.
 */
public interface RecentsItemContactMatcher {

    /**
     * Will resolve the probable contact for the RecentsItem
     *
     * @param recentsItem - item for which Contact resolution required
     */
    void findContactForRecentsItem(RecentsItem recentsItem);

}
