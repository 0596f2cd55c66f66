/*
 * Callback contract for adding, updating and deleting favorite contact items, with access to the
 * current items keyed by string.
 */
package com.jaltatia.android.flare.contacts.listeners;

import com.jaltatia.android.flare.contacts.ContactsItem;

import java.util.List;
import java.util.Map;

public interface CESFavoriteOperatorListener {
    void addContacts(List<ContactsItem> cesResultList);
    void updateContacts(List<ContactsItem> cesResultList);
    void deleteContacts(List<ContactsItem> deletedContacts);
    Map<String, ContactsItem> getMap();
}
