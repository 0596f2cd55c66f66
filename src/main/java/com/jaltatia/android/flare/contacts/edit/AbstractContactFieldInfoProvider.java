/*
 * Base for the per-field providers used by the contact editor, holding the field's container view
 * and its add button. It caches the label list on first request and answers editability and
 * local-source checks from the contact field itself, leaving field lookup and label building to
 * subclasses.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.BaseContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactField;

import java.util.List;

abstract class AbstractContactFieldInfoProvider<T extends ContactField, Y extends T> implements ContactFieldInfoProvider<T, Y> {
    private final ViewGroup viewGroup;
    private final View buttonAddField;
    private List<LabelType> labelTypes;

    AbstractContactFieldInfoProvider(@NonNull ViewGroup viewGroup, @NonNull View buttonAddField) {
        this.viewGroup = viewGroup;
        this.buttonAddField = buttonAddField;
    }

    @Override
    public boolean canItemsBeEdited(EditableContact contact) {
        final BaseContactMultiValueField field = getField(contact);
        // A contact without this field cannot be edited, rather than failing.
        return (field != null) && field.getCapability().isAllowed();
    }

    @NonNull
    @Override
    public ViewGroup getViewGroup() {
        return this.viewGroup;
    }

    @NonNull
    @Override
    public View getButtonAddItem() {
        return this.buttonAddField;
    }

    @NonNull
    @Override
    public List<LabelType> getLabelTypes(ContactService contactService) {
        // Built once per instance; later calls return the cached list and ignore the
        // contactService passed in.
        if (labelTypes == null) {
            labelTypes = generateLabelTypesList(contactService);
        }

        return labelTypes;
    }

    @Override
    public boolean isLocalContactField(@NonNull T contactField) {
        // Only fields whose source is LOCAL count as local contacts.
        return ContactProviderSourceType.LOCAL == contactField.getContactProviderSourceType();
    }

    protected abstract List<LabelType> generateLabelTypesList(ContactService contactService);
    protected abstract LabelType getLabelType(T field);
}
