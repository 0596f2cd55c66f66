// Stand-in for the client SDK's EditableContactIMAddressFieldList (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** The instant messaging addresses of an {@link com.jaltatia.clientservices.contact.EditableContact}. */
public class EditableContactIMAddressFieldList extends EditableContactMultiValueField<EditableContactIMAddressField> {
    public EditableContactIMAddressFieldList(ContactProviderSourceType contactProviderSourceType, Capability capability, List<EditableContactIMAddressField> values) {
        super(contactProviderSourceType, capability, values);
    }
}
