// Stand-in for the client SDK's contact (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceDirectoryStandIn;
import com.jaltatia.clientservices.presence.PresenceState;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A contact stored by {@link ContactServiceStandIn}: the values the app gave when it added or last
 * updated it. Presence: once started, the contact reports the presence the presence server
 * ({@link PresenceDirectoryStandIn}) knows for any of its addresses.
 */
class StandInContact implements Contact, PresenceDirectoryStandIn.Observer {
    private final String id;
    private List<String> texts;
    private boolean buddy;
    private boolean vip;
    private boolean favorite;
    private List<ContactPhoneField> phoneNumbers = new ArrayList<>();
    private List<ContactEmailAddressField> emailAddresses = new ArrayList<>();
    private List<ContactIMAddressField> imAddresses = new ArrayList<>();

    private final CopyOnWriteArraySet<ContactListener> contactListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<PresenceSubscriptionListener> presenceListeners = new CopyOnWriteArraySet<>();
    private volatile boolean presenceStarted;
    private volatile Presence presence;

    StandInContact(String id, StandInEditableContact values) {
        this.id = id;
        apply(values);
    }

    /** Takes the values of an editable contact (add or update). */
    synchronized void apply(StandInEditableContact values) {
        texts = values.textValues();
        buddy = values.isBuddy().getValue();
        vip = values.isVIP().getValue();
        favorite = values.isFavorite().getValue();
        List<ContactPhoneField> phones = new ArrayList<>();
        for (EditableContactPhoneField phone : values.getPhoneNumbers().getValues()) {
            phones.add(new ContactPhoneField(phone.getContactProviderSourceType(), new Capability(),
                    phone.getPhoneNumber(), phone.getLabel1(), phone.getLabel2(), phone.getCategory(),
                    phone.getType(), phone.isSpeedDialEnabled(), phone.isDefault()));
        }
        List<ContactEmailAddressField> emails = new ArrayList<>();
        for (EditableContactEmailAddressField email : values.getEmailAddresses().getValues()) {
            emails.add(new ContactEmailAddressField(email.getContactProviderSourceType(), new Capability(),
                    email.getAddress(), email.getType(), email.getLabel()));
        }
        List<ContactIMAddressField> ims = new ArrayList<>();
        for (EditableContactIMAddressField im : values.getIMAddresses().getValues()) {
            ims.add(new ContactIMAddressField(im.getContactProviderSourceType(), new Capability(),
                    im.getIMAddress(), im.getType(), im.getSubType()));
        }
        phoneNumbers = phones;
        emailAddresses = emails;
        imAddresses = ims;
    }

    /** Every address of the contact: phone numbers, email and IM addresses. */
    synchronized List<String> getAddresses() {
        List<String> addresses = new ArrayList<>();
        for (ContactPhoneField phone : phoneNumbers) {
            addresses.add(phone.getPhoneNumber());
        }
        for (ContactEmailAddressField email : emailAddresses) {
            addresses.add(email.getAddress());
        }
        for (ContactIMAddressField im : imAddresses) {
            addresses.add(im.getIMAddress());
        }
        return addresses;
    }

    /** The text values (names, company, ...), for searches. */
    synchronized List<String> getTexts() {
        return new ArrayList<>(texts);
    }

    void notifyUpdated() {
        for (ContactListener listener : contactListeners) {
            listener.onContactUpdated(this);
        }
        if (presenceStarted) {
            onPresenceChanged(null, null);
        }
    }

    private ContactStringField text(StandInEditableContact.Text text) {
        String value;
        synchronized (this) {
            value = texts.get(text.ordinal());
        }
        return new ContactStringField(StandInEditableContact.SOURCE, new Capability(), value);
    }

    private static ContactBoolField bool(boolean value) {
        return new ContactBoolField(StandInEditableContact.SOURCE, new Capability(), value);
    }

