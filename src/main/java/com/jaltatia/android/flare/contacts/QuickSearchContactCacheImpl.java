/*
 * A single shared cache of contacts that are held in a WeakCopyOnWriteArraySet and found by their
 * unique matching address. Lookup is a linear scan over the set.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.util.WeakCopyOnWriteArraySet;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QuickSearchContactCacheImpl implements QuickSearchContactsCache {

    private Set<Contact> contactCacheList = new WeakCopyOnWriteArraySet<>();

    @Inject
    QuickSearchContactCacheImpl() {
    }

    @Override
    public Contact getContact(String address) {
        for (Contact contact : contactCacheList) {
            String uniqueAddress = contact.getUniqueAddressForMatching();
            // equals is called on the argument, so a null address throws a NullPointerException; a
            // contact with a null address never matches, and the first match found is returned.
            if (address.equals(uniqueAddress)) {
                return contact;
            }
        }
        return null;
    }

    @Override
    public void putContact(Contact contact) {
        contactCacheList.add(contact);
    }


}
