/*
 * Supplies a do-nothing Contact that subclasses extend, overriding only the members they actually
 * back. The getters return empty strings, false, 0.0, empty collections, or null. Capabilities are
 * always denied as NOT_SUPPORTED. Listener, presence and picture methods do nothing. No state is
 * kept, so every call is independent of call order. Subclasses must still implement whatever the
 * interface declares beyond these members.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.contact.AccessControlBehavior;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactListener;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Base {@link Contact} implementation returning empty or default values for every field.
 */
public abstract class AbstractBaseContact implements Contact {

    /**
     * Each name, address and organisation getter wraps an empty string in a new field wrapper
     * rather than returning null, so callers can read the value without a null check.
     */
    @Override
    public ContactStringField getASCIILastName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getASCIIFirstName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getASCIIDisplayName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getASCIIAlias() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getNativeLastName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getNativeFirstName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getNativeDisplayName() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getNativeAlias() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getLocation() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getStreetAddress() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getCity() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getState() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getCountry() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getPostalCode() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getCompany() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getDepartment() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getManager() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getTitle() {
        return CsdkContactFieldUtil.createContactStringField("");
    }


    @Override
    public ContactStringField getLanguage() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    /**
     * The IM address list is built from an empty list, so iterating callers simply see no entries.
     */
    @Override
    public ContactIMAddressFieldList getIMAddresses() {
        return CsdkContactFieldUtil.createContactIMAddressFieldList(Collections.emptyList());
    }

    /**
     * All four flag getters report false, so a base contact is never treated as a buddy, VIP,
     * favourite or video-capable.
     */
    @Override
    public ContactBoolField isBuddy() {
        return CsdkContactFieldUtil.createContactBoolField(false);
    }

    @Override
    public ContactBoolField isVIP() {
        return CsdkContactFieldUtil.createContactBoolField(false);
    }

    @Override
    public ContactBoolField isFavorite() {
        return CsdkContactFieldUtil.createContactBoolField(false);
    }

    @Override
    public ContactBoolField isVideoCapable() {
        return CsdkContactFieldUtil.createContactBoolField(false);
    }

    @Override
    public ContactStringField getIMAttributeValue() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    @Override
    public ContactStringField getNotes() {
        return CsdkContactFieldUtil.createContactStringField("");
    }

    /**
     * Rank defaults to 0.0.
     */
    @Override
    public ContactDoubleField getRank() {
        return CsdkContactFieldUtil.createContactDoubleField(0.0);
    }

    /**
     * Update, delete and add-to-group are each denied with NOT_SUPPORTED, so UI that checks these
     * capabilities keeps the actions unavailable unless a subclass overrides them.
     */
    @Override
    public Capability getUpdateContactCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getDeleteContactCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getAddToGroupCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Returns the shared immutable empty map from Collections, so callers cannot add to it.
     */
    @Override
    public Map<String, ContactField> getExtraFields() {
        return Collections.emptyMap();
    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        return false;
    }

    /**
     * Unlike the collection getters above, this returns null rather than an empty set, so callers
     * must handle null here.
     */
    @Override
    public Set<ContactSourceType> getContactSources() {
        return null;
    }

    /**
     * Every can-add query answers false whatever type is passed, so no email, IM or phone entry
     * can be added through a base contact.
     */
    @Override
    public boolean canAddEmailAddress() {
        return false;
    }

    @Override
    public boolean canAddEmailAddress(ContactEmailAddressType emailAddressType) {
        return false;
    }

    @Override
    public boolean canAddIMAddress() {
        return false;
    }

    @Override
    public boolean canAddPhoneNumber(ContactPhoneNumberType phoneType) {
        return false;
    }

    /**
     * The empty string is also what the contact ID and the contact-list comparison see. For
     * example, two items whose contacts both keep this default compare "".equals("") as true and
     * are treated as the same contact ID.
     */
    @Override
    public String getUniqueAddressForMatching() {
        return "";
    }

    /**
     * Presence is null, not an empty object, until a subclass supplies one.
     */
    @Override
    public Presence getPresence() {
        return null;
    }

    /**
     * No picture cache is held, so there is nothing to remove.
     */
    @Override
    public void removePictureFromCache() {

    }

    /**
     * Listeners passed here are not stored, so no presence notifications ever reach them, and
     * removing one has no effect.
     */
    @Override
    public void addPresenceListener(PresenceSubscriptionListener presenceListener) {

    }

    @Override
    public void removePresenceListener(PresenceSubscriptionListener presenceListener) {

    }

    /**
     * Start and stop accept a completion handler but never call it, so a caller waiting on it gets
     * no result.
     */
    @Override
    public void startPresence(AccessControlBehavior accessControlBehavior, PresenceCompletionHandler presenceCompletionHandler) {

    }

    @Override
    public void stopPresence(PresenceCompletionHandler presenceCompletionHandler) {

    }

    /**
     * Contact listeners are ignored in the same way as presence listeners.
     */
    @Override
    public void addContactListener(ContactListener contactListener) {

    }

    @Override
    public void removeContactListener(ContactListener contactListener) {

    }

    /**
     * The completion handler is not invoked, so no picture is ever delivered.
     */
    @Override
    public void retrievePicture(ContactCompletionHandler contactCompletionHandler) {

    }

    /**
     * All three custom fields return null rather than an empty multi-value field.
     */
    @Override
    public ContactMultiValueField<ContactStringField> getCustom1() {
        return null;
    }

    @Override
    public ContactMultiValueField<ContactStringField> getCustom2() {
        return null;
    }

    @Override
    public ContactMultiValueField<ContactStringField> getCustom3() {
        return null;
    }
}
