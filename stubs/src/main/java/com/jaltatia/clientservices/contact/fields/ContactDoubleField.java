// Stand-in for the client SDK's ContactDoubleField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A number field of a contact. */
public class ContactDoubleField extends ContactField {
    private final double value;

    public ContactDoubleField(ContactProviderSourceType contactProviderSourceType, Capability capability, double value) {
        super(contactProviderSourceType, capability);
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
