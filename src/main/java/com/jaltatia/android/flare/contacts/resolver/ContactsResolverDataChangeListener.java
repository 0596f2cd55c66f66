package com.jaltatia.android.flare.contacts.resolver;

/**
 * Notifies about data changes of {@link ContactsResolver}.
 */
public interface ContactsResolverDataChangeListener {
    /**
     * Notifies about data changes in {@link ContactsResolver}.
     */
    void onContactsResolverDataChanged();
}
