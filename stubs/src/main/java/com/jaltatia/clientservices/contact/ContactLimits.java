// Stand-in for the client SDK's ContactLimits (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import java.util.Set;

/** What the contact service accepts. */
public class ContactLimits {
    private final Set<ContactPhoneNumberType> supportedPhoneNumberTypes;

    public ContactLimits(Set<ContactPhoneNumberType> supportedPhoneNumberTypes) {
        this.supportedPhoneNumberTypes = supportedPhoneNumberTypes;
    }

    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        return supportedPhoneNumberTypes;
    }
}
