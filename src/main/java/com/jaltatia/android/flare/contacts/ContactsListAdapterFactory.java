package com.jaltatia.android.flare.contacts;

/**
 * Creates the adapters of the contacts lists; every list gets its own adapter.
 */
public interface ContactsListAdapterFactory {

    ContactsListAdapter createContactsListAdapter();
}
