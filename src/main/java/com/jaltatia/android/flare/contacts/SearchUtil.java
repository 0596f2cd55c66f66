/*
 * Groups the shared contact-search limits, a 50-result display cap and a 20000 ms time limit, with
 * the SearchType enum. The private constructor blocks instances.
 */
package com.jaltatia.android.flare.contacts;

public final class SearchUtil {

    public static final int    MAX_CORP_SEARCH_RESULTS_TO_DISPLAY = 50;
    public static final int    MAX_CORP_SEARCH_LENGTH_MSEC        = 20000; // 20 Seconds

    private SearchUtil() {
        // Private constructor to prevent instantiation
    }

    public static enum SearchType {
        LOCAL,
        FAVORITE,
        CORPORATE,
        ACTIVE_SYNC,
        ENTERPRISE,
        ALL_CONTACTS
    }

}
