// Stand-in for the client SDK's BaseContactMultiValueField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import java.util.ArrayList;
import java.util.List;

/** A field of a contact that holds a list of values (phone numbers, addresses, ...). */
public class BaseContactMultiValueField<T> extends ContactField {
    protected final List<T> values = new ArrayList<T>();

    public BaseContactMultiValueField(ContactProviderSourceType contactProviderSourceType, Capability capability, List<T> values) {
        super(contactProviderSourceType, capability);
        if (values != null) {
            this.values.addAll(values);
        }
    }

    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
