// Stand-in for the client SDK's EditableContactPhoneField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A phone number of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactPhoneField extends ContactPhoneField {
    public EditableContactPhoneField() {
        this(ContactProviderSourceType.OTHER, new Capability(), "", "", "", "", ContactPhoneNumberType.OTHER, false, false);
    }

    public EditableContactPhoneField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                                     String phoneNumber, String label1, String label2, String category,
                                     ContactPhoneNumberType type, boolean speedDialEnabled, boolean isDefault) {
        super(contactProviderSourceType, capability, phoneNumber, label1, label2, category, type, speedDialEnabled, isDefault);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setType(ContactPhoneNumberType type) {
        this.type = type;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
