package com.jaltatia.android.flare.contacts.match;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

import java.util.List;

/**
 * Matches an identifier such as a phone number or an email address to a contact.
 * <ul>
 * <li>{@linkplain #match(ContactMatchCallback, com.jaltatia.android.flare.contacts.match.ContactMatcher.Modality, String)}
 * returns the found contact through the callback and is meant to be called from the UI thread.
 * <li>{@linkplain #match(com.jaltatia.android.flare.contacts.match.ContactMatcher.Modality, String)} is the synchronous
 * version of the look up.
 * </ul>
 */
public interface ContactMatcher {

    /**
     * The modality values specify what type of identifier is being searched for.  This can be:
     * <ul>
     *     <li>PHONE: phone numbers.
     *     <li>MESSAGE: email addresses and messaging identifiers.
     *     <li>ANY: an identifier of any type.
     * </ul>
     */
    enum Modality {
        /**
         * ContactMatcherImpl only matches PHONE and MESSAGE; ANY never finds a contact there.
         */
        ANY, PHONE, MESSAGE
    }

    /**
     * This lists the matching priority for a contact.
     */
    enum PriorityList {
        /**
         * <ol>
         *   <li>Enterprise
         *   <li>Favorites
         *   <li>Local
         * </ol>
         */
        FA_MATCHING_PRIORITY,
        /**
         * <ol>
         *   <li>Enterprise
         *   <li>Local
         * </ol>
         */
        FA_MATCHING_PRIORITY_WITHOUT_FAVS,
        /**
         * <ol>
         *     <li>Favorites
         * </ol>
         */
        FA_MATCHING_PRIORITY_ONLY_FAVS
    }

    /**
     * Synchronously matches the identifier to a contact using the default priority list.
     * @param type the identifier modality.
     * @param rawIdentifier a non-normalized value to search for.
     * @return null if no contact was found or a valid contact pointer.
     */
    Contact match(Modality type, String rawIdentifier);

    /**
     * Synchronously matches the identifier to a contact.
     *
     * @param type           the identifier modality.
     * @param rawIdentifier  a non-normalized value to search for.
     * @param matchingPriority the source priority list.
     * @return null if no contact was found or a valid contact pointer.
     */
    Contact match(Modality type, String rawIdentifier, PriorityList matchingPriority);

    /**
     * This is an asynchronous version of the matching API.  It is meant to be called from the UI thread
     * instead of the synchronous version.  It returns the contact result through the callback once it
     * is finished.
     * @param callback the method to notify once it has found the contact or NULL could not be found.
     * @param type the identifier modality.
     * @param rawIdentifier a non-normalized value to search for.
     */
    void match(ContactMatchCallback callback, Modality type, String rawIdentifier);

    /**
     * This just looks up the contact by phone number in the contactFields that are passed in.
     * This will check to see if the identifier matches or not.
     * @param phoneNumber single phone string to do an equality match with a contact field.
     * @param contactFields fields to match in.
     * @return valid ContactPhoneField or null if it wasn't found.
     */
    ContactPhoneField matchPhone(String phoneNumber, List<? extends ContactPhoneField> contactFields);

    /**
     * Sends an analytics event if the short number matches a phone number of a contact.
     * @param rawIdentifier is a short raw phone number.
     */
    void matchShortNumbersForAnalytics(String rawIdentifier);
}
