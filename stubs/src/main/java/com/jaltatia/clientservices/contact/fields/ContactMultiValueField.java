// Stand-in for the client SDK's ContactMultiValueField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.Collections;
import java.util.List;

/** A list field of a {@link com.jaltatia.clientservices.contact.Contact}. */
public class ContactMultiValueField<T> extends BaseContactMultiValueField<T> {
    public ContactMultiValueField(ContactProviderSourceType contactProviderSourceType, Capability capability, List<T> values) {
        super(contactProviderSourceType, capability, values);
    }

    @Override
    public List<T> getValues() {
        return Collections.unmodifiableList(values);
    }
}
