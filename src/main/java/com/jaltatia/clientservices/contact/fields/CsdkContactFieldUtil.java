package com.jaltatia.clientservices.contact.fields;

import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.onex.Phone;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Utility for creating a {@link ContactField} and its derivatives.
 */
public final class CsdkContactFieldUtil {

    /**
     * Private constructor to prevent class instantiation
     */
    private CsdkContactFieldUtil() { }

    /**
     * Creates a {@link ContactStringField}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} string field.
     * @return an instance of {@link ContactStringField}
     */
    public static ContactStringField createContactStringField(String value) {
        // The default denial reason for every single-argument factory here is NOT_SUPPORTED; only
        // the overloads that take a reason can set another.
        return createContactStringField(value, CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Creates a {@link ContactStringField} with a {@link CapabilityDenialReason}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} string field.
     * @param capabilityDenialReason for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactStringField}
     */
    public static ContactStringField createContactStringField(String value,
                                                              CapabilityDenialReason capabilityDenialReason) {
        // A null value yields no field at all rather than an empty one, so callers must handle a
        // null return.
        if (value == null) {
            return null;
        }

        // Every field built here is tagged with source type OTHER, whatever the value came from.
        return new ContactStringField(ContactProviderSourceType.OTHER, new Capability(capabilityDenialReason), value);
    }

    /**
     * Creates a {@link ContactBoolField}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} bool field.
     * @return an instance of {@link ContactBoolField}
     */
    public static ContactBoolField createContactBoolField(boolean value) {
        // The boolean overload never returns null, unlike the string factory, because a primitive
        // cannot be null.
        return createContactBoolField(value, CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Creates a {@link ContactBoolField} with a {@link CapabilityDenialReason}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} bool field.
     * @param capabilityDenialReason for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactBoolField}
     */
    public static ContactBoolField createContactBoolField(boolean value,
                                                              CapabilityDenialReason capabilityDenialReason) {
        // The field carries the given denial reason, so a caller choosing another reason changes
        // how the capability is reported.
        return new ContactBoolField(ContactProviderSourceType.OTHER,
                                    new Capability(capabilityDenialReason),
                                    value);
    }

