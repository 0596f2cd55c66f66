package com.jaltatia.android.onex.handlers;

import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.SearchContact;

import java.util.List;

/** A wrapper around storing and retrieving a corp dir search */
public class CorpDirectorySearchResults {

    /* Only the most recent search is stored */
    private SearchContact mResults;

    /** Return any results with the same search criteria */
    public List<CesContact> getResults(final SearchContact searchItem) {
        // Returns null on a cache miss, including when the criteria differ in any field.
        if ((mResults != null) && sameCondition(searchItem, mResults)) {
            return mResults.getSearchedContactList();
        }
        return null;
    }

    /** Store the results of a search */
    public void add(final SearchContact result) {
        mResults = result;
    }

    private boolean sameCondition(final SearchContact a, final SearchContact b) {

        if ((a == null) || (b == null)) {
            // Two nulls match; a null and a non-null do not.
            return a == b;
        }

        if (a.getContactType() != b.getContactType()) {
            return false;
        }

        // The maximum result count is part of the key, so the same text with a different limit
        // misses the cache.
        if (a.getMaxSearchResults() != b.getMaxSearchResults()) {
            return false;
        }

        return stringEquals(a.getSearchString(), b.getSearchString());
    }

    private boolean stringEquals(final String a, final String b) {
        return (a == null) ? b == null : a.equals(b);
    }
}
