package com.jaltatia.android.flare.contacts;

/**
 * <code>ContactOrderer</code> services that request by returning information about the user's
 * specific Sort and Display Order preference.
 * Notifies listeners of any changes to user's sort or display preferences.
 */
public interface ContactOrderer {

    /**
     * Enumeration of all the possible sort orders
     */
    enum SortOrder {
        /**
         * Contacts will be sorted by First Name.
         */
        SORT_ORDER_FIRST,

        /**
         * Contacts will be sorted by Last Name.
         */
        SORT_ORDER_LAST
    }

    /**
     * Enumeration of all the possible display orders
     */
    enum DisplayOrder {
        /**
         * Contact names will be displayed First Name first.
         */
        DISPLAY_ORDER_FIRST,

        /**
         * Contact names will be displayed Last Name first.
         */
        DISPLAY_ORDER_LAST

    }


    /**
     * Query user's persisted sort preferences.
     *
     * @return {@link SortOrder} persisted user's sort preferences
     */
    SortOrder getSortOrder();

    /**
     * Query user's persisted display order preferences.
     *
     * @return {@link DisplayOrder} persisted user's display order preferences
     */
    DisplayOrder getDisplayOrder();


    /**
     * Register a {@link SortOrDisplayChangedListener} which will be triggered if either
     * user's display or sort order is changed
     *
     * @param listener {@link SortOrDisplayChangedListener}
     */
    void addSortOrDisplayNotificationListener(SortOrDisplayChangedListener listener);

    /**
     * Deregister the specified listener from receiving any {@link SortOrDisplayChangedListener} events.
     *
     * @param listener registered {@link SortOrDisplayChangedListener}
     */
    void removeSortOrDisplayNotificationListener(SortOrDisplayChangedListener listener);

}
