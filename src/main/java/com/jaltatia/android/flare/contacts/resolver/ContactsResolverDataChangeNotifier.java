package com.jaltatia.android.flare.contacts.resolver;

/**
 * Notifies about data changes of {@link ContactsResolver}.
 */
interface ContactsResolverDataChangeNotifier {

    /**
     * Registers contactsResolverDataChangeListener for receiving info about all contacts in {@link ContactsResolver}.
     * @param contactsResolverDataChangeListener implementation processing events related to all contacts
     */
    void addListener(ContactsResolverDataChangeListener contactsResolverDataChangeListener);

    /**
     * Unregisters contactsResolverDataChangeListener from receiving info about all contacts in {@link ContactsResolver}.
     * @param contactsResolverDataChangeListener implementation processing events related to all contacts
     */
    void removeListener(ContactsResolverDataChangeListener contactsResolverDataChangeListener);
}
