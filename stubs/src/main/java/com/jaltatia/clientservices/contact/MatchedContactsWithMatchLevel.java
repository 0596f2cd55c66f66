// Stand-in for the client SDK's MatchedContactsWithMatchLevel (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import java.util.List;

/** Contacts that match a look-up, with how well they match. */
public class MatchedContactsWithMatchLevel {
    private final List<Contact> matchedContacts;
    private final boolean exactMatch;

    public MatchedContactsWithMatchLevel(List<Contact> matchedContacts, boolean exactMatch) {
        this.matchedContacts = matchedContacts;
        this.exactMatch = exactMatch;
    }

    public List<Contact> getMatchedContacts() {
        return matchedContacts;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }
}
