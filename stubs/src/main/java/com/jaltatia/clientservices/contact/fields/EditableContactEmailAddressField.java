// Stand-in for the client SDK's EditableContactEmailAddressField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** An email address of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactEmailAddressField extends ContactEmailAddressField {
    public EditableContactEmailAddressField() {
        this(ContactProviderSourceType.OTHER, new Capability(), "", ContactEmailAddressType.OTHER, "");
    }

    public EditableContactEmailAddressField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                                            String address, ContactEmailAddressType type, String label) {
        super(contactProviderSourceType, capability, address, type, label);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(ContactEmailAddressType type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
