/*
 * Holds one application-side contact and serves its fields through the SDK contact getters it
 * overrides. The CES constructor copies a CES contact's names, address, favourite and VIP flags,
 * phone numbers, e-mail addresses and presence. It turns null string fields into empty ones, so
 * those getters never return null. The empty constructor leaves callers to fill the item through
 * its setters. Native and ASCII name getters share one field each, e-mail addresses are kept as
 * Email objects and turned into SDK fields on each call, and notifyChangeListeners reports updates
 * or deletion to the listeners held in a set.
 */
package com.jaltatia.android.flare.contacts;

import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.android.onex.Email;
import com.jaltatia.clientservices.contact.ContactListener;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A contact held by the application itself rather than the SDK: a CES favourite or corporate
 * directory (or ActiveSync) search result, or a made-up contact for a number or address typed by
 * the user. Its single source is kept in {@link #getSource()}.
 */
public class ContactsItem extends AbstractBaseContact {

    /**
     * The CES id for items built from a CES contact, and null for items made with the empty
     * constructor; those then match by an explicit matching address or by the empty string.
     */
    private String id;
    /**
     * When set, this wins over the id as the matching address; see getUniqueAddressForMatching.
     */
    private String uniqueAddressForMatching;
    /**
     * Starts as NULL, so an item whose source is never set maps to NO_CONTACT in getContactSource
     * and supports no CES presence.
     */
    private ContactsSource source = ContactsSource.NULL;
    /**
     * Null until the CES contact reports an availability or setPresence is called.
     */
    private ApplicationPresence cesPresence;

    /**
     * The string fields start as empty SDK fields rather than null, and the CES constructor and
     * setNativeFirstName keep them non-null through nonNull.
     */
    private ContactStringField nativeFirstName = emptyString();
    private ContactStringField nativeLastName = emptyString();
    private ContactStringField nativeAlias = emptyString();
    private ContactStringField company = emptyString();
    private ContactStringField department = emptyString();
    private ContactStringField streetAddress = emptyString();
    private ContactStringField city = emptyString();
    private ContactStringField state = emptyString();
    private ContactStringField postalCode = emptyString();
    private ContactStringField country = emptyString();
    /**
     * Both flags default to false and are replaced only when the CES contact gives a non-null
     * field.
     */
    private ContactBoolField favourite = CsdkContactFieldUtil.createContactBoolField(false);
    private ContactBoolField vip = CsdkContactFieldUtil.createContactBoolField(false);

    /**
     * A private copy made by setPhoneNumbers; getPhoneNumbers wraps it in a new SDK list on each
     * call.
     */
    private List<ContactPhoneField> phoneNumbers = Collections.emptyList();
    /**
     * Null means the item has no IM addresses of its own, and getIMAddresses then falls back to
     * the base class.
     */
    private ContactIMAddressFieldList imAddresses;
    /**
     * Empty until the CES constructor stores the addresses it found; getEmailAddresses converts
     * this list on every call.
     */
    private List<Email> nonCSDKEmailAddresses = Collections.emptyList();

    /**
     * Listeners get {@link ContactListener#onContactUpdated} with this item when it changes, and
     * with null when it is deleted.
     */
    private final Set<ContactListener> changeListeners = new CopyOnWriteArraySet<>();

    /**
     * An empty contact; callers fill in its name, numbers and source.
     */
    public ContactsItem() {
    }

    /**
     * A contact built from a CES contact. Its id is the CES id, which is also its matching
     * address, so the item is found again by the id the CES server reports (e.g. in presence
     * updates).
     */
    public ContactsItem(CesContact cesContact, ContactsSource source, List<ContactPhoneField> phoneNumbers) {
        this.id = cesContact.getID();
        this.source = source;
        this.nativeFirstName = nonNull(cesContact.getNativeFirstName());
        this.nativeLastName = nonNull(cesContact.getNativeSurname());
        this.nativeAlias = nonNull(cesContact.getNativeAlias());
        this.company = nonNull(cesContact.getCompany());
        this.department = nonNull(cesContact.getDepartment());
        this.streetAddress = nonNull(cesContact.getStreetAddress());
        this.city = nonNull(cesContact.getCity());
        this.state = nonNull(cesContact.getState());
        this.postalCode = nonNull(cesContact.getPostalCode());
        this.country = nonNull(cesContact.getCountry());
        // A null flag from CES keeps the false default rather than storing null in the field.
        if (cesContact.isFavorite() != null) {
            this.favourite = cesContact.isFavorite();
        }
        if (cesContact.isVIP() != null) {
            this.vip = cesContact.isVIP();
        }
        // Goes through the setter so the caller's list is copied and a null list becomes an empty
        // one.
        setPhoneNumbers(phoneNumbers);

        // Sized for the two address fields a CES contact has; an empty address field is skipped,
        // so the list holds zero to two entries.
        List<Email> emails = new ArrayList<>(2);
        // CES keeps the business addresses; both are work addresses.
        if (!TextUtils.isEmpty(cesContact.getEmailAddress())) {
            emails.add(new Email(cesContact.getEmailAddress(), ContactsContract.CommonDataKinds.Email.TYPE_WORK));
        }
        if (!TextUtils.isEmpty(cesContact.getEmailAddress2())) {
            emails.add(new Email(cesContact.getEmailAddress2(), ContactsContract.CommonDataKinds.Email.TYPE_WORK));
        }
        this.nonCSDKEmailAddresses = emails;

        // Presence is built only when an availability is present, and a missing note becomes an
        // empty string; with an availability and a null note the item gets a presence whose note
        // is "".
        if (cesContact.getAvailability() != null) {
            this.cesPresence = new ApplicationPresence(cesContact.getAvailability(),
                    cesContact.getPresenceNote() == null ? "" : cesContact.getPresenceNote());
        }
    }

    /**
     * Each call makes a new field, so no two items share one empty field.
     */
    private static ContactStringField emptyString() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    private static ContactStringField nonNull(ContactStringField field) {
        return field == null ? emptyString() : field;
    }

    public String getId() {
        return id;
    }

    public ContactsSource getSource() {
        return source;
    }

    public void setSource(ContactsSource source) {
        this.source = source;
    }

    /**
     * The source kind stored with call log entries: directory and favourite contacts are CES
     * contacts, made-up contacts are none.
     */
    public ContactSourceType getContactSource() {
        // Maps the stored source to the call log kind; for example a CORPORATE search result is
        // stored as CES_CONTACT, while an item left at NULL or PRIVATE falls to the default and is
        // stored as NO_CONTACT.
        switch (source) {
            case FAVORITE:
            case CORPORATE:
            case ACTIVE_SYNC:
                return ContactSourceType.CES_CONTACT;
            case LOCAL:
                return ContactSourceType.NATIVE_CONTACT;
            case ENTERPRISE:
                return ContactSourceType.ENTERPRISE_CONTACT;
            default:
                return ContactSourceType.NO_CONTACT;
        }
    }

    /**
     * A restricted (withheld) caller.
     */
    public boolean isPrivate() {
        return source == ContactsSource.PRIVATE;
    }

    /**
     * Only contacts of the CES server (favourites and its corporate directory) have a CES
     * presence to poll.
     */
    public boolean doesSupportCesPresence() {
        // Needs a non-empty id, because the id is what the CES server reports for this contact; an
        // ACTIVE_SYNC result maps to CES_CONTACT above but still gets no CES presence here.
        return !TextUtils.isEmpty(id) && (source == ContactsSource.FAVORITE || source == ContactsSource.CORPORATE);
    }

    public ApplicationPresence getCesPresence() {
        return cesPresence;
    }

    public void setPresence(ApplicationPresence presence) {
        this.cesPresence = presence;
    }

    @Override
    public String getUniqueAddressForMatching() {
        // An explicit matching address wins over the id, and with neither the result is "" rather
        // than null; for example, a made-up contact with id null and
        // setUniqueAddressForMatching("1234") matches as "1234".
        if (uniqueAddressForMatching != null) {
            return uniqueAddressForMatching;
        }
        return id == null ? "" : id;
    }

    public void setUniqueAddressForMatching(String uniqueAddressForMatching) {
        this.uniqueAddressForMatching = uniqueAddressForMatching;
    }

    @Override
    public ContactStringField getNativeFirstName() {
        return nativeFirstName;
    }

    public void setNativeFirstName(ContactStringField nativeFirstName) {
        // Of the string setters shown, only this one applies nonNull, so a null first name is
        // stored as an empty field.
        this.nativeFirstName = nonNull(nativeFirstName);
    }

    @Override
    public ContactStringField getASCIIFirstName() {
        // The ASCII getters return the same fields as the native ones, since this item keeps only
        // one form of each name.
        return nativeFirstName;
    }

    @Override
    public ContactStringField getNativeLastName() {
        return nativeLastName;
    }

    @Override
    public ContactStringField getASCIILastName() {
        return nativeLastName;
    }

    @Override
    public ContactStringField getNativeAlias() {
        return nativeAlias;
    }

    @Override
    public ContactStringField getASCIIAlias() {
        return nativeAlias;
    }

    @Override
    public ContactStringField getCompany() {
        return company;
    }

    @Override
    public ContactStringField getDepartment() {
        return department;
    }

    @Override
    public ContactStringField getStreetAddress() {
        return streetAddress;
    }

    @Override
    public ContactStringField getCity() {
        return city;
    }

    @Override
    public ContactStringField getState() {
        return state;
    }

    @Override
    public ContactStringField getPostalCode() {
        return postalCode;
    }

    @Override
    public ContactStringField getCountry() {
        return country;
    }

    @Override
    public ContactBoolField isFavorite() {
        return favourite;
    }

    public void setFavourite(ContactBoolField favourite) {
        this.favourite = favourite;
    }

    @Override
    public ContactBoolField isVIP() {
        return vip;
    }

    @Override
    public ContactPhoneFieldList getPhoneNumbers() {
        // A new SDK list is built from the stored copy on each call, so callers never hold the
        // internal list.
        return CsdkContactFieldUtil.createContactPhoneFieldList(phoneNumbers);
    }

    public void setPhoneNumbers(List<ContactPhoneField> phoneNumbers) {
        // Copies the caller's list so its later changes do not reach this item; null becomes an
        // immutable empty list.
        this.phoneNumbers = phoneNumbers == null ? Collections.<ContactPhoneField>emptyList() : new ArrayList<>(phoneNumbers);
    }

    @Override
    public ContactIMAddressFieldList getIMAddresses() {
        return imAddresses == null ? super.getIMAddresses() : imAddresses;
    }

    public void setImAddresses(ContactIMAddressFieldList imAddresses) {
        this.imAddresses = imAddresses;
    }

    /**
     * The e-mail addresses as the CES server gives them; {@link #getEmailAddresses()} offers the
     * same addresses as SDK fields.
     */
    public List<Email> getNonCSDKEmailAddresses() {
        return nonCSDKEmailAddresses;
    }

    @Override
    public ContactEmailAddressFieldList getEmailAddresses() {
        // Builds SDK fields in stored order, mapping each Android e-mail type through ContactUtil,
        // and passes true as the last argument only for the first address; two CES addresses give
        // two work-type fields, the first flagged true.
        List<ContactEmailAddressField> fields = new ArrayList<>(nonCSDKEmailAddresses.size());
        for (int i = 0; i < nonCSDKEmailAddresses.size(); i++) {
            Email email = nonCSDKEmailAddresses.get(i);
            fields.add(CsdkContactFieldUtil.createContactEmailAddressField(email.getAddress(),
                    ContactUtil.getContactEmailAddressType(email.getType()), i == 0));
        }
        return CsdkContactFieldUtil.createContactEmailAddressFieldList(fields);
    }

    /**
     * CES contacts carry no picture, so their initials are shown.
     */
    @Override
    public byte[] getPictureData() {
        return null;
    }

    @Override
    public boolean hasPicture() {
        return false;
    }

    @Override
    public void addContactListener(ContactListener contactListener) {
        // A set, so adding the same listener twice registers it only once.
        changeListeners.add(contactListener);
    }

    @Override
    public void removeContactListener(ContactListener contactListener) {
        changeListeners.remove(contactListener);
    }

    /**
     * Tells the listeners this item changed; a null item tells them it was deleted.
     */
    public void notifyChangeListeners(ContactsItem updatedItem) {
        // The copy-on-write set iterates over a snapshot, so a listener may remove itself inside
        // onContactUpdated without breaking this loop.
        for (ContactListener listener : changeListeners) {
            listener.onContactUpdated(updatedItem);
        }
    }

    public void clearChangeListeners() {
        // Drops every listener at once; later notifications reach nobody until listeners are added
        // again.
        changeListeners.clear();
    }

    @Override
    public String toString() {
        return ContactUtil.summarizeContact(this);
    }
}
