// Stand-in for the client SDK's EditableContactBoolField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A yes/no field of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactBoolField extends ContactBoolField {
    public EditableContactBoolField(ContactProviderSourceType contactProviderSourceType, Capability capability, boolean value) {
        super(contactProviderSourceType, capability, value);
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
