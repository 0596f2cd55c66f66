// Stand-in for the client SDK's EditableContactPhoneFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The phone numbers of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactPhoneFieldList extends EditableContactMultiValueField<EditableContactPhoneField> {
    public EditableContactPhoneFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<EditableContactPhoneField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
