/*
 * Contact service adapter for local contacts. It passes the ContactService to the shared abstract
 * base and returns LOCAL from both source hooks, and the Singleton scope keeps one instance per
 * component.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link com.jaltatia.android.flare.contacts.model.ContactServiceAdapter} implementation for handling local contacts.
 */
@Singleton
public class SdkLocalContactServiceAdapterImpl extends AbstractSdkContactServiceAdapter implements SdkLocalContactServiceAdapter {
    @Inject
    public SdkLocalContactServiceAdapterImpl(ContactService contactService) {
        super(contactService);
    }

    /**
     * The two hooks return LOCAL from two different enums: the app's ContactsSource and the
     * client-services ContactSourceType.
     */
    @Override
    protected ContactsSource getContactsSource() {
        return ContactsSource.LOCAL;
    }

    @Override
    protected ContactSourceType getContactSourceType() {
        return ContactSourceType.LOCAL;
    }
}
