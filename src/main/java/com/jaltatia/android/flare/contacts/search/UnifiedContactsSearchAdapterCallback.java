package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Receives a contact tap, with a flag for a preselected contact, and a long click with its
 * position and device kind.
 */
interface UnifiedContactsSearchAdapterCallback {

    void onContactSelected(Contact contact, boolean isPreSelected);

    void onContactLongClick(Contact contact, int position, boolean isTablet);

}
