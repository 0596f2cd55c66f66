// Stand-in for the client SDK's EditableContactIMAddressField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** An instant messaging address of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactIMAddressField extends ContactIMAddressField {
    public EditableContactIMAddressField() {
        this(ContactProviderSourceType.OTHER, new Capability(), "", "", "");
    }

    public EditableContactIMAddressField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                                         String imAddress, String type, String subType) {
        super(contactProviderSourceType, capability, imAddress, type, subType);
    }

    public void setIMAddress(String imAddress) {
        this.imAddress = imAddress;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
