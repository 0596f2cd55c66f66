// Stand-in for the client SDK's ContactIMAddressField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** An instant messaging address of a contact. */
public class ContactIMAddressField extends ContactField {
    protected String imAddress;
    protected String type;
    protected String subType;

    public ContactIMAddressField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                                 String imAddress, String type, String subType) {
        super(contactProviderSourceType, capability);
        this.imAddress = imAddress;
        this.type = type;
        this.subType = subType;
    }

    public String getIMAddress() {
        return imAddress;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        return subType + ":" + imAddress;
    }
}
