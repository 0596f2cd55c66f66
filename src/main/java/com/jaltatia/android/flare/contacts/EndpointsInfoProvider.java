package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.clientservices.contact.Contact;

import java.util.List;

/**
 * It provides information about contact's endpoints, e.g. phone numbers.
 *
 * <p>Abstraction lies in the fact, that there are many possible methods of
 * contacting particular contact, e.g. many phones or one phone and multiple
 * email addresses. By making this generic, ViewHolders that need to provide
 * a list of endpoints do not need to worry about differences between different
 * types of contact endpoints.</p>
 *
 * It is responsible for providing current contacts endpoint and for providing next contact endpoint if there are more
 */
public interface EndpointsInfoProvider<T extends Endpoint> {

    /**
     * Returns list of contact endpoints. If there are contact endpoints with duplicated value remove them.
     * E.g. PPM contacts from the same PPM service, contacts created from SDK contact
     * @param contact to get the list of endpoints from
     * @return A list of endpoints or an empty list if there is no endpoints
     */
    List<T> getEndpointsListToDisplay(Contact contact);

    /**
     * Creates field made from contact and current endpoint
     * @param contact to make a field from
     * @return A field made from contact
     */
    AbstractContactWithSelectedField<T> createField(Contact contact);

    /**
     * Creates field made from contact and passed endpoint
     *
     * @param contact to make a field from
     * @param endpoint to pair with contact to make field
     * @return A field made from contact and endpoint
     */
    AbstractContactWithSelectedField<T> createField(Contact contact, T endpoint);

    /**
     * Resource ID of the string to display on the next button
     */
    int getButtonNextStringResID();

    /**
     * Returns all possible addresses of all types for a given contact, both registered and not. Primary address is guaranteed
     * to be on the first position
     *
     * @param contact Contact to return addresses from
     * @return list of addresses based on search type, empty list if no address can be constructed
     */
    List<T> getEndpointsList(Contact contact);

    /**
     * Creates field based on endpoint that is on endpointIndex position in endpoints list
     *
     * @param contact to make a field from
     * @param endpointIndex index of endpoint in getEndpointsList
     * @return A field made from contact and endpoint with index
     */
    AbstractContactWithSelectedField<T> createField(Contact contact, int endpointIndex);

    /**
     * Whether this endpoint type is usable under the given capabilities; the email provider
     * requires the messaging capability.
     */
    boolean checkConfiguration(Capabilities capabilities);

}
