// Stand-in for the client SDK's ContactBoolField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A yes/no field of a contact. */
public class ContactBoolField extends ContactField {
    protected boolean value;
    protected boolean empty;

    public ContactBoolField(ContactProviderSourceType contactProviderSourceType, Capability capability, boolean value) {
        super(contactProviderSourceType, capability);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