    /**
     * Creates a {@link ContactEmailAddressField}.
     *
     * @param address of the {@link com.jaltatia.clientservices.contact.Contact} {@link ContactEmailAddressField}.
     * @param isDefault address for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactEmailAddressField}
     */
    public static ContactEmailAddressField createContactEmailAddressField(String address,
                                                                          boolean isDefault) {

        // Without a type, the address is typed OTHER and denied as NOT_SUPPORTED.
        return createContactEmailAddressField(address, isDefault, CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Creates a {@link ContactEmailAddressField}.
     *
     * @param address of the {@link com.jaltatia.clientservices.contact.Contact} {@link ContactEmailAddressField}.
     * @param emailAddressType {@link ContactEmailAddressType} for {@link com.jaltatia.clientservices.contact.Contact} email address.
     * @return an instance of {@link ContactEmailAddressField}
     */
    public static ContactEmailAddressField createContactEmailAddressField(String address,
                                                                          ContactEmailAddressType emailAddressType) {

        // The default flag is always false on this path.
        return createContactEmailAddressField(address,
                                              CapabilityDenialReason.NOT_SUPPORTED,
                                              emailAddressType,
                                              false);
    }

    /**
     * Creates a {@link ContactEmailAddressField} with a {@link CapabilityDenialReason}.
     *
     * @param address of the {@link com.jaltatia.clientservices.contact.Contact} {@link ContactEmailAddressField}.
     * @param isDefault address for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param capabilityDenialReason for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactEmailAddressField}
     */
    public static ContactEmailAddressField createContactEmailAddressField(String address,
                                                                          boolean isDefault,
                                                                          CapabilityDenialReason
                                                                              capabilityDenialReason) {

        // The type falls back to OTHER when only the default flag and reason are given.
        return createContactEmailAddressField(address,
                                              capabilityDenialReason,
                                              ContactEmailAddressType.OTHER,
                                              isDefault);
    }

    /**
     * Creates a {@link ContactEmailAddressField}.
     *
     * @param address of the {@link com.jaltatia.clientservices.contact.Contact} {@link ContactEmailAddressField}.
     * @param emailAddressType {@link ContactEmailAddressType} for {@link com.jaltatia.clientservices.contact.Contact} email address.
     * @param isDefault address for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactEmailAddressField}
     */
    public static ContactEmailAddressField createContactEmailAddressField(String address,
                                                                          ContactEmailAddressType emailAddressType,
                                                                          boolean isDefault) {

        // Same as the four-argument overload with the reason fixed to NOT_SUPPORTED.
        return createContactEmailAddressField(address,
                                              CapabilityDenialReason.NOT_SUPPORTED,
                                              emailAddressType,
                                              isDefault);
    }

    /**
     * Creates a {@link ContactEmailAddressField} with a {@link CapabilityDenialReason}.
     *
     * @param address of the {@link com.jaltatia.clientservices.contact.Contact} {@link ContactEmailAddressField}.
     * @param capabilityDenialReason for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param emailAddressType {@link ContactEmailAddressType} for {@link com.jaltatia.clientservices.contact.Contact} email address.
     * @param isDefault address for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactEmailAddressField}
     */
    public static ContactEmailAddressField createContactEmailAddressField(String address,
                                                                          CapabilityDenialReason capabilityDenialReason,
                                                                          ContactEmailAddressType emailAddressType,
                                                                          boolean isDefault) {

        // The isDefault argument is not passed to the field, and the label is always the empty
        // string, so the field built here carries neither.
        return new ContactEmailAddressField(ContactProviderSourceType.OTHER,
                                            new Capability(capabilityDenialReason),
                                            address,
                                            emailAddressType,
                                            "");
    }

    /**
     * Creates a {@link ContactDoubleField}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} double field.
     * @return an instance of {@link ContactDoubleField}
     */
    public static ContactDoubleField createContactDoubleField(double value) {
        // Delegates with NOT_SUPPORTED as the reason.
        return createContactDoubleField(value, CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Creates a {@link ContactDoubleField} with a {@link CapabilityDenialReason}.
     *
     * @param value of the {@link com.jaltatia.clientservices.contact.Contact} double field.
     * @param capabilityDenialReason for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactDoubleField}
     */
    public static ContactDoubleField createContactDoubleField(double value,
                                                              CapabilityDenialReason capabilityDenialReason) {
        // Unlike the string factory there is no null check, since a double cannot be null.
        return new ContactDoubleField(ContactProviderSourceType.OTHER,
                                      new Capability(capabilityDenialReason),
                                      value);
    }

    /**
     * Creates a {@link ContactEmailAddressFieldList}.
     *
     * @param contactEmailAddressList for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactEmailAddressFieldList}
     */
    public static ContactEmailAddressFieldList createContactEmailAddressFieldList(List<ContactEmailAddressField>
                                                                                      contactEmailAddressList) {
        // The list is passed as given and the reason is fixed to NOT_SUPPORTED; there is no
        // overload to choose another.
        return new ContactEmailAddressFieldList(ContactProviderSourceType.OTHER,
                                                new Capability(CapabilityDenialReason.NOT_SUPPORTED),
                                                contactEmailAddressList);
    }

    /**
     * Creates a {@link ContactPhoneField} from a {@link Phone}
     *
     * @param phone the phone object to convert
     * @param resources android Resources
     * @return an instance of {@link ContactPhoneField}
     */
    public static ContactPhoneField createContactPhoneFieldFromPhone(final Phone phone, final Resources resources) {
        // The phone must be non-null, because its number and type are read here. The label comes
        // from resources, and the platform contacts type is mapped to a phone number type. The
        // default flag is always false on this path.
        return createContactPhoneField(phone.getNumber(),
                                       ContactUtil.getPhoneLabel(phone, resources),
                                       ContactUtil.getContactPhoneNumberTypeFromContactsContractType(phone.getType()),
                                       false);
    }

    /**
     * Creates a {@link ContactPhoneField}.
     *
     * @param phoneNumber for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactPhoneField}
     */
    public static  ContactPhoneField createContactPhoneField(String phoneNumber) {
        // With only a number, the label is empty, the type is OTHER and the default flag is false.
        return createContactPhoneField(phoneNumber, "", ContactPhoneNumberType.OTHER, false);

    }

    /**
     * Creates a {@link ContactPhoneField}.
     *
     * @param phoneNumber for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param phoneNumberType for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param isDefault phone number for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactPhoneField}
     */
    public static  ContactPhoneField createContactPhoneField(String phoneNumber,
                                                             ContactPhoneNumberType phoneNumberType,
                                                             boolean isDefault) {
        // The label is empty here; pass a label through the four-argument overload when one is
        // needed.
        return createContactPhoneField(phoneNumber, "", phoneNumberType, isDefault);

    }

    /**
     * Creates a {@link ContactPhoneField}.
     *
     * @param phoneNumber for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param label for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param phoneNumberType for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param isDefault phone number for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactPhoneField}
     */
    public static ContactPhoneField createContactPhoneField(String phoneNumber,
                                                            String label,
                                                            ContactPhoneNumberType phoneNumberType,
                                                            boolean isDefault) {
        // The two empty strings follow the label argument, and the false after the type is passed
        // unconditionally, so speed dial is never enabled for fields built here. The reason is
        // fixed to NOT_SUPPORTED.
        return new ContactPhoneField(ContactProviderSourceType.OTHER,
                                     new Capability(CapabilityDenialReason.NOT_SUPPORTED),
                                     phoneNumber,
                                     label,
                                     "",
                                     "",
                                     phoneNumberType,
                                      false,
                                      isDefault);

    }


    /**
     * Creates a {@link ContactPhoneFieldList}.
     *
     * @param contactPhoneNumberList for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactPhoneFieldList}
     */
    public static ContactPhoneFieldList createContactPhoneFieldList(List<ContactPhoneField>
                                                                                   contactPhoneNumberList) {
        // As with the email list, the reason is fixed and the list is passed through unchanged.
        return new ContactPhoneFieldList(ContactProviderSourceType.OTHER,
                                         new Capability(CapabilityDenialReason.NOT_SUPPORTED),
                                         contactPhoneNumberList);
    }


    /**
     * Creates a {@link ContactIMAddressField}.
     *
     * @param contactIMAddress for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param imType IM type for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactIMAddressField}
     */
    public static ContactIMAddressField createContactIMAddressField(String contactIMAddress, ContactEmailAddressType imType) {
        // imType must be non-null, because its enum name becomes the subtype string, for example
        // OTHER becomes "OTHER". The capability uses the no-argument constructor, unlike the email
        // and phone factories.
        return new ContactIMAddressField(ContactProviderSourceType.OTHER,
                new Capability(),
                contactIMAddress,
                "",
                imType.name());
    }

    /**
     * Creates a {@link ContactIMAddressField}.
     *
     * @param username user name for {@link com.jaltatia.clientservices.contact.Contact}.
     * @param subtype sub type of {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link ContactIMAddressField}
     */
    public static ContactIMAddressField createContactIMAddressField(String username, String subtype) {
        // The subtype string is stored as given, with an empty label.
        return new ContactIMAddressField(ContactProviderSourceType.OTHER,
                                         new Capability(),
                                         username,
                                         "",
                                         subtype);
    }

    /**
     * Creates a {@link ContactIMAddressFieldList}.
     *
     * @param contactIMAddressList IM address for {@link com.jaltatia.clientservices.contact.Contact}
     * @return an instance of {@link ContactIMAddressFieldList}
     */
    public static ContactIMAddressFieldList createContactIMAddressFieldList(List<ContactIMAddressField>
                                                                                contactIMAddressList) {
        // The capability is built with the no-argument constructor, like the single IM address
        // factories.
        return new ContactIMAddressFieldList(ContactProviderSourceType.OTHER,
                                             new Capability(),
                                             contactIMAddressList);
    }

    /**
     * Creates an {@link EditableContactEmailAddressField}.
     *
     * @param contactEmailAddressField for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link EditableContactEmailAddressField}
     */
    public static EditableContactEmailAddressField
    createEditableContactEmailAddressField(ContactEmailAddressField contactEmailAddressField) {
        // Copies every property, including source type and capability, from the read-only field,
        // so the editable field starts equal to it.
        return new EditableContactEmailAddressField(contactEmailAddressField.getContactProviderSourceType(),
                                                    contactEmailAddressField.getCapability(),
                                                    contactEmailAddressField.getAddress(),
                                                    contactEmailAddressField.getType(),
                                                    contactEmailAddressField.getLabel());
    }

    /**
     * Creates an {@link EditableContactPhoneField}.
     *
     * @param contactPhoneField for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link EditableContactPhoneField}
     */
    public static EditableContactPhoneField createEditableContactPhoneField(ContactPhoneField contactPhoneField) {


        // Whitespace other than plain spaces is removed from the number, so tabs or line breaks
        // are dropped while spaces are kept; all other properties are copied unchanged.
        return new EditableContactPhoneField(contactPhoneField.getContactProviderSourceType(),
                                             contactPhoneField.getCapability(),
                                             StringUtil.removeWhitespaceExceptSpaces
                                                 (contactPhoneField.getPhoneNumber()),
                                             contactPhoneField.getLabel1(),
                                             contactPhoneField.getLabel2(),
                                             contactPhoneField.getCategory(),
                                             contactPhoneField.getType(),
                                             contactPhoneField.isSpeedDialEnabled(),
                                             contactPhoneField.isDefault());
    }

    /**
     * Creates an {@link EditableContactIMAddressField}.
     *
     * @param contactIMAddressField for {@link com.jaltatia.clientservices.contact.Contact}.
     * @return an instance of {@link EditableContactIMAddressField}
     */
    public static EditableContactIMAddressField
    createEditableContactIMAddressField(ContactIMAddressField contactIMAddressField) {
        // The IM address, type and subtype are copied as they are, without any whitespace cleanup.
        return new EditableContactIMAddressField(contactIMAddressField.getContactProviderSourceType(),
                contactIMAddressField.getCapability(),
                contactIMAddressField.getIMAddress(),
                contactIMAddressField.getType(),
                contactIMAddressField.getSubType());
    }

}
