/*
 * Callback contract to reset presence state and clear search results for one corporate contact
 * category.
 */
package com.jaltatia.android.flare.contacts.listeners;

import com.jaltatia.android.flare.contacts.CorporateContactDataStore;

public interface CESContactsAdapterListener {
    void resetPresenceState();
    void clearContactsSearchResults(CorporateContactDataStore.Type contactCategory);
}
