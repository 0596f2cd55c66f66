// Stand-in for the client SDK's ContactServiceListener (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** State changes of the {@link ContactService}. */
public interface ContactServiceListener {
    void onContactServiceAvailable(ContactService contactService);

    void onContactServiceUnavailable(ContactService contactService);

    void onContactServiceCapabilitiesChanged();

    void onContactServiceAvailableProviderListChanged();

    void onContactServiceProviderFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError);

    void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType contactSourceType, boolean statusCompleteSuccess);

    void onContactServiceLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, boolean statusCompletePartial, ContactError contactError);

    void onContactServiceSelfContactUpdated(ContactService contactService, Contact contact);

    void onContactGroupsLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError);
}
