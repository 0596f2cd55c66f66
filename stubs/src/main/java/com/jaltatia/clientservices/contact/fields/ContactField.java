// Stand-in for the client SDK's ContactField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** One field of a contact: where it came from and whether it can be changed. */
public class ContactField {
    private final ContactProviderSourceType contactProviderSourceType;
    private final Capability capability;

    public ContactField(ContactProviderSourceType contactProviderSourceType, Capability capability) {
        this.contactProviderSourceType = contactProviderSourceType;
        this.capability = capability;
    }

    public ContactProviderSourceType getContactProviderSourceType() {
        return contactProviderSourceType;
    }

    public Capability getCapability() {
        return capability;
    }
}
