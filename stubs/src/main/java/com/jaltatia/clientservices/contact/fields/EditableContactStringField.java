// Stand-in for the client SDK's EditableContactStringField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A text field of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactStringField extends ContactStringField {
    public EditableContactStringField() {
        this(ContactProviderSourceType.OTHER, new Capability(), "");
    }

    public EditableContactStringField(ContactProviderSourceType contactProviderSourceType, Capability capability, String value) {
        super(contactProviderSourceType, capability, value);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
