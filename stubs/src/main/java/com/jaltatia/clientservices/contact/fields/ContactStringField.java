// Stand-in for the client SDK's ContactStringField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A text field of a contact. */
public class ContactStringField extends ContactField {
    protected String value;

    public ContactStringField(ContactProviderSourceType contactProviderSourceType, Capability capability, String value) {
        super(contactProviderSourceType, capability);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
