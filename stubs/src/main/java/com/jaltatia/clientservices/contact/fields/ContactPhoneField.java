// Stand-in for the client SDK's ContactPhoneField (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/** A phone number of a contact. */
public class ContactPhoneField extends ContactField {
    protected String phoneNumber;
    protected String label1;
    protected String label2;
    protected String category;
    protected ContactPhoneNumberType type;
    protected boolean speedDialEnabled;
    protected boolean isDefault;

    public ContactPhoneField(ContactProviderSourceType contactProviderSourceType, Capability capability,
                             String phoneNumber, String label1, String label2, String category,
                             ContactPhoneNumberType type, boolean speedDialEnabled, boolean isDefault) {
        super(contactProviderSourceType, capability);
        this.phoneNumber = phoneNumber;
        this.label1 = label1;
        this.label2 = label2;
        this.category = category;
        this.type = type;
        this.speedDialEnabled = speedDialEnabled;
        this.isDefault = isDefault;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getCategory() {
        return category;
    }

    public ContactPhoneNumberType getType() {
        return type;
    }

    public boolean isSpeedDialEnabled() {
        return speedDialEnabled;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        return type + ":" + phoneNumber + (isDefault ? " (default)" : "");
    }
}
