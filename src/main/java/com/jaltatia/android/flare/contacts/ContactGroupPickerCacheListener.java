/*
 * Receives the cache's notifications after a contact enters or leaves the picked set.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;

public interface ContactGroupPickerCacheListener {
    void onContactAddedToCache(Contact contact);
    void onContactRemovedFromCache(Contact contact);
}
