/*
 * Converts between CES contacts and the app's contact objects with static helpers only. For
 * reading, the CES phone slots are gathered into Phone objects tagged with Android contact phone
 * types, and ContactUtil then turns them into ContactPhoneField objects. For writing, a new
 * CesContact is filled from a BaseContact: native names, VIP flag, company and address details,
 * phone numbers sorted into type slots, and a work email when the source is a ContactsItem.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.onex.Email;
import com.jaltatia.android.onex.Phone;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Util to handle some CES contact specific functions.
 */

public final class CESContactUtil {
    /**
     * Private so the utility class cannot be instantiated.
     */
    private CESContactUtil() {}

    /**
     * Convert the list of CES phones to the ContactPhoneField list.
     *
     * @param contact the CES contact
     * @param resources resources used for the conversion
     * @return list of ContactPhoneField objects
     */
    public static List<ContactPhoneField> getConvertedPhoneListFromCesContact(CesContact contact, Resources resources) {
        // The contact must not be null, because getPhoneList reads its getters directly.
        return ContactUtil.convertContactPhoneFieldListFromPhoneList(getPhoneList(contact), resources);
    }

    /**
     * The order of the checks sets the list order: office, mobile, mobile 2, home, home 2, fax,
     * pager 1, pager 2, other. TextUtils.isEmpty treats both null and "" as empty, so blank slots
     * are skipped. For example, a contact with only a mobile number and a fax yields two entries,
     * TYPE_MOBILE then TYPE_FAX_WORK. A contact with no numbers yields an empty list.
     */
    private static List<Phone> getPhoneList(CesContact contact) {
        List<Phone> phones = new ArrayList<>();

        if (!TextUtils.isEmpty(contact.getOfficePhoneNumber())) {
            phones.add(new Phone(contact.getOfficePhoneNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_WORK));
        }

        if (!TextUtils.isEmpty(contact.getMobilePhoneNumber())) {
            // Both mobile slots get TYPE_MOBILE, and both home slots get TYPE_HOME, so the type
            // alone does not show which slot a number came from.
            phones.add(new Phone(contact.getMobilePhoneNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        }

        if (!TextUtils.isEmpty(contact.getMobilePhoneNumber2())) {
            phones.add(new Phone(contact.getMobilePhoneNumber2(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        }

        if (!TextUtils.isEmpty(contact.getHomePhoneNumber())) {
            phones.add(new Phone(contact.getHomePhoneNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_HOME));
        }
        if (!TextUtils.isEmpty(contact.getHomePhoneNumber2())) {
            phones.add(new Phone(contact.getHomePhoneNumber2(), ContactsContract.CommonDataKinds.Phone.TYPE_HOME));
        }

        if (!TextUtils.isEmpty(contact.getFax())) {
            phones.add(new Phone(contact.getFax(), ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK));
        }

        if (!TextUtils.isEmpty(contact.getPager1())) {
            phones.add(new Phone(contact.getPager1(), ContactsContract.CommonDataKinds.Phone.TYPE_PAGER));
        }

        if (!TextUtils.isEmpty(contact.getPager2())) {
            phones.add(new Phone(contact.getPager2(), ContactsContract.CommonDataKinds.Phone.TYPE_PAGER));
        }

        if (!TextUtils.isEmpty(contact.getOtherPhoneNumber())) {
            phones.add(new Phone(contact.getOtherPhoneNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_OTHER));
        }

        return phones;
    }

    /**
     * Builds a fresh CesContact from any BaseContact. flareContact must not be null.
     */
    public static CesContact createCesContact(BaseContact flareContact) {
        CesContact cesPhoneContact = new CesContact();

        cesPhoneContact.setNativeFirstName(flareContact.getNativeFirstName());
        cesPhoneContact.setNativeSurname(flareContact.getNativeLastName());
        cesPhoneContact.setNativeAlias(flareContact.getNativeAlias());

        if (flareContact instanceof ContactsItem) {
            // Only a ContactsItem carries an id; for other BaseContact types the CES id is left
            // unset.
            cesPhoneContact.setID(((ContactsItem) flareContact).getId());
        }

        // Favorite is always written as false, whatever the source contact holds.
        cesPhoneContact.setFavorite(CsdkContactFieldUtil.createContactBoolField(false));
        cesPhoneContact.setVIP(flareContact.isVIP());
        cesPhoneContact.setDepartment(flareContact.getDepartment());
        cesPhoneContact.setCompany(flareContact.getCompany());
        cesPhoneContact.setStreetAddress(flareContact.getStreetAddress());
        cesPhoneContact.setCity(flareContact.getCity());
        cesPhoneContact.setState(flareContact.getState());
        cesPhoneContact.setPostalCode(flareContact.getPostalCode());
        cesPhoneContact.setCountry(flareContact.getCountry());

        List<? extends ContactPhoneField> contactPhoneFields = ContactUtil.getPhoneNumberList(flareContact);
        for (ContactPhoneField contactPhoneField : contactPhoneFields) {
            // Each number overwrites the slot for its type, so with two MOBILE numbers the later
            // one wins. Every type other than MOBILE, WORK and HOME lands in the single
            // other-number slot. For example, a fax followed by a pager leaves the pager number
            // there. The second mobile and home slots are never filled here.
            switch (contactPhoneField.getType()) {
                case MOBILE:
                    cesPhoneContact.setMobilePhoneNumber(contactPhoneField.getPhoneNumber());
                    break;
                case WORK:
                    cesPhoneContact.setOfficePhoneNumber(contactPhoneField.getPhoneNumber());
                    break;
                case HOME:
                    cesPhoneContact.setHomePhoneNumber(contactPhoneField.getPhoneNumber());
                    break;
                default:
                    cesPhoneContact.setOtherPhoneNumber(contactPhoneField.getPhoneNumber());
                    break;
            }
        }

        if (flareContact instanceof ContactsItem) {
            // Email is copied only for a ContactsItem, and a null list is skipped.
            List<Email> emails = ((ContactsItem) flareContact).getNonCSDKEmailAddresses();
            if (emails != null) {
                for (Email email : emails) {
                    // Only work emails are copied; if several match, the last one is kept.
                    if (email.getType() == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
                        cesPhoneContact.setEmailAddress(email.getAddress());
                    }
                }
            }
        }

        return cesPhoneContact;
    }

}
