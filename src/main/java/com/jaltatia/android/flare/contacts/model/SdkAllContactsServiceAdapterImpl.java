/*
 * Specializes AbstractSdkContactServiceAdapter for the all-contacts view by fixing its source to
 * ALL_CONTACTS and its SDK source type to ALL. Group support is answered straight from the wrapped
 * ContactService.
 */
package com.jaltatia.android.flare.contacts.model;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.SdkAllContactsServiceAdapter;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * Implementation of SdkAllContactsServiceAdapter, used to communicate with contact service in order to get
 * all contacts from all contact sources.
 * </p>
 *
 */
@Singleton
public class SdkAllContactsServiceAdapterImpl extends AbstractSdkContactServiceAdapter implements SdkAllContactsServiceAdapter {

    /**
     * Constructor-injected; the service is passed to the base class constructor.
     */
    @Inject
    public SdkAllContactsServiceAdapterImpl(ContactService contactService) {
        super(contactService);
    }

    @Override
    protected ContactsSource getContactsSource() {
        return ContactsSource.ALL_CONTACTS;
    }

    @Override
    protected ContactSourceType getContactSourceType() {
        return ContactSourceType.ALL;
    }

    /**
     * Delegates directly to the service on each call, with no caching.
     */
    @Override
    public boolean isContactGroupsSupported() {
        return contactService.isContactGroupsSupported();
    }
}
