// Stand-in for the client SDK's ContactEmailAddressField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** An email address of a contact. */
public class ContactEmailAddressField extends ContactField {
    protected String address;
    protected ContactEmailAddressType type;
    protected String label;

    public ContactEmailAddressField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                                    String address, ContactEmailAddressType type, String label) {
        super(contactProviderSourceType, capability);
        this.address = address;
        this.type = type;
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public ContactEmailAddressType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return type + ":" + address;
    }
}
