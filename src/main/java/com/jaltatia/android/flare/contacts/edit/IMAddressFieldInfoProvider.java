/*
 * Supplies the instant-messaging address rules for the contact editor's IM rows on top of
 * AbstractContactFieldInfoProvider. It reads IM addresses from a contact, maps each field's
 * subtype string to a LabelType through Resources, and converts editor rows into new or updated
 * editable fields. Row types are read as ContactEmailAddressType, and their enum name is stored as
 * the subtype. The isPPMContact flag picks the label list and whether the type may change, and IM
 * rows are optional and take no part in default selection.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.content.res.Resources;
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
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;

import java.util.List;

class IMAddressFieldInfoProvider extends AbstractContactFieldInfoProvider<ContactIMAddressField, EditableContactIMAddressField> {


    /**
     * Used only to resolve subtype strings into LabelType values in getLabelType.
     */
    private final Resources resources;
    private final boolean isPPMContact;

    IMAddressFieldInfoProvider(ViewGroup parent, View hintArea, Resources resources, boolean isPPMContact) {
        super(parent, hintArea);
        this.resources = resources;
        this.isPPMContact = isPPMContact;
    }

    @Override
    protected LabelType getLabelType(final ContactIMAddressField contactIMAddressField) {
        // The subtype is a free string; indexOfLabelType treats a null result from this lookup as
        // -1.
        return LabelType.getLabelTypeFromString(resources, contactIMAddressField.getSubType());
    }

    @Override
    protected List<LabelType> generateLabelTypesList(final ContactService contactService) {
        // Offers the same two ContactUtil label lists as the email rows, chosen by isPPMContact.
        return isPPMContact ? ContactUtil.PPM_SUPPORTED_EMAIL_LABELS : ContactUtil.AADS_SUPPORTED_EMAIL_LABELS;
    }

    @Override
    public String getAddress(ContactIMAddressField item) {
        return item.getIMAddress();
    }

    @Override
    public EditableContactIMAddressFieldList getField(EditableContact editableContact) {
        return editableContact.getIMAddresses();
    }

    @Override
    public List<? extends ContactIMAddressField> getItems(BaseContact baseContact) {
        return ContactUtil.getIMAddresses(baseContact);
    }

    @Override
    public EditableContactIMAddressField createNewField(AddressInputLayout layout) {
        String address = layout.getText();
        ContactEmailAddressType type = layout.getSelectedContactEmailAddressType();
        // An unselected type falls back to OTHER; unlike email and phone, no default flag is
        // passed.
        if (type == null) {
            type = ContactEmailAddressType.OTHER;
        }
        ContactIMAddressField newField = CsdkContactFieldUtil.createContactIMAddressField(address, type);
        return CsdkContactFieldUtil.createEditableContactIMAddressField(newField);
    }

    @Override
    public void editField(EditableContactIMAddressField field, AddressInputLayout layout) {
        // Edits are applied only when the field's capability allows them; otherwise the row's text
        // and type are ignored.
        if (field.getCapability().isAllowed()) {
            field.setIMAddress(layout.getText());
            ContactEmailAddressType type = layout.getSelectedContactEmailAddressType();
            if (type != null) {
                // The subtype is stored as the enum constant's name, so OTHER becomes the string
                // "OTHER", which getLabelType later reads back through Resources.
                field.setSubType(type.name());
            }
        }
    }

    @Override
    public int indexOfLabelType(ContactService contactService, ContactIMAddressField item) {
        LabelType labelType = getLabelType(item);
        if (labelType == null) {
            return -1;
        }

        return getLabelTypes(contactService).indexOf(labelType);
    }

    @Override
    public boolean isDefault(ContactIMAddressField item) {
        return false;
    }

    @Override
    public boolean isDefaultFieldSupported() {
        return false;
    }

    /**
     * Unlike email and phone, IM rows are optional.
     */
    @Override
    public boolean isRequired() {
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
}
