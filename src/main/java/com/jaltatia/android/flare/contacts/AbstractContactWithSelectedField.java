package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Base class of contact existing in address book, with a selected field information
 *
 * @param <T> type of endpoint
 */
public abstract class AbstractContactWithSelectedField<T extends Endpoint> {
    /**
     * Contact reference
     */
    protected final Contact contact;

    /**
     * Endpoint object, represents the selected endpoint of the contact.
     */
    protected T endpoint;

    /**
     * Default constructor
     *
     * @param contact {@link Contact}
     * @param endpoint selected endpoint
     */
    public AbstractContactWithSelectedField(Contact contact, T endpoint) {
        // The endpoint may be null; hasEndpoint tells the two cases apart.
        this.contact = contact;
        this.endpoint = endpoint;
    }

    /**
     * Get unique address for matching aka Contact ID
     *
     * @return CSDK: getUniqueAddressForMatching() (ID field)
     */
    public String getContactID() {
        // Delegates to the contact, so the ID tracks the contact's current matching address rather
        // than a value captured at construction.
        return contact.getUniqueAddressForMatching();
    }

    /**
     * Returns an represented contact.
     *
     * @return contact
     */
    public Contact getContact() {
        return contact;
    }

    /**
     * Returns endpoint data.
     *
     * @return endpoint
     */
    public T getEndpoint() {
        return endpoint;
    }

    /**
     * Sets new endpoint data.
     */
    public void setEndpoint(T endpoint) {
        // Endpoint is mutable while the contact is fixed, so the same wrapper can be pointed at a
        // different field of one contact.
        this.endpoint = endpoint;
    }

    /**
     * @return true if endpoint exists, false otherwise
     */
    public boolean hasEndpoint() {
        return endpoint != null;
    }

    /**
     * Returns an endpoint name to display.
     *
     * @param resources resource accessor
     * @return endpoint name
     */
    public abstract String getEndpointDisplayName(Resources resources);

    /**
     * Get a selected string field (i.e. e-mail address / phone number)
     */
    public abstract String getSelectedFieldString();

}