    @Override public ContactStringField getNativeFirstName() { return text(StandInEditableContact.Text.NATIVE_FIRST_NAME); }
    @Override public ContactStringField getNativeLastName() { return text(StandInEditableContact.Text.NATIVE_LAST_NAME); }
    @Override public ContactStringField getNativeDisplayName() { return text(StandInEditableContact.Text.NATIVE_DISPLAY_NAME); }
    @Override public ContactStringField getNativeAlias() { return text(StandInEditableContact.Text.NATIVE_ALIAS); }
    @Override public ContactStringField getASCIIFirstName() { return text(StandInEditableContact.Text.ASCII_FIRST_NAME); }
    @Override public ContactStringField getASCIILastName() { return text(StandInEditableContact.Text.ASCII_LAST_NAME); }
    @Override public ContactStringField getASCIIDisplayName() { return text(StandInEditableContact.Text.ASCII_DISPLAY_NAME); }
    @Override public ContactStringField getASCIIAlias() { return text(StandInEditableContact.Text.ASCII_ALIAS); }
    @Override public ContactStringField getLocation() { return text(StandInEditableContact.Text.LOCATION); }
    @Override public ContactStringField getStreetAddress() { return text(StandInEditableContact.Text.STREET_ADDRESS); }
    @Override public ContactStringField getCity() { return text(StandInEditableContact.Text.CITY); }
    @Override public ContactStringField getState() { return text(StandInEditableContact.Text.STATE); }
    @Override public ContactStringField getCountry() { return text(StandInEditableContact.Text.COUNTRY); }
    @Override public ContactStringField getPostalCode() { return text(StandInEditableContact.Text.POSTAL_CODE); }
    @Override public ContactStringField getCompany() { return text(StandInEditableContact.Text.COMPANY); }
    @Override public ContactStringField getDepartment() { return text(StandInEditableContact.Text.DEPARTMENT); }
    @Override public ContactStringField getManager() { return text(StandInEditableContact.Text.MANAGER); }
    @Override public ContactStringField getTitle() { return text(StandInEditableContact.Text.TITLE); }
    @Override public ContactStringField getLanguage() { return text(StandInEditableContact.Text.LANGUAGE); }
    @Override public ContactStringField getNotes() { return text(StandInEditableContact.Text.NOTES); }

    @Override
    public synchronized ContactBoolField isBuddy() {
        return bool(buddy);
    }

    @Override
    public synchronized ContactBoolField isVIP() {
        return bool(vip);
    }

    @Override
    public synchronized ContactBoolField isFavorite() {
        return bool(favorite);
    }

    @Override
    public ContactBoolField isVideoCapable() {
        return bool(false);
    }

    @Override
    public ContactStringField getIMAttributeValue() {
        return new ContactStringField(StandInEditableContact.SOURCE, new Capability(), "");
    }

    @Override
    public ContactDoubleField getRank() {
        return new ContactDoubleField(StandInEditableContact.SOURCE, new Capability(), 0);
    }

    @Override
    public synchronized ContactPhoneFieldList getPhoneNumbers() {
        return new ContactPhoneFieldList(StandInEditableContact.SOURCE, new Capability(), phoneNumbers);
    }

    @Override
    public synchronized ContactEmailAddressFieldList getEmailAddresses() {
        return new ContactEmailAddressFieldList(StandInEditableContact.SOURCE, new Capability(), emailAddresses);
    }

    @Override
    public synchronized ContactIMAddressFieldList getIMAddresses() {
        return new ContactIMAddressFieldList(StandInEditableContact.SOURCE, new Capability(), imAddresses);
    }

    @Override
    public ContactMultiValueField<ContactStringField> getCustom1() {
        return new ContactMultiValueField<>(StandInEditableContact.SOURCE, new Capability(), Collections.<ContactStringField>emptyList());
    }

    @Override
    public ContactMultiValueField<ContactStringField> getCustom2() {
        return getCustom1();
    }

    @Override
    public ContactMultiValueField<ContactStringField> getCustom3() {
        return getCustom1();
    }

    @Override
    public Map<String, ContactField> getExtraFields() {
        return Collections.emptyMap();
    }

    @Override
    public Set<ContactSourceType> getContactSources() {
        return Collections.unmodifiableSet(EnumSet.of(ContactSourceType.ENTERPRISE));
    }

    @Override
    public String getUniqueAddressForMatching() {
        return id;
    }

    @Override
    public boolean hasPicture() {
        return false;
    }

    @Override
    public byte[] getPictureData() {
        return null;
    }

    @Override
    public Capability getUpdateContactCapability() {
        return new Capability();
    }

    @Override
    public Capability getDeleteContactCapability() {
        return new Capability();
    }

    @Override
    public Capability getAddToGroupCapability() {
        return new Capability();
    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        return true;
    }

    @Override
    public boolean canAddEmailAddress() {
        return true;
    }

    @Override
    public boolean canAddEmailAddress(ContactEmailAddressType emailAddressType) {
        return true;
    }

