package com.jaltatia.android.flare.home.adapter.item;

import android.content.res.Resources;

/**
 * Encapsulates a single item of the home list. Currently can be
 *  - a list placeholder, which can be of several types:
 *    - list empty, maybe loading placeholder
 *    - unavailable
 *    - not connected or no connection
 *    - select a calendar
 *  - a normal item
 */
public abstract class HomeListItem {
    /**
     * Each row is either NORMAL or a single placeholder kind, and the kind decides which
     * placeholder text getter applies.
     */
    public enum ItemType {
        NORMAL, EMPTY_PLACEHOLDER, UNAVAILABLE_PLACEHOLDER, LOADING, NOT_CONNECTED_PLACEHOLDER,  NO_CONNECTION_PLACEHOLDER, SELECT_A_CALENDAR_PLACEHOLDER
    }
    
    private ItemType itemType;

    /**
     * Subclasses that call this get NORMAL, so a row holding real content never needs to pass a
     * type.
     */
    protected HomeListItem() {
        this(ItemType.NORMAL);
    }

    protected HomeListItem(ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * Placeholder rows answer false, so callers can tell real content from status rows before
     * touching item data.
     */
    public boolean isNormal() {
        return itemType == ItemType.NORMAL;
    }

    /**
     * Returns the empty placeholder text used for this item. What is returned depends on the placeholder type of this item.
     *
     * @param res resources
     * @return placeholder text
     */
    public abstract String getEmptyPlaceholderText(Resources res);

    /**
     * Returns the unavailable placeholder text used for this item. What is returned depends on the placeholder type of this item.
     *
     * @param res resources
     * @return placeholder text
     */
    public abstract String getUnavailablePlaceholderText(Resources res);

    /**
     * Returns the not connected text. The text is set specifically related to a particular home list item, if needed.
     *
     * @param res resources
     * @return placeholder text
     */
    public String getNotConnectedPlaceholderText(Resources res){
        // The empty string is the default when a subclass shows no specific text for this state;
        // subclasses override it where they do.
        return "";
    }

    /**
     * Returns the "no Connection" placeholder text. The text is set specifically related to a particular home list item, if needed.
     *
     * @param res resources
     * @return placeholder text
     */
    public String getNoConnectionPlaceholderText(Resources res){
        return "";
    }

    /**
     * Returns the select a calendar placeholder text. The text is set specifically related to a particular home list item, if needed.
     *
     * @param res resources
     * @return placeholder text
     */
    public String getSelectCalendarPlaceholderText(Resources res){
        // No subclass shown overrides this, so its rows yield the empty string.
        return "";
    }
}
