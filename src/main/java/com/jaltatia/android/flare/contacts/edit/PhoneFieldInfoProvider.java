/*
 * Supplies the phone-number rules for the contact editor's number rows on top of
 * AbstractContactFieldInfoProvider. It lists numbers from a contact, shows them with an optional
 * domain suffix handled, builds new editable fields from rows, and writes rows back into existing
 * fields. Unlike email and IM rows, phone rows support a default number, and the isPPMContact flag
 * limits when that default may change. Labels come from LabelType for the given ContactService,
 * and the field is required.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;

import java.util.List;

class PhoneFieldInfoProvider extends AbstractContactFieldInfoProvider<ContactPhoneField, EditableContactPhoneField> {

    /**
     * Optional; when it is null or empty, getAddress returns numbers unchanged.
     */
    private final String domain;
    private final boolean isPPMContact;

    PhoneFieldInfoProvider(ViewGroup parent, View hintArea, String domain, boolean isPPMContact) {
        super(parent, hintArea);
        this.domain = domain;
        this.isPPMContact = isPPMContact;
    }

    @Override
    public boolean isDefault(ContactPhoneField item) {
        return item.isDefault();
    }

    @Override
    public String getAddress(ContactPhoneField item) {
        String number = item.getPhoneNumber();
        // TextUtils.isEmpty covers both null and empty. With domain d, the second argument is "@"
        // followed by d, and StringUtil.substring decides the displayed text from the number and
        // that suffix.
        if (!TextUtils.isEmpty(domain)) {
            return StringUtil.substring(number, '@' + domain);
        }
        return number;
    }

    @Override
    public List<? extends ContactPhoneField> getItems(BaseContact baseContact) {
        return ContactUtil.getPhoneNumberList(baseContact);
    }

    @Override
    public boolean canChangeDefaultField(BaseContact contact) {
        // Non-PPM contacts may always change the default number.
        if (!isPPMContact) {
            return true;
        }

        // For PPM contacts the current default field's capability decides. Only the first default
        // found counts, and a contact with no default number returns false.
        for (ContactPhoneField field : getItems(contact)) {
            if (isDefault(field)) {
                return field.getCapability().isAllowed();
            }
        }

        return false;
    }

    @Override
    public EditableContactPhoneField createNewField(AddressInputLayout layout) {
        String address = layout.getText();
        ContactPhoneNumberType type = layout.getSelectedContactPhoneNumberType();
        if (type == null) {
            type = ContactPhoneNumberType.OTHER;
        }

        // The row's checkbox sets whether the new number is the default.
        boolean isDefault = layout.isChecked();
        ContactPhoneField newField = CsdkContactFieldUtil.createContactPhoneField(address, type, isDefault);
        return CsdkContactFieldUtil.createEditableContactPhoneField(newField);
    }

    @Override
    public void editField(EditableContactPhoneField field, AddressInputLayout layout) {
        // There are three cases. An editable field takes the row's number, its type if one is
        // selected, and its default flag. A locked field on a non-PPM contact takes only the
        // default flag, and a locked field on a PPM contact is left as is.
        if (field.getCapability().isAllowed()) {
            field.setPhoneNumber(layout.getText());
            ContactPhoneNumberType type = layout.getSelectedContactPhoneNumberType();
            if (type != null) {
                field.setType(type);
            }

            field.setDefault(layout.isChecked());
        } else if(isPPMContact == false){
            //just update default value if address is not editable by user but user set default value
            field.setDefault(layout.isChecked());
        }
    }

    @Override
    public int indexOfLabelType(ContactService contactService, ContactPhoneField item) {
        LabelType labelType = getLabelType(item);
        // Returns -1 when the phone type has no label, and also when the label is not in the list
        // for this ContactService.
        if (labelType == null) {
            return -1;
        }

        return getLabelTypes(contactService).indexOf(labelType);
    }

    @Override
    public EditableContactPhoneFieldList getField(EditableContact editableContact) {
        return editableContact.getPhoneNumbers();
    }

    @Override
    protected LabelType getLabelType(ContactPhoneField item) {
        return LabelType.getLabelTypeForPhoneType(item.getType());
    }

    @Override
    protected List<LabelType> generateLabelTypesList(final ContactService contactService) {
        // The list depends on the ContactService, so the labels offered follow that service rather
        // than the PPM flag.
        return LabelType.getSupportedPhoneLabelTypes(contactService);
    }

    @Override
    public boolean canChangeFieldType() {
        return true;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    public int getHintResID() {
        return R.string.number_label;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isDefaultFieldSupported() {
        return true;
    }
}
