package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * {@link AbstractEndpointsInfoProvider} is an abstract class implementation for
 * {@link com.jaltatia.android.flare.contacts.EndpointsInfoProvider}.
 * Clients should extend {@link AbstractEndpointsInfoProvider} (or directly
 * {@link com.jaltatia.android.flare.contacts.EndpointsInfoProvider}) to provide endpoints list specific to their type.
 *
 * @param <T> represents the endpoint class
 *
 */
abstract class AbstractEndpointsInfoProvider<T extends Endpoint> implements EndpointsInfoProvider<T> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Create a new UI object containing an endpoint object based on a contact and its selected field.
     * The endpoint object is the n-th of the list provided by
     * {@link com.jaltatia.android.flare.contacts.EndpointsInfoProvider#getEndpointsList(com.jaltatia.clientservices.contact.Contact)}
     *
     * @param contact representation of contact
     * @param selectedFieldIndex index of field selected from the endpoints list, -1 if none
     * @return new {@link AbstractContactWithSelectedField} object for the selected endpoint,
     *         or one without a selected endpoint if the index cannot be resolved
     */
    @Override
    public AbstractContactWithSelectedField<T> createField(final Contact contact, final int selectedFieldIndex) {
        // An index of -1 means no selection and yields an item without an endpoint.
        if (selectedFieldIndex == -1) {
            log.error("createField, cannot find field with index: {}", selectedFieldIndex);
            return createField(contact);
        }

        //else
        List<T> endpoints = getEndpointsList(contact);
        // Indices past the end of the list also fall back to no endpoint instead of throwing; a
        // negative index other than -1 still reaches get() and throws.
        if (endpoints.size() > selectedFieldIndex) {
            return createField(contact, endpoints.get(selectedFieldIndex));
        } else {
            log.error("createField, cannot find field with index: {}", selectedFieldIndex);
            return createField(contact);
        }

    }
}
