/*
 * Supplies the email-specific rules for the contact editor's email rows, built on
 * AbstractContactFieldInfoProvider. It reads addresses and label types from a contact, turns an
 * AddressInputLayout row into a new editable field, and writes a row back into an existing field.
 * The isPPMContact flag, fixed at construction, picks which label list is offered and whether the
 * type may be changed. Default-address handling is switched off, and the field is marked required.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressFieldList;

import java.util.List;

class EmailFieldInfoProvider extends AbstractContactFieldInfoProvider<ContactEmailAddressField, EditableContactEmailAddressField> {

    /**
     * Fixed for the provider's life; it decides the label list in generateLabelTypesList and the
     * result of canChangeFieldType.
     */
    private final boolean isPPMContact;

    EmailFieldInfoProvider(ViewGroup parent, View hintArea, boolean isPPMContact) {
        super(parent, hintArea);
        this.isPPMContact = isPPMContact;
    }

    @Override
    public String getAddress(ContactEmailAddressField item) {
        return item.getAddress();
    }

    @Override
    public List<? extends ContactEmailAddressField> getItems(BaseContact baseContact) {
        return ContactUtil.getEmailAddressList(baseContact);
    }

    @Override
    public EditableContactEmailAddressField createNewField(AddressInputLayout layout) {
        String address = layout.getText();
        ContactEmailAddressType type = layout.getSelectedContactEmailAddressType();
        // A row with no selected type is stored as OTHER rather than leaving the type null.
        if (type == null) {
            type = ContactEmailAddressType.OTHER;
        }
        // The checkbox state is still passed on, even though isDefaultFieldSupported reports false
        // for email.
        boolean isDefault = layout.isChecked();
        ContactEmailAddressField newField = CsdkContactFieldUtil.createContactEmailAddressField(address, type, isDefault);
        return CsdkContactFieldUtil.createEditableContactEmailAddressField(newField);
    }

    @Override
    public void editField(EditableContactEmailAddressField field, AddressInputLayout layout) {
        // Fields whose capability forbids editing are left untouched; for allowed ones a missing
        // type selection keeps the current type.
        if (field.getCapability().isAllowed()) {
            field.setAddress(layout.getText());
            ContactEmailAddressType type = layout.getSelectedContactEmailAddressType();
            if (type != null) {
                field.setType(type);
            }
        }
    }

    @Override
    public int indexOfLabelType(ContactService contactService, ContactEmailAddressField item) {
        LabelType labelType = getLabelType(item);
        // -1 marks an email type with no matching label; a label absent from the current list also
        // yields -1 through List.indexOf.
        if (labelType == null) {
            return -1;
        }

        return getLabelTypes(contactService).indexOf(labelType);
    }

    @Override
    protected LabelType getLabelType(ContactEmailAddressField item) {
        return LabelType.getLabelTypeForEmailType(item.getType());
    }

    @Override
    public EditableContactEmailAddressFieldList getField(EditableContact editableContact) {
        return editableContact.getEmailAddresses();
    }

    @Override
    protected List<LabelType> generateLabelTypesList(final ContactService contactService) {
        return isPPMContact ? ContactUtil.PPM_SUPPORTED_EMAIL_LABELS : ContactUtil.AADS_SUPPORTED_EMAIL_LABELS;
    }

    /**
     * isDefault, isDefaultFieldSupported and canChangeDefaultField all return false, so email rows
     * take no part in default selection.
     */
    @Override
    public boolean isDefault(ContactEmailAddressField item) {
        return false;
    }

    @Override
    public boolean isDefaultFieldSupported() {
        return false;
    }

    @Override
    public boolean canChangeFieldType() {
        return !isPPMContact;
    }

    @Override
    public boolean canChangeDefaultField(BaseContact contact) {
        return false;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    public int getHintResID() {
        return R.string.address;
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
