// Stand-in for the client SDK's EditableContactEmailAddressFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The email addresses of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactEmailAddressFieldList extends EditableContactMultiValueField<EditableContactEmailAddressField> {
    public EditableContactEmailAddressFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<EditableContactEmailAddressField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
