package com.jaltatia.android.flare.contacts;

/**
 * Listener for changes to contact display and sort order.
 */
public interface SortOrDisplayChangedListener {

    /**
     * Called when the contact display order is changed.
     *
     * @param displayOrder the new contact display order
     */
    void displayOrderChanged(ContactOrderer.DisplayOrder displayOrder);

    /**
     * Called when the contact sort order is changed.
     *
     * @param sortOrder the new contact sort order
     */
    void sortOrderChanged(ContactOrderer.SortOrder sortOrder);
}
