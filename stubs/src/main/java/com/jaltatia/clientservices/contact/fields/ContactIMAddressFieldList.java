// Stand-in for the client SDK's ContactIMAddressFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The instant messaging addresses of a contact. */
public class ContactIMAddressFieldList extends ContactMultiValueField<ContactIMAddressField> {
    public ContactIMAddressFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<ContactIMAddressField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
