package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Provides static utility methods for general contact information logic and fetching.
 */
public final class ContactsUtil {

    private ContactsUtil(){}


    /**
     * A single shared Collator across all comparators; Collator instances are not thread-safe, so
     * sorts running on several threads at once may interfere.
     */
    private static final Collator collator = Collator.getInstance();

    /**
     * Compares <code>ApplicationPresence</code> to <code>PresenceStatus</code>.
     *
     * @param applicationPresence
     * @param presenceStatus
     * @return <code>true</code> if applicationPresence is NOT same as presenceStatus.
     */
    public static boolean comparePresenceToPresenceStatus(ApplicationPresence applicationPresence, PresenceStatus presenceStatus) {
        // A null application presence counts as "not different" and returns false, while a null
        // presenceStatus throws here.
        if (applicationPresence == null) {
            return false;
        }
        if (applicationPresence.getCallHandlingAvailability() == presenceStatus.getAvailabilityType()) {
            String myNote = presenceStatus.getPresenceNote();
            // A null note counts as a match, so only availability decides; a non-null note must
            // equal the presence message exactly, including case.
            if (myNote == null || myNote.equals(applicationPresence.getPresenceMessage())) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param sortOrder sort order.
     */
    public static void sortContacts(final List<Contact> contacts, final ContactFormatter contactFormatter, final ContactOrderer.SortOrder sortOrder) {
        Collections.sort(contacts, getContactSortComparator(contactFormatter, sortOrder));
    }

    /**
     * @param sortOrder sort order.
     */
    public static Comparator<Contact> getContactSortComparator(final ContactFormatter contactFormatter, final ContactOrderer.SortOrder sortOrder) {
        return new Comparator<Contact>() {
            public int compare(Contact lhs, Contact rhs) {
                // Leading and trailing spaces are trimmed so padded names do not sort first;
                // collation follows the default locale captured when the class loads.
                final String aLabel = contactFormatter.getNameForSorting(lhs, sortOrder).trim();
                final String bLabel = contactFormatter.getNameForSorting(rhs, sortOrder).trim();
                return collator.compare(aLabel, bLabel);
            }
        };
    }

    public static Comparator<ContactGroup> getContactGroupSortComparator() {
        return new Comparator<ContactGroup>() {
            public int compare(ContactGroup lhs, ContactGroup rhs) {
                return collator.compare(lhs.getName(), rhs.getName());
            }
        };
    }

    /**
     * Sort contacts by display name for contact object obtained from participant.
     *
     * @param participants
     * @param isAscending if true sort participants in ascending else sort in descending order
     */
    public static void sortByDisplayNameForParticipant(List<Participant> participants, final ContactFormatter contactFormatter, final boolean isAscending) {
        Logger log = LoggerFactory.getLogger(ContactsUtil.class);
        log.debug("sortByDisplayNameForParticipantAsc: list sort initiated");
        Collections.sort(participants, new Comparator<Participant>() {
            public int compare(Participant lhs, Participant rhs) {
                // A null display name from the formatter would throw here; the comparison ignores
                // case but does not use the locale collator that contacts use.
                String leftDisplayName = contactFormatter.getDisplayNameForParticipant(lhs, lhs.getBestContactMatch());
                String rightDisplayName = contactFormatter.getDisplayNameForParticipant(rhs, rhs.getBestContactMatch());
                if(isAscending){
                    // Ascending sort
                    return leftDisplayName.compareToIgnoreCase(rightDisplayName);
                }
                else{
                    // Descending sort
                    return rightDisplayName.compareToIgnoreCase(leftDisplayName);
                }
            }
        });
    }

    private static boolean isFromContactsSource(List<ContactsItem> contactsItems, ContactsSource contactsSource) {
        // The whole list is classified by its first item; an empty list is never from any source.
        return (contactsItems.isEmpty()) ? false : contactsItems.get(0).getSource() == contactsSource;
    }

    public static boolean isFavourite(List<ContactsItem> contactsItems) {
        return isFromContactsSource(contactsItems, ContactsSource.FAVORITE);
    }

    public static boolean isCesCorporate(List<ContactsItem> contactsItems) {
        return isFromContactsSource(contactsItems, ContactsSource.CORPORATE);
    }

    /**
     * Get ContactSourceType from ContactSource.
     * @param contactsSource to be converted to ContactSourceType
     * @return ContactSourceType from source.
     */
    public static ContactSourceType getContactSourceTypeFromContactSource(ContactsSource contactsSource){
        // FAVORITE and CORPORATE have no SDK equivalent and map to null, so callers must check for
        // null; a null argument throws in the switch.
        switch(contactsSource){
            case ALL_CONTACTS:
                return ContactSourceType.ALL;
            case LOCAL:
                return ContactSourceType.LOCAL;
            case ENTERPRISE:
                return ContactSourceType.ENTERPRISE;
            default:
                LoggerFactory.getLogger(ContactsUtil.class).warn("No comparable CSDK ContactSourceType for ContactsSource");
        }
        return null;
    }

    /**
     * Get ContactsSource from ContactSourceType
     * @param contactSourceType to be converted to ContactsSource
     * @return ContactsSource from ContactSourceType.
     */
    public static ContactsSource getContactSourceFromContactSourceType(ContactSourceType contactSourceType){
        if(contactSourceType == ContactSourceType.ALL){
            return ContactsSource.ALL_CONTACTS;
        }

        if(contactSourceType == ContactSourceType.LOCAL){
            return ContactsSource.LOCAL;
        }

        if(contactSourceType == ContactSourceType.ENTERPRISE){
            return ContactsSource.ENTERPRISE;
        }
        LoggerFactory.getLogger(ContactsUtil.class).warn("No comparable CSDK ContactSourceType for ContactsSource");
        return null;
    }

    /**
     * Fetches the call destination display label: the conference title for a conference session,
     * otherwise the display name of the destination contact.
     * @param resource the resource instance of the android application to query the static resource strings. Must not be <code>null</code>
     * @param session the destination call session. Must not be <code>null</code>
     * @param contactFormatter the contact formatter instance to fetch the display name of the destination. Must not be <code>null</code>
     * @param destinationContact the contact which is the destination of the call.
     * @return the label to be displayed.
     */
    public static String displayLabelForContact(Resources resource, VoipSession session, ContactFormatter contactFormatter, Contact destinationContact) {
        if(session.isConference()){
            return CallUtil.titleStringForConference(resource, session.getCall());
        }
        else{
            return contactFormatter.getDisplayNameForCall(session, destinationContact);
        }
    }

    /**
     * Checks if the given contact ID is present in a Collection of {@link com.jaltatia.clientservices.contact.Contact}s.
     * @param contacts the Contacts to look at
     * @param contactId the contact ID to look for
     * @return true if the given contact ID is present in the Contacts collection, false otherwise.
     * If contactId is <code>null</code>, returns <code>false</code>.
     */
    public static boolean hasContactWithId(Collection<? extends Contact> contacts, String contactId) {

        if (contactId == null) {
            return false;
        }

        for (Contact contact : contacts) {
            // A contact with a null unique address throws here; the match is exact and
            // case-sensitive.
            if (contact.getUniqueAddressForMatching().equals(contactId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces a human-readable summary of an error returned from a Contacts operation
     * @param error the error to summarize
     * @return the created summary
     */
    public static String summarizeContactException(ContactException error) {
        StringBuilder message = new StringBuilder(256);
        message
                .append(error.getMessage())
                .append(" - ").append(error.getError());
        int protocolErrorCode = error.getProtocolErrorCode();
        // Zero or negative codes are treated as absent. For example, message "failed", error X,
        // code 404 and reason "Not Found" give: failed - X 404 "Not Found".
        if (protocolErrorCode > 0) {
            message.append(' ').append(protocolErrorCode);
        }
        String protocolErrorReason = error.getProtocolErrorReason();
        if (!TextUtils.isEmpty(protocolErrorReason)) {
            message.append(" \"").append(protocolErrorReason).append('"');
        }

        return message.toString();
    }

    /**
     * Removes invalid phone numbers by removing the numbers that don't match supported telephone
     * number types provided in the parameter 'allowedContactPhoneNumberTypes'.
     * <p/>
     * Also this does a logical clean-up of the number by removing the whitespace from the
     * phone number string if the string is identified as dial-able.
     * <p/>
     * Note that the phone numbers of the provided contact are modified.
     *
     * @param contact                 The contact to be processed for phone numbers by type
     * @param allowedContactPhoneNumberTypes The telephone number types which are supported.
     */
    public static void removeUnsupportedPhoneNumbersByType(final EditableContact contact, final Set<ContactPhoneNumberType> allowedContactPhoneNumberTypes) {
        ListIterator<EditableContactPhoneField> phoneNumberValuesIterator = contact.getPhoneNumbers().getValues().listIterator();
        while (phoneNumberValuesIterator.hasNext()) {
            EditableContactPhoneField eachPhoneNumberField = phoneNumberValuesIterator.next();
            // Whitespace correction
            String phoneNumberInHand = eachPhoneNumberField.getPhoneNumber();
            // Separators are stripped only to test whether the number is dialable; the stored
            // value loses only its whitespace, so dialable characters such as punctuation stay.
            String possibleDialableString = PhoneNumberUtils.stripSeparators(phoneNumberInHand);
            if (PhoneNumberUtil.isDialString(possibleDialableString)) {
                // Whitespace is cleaned before the type check, so a number about to be removed may
                // still be rewritten first.
                phoneNumberInHand = StringUtil.removeAllWhitespace(phoneNumberInHand);
                eachPhoneNumberField.setPhoneNumber(phoneNumberInHand);
            }

            if (!allowedContactPhoneNumberTypes.contains(eachPhoneNumberField.getType())) {
                // Removes through the iterator, which is the only way to drop elements during this
                // traversal; it changes the contact's own list.
                phoneNumberValuesIterator.remove();
            }
        }
    }

    /**
     * Get the list of potential Contact Groups, which won't include the specified Contact ID.
     * @param contactsSource The source from which to select Contact Groups.
     * @return The list of Contact Groups, or an empty list if there are none.
     */
    public static List<ContactGroup> getAvailableContactGroupsForContact(ContactsManager contactsManager, ContactsSource contactsSource, String contactId) {
        Collection<ContactGroup> contactGroups = contactsManager.getContactGroups(contactsSource);
        List<ContactGroup> availableContactGroups = new ArrayList<ContactGroup>(contactGroups.size());
        for (ContactGroup contactGroup : contactGroups) {
            // The result keeps the manager's iteration order and lists only groups that do not
            // already contain contactId.
            if (!isContactMemberOfGroup(contactId, contactGroup)) {
                availableContactGroups.add(contactGroup);
            }
        }
        return availableContactGroups;
    }

    /**
     * Determines whether the specified contact ID is a member of the given contact group.
     * @param contactId The contact ID.
     * @param contactGroup The contact group.
     * @return true if contact is part of contactGroup, else false
     */
    public static boolean isContactMemberOfGroup(String contactId, ContactGroup contactGroup) {
        for (Contact contact : contactGroup.getGroupMembers()) {
            // contactId must not be null, since calling equals on it would throw; a member with a
            // null address simply does not match.
            if (contactId.equals(contact.getUniqueAddressForMatching())) {
                return true;
            }
        }
        return false;
    }
}
