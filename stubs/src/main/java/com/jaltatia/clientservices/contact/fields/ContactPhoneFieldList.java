// Stand-in for the client SDK's ContactPhoneFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The phone numbers of a contact. */
public class ContactPhoneFieldList extends ContactMultiValueField<ContactPhoneField> {
    public ContactPhoneFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<ContactPhoneField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
