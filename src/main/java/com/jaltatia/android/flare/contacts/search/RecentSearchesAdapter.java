/*
 * Contract for reading stored search terms and for recording a new one.
 */
package com.jaltatia.android.flare.contacts.search;

import java.util.List;

public interface RecentSearchesAdapter {
    List<String> getHistoricalSearches();

    void addHistoricalSearchTerm(String searchTerm);
}
