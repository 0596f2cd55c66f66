// Stand-in for the client SDK's EditableContactMultiValueField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.List;

/** A list field of an {@link com.jaltatia.clientservices.contact.EditableContact}: its list can be changed in place or replaced. */
public class EditableContactMultiValueField<T> extends BaseContactMultiValueField<T> {
    public EditableContactMultiValueField(ContactProviderSourceType contactProviderSourceType, Capability capability, List<T> values) {
        super(contactProviderSourceType, capability, values);
    }

    public void setValues(List<T> newValues) {
        values.clear();
        if (newValues != null) {
            values.addAll(newValues);
        }
    }
}
