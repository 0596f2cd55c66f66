/*
 * Immutable message describing one contact-search action. It records the request involved, the
 * kind of action, and whether the enhanced-search flag is set. Both constructors assign every
 * field exactly once, and the getters only read them.
 */
package com.jaltatia.android.flare.contacts.search.events;

import com.jaltatia.clientservices.contact.ContactSearchRequest;

public class ContactSearchEvent {
    private final ContactSearchRequest searchQuery;
    private final SearchEventType searchType;
    private final boolean isEnhancedSearch;

    /**
     * The two-argument form always leaves isEnhancedSearch false.
     */
    public ContactSearchEvent(ContactSearchRequest searchQuery, SearchEventType searchType){
        this.searchQuery = searchQuery;
        this.searchType = searchType;
        this.isEnhancedSearch = false;
    }

    public ContactSearchEvent(ContactSearchRequest searchQuery, SearchEventType searchType, boolean isEnhancedSearch){
        this.searchQuery = searchQuery;
        this.searchType = searchType;
        this.isEnhancedSearch = isEnhancedSearch;
    }

    public ContactSearchRequest getSearchQuery(){
        return searchQuery;
    }

    public SearchEventType getSearchType(){
        return searchType;
    }

    public boolean isEnhancedSearch() {return isEnhancedSearch;}

    /**
     * The kinds of action an event can carry; the event applies no rule tying a kind to whether
     * searchQuery is set, so a null request is stored for any kind.
     */
    public enum SearchEventType{
        PERFORM_SEARCH_BUTTON,
        PERFORM_SEARCH_INCREMENTAL,
        PERFORM_SEARCH_RECENT_SEARCH,
        SAVE_SEARCH_TERM,
        SEARCH_TERM_SELECTED,
        SWITCH_TO_RECENT_SEARCHES,
        RESET_SEARCH,
        SEARCH_UNDERWAY,
        CLOSE_SEARCH_KEYBOARD,
        CLOSE_SEARCH,
        CLEAR_RECENT_SEARCHES,
    }
}