    @Override
    public boolean canAddIMAddress() {
        return true;
    }

    @Override
    public boolean canAddPhoneNumber(ContactPhoneNumberType phoneType) {
        return true;
    }

    // ---- presence ----

    /** The presence known for the contact; a contact the server knows nothing of is UNKNOWN. */
    @Override
    public Presence getPresence() {
        Presence known = presence;
        if (known == null) {
            known = PresenceDirectoryStandIn.getPresence(getAddresses());
        }
        if (known == null) {
            known = new Presence();
            known.setOverallState(PresenceState.UNKNOWN);
        }
        return known;
    }

    @Override
    public void addPresenceListener(PresenceSubscriptionListener presenceListener) {
        presenceListeners.add(presenceListener);
    }

    @Override
    public void removePresenceListener(PresenceSubscriptionListener presenceListener) {
        presenceListeners.remove(presenceListener);
    }

    /** Subscribes: success, then the presence now known is reported to the presence listeners. */
    @Override
    public void startPresence(AccessControlBehavior accessControlBehavior, final PresenceCompletionHandler completionHandler) {
        presenceStarted = true;
        PresenceDirectoryStandIn.addObserver(this);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
        onPresenceChanged(null, null);
    }

    @Override
    public void stopPresence(final PresenceCompletionHandler completionHandler) {
        presenceStarted = false;
        PresenceDirectoryStandIn.removeObserver(this);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }

    /** From the presence directory: reports the contact's presence if one of its addresses changed (or always, for a null address). */
    @Override
    public void onPresenceChanged(String address, Presence changed) {
        if (address != null) {
            boolean mine = false;
            for (String own : getAddresses()) {
                if (PresenceDirectoryStandIn.normalize(own).equals(address)) {
                    mine = true;
                    break;
                }
            }
            if (!mine) {
                return;
            }
        }
        presence = PresenceDirectoryStandIn.getPresence(getAddresses());
        final Presence current = getPresence();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!presenceStarted) {
                    return;
                }
                for (PresenceSubscriptionListener listener : presenceListeners) {
                    listener.onPresenceUpdated(StandInContact.this, current);
                }
            }
        });
    }

    // ---- listeners and picture ----

    @Override
    public void addContactListener(ContactListener contactListener) {
        contactListeners.add(contactListener);
    }

    @Override
    public void removeContactListener(ContactListener contactListener) {
        contactListeners.remove(contactListener);
    }

    /** The app gave no picture, so there is none to fetch: the retrieval succeeds with no picture. */
    @Override
    public void retrievePicture(final ContactCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }

    @Override
    public void removePictureFromCache() {
    }

    /** Whether a query matches the contact's names, company, department or addresses. */
    boolean matches(String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String text : getTexts()) {
            if (text.toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        String first = getNativeFirstName().getValue();
        String last = getNativeLastName().getValue();
        if ((first + " " + last).toLowerCase(Locale.ROOT).contains(q)
                || (last + " " + first).toLowerCase(Locale.ROOT).contains(q)) {
            return true;
        }
        String qDigits = q.replaceAll("[^0-9+*#]", "");
        for (String address : getAddresses()) {
            if (address == null) {
                continue;
            }
            String a = address.toLowerCase(Locale.ROOT);
            if (a.contains(q) || (!qDigits.isEmpty() && qDigits.length() == q.replaceAll("[\\s().-]", "").length()
                    && a.replaceAll("[^0-9+*#]", "").contains(qDigits))) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the contact's addresses is this address. */
    boolean hasAddress(String address) {
        String wanted = PresenceDirectoryStandIn.normalize(address);
        if (wanted.isEmpty()) {
            return false;
        }
        String wantedDigits = wanted.replaceAll("[^0-9]", "");
        for (String own : getAddresses()) {
            String a = PresenceDirectoryStandIn.normalize(own);
            if (a.equals(wanted)) {
                return true;
            }
            int at = a.indexOf('@');
            if (at > 0 && a.substring(0, at).equals(wanted)) {
                return true;
            }
            String digits = a.replaceAll("[^0-9]", "");
            if (!wantedDigits.isEmpty() && wantedDigits.length() == wanted.replaceAll("[^0-9+]", "").replace("+", "").length()
                    && digits.equals(wantedDigits)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "StandInContact[" + id + ", " + getNativeDisplayName().getValue() + "]";
    }
}
