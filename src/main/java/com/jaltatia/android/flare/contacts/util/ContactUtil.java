/*
 * Static helpers that read, classify, sort, convert and format contacts from the client services
 * SDK and from the app's own contact types, with no instance state beyond constants and a logger.
 * The multi-value readers substitute empty lists for absent fields, and most higher-level methods
 * build on them. Messaging addresses are built by merging email and IM addresses, filtering them
 * by type and provider validity, removing duplicates and then applying a domain whitelist. Source
 * checks treat SDK contacts and application contacts (ContactsItem or AbstractBaseContact)
 * differently, and several methods cast to ContactsItem on the application branch. The rest builds
 * navigation intents, editable copies, multi-line debug dumps and the default phone choice, which
 * follows a priority list from shared preferences.
 */
package com.jaltatia.android.flare.contacts.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.AbstractBaseContact;
import com.jaltatia.android.flare.contacts.ContactsDetailActivity;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.MakeContactAsEquinoxContactFragment;
import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.android.flare.multimediamessaging.address.DomainWhitelistChecker;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.onex.Email;
import com.jaltatia.android.onex.Phone;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.BaseContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility methods related to contact handling.
 */
public final class ContactUtil {
    /**
     * Written to only by getContactsSourceFromCSDKType, for source types it cannot map, and by
     * canContactBeEdited.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ContactUtil.class);

    /**
     * Same value that getPhoneNumberLabel returns when no stored number matches and no string
     * resource applies.
     */
    public static final int NO_RES_ID = -1;

    /**
     * The constant indicating the maximum number of Phone Numbers in a PPM contact.
     */
    public static final int PPM_CONTACT_MAX_PHONE_NUMBERS_COUNT = 6;

    /**
     * The constant indicating the maximum number of EmailAddresses in a PPM contact.
     */
    public static final int PPM_CONTACT_MAX_EMAIL_ADDRESSES_COUNT = 1;

    /**
     * This is the list of Email Address types supported by PPM.
     * <p>
     * This can only contain addresses of type work.
     */
    public static final List<LabelType> PPM_SUPPORTED_EMAIL_LABELS =
            Collections.singletonList(LabelType.WORK);

    /**
     * This is the list of Email Address types supported by Jaltatia Aura Directory Service (AADS).
     */
    public static final List<LabelType> AADS_SUPPORTED_EMAIL_LABELS = Collections.unmodifiableList(
            ListUtil.listOf(
                    LabelType.WORK,
                    LabelType.OTHER
            )
    );

    /**
     * Default priority order of contact phone numbers
     */
    public static final List<String> DEFAULT_PHONE_NR_PRIORITY_LIST =
            Collections.unmodifiableList(ListUtil.listOf(ContactPhoneNumberType.WORK.name(),
                    ContactPhoneNumberType.MOBILE.name(), ContactPhoneNumberType.HOME.name()));
    /**
     * IM Address subtype for AMM addresses.
     */
    private static final String IM_ADDRESS_TYPE_WORK = "Work";
    /**
     * IM subtypes, matched case-insensitively against getSubType in
     * populateIMAddressFieldsForAddressType; IM addresses with any other subtype are left out of
     * the provider-aware combined address list.
     */
    private static final String IM_ADDRESS_TYPE_OTHER = "Other";

    /**
     * Blocks instantiation; every member is static.
     */
    private ContactUtil() {
    }

    /**
     * Orders by the natural String order of getUniqueAddressForMatching, so a null unique address
     * on either side throws NullPointerException from String.compareTo.
     */
    public final static Comparator<Contact> CONTACT_ID_COMPARATOR =
            (contact, otherContact) ->
                    contact.getUniqueAddressForMatching().compareTo(otherContact.getUniqueAddressForMatching());

