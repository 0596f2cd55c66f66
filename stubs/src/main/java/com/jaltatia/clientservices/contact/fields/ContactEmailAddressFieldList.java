// Stand-in for the client SDK's ContactEmailAddressFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The email addresses of a contact. */
public class ContactEmailAddressFieldList extends ContactMultiValueField<ContactEmailAddressField> {
    public ContactEmailAddressFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<ContactEmailAddressField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
