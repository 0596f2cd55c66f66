// Stand-in for the client SDK's SearchTerminalsRequest (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** A search for terminals (devices) in the directory. */
public class SearchTerminalsRequest {
    private final String searchString;

    public SearchTerminalsRequest(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
}
