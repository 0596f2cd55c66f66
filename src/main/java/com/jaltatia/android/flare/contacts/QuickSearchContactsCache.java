package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;

/**
 * QuickSearchContactCache will store contacts locally and allow getting data quick if needed again.
 */
public interface QuickSearchContactsCache {
    /**
     * Returns null when no cached contact has this unique matching address.
     */
    Contact getContact(String address);

    void putContact(Contact contact);
}