    /**
     * Compares by position and with case-sensitive equals, iterating over the first list's size;
     * the caller must pass lists of equal length, otherwise a shorter second list raises
     * IndexOutOfBoundsException.
     */
    private static boolean areAddressesListEqual(List<AddressField> thisAddressesList, List<AddressField> thatAddressesList) {
        for (int i = 0; i < thisAddressesList.size(); i++) {
            if (!thisAddressesList.get(i).getAddress().equals(thatAddressesList.get(i).getAddress())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats two contacts as equal when their provider-independent combined address lists hold the
     * same strings in the same order, even if their unique IDs differ. Example: A and B each have
     * only the work email a@x and no IM, so the result is 0. Otherwise it falls back to
     * unique-address order.
     */
    public final static Comparator<Contact> CONTACTS_ADDRESSES_COMPARATOR =
            (contact, otherContact) -> {
                List<AddressField> contactAddressFieldList = ContactUtil.getCombinedAMMAddresses(contact);
                List<AddressField> otherContactAddressFieldList = ContactUtil.getCombinedAMMAddresses(otherContact);
                boolean areAddressesEqual = false;
                // The size check comes first so that areAddressesListEqual never indexes past the
                // end of the shorter list.
                if (contactAddressFieldList.size() == otherContactAddressFieldList.size()) {
                    areAddressesEqual = ContactUtil.areAddressesListEqual(contactAddressFieldList, otherContactAddressFieldList) ? true : false;
                }
                if (!areAddressesEqual) {
                    // Reached for lists of different length or content; if the unique addresses
                    // happen to be equal this still returns 0.
                    return contact.getUniqueAddressForMatching().compareTo(otherContact.getUniqueAddressForMatching());
                } else {
                    return 0;
                }
            };

    /**
     * Builds a compact log tag of the form <SimpleClassName@identityHash address "name">. The
     * identity hash tells apart distinct instances that carry identical data. The address and name
     * parts are dropped when empty, and local-source contacts show LOCAL instead of a name.
     */
    public static String summarizeContact(Contact contact) {
        StringBuilder summaryBuilder = new StringBuilder(128).append('<')
                .append(contact.getClass().getSimpleName())
                .append('@').append(System.identityHashCode(contact));

        String addressForMatching = contact.getUniqueAddressForMatching();
        // A null or empty unique address adds nothing, so there is no dangling space.
        if (!TextUtils.isEmpty(addressForMatching)) {
            summaryBuilder.append(' ').append(addressForMatching);
        }
        String displayName = getDisplayNameForLogger(contact);
        // getDisplayNameForLogger wraps the value in quote characters, so a bare pair of quotes
        // means the native display name was missing or empty, and it is left out.
        if (!"\"\"".equals(displayName)) {
            summaryBuilder.append(' ').append(displayName);
        }

        summaryBuilder.append('>');
        return summaryBuilder.toString();
    }

    /**
     * Returns the literal source name LOCAL, not the name, for every contact that
     * isFromLocalSource accepts; any other contact gets its quoted native display name, and a
     * missing field becomes an empty pair of quotes.
     */
    private static String getDisplayNameForLogger(Contact contact) {
        if (ContactUtil.isFromLocalSource(contact)) {
            return ContactSourceType.LOCAL.name();
        }

        return '"' + getContactStringField(contact.getNativeDisplayName()) + '"';
    }

    /**
     * A null field becomes the empty string; for a non-null field the value is returned as it is,
     * which may itself be null.
     */
    public static String getContactStringField(ContactStringField contactStringField) {
        return (contactStringField == null ? "" : contactStringField.getValue());
    }

    /**
     * Unlike getContactStringField, keeps null for an absent field, so callers can tell a missing
     * field apart from an empty value.
     */
    public static String getContactStringFieldIfNotNull(ContactStringField contactStringField) {
        return (contactStringField == null ? null : contactStringField.getValue());
    }

    /**
     * A missing field reads as false.
     */
    public static boolean getContactBoolField(ContactBoolField contactBoolField) {
        return (contactBoolField != null && contactBoolField.getValue());
    }

    /**
     * Converts app Phone objects into SDK phone fields. Entries whose number is null, blank after
     * trimming, or exactly "+" are skipped. The trimmed string is used only for this test; the
     * original Phone is passed to createContactPhoneFieldFromPhone. A null input list gives an
     * empty, mutable list.
     */
    public static List<ContactPhoneField> convertContactPhoneFieldListFromPhoneList(List<Phone> phoneList, Resources resources) {
        List<ContactPhoneField> contactPhoneFields = new ArrayList<>();

        if (phoneList != null) {
            for (Phone phone : phoneList) {
                String phoneNumber = phone.getNumber();
                if (phoneNumber != null) {
                    String number = phoneNumber.trim();
                    if (!TextUtils.isEmpty(number) && !"+".equals(number)) {
                        contactPhoneFields.add(CsdkContactFieldUtil.createContactPhoneFieldFromPhone(phone, resources));
                    }
                }
            }
        }

        return contactPhoneFields;
    }

    /**
     * Rewrites each editable phone number in place through
     * StringUtil.removeWhitespaceExceptSpaces. A null contact or a null phone list is a no-op; a
     * null values list is not guarded.
     */
    public static void cleanUpEditableContactPhoneNumberList(EditableContact editableContact) {
        if (editableContact != null) {
            EditableContactPhoneFieldList editableContactPhoneFieldList = editableContact.getPhoneNumbers();
            if (editableContactPhoneFieldList != null) {
                for (EditableContactPhoneField editableContactPhoneField : editableContactPhoneFieldList.getValues()) {
                    editableContactPhoneField.setPhoneNumber(
                            StringUtil.removeWhitespaceExceptSpaces(editableContactPhoneField.getPhoneNumber())
                    );
                }
            }
        }
    }

    /**
     * Maps Android ContactsContract phone types onto the SDK's coarser types. The three fax kinds
     * collapse to FAX; work, work mobile and work pager collapse to WORK; everything else,
     * including TYPE_OTHER, TYPE_MAIN and TYPE_CUSTOM, becomes OTHER. The mapping cannot be
     * reversed: a work mobile number comes back only as WORK.
     */
    public static ContactPhoneNumberType getContactPhoneNumberTypeFromContactsContractType(int contactsContractType) {
        switch (contactsContractType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return ContactPhoneNumberType.HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return ContactPhoneNumberType.MOBILE;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return ContactPhoneNumberType.FAX;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return ContactPhoneNumberType.PAGER;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return ContactPhoneNumberType.WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return ContactPhoneNumberType.ASSISTANT;
            default:
                return ContactPhoneNumberType.OTHER;
        }
    }

    /**
     * Returns an empty string instead of failing when either argument is null; otherwise it
     * resolves the resource id from the int-returning overload.
     */
    public static String getLabelFromContactPhoneNumberType(Resources resources, ContactPhoneNumberType contactPhoneNumberType) {
        if (resources != null && contactPhoneNumberType != null) {
            return resources.getString(getLabelFromContactPhoneNumberType(contactPhoneNumberType));
        } else {
            return "";
        }
    }

    /**
     * baseContact must be non-null. A missing multi-value field or a null values list yields the
     * immutable Collections.emptyList(), so callers must not add to the result. Otherwise the list
     * from getValues is returned directly, with no copy made here.
     */
    public static List<? extends ContactPhoneField> getPhoneNumberList(BaseContact baseContact) {
        BaseContactMultiValueField<? extends ContactPhoneField> contactPhoneFields = baseContact.getPhoneNumbers();
        if (contactPhoneFields == null) {
            return Collections.emptyList();
        } else {
            List<? extends ContactPhoneField> phoneList = contactPhoneFields.getValues();
            return (phoneList == null ? Collections.emptyList() : phoneList);
        }
    }

    /**
     * Counts only entries whose number is non-empty, so a contact whose phone entries all have
     * empty numbers reports false.
     */
    public static boolean hasPhoneNumbers(BaseContact baseContact) {
        if (baseContact != null) {
            List<? extends ContactPhoneField> phones = getPhoneNumberList(baseContact);
            for (ContactPhoneField phone : phones) {
                if (!TextUtils.isEmpty(phone.getPhoneNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Goes through getAMMAddressList, so an address counts only after type and provider filtering,
     * duplicate removal and the domain whitelist.
     */
    public static boolean hasAMMAddresses(BaseContact baseContact, MultimediaMessagingManager multimediaMessagingManager) {
        return baseContact != null && !getAMMAddressList(baseContact, multimediaMessagingManager).isEmpty();
    }

    /**
     * Counts list entries only; the IM address strings themselves are not checked for emptiness.
     */
    public static boolean hasIMAddresses(BaseContact baseContact) {
        return baseContact != null && !getIMAddresses(baseContact).isEmpty();
    }

    /**
     * Matches in three ways: raw against raw, the normalized stored number against the raw input,
     * and both normalized. Each stored number is dereferenced, so entries are expected to have
     * non-null numbers. An empty phone list returns false without normalizing the input.
     */
    public static boolean hasPhoneNumber(BaseContact baseContact, String otherPhone) {
        List<? extends ContactPhoneField> phoneNumbers = getPhoneNumberList(baseContact);
        if (!phoneNumbers.isEmpty()) {
            String otherPhoneNormalized = ContactMatcherUtil.normalizePhoneIdentifier(otherPhone);
            for (ContactPhoneField phone : phoneNumbers) {
                String phoneNumber = phone.getPhoneNumber();
                String phoneNumberNormalized = ContactMatcherUtil.normalizePhoneIdentifier(phoneNumber);
                if (phoneNumber.equals(otherPhone)
                        || phoneNumberNormalized.equals(otherPhone)
                        || phoneNumberNormalized.equals(otherPhoneNormalized)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method goes thrue each available contact's phone number and tries to find one equal with input value.
     * If found, then contact phone number is returned.
     * Otherwise {@link ContactMatcherUtil#normalizeDisplayName(String)}.
     *
     * @param contact        input contact.
     * @param phoneNumber    input phone number.
     * @param sharedPrefs    SharedPreferences to access stored user preferences relevant to enterprise contacts.
     * @return contact phone number or {@link ContactMatcherUtil#normalizeDisplayName(String)} if unable to find one.
     */
    public static String getPhoneNumber(Contact contact, String phoneNumber, SharedPreferences sharedPrefs) {
        // Both sides are normalized with the same preferences, so formatting differences do not
        // block a match. The first match in stored list order wins, and the contact's own
        // formatting is returned rather than the caller's.
        String normalizedPhoneNumber = ContactMatcherUtil.normalize(phoneNumber, ContactMatcher.Modality.PHONE, sharedPrefs);
        if (normalizedPhoneNumber != null) {
            for (ContactPhoneField phone : getPhoneNumberList(contact)) {
                String normalizedContactPhoneNumber = ContactMatcherUtil.normalize(phone.getPhoneNumber(), ContactMatcher.Modality.PHONE, sharedPrefs);
                if (normalizedPhoneNumber.equals(normalizedContactPhoneNumber)) {
                    return phone.getPhoneNumber();
                }
            }
        }
        // Also used when the input cannot be normalized at all, in which case the phone list is
        // never scanned.
        return ContactMatcherUtil.normalizeDisplayName(phoneNumber);
    }

    /**
     * Same ordering as the collection overload, applied to the contact's null-safe phone list.
     */
    public static List<ContactPhoneField> getSortedPhoneNumbers(BaseContact baseContact) {
        return getSortedPhoneNumbers(getPhoneNumberList(baseContact));
    }

    /**
     * A stable bucket sort: WORK, then MOBILE, then HOME, then every other type including null,
     * with input order kept inside each bucket. Example: [HOME h, WORK w1, FAX f, WORK w2] gives
     * [w1, w2, h, f]. Null or empty input returns the immutable empty list; otherwise a new list
     * is returned.
     */
    public static List<ContactPhoneField> getSortedPhoneNumbers(Collection<? extends ContactPhoneField> phones) {
        if (phones == null || phones.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<ContactPhoneField> workNumbers = new ArrayList<>();
            List<ContactPhoneField> mobileNumbers = new ArrayList<>();
            List<ContactPhoneField> homeNumbers = new ArrayList<>();
            List<ContactPhoneField> otherNumbers = new ArrayList<>();
            for (ContactPhoneField phone : phones) {
                ContactPhoneNumberType type = phone.getType();
                if (type == ContactPhoneNumberType.WORK) {
                    workNumbers.add(phone);
                } else if (type == ContactPhoneNumberType.MOBILE) {
                    mobileNumbers.add(phone);
                } else if (type == ContactPhoneNumberType.HOME) {
                    homeNumbers.add(phone);
                } else {
                    otherNumbers.add(phone);
                }
            }

            // Presized to the total of all four buckets, so the appends below never resize the
            // list.
            List<ContactPhoneField> sortedList = new ArrayList<>(
                    workNumbers.size() + mobileNumbers.size() +
                            homeNumbers.size() + otherNumbers.size());
            sortedList.addAll(workNumbers);
            sortedList.addAll(mobileNumbers);
            sortedList.addAll(homeNumbers);
            sortedList.addAll(otherNumbers);
            return sortedList;
        }
    }

    /**
     * Same null handling as getPhoneNumberList: baseContact must be non-null, a missing field or
     * values list gives the immutable empty list, and otherwise getValues is returned directly.
     */
    public static List<? extends ContactEmailAddressField> getEmailAddressList(BaseContact baseContact) {
        BaseContactMultiValueField<? extends ContactEmailAddressField> contactEmailAddressFields = baseContact.getEmailAddresses();
        if (contactEmailAddressFields == null) {
            return Collections.emptyList();
        } else {
            List<? extends ContactEmailAddressField> emailList = contactEmailAddressFields.getValues();
            return emailList == null ? Collections.emptyList() : emailList;
        }
    }

    /**
     * Two stages: the provider-aware combined list (type and validity filtered, duplicates
     * removed), then the whitelist checker for this messaging manager keeps only the addresses
     * whose domains match.
     */
    public static List<AddressField> getAMMAddressList(BaseContact baseContact, MultimediaMessagingManager multimediaMessagingManager) {
        return MessagingAddressingUtil.getDomainWhitelistChecker(multimediaMessagingManager).getAddressesMatchingDomains(getCombinedAMMAddresses(baseContact, multimediaMessagingManager));
    }

    /**
     * Removes duplicate address strings while keeping the first-seen order, then, for each kept
     * string, picks the first AddressField whose address matches it ignoring case. Example: [email
     * a@x, IM a@x, IM b@x] gives strings [a@x, b@x] and fields [email a@x, IM b@x]. Which entry
     * survives therefore depends on the order the caller built.
     */
    private static List<AddressField> getListOfUniqueAMMAddresses(List<AddressField> ammAddresses) {
        List<String> listOfAddresses = new ArrayList<>(ammAddresses.size());
        for (AddressField ammAddress : ammAddresses) {
            listOfAddresses.add(ammAddress.getAddress());
        }
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(listOfAddresses);
        // The same list is reused to hold the ordered unique strings copied back from the
        // LinkedHashSet.
        listOfAddresses.clear();
        listOfAddresses.addAll(linkedHashSet);

        List<AddressField> uniqueAmmAddresses = new ArrayList<>(listOfAddresses.size());
        for (String address : listOfAddresses) {
            for (AddressField ammAddress : ammAddresses) {
                if (address.equalsIgnoreCase(ammAddress.getAddress())) {
                    uniqueAmmAddresses.add(ammAddress);
                    break;
                }
            }
        }
        return uniqueAmmAddresses;
    }

    /**
     * Starts from every email address, bucket-sorted by type, and puts them in a HashSet, so
     * duplicates collapse according to AddressField equality and the result follows HashSet
     * iteration order rather than the type order. For newly created contacts only, IM addresses
     * that do not already appear among the collected addresses (compared ignoring case) are added.
     */
    public static List<AddressField> getZangAddressList(Contact contact) {
        List<ContactEmailAddressField> sortedEmailAddressList = getSortedContactEmailAddressFields(contact);
        Set<AddressField> addressSet = new HashSet<>(createAddressFieldListFromEmails(sortedEmailAddressList));
        if (isNewlyCreatedContact(contact)) {
            List<? extends ContactIMAddressField> imAddresses = getIMAddresses(contact);
            for (ContactIMAddressField imAddress : imAddresses) {
                // The case-insensitive check is needed because the set itself compares by
                // AddressField equality, not by the address text.
                if (!ContactUtil.containsIMHandleString(imAddress, addressSet)) {
                    addressSet.add(new AddressField(imAddress));
                }
            }
        }
        return new ArrayList<>(addressSet);
    }

    /**
     * Wraps every IM address in an AddressField in the order getIMAddresses returns, with no type
     * filtering and no duplicate removal.
     */
    public static List<AddressField> getOneXAddressList(Contact contact) {
        List<? extends ContactIMAddressField> imAddressFields = getIMAddresses(contact);
        List<AddressField> sortedAddressFieldList = new ArrayList<>();
        for (ContactIMAddressField imAddressField : imAddressFields) {
            sortedAddressFieldList.add(new AddressField(imAddressField));
        }
        return sortedAddressFieldList;
    }

    /**
     * Linear scan that compares the IM handle with each collected address, ignoring case.
     */
    private static boolean containsIMHandleString(ContactIMAddressField imAddressField, Set<AddressField> addressFieldSet) {
        for (AddressField addressField : addressFieldSet) {
            if (imAddressField.getIMAddress().equalsIgnoreCase(addressField.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list gives the immutable empty list; otherwise there is one AddressField per email,
     * in input order.
     */
    private static List<AddressField> createAddressFieldListFromEmails(List<? extends ContactEmailAddressField> emailAddressList) {
        if (emailAddressList == null) {
            return Collections.emptyList();
        } else {
            List<AddressField> addrList = new ArrayList<>(emailAddressList.size());

            for (ContactEmailAddressField email : emailAddressList) {
                addrList.add(new AddressField(email));
            }
            return addrList;
        }
    }

    /**
     * Provider-independent variant: every email, ordered WORK, MOBILE, HOME and then the rest,
     * followed by every IM address in stored order, with no filtering and no duplicate removal.
     * The comparator, the participant lookups and isContactValidForAMM rely on this variant.
     */
    public static List<AddressField> getCombinedAMMAddresses(BaseContact baseContact) {
        List<ContactEmailAddressField> sortedEmailAddressList = getSortedContactEmailAddressFields(baseContact);
        List<? extends ContactIMAddressField> imAddresses = getIMAddresses(baseContact);
        List<AddressField> ammAddresses = new ArrayList<>(sortedEmailAddressList.size() + imAddresses.size());

        for (ContactEmailAddressField emailAddressField : sortedEmailAddressList) {
            ammAddresses.add(new AddressField(emailAddressField));
        }

        for (ContactIMAddressField imAddressField : imAddresses) {
            ammAddresses.add(new AddressField(imAddressField));
        }

        return ammAddresses;
    }

    /**
     * Returns combined contact's addresses, both Email and IM, sorted by the messaging providers to which they belong.
     */
    public static List<AddressField> getCombinedAMMAddresses(BaseContact contact,
                                                             MultimediaMessagingManager multimediaMessagingManager) {
        // Unlike the single-argument overload, keeps only WORK and OTHER emails and Work or Other
        // IM subtypes, so MOBILE, HOME and CUSTOM emails never appear. Each candidate is also
        // dropped when isAddressInvalidForAllProviders rejects it.
        List<ContactEmailAddressField> sortedEmailAddressList = getSortedContactEmailAddressFields(contact);
        List<? extends ContactIMAddressField> imAddresses = getIMAddresses(contact);
        List<AddressField> ammAddresses = new ArrayList<>(sortedEmailAddressList.size() + imAddresses.size());

        if (multimediaMessagingManager.isOnlyZangMessagingProviderAvailable()) {
            // When isOnlyZangMessagingProviderAvailable is true, emails come first (WORK before
            // OTHER), and IM addresses are appended only if pre-validation is enabled.
            ammAddresses.addAll(populateEmailAddressFieldsForAddressType(sortedEmailAddressList, ContactEmailAddressType.WORK, multimediaMessagingManager));
            ammAddresses.addAll(populateEmailAddressFieldsForAddressType(sortedEmailAddressList, ContactEmailAddressType.OTHER, multimediaMessagingManager));
            if (multimediaMessagingManager.isPreValidationEnabled()) {
                ammAddresses.addAll(populateIMAddressFieldsForAddressType(imAddresses, IM_ADDRESS_TYPE_WORK, multimediaMessagingManager));
                ammAddresses.addAll(populateIMAddressFieldsForAddressType(imAddresses, IM_ADDRESS_TYPE_OTHER, multimediaMessagingManager));
            }
        } else {
            // In every other provider mode, IM addresses lead (Work before Other), so they win the
            // duplicate removal below over an equal email address.
            ammAddresses.addAll(populateIMAddressFieldsForAddressType(imAddresses, IM_ADDRESS_TYPE_WORK, multimediaMessagingManager));
            ammAddresses.addAll(populateIMAddressFieldsForAddressType(imAddresses, IM_ADDRESS_TYPE_OTHER, multimediaMessagingManager));

            // if 1xProvider is available then do not include email addresses
            if ((multimediaMessagingManager.isPreValidationEnabled() || multimediaMessagingManager.isZangProviderAvailable())
                    && !multimediaMessagingManager.isOneXProviderAvailable()) {
                // Emails are added only when pre-validation is on or isZangProviderAvailable is
                // true, and never while isOneXProviderAvailable is true. Example: pre-validation
                // on and the 1x provider available means IM addresses only.
                ammAddresses.addAll(populateEmailAddressFieldsForAddressType(sortedEmailAddressList, ContactEmailAddressType.WORK, multimediaMessagingManager));
                ammAddresses.addAll(populateEmailAddressFieldsForAddressType(sortedEmailAddressList, ContactEmailAddressType.OTHER, multimediaMessagingManager));
            }
        }

        // An address stored as both an email and an IM entry appears once, at the position of
        // whichever was added first by the branch above.
        return getListOfUniqueAMMAddresses(ammAddresses);
    }

    /**
     * Invoked once per type, so all WORK entries precede all OTHER entries; within a type the
     * already-sorted input order is kept. Only exact type equality counts.
     */
    private static List<AddressField> populateEmailAddressFieldsForAddressType(List<? extends ContactEmailAddressField> contactEmailAddressFields, ContactEmailAddressType addressType,
                                                                               MultimediaMessagingManager multimediaMessagingManager) {
        List<AddressField> ammAddresses = new ArrayList<>(contactEmailAddressFields.size());
        for (ContactEmailAddressField emailAddressField : contactEmailAddressFields) {
            if (emailAddressField.getType() == addressType && !multimediaMessagingManager.isAddressInvalidForAllProviders(emailAddressField.getAddress())) {
                ammAddresses.add(new AddressField(emailAddressField));
            }
        }
        return ammAddresses;
    }

    /**
     * The subtype is compared ignoring case and is dereferenced, so every IM field is expected to
     * carry a non-null subtype.
     */
    private static List<AddressField> populateIMAddressFieldsForAddressType(List<? extends ContactIMAddressField> contactIMAddressFields, String addressType,
                                                                            MultimediaMessagingManager multimediaMessagingManager) {
        List<AddressField> ammAddresses = new ArrayList<>(contactIMAddressFields.size());
        for (ContactIMAddressField imAddressField : contactIMAddressFields) {
            if (imAddressField.getSubType().equalsIgnoreCase(addressType) && !multimediaMessagingManager.isAddressInvalidForAllProviders(imAddressField.getIMAddress())) {
                ammAddresses.add(new AddressField(imAddressField));
            }
        }
        return ammAddresses;
    }

    /**
     * Same null handling as the phone and email readers: baseContact must be non-null, and a
     * missing field or values list gives the immutable empty list.
     */
    public static List<? extends ContactIMAddressField> getIMAddresses(BaseContact baseContact) {
        BaseContactMultiValueField<? extends ContactIMAddressField> contactIMAddressFields = baseContact.getIMAddresses();
        if (contactIMAddressFields == null) {
            return Collections.emptyList();
        } else {
            List<? extends ContactIMAddressField> IMAddressesList = contactIMAddressFields.getValues();
            return IMAddressesList == null ? Collections.emptyList() : IMAddressesList;
        }
    }

    /**
     * ContactsItem instances are sorted from their own non-CSDK Email list; every other contact is
     * converted from its SDK email fields first. Both paths use the same WORK, MOBILE, HOME, other
     * bucket order.
     */
    public static List<Email> getSortedEmailAddresses(BaseContact baseContact) {
        if (baseContact instanceof ContactsItem) {
            ContactsItem contactsItem = (ContactsItem) baseContact;
            // contacts items use their non-CSDK email addresses
            List<Email> emails = contactsItem.getNonCSDKEmailAddresses();
            if (emails == null || emails.isEmpty()) {
                return Collections.emptyList();
            } else {
                return getSortedEmailAddresses(emails);
            }
        }

        List<? extends ContactEmailAddressField> contactEmailAddressFields =
                getEmailAddressList(baseContact);

        List<Email> emails = convertToEmailList(contactEmailAddressFields);

        return getSortedEmailAddresses(emails);
    }

    /**
     * Null or empty input gives the immutable empty list; each SDK type is turned into the
     * matching ContactsContract Email type constant.
     */
    public static List<Email> convertToEmailList(List<? extends ContactEmailAddressField> contactEmailAddressFields) {
        if (contactEmailAddressFields == null || contactEmailAddressFields.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<Email> emails = new ArrayList<>(contactEmailAddressFields.size());
            for (ContactEmailAddressField emailAddress : contactEmailAddressFields) {
                int type = getEmailTypeFromContactEmailAddressType(emailAddress.getType());
                emails.add(new Email(emailAddress.getAddress(), type));
            }
            return emails;
        }
    }

    /**
     * The inverse of getContactEmailAddressType for all five values, so a round trip keeps the
     * type. A null type throws NullPointerException, as any switch on a null enum does.
     */
    private static int getEmailTypeFromContactEmailAddressType(ContactEmailAddressType contactEmailAddressType) {
        switch (contactEmailAddressType) {
            case CUSTOM:
                return ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
            case HOME:
                return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            case WORK:
                return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            case MOBILE:
                return ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
            case OTHER:
            default:
                return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
        }
    }

    private static List<ContactEmailAddressField> getSortedContactEmailAddressFields(BaseContact baseContact) {
        List<? extends ContactEmailAddressField> contactEmailAddressFields = getEmailAddressList(baseContact);
        // Copied into a concrete list so the generic sorter gets the SDK fields with a single
        // element type.
        List<ContactEmailAddressField> list = new ArrayList<>(contactEmailAddressFields);
        return getSortedContactEmailAddressFields(list, ContactEmailAddressField::getType);
    }

    /**
     * Converts each Email's ContactsContract type back to the SDK enum so that app emails land in
     * the same buckets as SDK fields.
     */
    private static List<Email> getSortedEmailAddresses(List<Email> emailAddresses) {
        return getSortedContactEmailAddressFields(emailAddresses, email -> getContactEmailAddressType(email.getType()));
    }

    /**
     * Supplies the SDK type of an element, which lets one bucketing routine serve both SDK fields
     * and app Email objects.
     */
    private interface TypeConverter<T> {
        ContactEmailAddressType getType(T contactEmailAddress);
    }

    /**
     * Stable four-bucket order: WORK, MOBILE, HOME, then CUSTOM, OTHER and anything else. Example:
     * [OTHER o, HOME h, WORK w, MOBILE m] gives [w, m, h, o]. Always returns a new mutable list,
     * and a converter returning null throws NullPointerException in the switch.
     */
    private static <T> List<T> getSortedContactEmailAddressFields(Iterable<T> emailAddresses, TypeConverter<T> typeConverter) {
        List<T> workEmailAddresses = new ArrayList<>();
        List<T> mobileEmailAddresses = new ArrayList<>();
        List<T> homeEmailAddresses = new ArrayList<>();
        List<T> otherEmailAddresses = new ArrayList<>();

        for (T emailAddress : emailAddresses) {
            switch (typeConverter.getType(emailAddress)) {
                case WORK:
                    workEmailAddresses.add(emailAddress);
                    break;
                case MOBILE:
                    mobileEmailAddresses.add(emailAddress);
                    break;
                case HOME:
                    homeEmailAddresses.add(emailAddress);
                    break;
                case CUSTOM:
                case OTHER:
                default:
                    otherEmailAddresses.add(emailAddress);
                    break;
            }
        }

        List<T> sortedAddresses = new ArrayList<>(workEmailAddresses);
        sortedAddresses.addAll(mobileEmailAddresses);
        sortedAddresses.addAll(homeEmailAddresses);
        sortedAddresses.addAll(otherEmailAddresses);

        return sortedAddresses;
    }

    /**
     * A ContactsItem reports its stored source. For SDK contacts ENTERPRISE beats LOCAL, so the
     * set {LOCAL, ENTERPRISE} gives ENTERPRISE; a null set or a set holding neither gives NULL.
     */
    public static ContactsSource getAppContactsSource(Contact contact) {
        if (contact instanceof ContactsItem) {
            return ((ContactsItem) contact).getSource();
        } else {
            Set<ContactSourceType> contactSources = contact.getContactSources();

            if (contactSources == null) {
                return ContactsSource.NULL;
            } else if (contactSources.contains(ContactSourceType.ENTERPRISE)) {
                return ContactsSource.ENTERPRISE;
            } else if (contactSources.contains(ContactSourceType.LOCAL)) {
                return ContactsSource.LOCAL;
            } else {
                return ContactsSource.NULL;
            }
        }
    }

    /**
     * For a ContactsItem only an exact source match counts, so asking for ALL_CONTACTS matches
     * only items whose source is ALL_CONTACTS. For any other contact ALL_CONTACTS matches at once;
     * otherwise at least one SDK source must map to the requested value, and null sources give
     * false.
     */
    public static boolean isFromSource(Contact contact, ContactsSource contactsSource) {
        if (contact instanceof ContactsItem) {
            return (((ContactsItem) contact).getSource() == contactsSource);
        } else {
            if (contactsSource == ContactsSource.ALL_CONTACTS) return true;
            Set<ContactSourceType> contactSources = contact.getContactSources();
            if (contactSources != null) {
                for (ContactSourceType source : contactSources) {
                    if (contactsSource == getContactsSourceFromCSDKType(source)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static ContactsSource getContactsSourceFromCSDKType(ContactSourceType type) {
        switch (type) {
            case ALL:
                return ContactsSource.ALL_CONTACTS;
            case LOCAL:
                return ContactsSource.LOCAL;
            case ENTERPRISE:
                return ContactsSource.ENTERPRISE;
            default:
                // Unmapped SDK types are logged and reported as NULL, which never equals a real
                // requested source in isFromSource.
                LOG.error("getContactsSourceFromCSDKType, cannot find ContactsSource for type: {}", type);
                return ContactsSource.NULL;
        }
    }

    /**
     * Only ENTERPRISE and LOCAL have app equivalents; any other SDK type returns null, which
     * callers must handle. The return type is written fully qualified because the imported SDK
     * enum has the same simple name.
     */
    public static com.jaltatia.android.flare.contacts.ContactSourceType getContactSourceType(@NonNull ContactSourceType csdkType) {
        switch (csdkType) {
            case ENTERPRISE:
                return com.jaltatia.android.flare.contacts.ContactSourceType.ENTERPRISE_CONTACT;
            case LOCAL:
                return com.jaltatia.android.flare.contacts.ContactSourceType.NATIVE_CONTACT;
            default:
                return null;
        }
    }

    /**
     * True as soon as one stored address is non-empty; entries with empty addresses are ignored.
     */
    public static boolean hasEmailAddresses(BaseContact baseContact) {
        List<? extends ContactEmailAddressField> emails = getEmailAddressList(baseContact);
        for (ContactEmailAddressField email : emails) {
            String emailAddress = email.getAddress();
            if (!TextUtils.isEmpty(emailAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves localized labels for ContactsContract phone types. TYPE_CUSTOM and unknown types
     * give an empty string, which getPhoneLabel treats as the cue to use the phone's own label.
     * resources must be non-null for every known type.
     */
    private static String getLabelFromPhoneType(int phoneType, Resources resources) {
        String label;
        switch (phoneType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                label = resources.getString(R.string.ct_phone_label_type_home);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                label = resources.getString(R.string.ct_phone_label_type_mobile);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                label = resources.getString(R.string.ct_phone_label_type_work);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                label = resources.getString(R.string.ct_phone_label_type_fax_work);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                label = resources.getString(R.string.ct_phone_label_type_fax_home);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                label = resources.getString(R.string.ct_phone_label_type_pager);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                label = resources.getString(R.string.ct_phone_label_type_other);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                label = resources.getString(R.string.ct_phone_label_type_callback);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                label = resources.getString(R.string.ct_phone_label_type_car);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                label = resources.getString(R.string.ct_phone_label_type_company_main);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                label = resources.getString(R.string.ct_phone_label_type_isdn);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                label = resources.getString(R.string.ct_phone_label_type_main);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                label = resources.getString(R.string.ct_phone_label_type_other_fax);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                label = resources.getString(R.string.ct_phone_label_type_radio);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                label = resources.getString(R.string.ct_phone_label_type_telex);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                label = resources.getString(R.string.ct_phone_label_type_tty_tdd);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                label = resources.getString(R.string.ct_phone_label_type_work_mobile);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                label = resources.getString(R.string.ct_phone_label_type_work_pager);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                label = resources.getString(R.string.ct_phone_label_type_assistant);
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                label = resources.getString(R.string.ct_phone_label_type_mms);
                break;

            default:
                label = "";
        }

        return label;
    }

    /**
     * For custom or unknown types the Phone's stored label is returned, which may be null or
     * empty.
     */
    public static String getPhoneLabel(Phone phone, Resources resources) {
        String label = getLabelFromPhoneType(phone.getType(), resources);
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return phone.getLabel();
    }

    /**
     * Raw addresses in stored order, unsorted, empty strings included.
     */
    public static List<String> getEmailAddresses(BaseContact baseContact) {
        List<? extends ContactEmailAddressField> contactEmailAddressFields = getEmailAddressList(baseContact);
        List<String> emailAddresses = new ArrayList<>(contactEmailAddressFields.size());
        for (ContactEmailAddressField contactEmailAddressField : contactEmailAddressFields) {
            emailAddresses.add(contactEmailAddressField.getAddress());
        }
        return emailAddresses;
    }

    /**
     * Copies every string field, with null source fields written as empty strings, then replaces
     * the email, phone and IM lists with editable copies. Buddy is forced to true and favorite to
     * false, while VIP is copied, with a missing field read as false. Each getter on
     * newEditableContact must return a non-null field.
     */
    public static void populateEditableContact(EditableContact newEditableContact, Contact contact) {
        newEditableContact.getASCIILastName().setValue(getContactStringField(contact.getASCIILastName()));
        newEditableContact.getASCIIFirstName().setValue(getContactStringField(contact.getASCIIFirstName()));
        newEditableContact.getASCIIDisplayName().setValue(getContactStringField(contact.getASCIIDisplayName()));
        newEditableContact.getASCIIAlias().setValue(getContactStringField(contact.getASCIIAlias()));
        newEditableContact.getNativeLastName().setValue(getContactStringField(contact.getNativeLastName()));
        newEditableContact.getNativeFirstName().setValue(getContactStringField(contact.getNativeFirstName()));
        newEditableContact.getNativeDisplayName().setValue(getContactStringField(contact.getNativeDisplayName()));
        newEditableContact.getNativeAlias().setValue(getContactStringField(contact.getNativeAlias()));
        newEditableContact.getLocation().setValue(getContactStringField(contact.getLocation()));
        newEditableContact.getStreetAddress().setValue(getContactStringField(contact.getStreetAddress()));
        newEditableContact.getCity().setValue(getContactStringField(contact.getCity()));
        newEditableContact.getState().setValue(getContactStringField(contact.getState()));
        newEditableContact.getCountry().setValue(getContactStringField(contact.getCountry()));
        newEditableContact.getPostalCode().setValue(getContactStringField(contact.getPostalCode()));
        newEditableContact.getCompany().setValue(getContactStringField(contact.getCompany()));
        newEditableContact.getDepartment().setValue(getContactStringField(contact.getDepartment()));
        newEditableContact.getManager().setValue(getContactStringField(contact.getManager()));
        newEditableContact.getLanguage().setValue(getContactStringField(contact.getLanguage()));

        List<? extends ContactEmailAddressField> contactEmailAddressFields = ContactUtil.getEmailAddressList(contact);
        List<EditableContactEmailAddressField> editableContactEmailAddressFields = createEditableContactEmailAddressList(contactEmailAddressFields);
        newEditableContact.getEmailAddresses().setValues(editableContactEmailAddressFields);

        List<? extends ContactPhoneField> phoneFields = ContactUtil.getPhoneNumberList(contact);
        List<EditableContactPhoneField> editableContactPhoneFields = createEditableContactPhoneList(phoneFields);
        newEditableContact.getPhoneNumbers().setValues(editableContactPhoneFields);

        List<? extends ContactIMAddressField> contactIMAddressFieldList = ContactUtil.getIMAddresses(contact);
        List<EditableContactIMAddressField> editableContactIMAddressFields = createEditableContactIMAddressesList(contactIMAddressFieldList);
        newEditableContact.getIMAddresses().setValues(editableContactIMAddressFields);

        newEditableContact.isBuddy().setValue(true);
        newEditableContact.isVIP().setValue(ContactUtil.getContactBoolField(contact.isVIP()));
        newEditableContact.isFavorite().setValue(false);
    }

    /**
     * There is one editable copy per input field, in input order; the input list must be non-null.
     */
    public static List<EditableContactEmailAddressField> createEditableContactEmailAddressList(List<? extends ContactEmailAddressField> contactEmailAddressFields) {
        List<EditableContactEmailAddressField> editableContactEmailAddressFields = new ArrayList<>(contactEmailAddressFields.size());
        for (ContactEmailAddressField contactEmailAddressField : contactEmailAddressFields) {
            editableContactEmailAddressFields.add(CsdkContactFieldUtil.createEditableContactEmailAddressField(contactEmailAddressField));
        }
        return editableContactEmailAddressFields;
    }

    /**
     * There is one editable copy per input phone, in input order; the input list must be non-null.
     */
    public static List<EditableContactPhoneField> createEditableContactPhoneList(List<? extends ContactPhoneField> contactPhoneFields) {
        List<EditableContactPhoneField> editableContactPhoneFields = new ArrayList<>(contactPhoneFields.size());
        for (ContactPhoneField contactPhoneField : contactPhoneFields) {
            editableContactPhoneFields.add(CsdkContactFieldUtil.createEditableContactPhoneField(contactPhoneField));
        }
        return editableContactPhoneFields;
    }

    /**
     * There is one editable copy per input IM address, in input order; the input list must be
     * non-null.
     */
    public static List<EditableContactIMAddressField> createEditableContactIMAddressesList(List<? extends ContactIMAddressField> contactIMAddressFields) {
        List<EditableContactIMAddressField> editableContactIMAddressFields = new ArrayList<>(contactIMAddressFields.size());
        for (ContactIMAddressField contactIMAddressField : contactIMAddressFields) {
            editableContactIMAddressFields.add(CsdkContactFieldUtil.createEditableContactIMAddressField(contactIMAddressField));
        }
        return editableContactIMAddressFields;
    }

    /**
     * The primary address is the first entry of the whitelisted, provider-aware list, so its
     * ordering rules decide it, for example a WORK email ahead of IM addresses when
     * isOnlyZangMessagingProviderAvailable is true. Returns null when no address survives.
     */
    public static AddressField getPrimaryAMMAddress(BaseContact baseContact,
                                                    MultimediaMessagingManager multimediaMessagingManager) {

        List<AddressField> allContactAddresses = getAMMAddressList(baseContact, multimediaMessagingManager);
        return allContactAddresses.isEmpty() ? null : allContactAddresses.get(0);
    }

    /**
     * A null field, a null value and an empty value all count as not set.
     */
    public static boolean isContactStringFieldValueSet(ContactStringField field) {
        return field != null && !TextUtils.isEmpty(field.getValue());
    }

    /**
     * Either the native or the ASCII variant is enough.
     */
    public static boolean hasFirstName(BaseContact contact) {
        return isContactStringFieldValueSet(contact.getNativeFirstName())
                || isContactStringFieldValueSet(contact.getASCIIFirstName());
    }

    public static boolean hasSurname(BaseContact contact) {
        return isContactStringFieldValueSet(contact.getNativeLastName())
                || isContactStringFieldValueSet(contact.getASCIILastName());
    }

    public static boolean hasDisplayName(BaseContact contact) {
        return isContactStringFieldValueSet(contact.getNativeDisplayName())
                || isContactStringFieldValueSet(contact.getASCIIDisplayName());
    }

    /**
     * Editable only when the field exists, carries a capability, and that capability allows the
     * change.
     */
    public static boolean canEditField(ContactField contactField) {
        if (contactField == null) {
            return false;
        }

        Capability capability = contactField.getCapability();
        return (capability != null) && capability.isAllowed();
    }


    /**
     * Builds a LinkedHashMap of phones. With a non-empty separator each key comes from
     * StringUtil.substring(number, "@" + separator), so numbers that yield the same key collapse
     * into one entry. With an empty or null separator the whole number is the key, and a later
     * duplicate replaces the earlier one. Keys keep their first insertion position even when the
     * value is replaced; phones must be non-null.
     */
    public static Map<String, ContactPhoneField> removeDomains(List<? extends ContactPhoneField> phones, String domainSeparator) {
        Map<String, ContactPhoneField> result = new LinkedHashMap<>(phones.size());
        boolean checkDomain = !TextUtils.isEmpty(domainSeparator);
        for (ContactPhoneField phone : phones) {
            String phoneNumber = phone.getPhoneNumber();
            if (checkDomain) {
                String key = StringUtil.substring(phoneNumber, '@' + domainSeparator);
                if (result.containsKey(key)) {
                    // in case there are two phones with the same domain apply logic:
                    // if the new phone is the default - replace the previous one
                    // otherwise - keep the previous one
                    ContactPhoneField previousPhone = result.get(key);
                    // Among colliding phones the first one is kept unless a later one is marked
                    // default and the kept one is not. Example: non-default p1, then default p2,
                    // then default p3 keeps p2.
                    if (previousPhone != null && !previousPhone.isDefault() && phone.isDefault()) {
                        result.put(key, phone);
                    }
                } else {
                    result.put(key, phone);
                }
            } else {
                result.put(phoneNumber, phone);
            }
        }

        return result;
    }

    /**
     * Checks the picture bytes themselves: a null or zero-length array means no picture, whatever
     * hasPicture reports.
     */
    public static boolean hasPictureData(Contact contact) {
        byte[] pictureData = contact.getPictureData();
        return (pictureData != null && pictureData.length > 0);
    }

    /**
     * Same test as isContactStringFieldValueSet.
     */
    public static boolean hasStringField(ContactStringField field) {
        return field != null && !TextUtils.isEmpty(field.getValue());
    }

    /**
     * Anything that is not one of the two application types counts as an SDK contact, including
     * null, because instanceof is false for null.
     */
    public static boolean isSDKContact(Contact contact) {
        return !isApplicationContact(contact);
    }

    /**
     * True only for a ContactsItem whose contact source is CES_CONTACT.
     */
    public static boolean isCESContact(Contact contact) {
        if (contact instanceof ContactsItem) {
            ContactsItem contactsItem = (ContactsItem) contact;
            return com.jaltatia.android.flare.contacts.ContactSourceType.CES_CONTACT == contactsItem.getContactSource();
        }
        return false;
    }

    /**
     * Accepts any object; null or a non-ContactsItem gives false, and only the NO_CONTACT source
     * counts as newly created.
     */
    public static boolean isNewlyCreatedContact(Object contact) {
        return (contact instanceof ContactsItem &&
                ((ContactsItem)contact).getContactSource() == com.jaltatia.android.flare.contacts.ContactSourceType.NO_CONTACT);
    }

    /**
     * Email takes precedence over IM, and the first entry in stored order is used, not the
     * type-sorted order. A null contact or a contact with neither returns an empty string.
     */
    public static String getFirstImAddressForContact(Contact contact) {
        if (contact != null) {
            if (ContactUtil.doesContactHasAnyEmailAddresses(contact)) {
                return contact.getEmailAddresses().getValues().get(0).getAddress();
            } else if (ContactUtil.doesContactHasAnyIMAddresses(contact)) {
                return contact.getIMAddresses().getValues().get(0).getIMAddress();
            }
        }
        return "";
    }

    /**
     * A present field must have a non-null values list, because getValues is dereferenced.
     */
    public static boolean doesContactHasAnyEmailAddresses(Contact contact) {
        return ((contact.getEmailAddresses() != null) && !contact.getEmailAddresses().getValues().isEmpty());
    }

    /**
     * A present field must have a non-null values list, because getValues is dereferenced.
     */
    public static boolean doesContactHasAnyIMAddresses(Contact contact) {
        return ((contact.getIMAddresses() != null) && !contact.getIMAddresses().getValues().isEmpty());
    }

    /**
     * Counts only street address, city, state, country, postal code, manager and department;
     * company, location and title do not make a contact have extra details.
     */
    public static boolean hasExtraDetails(BaseContact baseContact) {
        return baseContact != null
                && (hasStringField(baseContact.getStreetAddress())
                || hasStringField(baseContact.getCity())
                || hasStringField(baseContact.getState())
                || hasStringField(baseContact.getCountry())
                || hasStringField(baseContact.getPostalCode())
                || hasStringField(baseContact.getManager())
                || hasStringField(baseContact.getDepartment()));
    }

    /**
     * Joins city, state and country with ", ", skipping empty parts so that no separator is left
     * over. Example: city Paris, empty state and country France give "Paris, France"; all empty
     * gives "".
     */
    public static String buildLocationString(BaseContact baseContact) {
        ContactStringField[] parts = new ContactStringField[]{baseContact.getCity(),
                baseContact.getState(), baseContact.getCountry()};

        StringBuilder locationBuilder = new StringBuilder(128);
        boolean addSeparator = false;
        for (ContactStringField part : parts) {
            String partStr = getContactStringField(part);
            if (!TextUtils.isEmpty(partStr)) {
                if (addSeparator) {
                    locationBuilder.append(", ");
                }
                addSeparator = true;
                locationBuilder.append(partStr);
            }
        }

        return locationBuilder.toString();
    }

    /**
     * An SDK contact qualifies only if ENTERPRISE is its sole source. Any other contact is cast to
     * ContactsItem, so it must be one, and then its stored source must be ENTERPRISE.
     */
    public static boolean isOnlyEnterpriseContact(Contact contact) {
        if (ContactUtil.isSDKContact(contact)) {
            Set<ContactSourceType> contactSources = contact.getContactSources();
            return (contactSources != null && contactSources.size() == 1 && contactSources.contains(ContactSourceType.ENTERPRISE));
        } else {
            return (ContactsSource.ENTERPRISE == ((ContactsItem) contact).getSource());
        }
    }

    /**
     * The two app-side contact types; every other Contact is handled as an SDK contact throughout
     * this class.
     */
    public static boolean isApplicationContact(Contact contact) {
        return contact instanceof ContactsItem || contact instanceof AbstractBaseContact;
    }

    /**
     * Two SDK contacts compare their source sets, two app contacts compare ContactsItem sources
     * (both must be ContactsItem for the casts), and a mixed pair is always false.
     */
    public static boolean haveSameContactSources(Contact contact, Contact otherContact) {
        boolean isContactSDKContact = ContactUtil.isSDKContact(contact);
        boolean isOtherContactSDKContact = ContactUtil.isSDKContact(otherContact);
        if (isContactSDKContact && isOtherContactSDKContact) {
            return compareContactsSources(contact.getContactSources(), otherContact.getContactSources());
        } else if (!isContactSDKContact && !isOtherContactSDKContact) {
            return ((ContactsItem) contact).getSource() == ((ContactsItem) otherContact).getSource();
        } else {
            return false;
        }

    }

    /**
     * A null first set gives false even when the second is also null; otherwise Set.equals ignores
     * ordering.
     */
    private static boolean compareContactsSources(Set<ContactSourceType> contactSources, Set<ContactSourceType> otherContactSources) {
        return contactSources != null && contactSources.equals(otherContactSources);
    }

    /**
     * Checks if contact is from enterprise source
     *
     * @param contact the incoming contact to be checked.
     * @return true if the contact is from the enterprise source, otherwise false.
     */
    public static boolean isFromEnterpriseSource(Contact contact) {
        // Application contacts always fail this check, even a ContactsItem whose source is
        // ENTERPRISE; isOnlyEnterpriseContact and isFromLocalSource do look at ContactsItem
        // sources.
        if (ContactUtil.isSDKContact(contact)) {
            Set<ContactSourceType> contactSources = contact.getContactSources();
            if (contactSources != null) {
                return contactSources.contains(ContactSourceType.ENTERPRISE);
            }
        }
        return false;
    }

    /**
     * Checks if contact is from local source
     *
     * @param contact the incoming contact to be checked.
     * @return true if the contact is from the local source, otherwise false.
     */
    public static boolean isFromLocalSource(Contact contact) {
        // Also looks at ContactsItem sources; an AbstractBaseContact that is not a ContactsItem
        // returns false.
        if (ContactUtil.isSDKContact(contact)) {
            Set<ContactSourceType> contactSources = contact.getContactSources();
            if (contactSources != null) {
                return contactSources.contains(ContactSourceType.LOCAL);
            }
        } else if (contact instanceof ContactsItem) {
            return (ContactsSource.LOCAL == ((ContactsItem) contact).getSource());
        }
        return false;
    }

    /**
     * Targets MainActivity. Only the presence of the federated_contact_creation extra on the
     * launching activity's intent matters, not its value. With that extra, a created contact is
     * passed by unique address and the flag is forwarded, while a null contact asks to switch to
     * unified search instead. Without it, a null contact yields an intent with no extras.
     */
    public static Intent createContactDetailsIntent(Activity activity, Contact createdContact) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (activity.getIntent().hasExtra("federated_contact_creation")) {
            if (createdContact != null) {
                intent.putExtra("SHOW_CONTACT_DETAILS_FOR_ID", createdContact.getUniqueAddressForMatching());
                intent.putExtra("federated_contact_creation", true);
            } else {
                intent.putExtra("switch_to_unified_search", true);
            }
        } else if (createdContact != null) {
            intent.putExtra("SHOW_CONTACT_DETAILS_FOR_ID", createdContact.getUniqueAddressForMatching());
        }
        return intent;
    }

    /**
     * Same decision as createContactDetailsIntent, but it opens ContactsDetailActivity and passes
     * the unique address under the contact_id key.
     */
    public static Intent createContactDetailsIntentAndConserveBackstack(Activity activity, Contact createdContact) {
        Intent intent = new Intent(activity, ContactsDetailActivity.class);
        if (activity.getIntent().hasExtra("federated_contact_creation")) {
            if (createdContact != null) {
                intent.putExtra("contact_id", createdContact.getUniqueAddressForMatching());
                intent.putExtra("federated_contact_creation", true);
            } else {
                intent.putExtra("switch_to_unified_search", true);
            }
        } else if (createdContact != null) {
            intent.putExtra("contact_id", createdContact.getUniqueAddressForMatching());
        }
        return intent;
    }

    /**
     * Checks if contact is an Equinox Contact.
     *
     * @param contact Contact to check
     *
     * @return {@code true} if contact is an Equinox Contact, {@code false} otherwise
     */
    public static boolean isEquinoxContact(@NonNull Contact contact) {
        // Decided only by the delete capability, which must be non-null.
        return (contact.getDeleteContactCapability().isAllowed());
    }

    /**
     * Implements being able to add the contact requirements.
     */
    public static boolean satisfiesAddContactMinimumRequirements(Contact contact) {
        // Requires a non-empty native first name plus at least one non-empty phone, email or IM
        // list. Example: first name Ann with only an IM address passes, while a contact with only
        // a last name fails. Entry contents are not checked, so a list holding a blank number
        // still counts.
        return (!isNativeFirstNameEmpty(contact)
                && (!isPhoneNumbersListEmpty(contact) || !isContactEmailAddressListEmpty(contact) || !isContactIMAddressListEmpty(contact)));
    }

    /**
     * A present field must hold a non-null value, because isEmpty is called on it directly.
     */
    private static boolean isNativeFirstNameEmpty(Contact oldContact) {
        ContactStringField nativeFirstNameField = oldContact.getNativeFirstName();
        return nativeFirstNameField == null || nativeFirstNameField.getValue().isEmpty();
    }

    private static boolean isNativeLastNameEmpty(Contact oldContact) {
        ContactStringField nativeLastNameField = oldContact.getNativeLastName();
        return nativeLastNameField == null || nativeLastNameField.getValue().isEmpty();
    }

    /**
     * A present field must have a non-null values list.
     */
    private static boolean isPhoneNumbersListEmpty(Contact oldContact) {
        ContactPhoneFieldList phoneNumbersList = oldContact.getPhoneNumbers();
        return phoneNumbersList == null || phoneNumbersList.getValues().isEmpty();
    }

    /**
     * A present field must have a non-null values list.
     */
    private static boolean isContactEmailAddressListEmpty(Contact oldContact) {
        ContactEmailAddressFieldList emailAddressList = oldContact.getEmailAddresses();
        return emailAddressList == null || emailAddressList.getValues().isEmpty();
    }

    /**
     * A present field must have a non-null values list.
     */
    private static boolean isContactIMAddressListEmpty(Contact oldContact) {
        ContactIMAddressFieldList contactIMAddressFieldList = oldContact.getIMAddresses();
        return contactIMAddressFieldList == null || contactIMAddressFieldList.getValues().isEmpty();
    }

    /**
     * Returns true if the contact can be added as an enterprise contact from the contact detail view of custom ui.
     * Always checks for AddContactCapability.
     * SDK contacts from non-enterprise sources (device contacts, etc.) can be added as enterprise contacts.
     * Application contacts can be added as enterprise contacts if their contacts source allows it.
     */
    public static boolean canBeAddedAsEquinoxContactFromCustomView(Contact contact, ContactService contactService) {
        // A null contact, or a service without add capability, stops the check before any source
        // is examined; contactService must be non-null.
        if (contact == null) return false;
        if (!contactService.getAddContactCapability().isAllowed()) return false;

        if (ContactUtil.isSDKContact(contact)) {
            // SDK contacts qualify when ENTERPRISE is not among their sources, which includes
            // contacts whose source set is null.
            return (!isFromEnterpriseSource(contact));
        } else {
            return ContactUtil.getAppContactsSource(contact).canBeAddedAsEnterpriseContact();
        }
    }

    /**
     * Multi-line dump in which each field is written as a new line with a tab, the name, a colon
     * and the value. The unique address is printed both first, as ID, and last. Missing string
     * fields print as empty strings; emails print as a list of raw addresses, IM addresses through
     * the field list's own toString, and phones in detail.
     */
    public static String toString(Contact contact) {
        StringBuilder sb = new StringBuilder(1024);
        sb.append(ObjectUtil.getUnqualifiedObjectName(contact));

        // Report fields in alphabetical order by method name.
        append(sb, contact.getUniqueAddressForMatching(), "ID");
        appendStringField(sb, contact.getASCIIAlias(), "ASCIIAlias");
        appendStringField(sb, contact.getASCIIDisplayName(), "ASCIIDisplayName");
        appendStringField(sb, contact.getASCIIFirstName(), "ASCIIFirstName");
        appendStringField(sb, contact.getASCIILastName(), "ASCIILastName");
        appendStringField(sb, contact.getCity(), "city");
        appendStringField(sb, contact.getCompany(), "company");
        append(sb, contact.getContactSources(), "contactSources");
        appendStringField(sb, contact.getCountry(), "country");
        appendStringField(sb, contact.getDepartment(), "department");
        append(sb, getEmailAddresses(contact), "emailAddresses");
        append(sb, contact.getIMAddresses(), "IMAddresses");
        appendBooleanField(sb, contact.isBuddy(), "isBuddy");
        appendBooleanField(sb, contact.isFavorite(), "isFavorite");
        appendBooleanField(sb, contact.isVIP(), "isVIP");
        appendStringField(sb, contact.getLanguage(), "language");
        appendStringField(sb, contact.getLocation(), "location");
        appendStringField(sb, contact.getManager(), "manager");
        appendStringField(sb, contact.getNativeAlias(), "nativeAlias");
        appendStringField(sb, contact.getNativeDisplayName(), "nativeDisplayName");
        appendStringField(sb, contact.getNativeFirstName(), "nativeFirstName");
        appendStringField(sb, contact.getNativeLastName(), "nativeLastName");
        appendStringField(sb, contact.getNotes(), "notes");
        append(sb, getPhoneNumbersString(contact), "phoneNumbers");
        append(sb, contact.hasPicture(), "hasPicture");
        appendStringField(sb, contact.getPostalCode(), "postalCode");
        appendStringField(sb, contact.getState(), "state");
        appendStringField(sb, contact.getStreetAddress(), "streetAddress");
        appendStringField(sb, contact.getTitle(), "title");
        append(sb, contact.getUniqueAddressForMatching(), "uniqueAddressForMatching");

        return sb.toString();
    }

    /**
     * Editable-contact dump with the same layout, minus the leading ID line; emails and IM
     * addresses are expanded entry by entry with capability and type.
     */
    public static String toString(EditableContact contact) {
        StringBuilder sb = new StringBuilder(1024);
        sb.append(ObjectUtil.getUnqualifiedObjectName(contact));

        // Report fields in alphabetical order by method name.
        appendStringField(sb, contact.getASCIIAlias(), "ASCIIAlias");
        appendStringField(sb, contact.getASCIIDisplayName(), "ASCIIDisplayName");
        appendStringField(sb, contact.getASCIIFirstName(), "ASCIIFirstName");
        appendStringField(sb, contact.getASCIILastName(), "ASCIILastName");
        appendStringField(sb, contact.getCity(), "city");
        appendStringField(sb, contact.getCompany(), "company");
        append(sb, contact.getContactSources(), "contactSources");
        appendStringField(sb, contact.getCountry(), "country");
        appendStringField(sb, contact.getDepartment(), "department");
        append(sb, getEmailAddressesString(contact), "emailAddresses");
        append(sb, getIMAddressesString(contact), "IMAddresses");
        appendBooleanField(sb, contact.isBuddy(), "isBuddy");
        appendBooleanField(sb, contact.isFavorite(), "isFavorite");
        appendBooleanField(sb, contact.isVIP(), "isVIP");
        appendStringField(sb, contact.getLanguage(), "language");
        appendStringField(sb, contact.getLocation(), "location");
        appendStringField(sb, contact.getManager(), "manager");
        appendStringField(sb, contact.getNativeAlias(), "nativeAlias");
        appendStringField(sb, contact.getNativeDisplayName(), "nativeDisplayName");
        appendStringField(sb, contact.getNativeFirstName(), "nativeFirstName");
        appendStringField(sb, contact.getNativeLastName(), "nativeLastName");
        appendStringField(sb, contact.getNotes(), "notes");
        append(sb, getPhoneNumbersString(contact), "phoneNumbers");
        append(sb, contact.hasPicture(), "hasPicture");
        appendStringField(sb, contact.getPostalCode(), "postalCode");
        appendStringField(sb, contact.getState(), "state");
        appendStringField(sb, contact.getStreetAddress(), "streetAddress");
        appendStringField(sb, contact.getTitle(), "title");
        append(sb, contact.getUniqueAddressForMatching(), "uniqueAddressForMatching");

        return sb.toString();
    }

    /**
     * A missing field prints "null"; a non-empty list prints one block per email with capability,
     * address and type; an empty or null values list falls back to the field list's toString.
     */
    private static String getEmailAddressesString(BaseContact baseContact) {
        BaseContactMultiValueField<? extends ContactEmailAddressField> contactEmailAddressFields = baseContact.getEmailAddresses();
        if (contactEmailAddressFields == null) {
            return "null";
        }

        List<? extends ContactEmailAddressField> emails = contactEmailAddressFields.getValues();
        if (emails != null && !emails.isEmpty()) {
            StringBuilder sb = new StringBuilder(512);
            sb.append('\n');
            for (ContactEmailAddressField email : emails) {
                append(sb, email.getCapability(), "capability");
                append(sb, email.getAddress(), "address");
                append(sb, email.getType(), "contactEmailAddressType");
                sb.append('\n');
            }
            return sb.toString();
        } else {
            return contactEmailAddressFields.toString();
        }
    }

    /**
     * Same layout as the email dump, with both the IM type and subtype per entry.
     */
    private static String getIMAddressesString(EditableContact contact) {
        EditableContactIMAddressFieldList contactIMAddressFields = contact.getIMAddresses();
        if (contactIMAddressFields == null) {
            return "null";
        }

        List<EditableContactIMAddressField> imAddresses = contactIMAddressFields.getValues();
        if (imAddresses != null && !imAddresses.isEmpty()) {
            StringBuilder sb = new StringBuilder(512);
            sb.append('\n');
            for (EditableContactIMAddressField imAddress : imAddresses) {
                append(sb, imAddress.getCapability(), "capability");
                append(sb, imAddress.getIMAddress(), "address");
                append(sb, imAddress.getType(), "type");
                append(sb, imAddress.getSubType(), "subType");
                sb.append('\n');
            }
            return sb.toString();
        } else {
            return contactIMAddressFields.toString();
        }
    }

    /**
     * Same layout as the email dump, adding the isDefault flag for each phone.
     */
    private static String getPhoneNumbersString(BaseContact baseContact) {
        BaseContactMultiValueField<? extends ContactPhoneField> contactPhoneFields = baseContact.getPhoneNumbers();
        if (contactPhoneFields == null) {
            return "null";
        }

        List<? extends ContactPhoneField> phones = contactPhoneFields.getValues();
        if (phones != null && !phones.isEmpty()) {
            StringBuilder sb = new StringBuilder(512);
            sb.append('\n');
            for (ContactPhoneField phone : phones) {
                append(sb, phone.getCapability(), "capability");
                append(sb, phone.getPhoneNumber(), "phoneNumber");
                append(sb, phone.getType(), "contactPhoneNumberType");
                append(sb, phone.isDefault(), "isDefault");
                sb.append('\n');
            }
            return sb.toString();
        } else {
            return contactPhoneFields.toString();
        }
    }

    /**
     * A missing field is printed as an empty value.
     */
    public static void appendStringField(StringBuilder sb, ContactStringField contactField, String logName) {
        String value = getContactStringField(contactField);
        append(sb, value, logName);
    }

    /**
     * A missing field is printed as false.
     */
    public static void appendBooleanField(StringBuilder sb, ContactBoolField boolField, String logName) {
        boolean value = getContactBoolField(boolField);
        append(sb, value, logName);
    }

    /**
     * A null value is appended as the text null, as StringBuilder does for null objects.
     */
    private static void append(StringBuilder sb, Object value, String fieldName) {
        sb.append("\n\t").append(fieldName).append(": ").append(value);
    }

    @Nullable
    public static String getFirstWorkEmailAddress(BaseContact baseContact) {
        // Returns the first WORK email in stored order, not the sorted order, or null when there
        // is none.
        List<? extends ContactEmailAddressField> emails = ContactUtil.getEmailAddressList(baseContact);
        for (ContactEmailAddressField email : emails) {
            if (ContactEmailAddressType.WORK == email.getType()) {
                return email.getAddress();
            }
        }
        return null;
    }

    /**
     * Unknown ints, including TYPE_OTHER, map to OTHER.
     */
    public static ContactEmailAddressType getContactEmailAddressType(int emailType) {
        switch (emailType) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return ContactEmailAddressType.HOME;

            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return ContactEmailAddressType.WORK;

            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return ContactEmailAddressType.MOBILE;

            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                return ContactEmailAddressType.CUSTOM;

            default:
                return ContactEmailAddressType.OTHER;
        }
    }

    /**
     * Returns string resource ids: HANDLE shares the work label, and OTHER or unknown types get
     * the generic other label. A null type throws NullPointerException from the enum switch.
     */
    public static int getLabelFromContactPhoneNumberType(ContactPhoneNumberType contactPhoneNumberType) {
        switch (contactPhoneNumberType) {
            case HOME:
                return R.string.home;

            case MOBILE:
                return R.string.mobile;

            case HANDLE:
            case WORK:
                return R.string.work;

            case FAX:
                return R.string.ct_phone_label_type_fax;

            case PAGER:
                return R.string.ct_phone_label_type_pager;

            case ASSISTANT:
                return R.string.ct_phone_label_type_assistant;

            case OTHER:
            default:
                return R.string.other;
        }
    }

    /**
     * Returns the label resource of the first stored number that matches after normalization with
     * the same preferences, or -1 when nothing matches or the input cannot be normalized. Callers
     * must test for -1 before resolving the id.
     */
    public static int getPhoneNumberLabel(Contact contact, String phoneNumber, SharedPreferences sharedPrefs) {
        String normalizedPhoneNumber = ContactMatcherUtil.normalize(phoneNumber, ContactMatcher.Modality.PHONE, sharedPrefs);
        if (normalizedPhoneNumber != null) {
            for (ContactPhoneField phone : getPhoneNumberList(contact)) {
                String normalizedContactPhoneNumber = ContactMatcherUtil.normalize(phone.getPhoneNumber(), ContactMatcher.Modality.PHONE, sharedPrefs);
                if (normalizedPhoneNumber.equals(normalizedContactPhoneNumber)) {
                    return getLabelFromContactPhoneNumberType(phone.getType());
                }
            }
        }

        return -1;
    }

    /**
     * The creator is always labelled as moderator, whatever the number; everyone else gets the
     * matched phone label or -1.
     */
    public static int getSecondaryLabel(Contact contact, String phoneNumber, boolean isCreator, SharedPreferences sharedPrefs) {
        if (isCreator) {
            return R.string.moderator;
        } else {
            return getPhoneNumberLabel(contact, phoneNumber, sharedPrefs);
        }
    }

    /**
     * Keeps, in input order, the contacts with no provider-independent combined address equal to
     * any given address ignoring case.
     */
    public static List<Contact> getContactsWithoutAMMAddresses(Collection<Contact> contacts, List<String> ammAddresses) {
        List<Contact> contactsWithoutAMMAddresses = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            if (!doesContactContainAMMAddresses(contact, ammAddresses)) {
                contactsWithoutAMMAddresses.add(contact);
            }
        }

        return contactsWithoutAMMAddresses;
    }

    /**
     * Collects the selected strings, in the caller's casing, that match any participant address
     * ignoring case. Example: selected A@x and a participant with a@x give {A@x}. The set holds
     * each string once, however many participants match it.
     */
    public static Set<String> getParticipantsAMMAddresses(Collection<Contact> participants, List<String> selectedAddresses) {
        Set<String> ammAddresses = new HashSet<>(participants.size());

        for (Contact participant : participants) {
            List<AddressField> combinedAMMAddresses = getCombinedAMMAddresses(participant);

            for (AddressField address : combinedAMMAddresses) {
                for (String selectedAmmAddr : selectedAddresses) {
                    if (address.getAddress().equalsIgnoreCase(selectedAmmAddr)) {
                        ammAddresses.add(selectedAmmAddr);
                    }
                }
            }
        }

        return ammAddresses;
    }

    /**
     * Uses the unfiltered combined list, so MOBILE, HOME and CUSTOM emails can match here too.
     */
    private static boolean doesContactContainAMMAddresses(BaseContact baseContact, List<String> ammAddresses) {
        List<AddressField> allContactAddresses = getCombinedAMMAddresses(baseContact);
        for (AddressField contactAddressField : allContactAddresses) {
            for (String selectedAddress : ammAddresses) {
                if (contactAddressField.getAddress().equalsIgnoreCase(selectedAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No address in a whitelisted domain gives false; a null or empty validAddresses list then
     * gives true. Otherwise the result is true only if some whitelisted address is not exactly
     * equal (case-sensitive) to an entry of validAddresses. Example: whitelisted [a@x, b@x] with
     * [a@x] gives true, and with [a@x, b@x] gives false.
     */
    public static boolean isContactValidForAMM(Contact contact, DomainWhitelistChecker domainWhitelistChecker, List<String> validAddresses) {

        List<AddressField> contactAddresses = getCombinedAMMAddresses(contact);
        List<AddressField> contactEmailsInWhiteListedDomain = domainWhitelistChecker.getAddressesMatchingDomains(contactAddresses);

        //Do not use contacts without any addresses in whitelisted domains
        if (contactEmailsInWhiteListedDomain.isEmpty()) {
            return false;
        } else if (validAddresses == null || validAddresses.isEmpty()) {
            return true;
        } else {
            List<AddressField> addressesValidForProviders = new ArrayList<>(contactEmailsInWhiteListedDomain.size());
            for (AddressField contactAddressField : contactEmailsInWhiteListedDomain) {
                boolean isContactAddressAllowed = true;

                for (String validAddressForProvider : validAddresses) {
                    if (contactAddressField.getAddress().equals(validAddressForProvider)) {
                        isContactAddressAllowed = false;
                        break;
                    }
                }
                if (isContactAddressAllowed) {
                    addressesValidForProviders.add(contactAddressField);
                }
            }
            return !addressesValidForProviders.isEmpty();
        }
    }

    /**
     * @return true if the contact can be edited, otherwise false.
     */
    public static boolean canContactBeEdited(Contact contact, boolean isFromNetworkSearchResult) {
        // Messaging participant contacts are never editable, just like a null contact.
        if (contact == null || ContactUtil.isMessagingParticipantContact(contact)) {
            LOG.debug("canContactBeEdited, contact is null!");
            return false;
        }

        final boolean isEnterpriseContact = ContactUtil.isFromEnterpriseSource(contact);
        boolean isNotFromNetworkSearchResult = !isFromNetworkSearchResult;
        boolean isUpdateCapabilityAllowed = contact.getUpdateContactCapability().isAllowed();
        LOG.debug("canContactBeEdited, isFromEnterpriseSource: {}, isNotFromNetworkSearchResult: {}, isUpdateCapabilityAllowed: {}",
                isEnterpriseContact, isNotFromNetworkSearchResult, isUpdateCapabilityAllowed);
        // All three must hold: an SDK contact with an ENTERPRISE source (application contacts
        // always fail that check), a contact not coming from a network search, and an allowed
        // update capability, which must be non-null.
        return (isEnterpriseContact && isNotFromNetworkSearchResult && isUpdateCapabilityAllowed);
    }

    /**
     * Checks if contact is a PPM contact.
     *
     * @param contact     input contact to check.
     * @param sharedPrefs SharedPreferences to access stored user preferences relevant to enterprise contacts.
     * @return true if contact is PPM contact, otherwise false.
     */
    public static boolean isPPMContact(Contact contact, SharedPreferences sharedPrefs) {
        // Depends on preferences as well as the source: enterprise source, VoIP enabled and ACS
        // disabled are all required.
        return (contact != null &&
                ContactUtil.isFromEnterpriseSource(contact) &&
                PreferencesUtil.isVoIPEnabled(sharedPrefs) &&
                !PreferencesUtil.isACSEnabled(sharedPrefs));
    }

    /**
     * Gets type label for specified email address type.
     *
     * @param resources      the Resources object to access application resources.
     * @param emailablesType incoming email address type.
     * @return returns label for specified email address type.
     */
    public static String getEmailLabel(Resources resources, ContactEmailAddressType emailablesType) {
        // CUSTOM uses the generic custom string, and the default branch reuses OTHER's label; a
        // null type throws NullPointerException from the switch.
        switch (emailablesType) {
            case HOME:
                return resources.getString(R.string.email_home);
            case WORK:
                return resources.getString(R.string.email_work);
            case MOBILE:
                return resources.getString(R.string.email_mobile);
            case OTHER:
                return resources.getString(R.string.email_other);
            case CUSTOM:
                return resources.getString(R.string.custom);
            default:
                return resources.getString(R.string.email_other);
        }
    }

    /**
     * Sets default type for the list of phone numbers for edition contact.
     *
     * @param editableContact the editable Contact to get the phone numbers filed from.
     * @param sharedPrefs     shared prefs to get the default telephone type order.
     */
    public static void setDefaultPhoneNumber(EditableContact editableContact, SharedPreferences sharedPrefs) {
        // A contact without a phone field list is left unchanged.
        EditableContactPhoneFieldList editableContactPhoneFieldList = editableContact.getPhoneNumbers();
        if (editableContactPhoneFieldList == null) return;

        setDefaultPhoneNumber(editableContactPhoneFieldList.getValues(), sharedPrefs);
    }

    /**
     * Marks a phone as default only when none is already default, so an existing choice is kept,
     * and at most one field is changed. An empty list is a no-op; a null list is not allowed.
     */
    public static void setDefaultPhoneNumber(List<EditableContactPhoneField> editableContactPhoneFields, SharedPreferences sharedPrefs) {
        if (editableContactPhoneFields.isEmpty()) return;

        if (!isDefaultPhoneNumberSet(editableContactPhoneFields)) {
            EditableContactPhoneField defaultType = getDefaultPhoneField(editableContactPhoneFields, sharedPrefs);
            if (defaultType != null) {
                defaultType.setDefault(true);
            }
        }
    }

    /**
     * Returns null only when the contact has no phones at all.
     */
    public static String getDefaultPhoneNumber(BaseContact baseContact, SharedPreferences sharedPrefs) {
        ContactPhoneField defaultPhone = getDefaultPhoneField(baseContact, sharedPrefs);
        if (defaultPhone != null) {
            return defaultPhone.getPhoneNumber();
        }
        return null;
    }

    public static ContactPhoneField getDefaultPhoneField(BaseContact baseContact, SharedPreferences sharedPrefs) {
        return getDefaultPhoneField(getPhoneNumberList(baseContact), sharedPrefs);
    }

    /**
     * Precedence is the first phone flagged default, then the first phone whose type name matches
     * the preference priority list ignoring case, then the first phone. Example: priority WORK,
     * MOBILE, HOME and phones [HOME h, MOBILE m] give m, because the priority loop is the outer
     * loop; [FAX f] falls through to f. Returns null only for an empty list.
     */
    private static <T extends ContactPhoneField> T getDefaultPhoneField(List<T> phoneFields, SharedPreferences sharedPrefs) {
        if (phoneFields.isEmpty()) {
            return null;

        }
        T defaultPhoneNumber = getDefaultPhoneField(phoneFields);
        if (defaultPhoneNumber != null) {
            return defaultPhoneNumber;
        } else {
            List<String> phoneNumberPriorityList = PreferencesUtil.getPhoneNumberPriorityList(sharedPrefs);
            for (String phoneNumberType : phoneNumberPriorityList) {
                for (T phoneField : phoneFields) {
                    ContactPhoneNumberType type = phoneField.getType();
                    if (type != null && type.name().equalsIgnoreCase(phoneNumberType)) {
                        return phoneField;
                    }
                }
            }
        }
        return phoneFields.get(0);
    }

    /**
     * The first phone flagged default, in list order, or null when none is flagged.
     */
    private static <T extends ContactPhoneField> T getDefaultPhoneField(List<T> phoneFields) {
        for (T phoneField : phoneFields) {
            if (phoneField.isDefault()) return phoneField;
        }
        return null;
    }

    /**
     * True when any phone is already flagged default.
     */
    private static boolean isDefaultPhoneNumberSet(List<? extends ContactPhoneField> phoneFields) {
        for (ContactPhoneField editablePhoneField : phoneFields) {
            if (editablePhoneField.isDefault()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMessagingParticipantContact(Contact contact) {
        return contact instanceof MessagingParticipantContact;
    }

    /**
     * Shows MakeContactAsEquinoxContactFragment to make Equinox Contact.
     *
     * @param contact Contact to making fragment
     */
    public static void showMakingEquinoxContactFragment(@NonNull Contact contact, @NonNull FragmentManager fragmentManager) {
        // The fragment is identified only by the contact's unique address and added under a fixed
        // tag without a container view. commit schedules the transaction rather than running it at
        // once, and, as with any FragmentTransaction, committing after the host state is saved
        // throws IllegalStateException.
        MakeContactAsEquinoxContactFragment makingContactFragment = MakeContactAsEquinoxContactFragment.newInstance(contact.getUniqueAddressForMatching());

        fragmentManager
                .beginTransaction()
                .add(makingContactFragment, "MAKE_CONTACT_AS_EQUINOX_CONTACT_TAG")
                .commit();
    }

    @NonNull
    public static String getNativeDisplayNameIfExists(@NonNull Contact contact) {
        // A missing field gives an empty string, but a present field's value is returned as it is,
        // even if null.
        return contact.getNativeDisplayName() != null ? contact.getNativeDisplayName().getValue() : "";
    }
}
