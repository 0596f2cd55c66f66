package com.jaltatia.android.flare.contacts.edit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.EditableContactMultiValueField;

import java.util.List;

/**
 * Describes how one multi-value contact field is read, edited and laid out in the edit screen. T
 * is the read type, and Y is the editable subtype.
 */
interface ContactFieldInfoProvider<T extends ContactField, Y extends T> {

    /**
     * @return true if the values of the field are editable. Otherwise, return false.
     */
    boolean canItemsBeEdited(EditableContact contact);

    /**
     * May the user change field type?
     * @return true if user may change field type. Otherwise - false
     */
    boolean canChangeFieldType();

    /**
     * May the user change which field item is the default?
     * @return true if user may change which field item is the default. Otherwise - false
     */
    boolean canChangeDefaultField(BaseContact contact);

    /**
     *
     * @param baseContact - the contact from which single field type Field<T> is retrieved.
     * @return the fields
     */
    List<? extends T> getItems(BaseContact baseContact);

    /**
     * @param contact - the editable contact in which field type <Field<Y> resides
     * @return the field of type <Field<Y>
     */
    EditableContactMultiValueField<Y> getField(EditableContact contact);

    /**
     * @return the input type for this contact field input cell
     */
    int getInputType();

    /**
     * @return whether the field is required before a contact can be saved or not
     */
    boolean isRequired();

    @NonNull
    ViewGroup getViewGroup();

    @NonNull
    View getButtonAddItem();

    /**
     *
     * @param item     The field to be edited
     * @param section  The input layout holding the new values
     */
    void editField(Y item, @NonNull AddressInputLayout section);

    /**
     *
     * @return newly created item
     */
    Y createNewField(@NonNull AddressInputLayout section);

    /**
     * @return the address of the given item
     */
    String getAddress(T item);

    /**
     * @return hint for this contact field input cell
     */
    int getHintResID();

    /**
     * @return whether the item is default or not
     */
    boolean isDefault(T item);

    /**
     * @return index of label type for the given item
     */
    int indexOfLabelType(ContactService contactService, T item);

    /**
     * @return list of possible label types for this contact field
     */
    List<LabelType> getLabelTypes(ContactService contactService);

    /**
     * @return whether a default field is supported for this contact field
     */
    boolean isDefaultFieldSupported();

    /**
     * @return true if contact field belongs to local (Android) contact
     */
    boolean isLocalContactField(@NonNull T contactField);
}
