/*
 * Matches phone numbers and email addresses against the contacts that ContactsManager holds,
 * searching sources in an order chosen by PriorityList. A synchronous match looks up the source
 * list and scans each source with matchWithType. It returns the best hit from the first source
 * that has any, ordering ties with the injected orderer and formatter. The callback overload runs
 * the default-priority search in a KtxAsyncTask and hands the result to the callback in
 * onPostExecute. Short-number matching is separate: it only looks for a suffix match under the
 * auto-prefix and extension-length preferences, and sends an analytics event instead of returning
 * a contact.
 */
package com.jaltatia.android.flare.contacts.match;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.DialingRulesUtil;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is a basic implementation that just looks up matches in the contacts that the contacts
 * manager provides.
 */
@Singleton
public class ContactMatcherImpl implements ContactMatcher {

    /**
     * Shared by every background task to number thread names; starts at 1 and goes up once per
     * task.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Minimum suffix length for short-number matching when auto-prefix is off or no extension
     * lengths are configured.
     */
    private static final int DEFAULT_SHORT_NUMBER_LENGTH = 3;

    private final Logger log = LoggerFactory.getLogger(ContactMatcherImpl.class);

    /**
     * Filled only in the constructor; a PriorityList with no entry here, or a null key, makes the
     * synchronous match return null.
     */
    private final Map<PriorityList, List<ContactsSource>> matchingPriorities = new EnumMap<>(ContactMatcher.PriorityList.class);

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected ContactOrderer contactOrderer;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences sharedPreferences;

    @Inject
    protected AnalyticsFeatureTracking analyticsFeatureTracking;

    /**
     * All three PriorityList constants get an entry here; a new constant added without an entry
     * never matches anything.
     */
    @Inject
    public ContactMatcherImpl() {
        matchingPriorities.put(PriorityList.FA_MATCHING_PRIORITY,
                ListUtil.listOf(ContactsSource.ENTERPRISE, ContactsSource.FAVORITE, ContactsSource.LOCAL));
        matchingPriorities.put(PriorityList.FA_MATCHING_PRIORITY_WITHOUT_FAVS,
                ListUtil.listOf(ContactsSource.ENTERPRISE, ContactsSource.LOCAL));
        matchingPriorities.put(PriorityList.FA_MATCHING_PRIORITY_ONLY_FAVS,
                ListUtil.listOf(ContactsSource.FAVORITE));
    }

    @Override
    public void matchShortNumbersForAnalytics(String rawIdentifier) {
        // Always searches the full list of enterprise, favorites and local sources.
        List<ContactsSource> matchingPriority = matchingPriorities.get(PriorityList.FA_MATCHING_PRIORITY);
        matchShortNumbers(rawIdentifier, Modality.PHONE, matchingPriority);
    }

    /**
     * Returns silently on null input or any modality other than PHONE; the analytics event fires
     * at most once per call, for the first source with any suffix match.
     */
    private void matchShortNumbers(String rawIdentifier, Modality type, List<ContactsSource> matchingPriority) {
        if (matchingPriority == null || rawIdentifier == null) {
            return;
        }

        if (type != Modality.PHONE) { // Short numbers are only matched for the phone modality
            return;
        }

        boolean isAutoPrefixEnabled = sharedPreferences.getBoolean("AutoPrefix", false);
        List<Integer> internalExtensionLengths = DialingRulesUtil.getInternalExtensionLengths(sharedPreferences);
        // Only the first configured length is used; for example, configured lengths [4, 5] give a
        // primary length of 4.
        int primaryExtensionLength = (!internalExtensionLengths.isEmpty() ? internalExtensionLengths.get(0) : 0);

        // When auto-prefix is off or no lengths are configured, a non-positive primary length does
        // no harm because DEFAULT_SHORT_NUMBER_LENGTH is used instead.
        if (isAutoPrefixEnabled && !internalExtensionLengths.isEmpty() && primaryExtensionLength <= 0) {
            // No usable primary extension length to match against.
            return;
        }

        // The identifier is normalized once here; each contact number is normalized separately in
        // getNormalizedPhoneNumber.
        final String normalizedNumber = ContactMatcherUtil.normalize(rawIdentifier, Modality.PHONE, sharedPreferences);
        for (ContactsSource source : matchingPriority) {
            if (matchShortNumberWithContactSource(normalizedNumber, source, isAutoPrefixEnabled, internalExtensionLengths.isEmpty(), primaryExtensionLength)) {
                analyticsFeatureTracking.analyticsSendContactMatchShortNumber();
                return;
            }
        }
    }

    /**
     * Iterates all contacts of the source looking for a short number match.
     */
    private boolean matchShortNumberWithContactSource(String identifier, ContactsSource source, boolean isAutoPrefixEnabled,
                                                      boolean noExtensionLengths, int primaryExtensionLength) {

        // Stops at the first matching contact in the source's iteration order, without sorting as
        // matchWithType does.
        Collection<Contact> contacts = contactsManager.getContacts(source);

        for (Contact contact : contacts) {
            boolean match = matchPhoneShortNumber(identifier, contact, isAutoPrefixEnabled, noExtensionLengths, primaryExtensionLength, sharedPreferences);
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first match found, searching the sources in the order of the priority list.
     */
    private Contact matchWithPriorityList(String rawIdentifier, Modality type, PriorityList matchingPriority) {
        // A null identifier returns null without touching any source.
        if (rawIdentifier == null) {
            return null;
        }

        List<ContactsSource> list = matchingPriorities.get(matchingPriority);
        if (list == null) {
            return null;
        }
        // The first source with any hit wins; with FA_MATCHING_PRIORITY, an enterprise match hides
        // a favorite that has the same number.
        for (ContactsSource source : list) {
            Contact match = matchWithType(rawIdentifier, type, source);
            if (match != null) {
                return match;
            }
        }

        log.debug("Contact Matcher: no match found for {} {}", type, rawIdentifier);
        return null;
    }

    private Contact matchWithType(String rawIdentifier, Modality type, ContactsSource source) {
        // Each PHONE or MESSAGE branch reassigns found for every contact; ANY falls to the default
        // branch, leaves found false and so yields no match in this method.
        boolean found = false;
        Collection<Contact> contacts = contactsManager.getContacts(source);
        List<Contact> matchedContacts = new ArrayList<>();
        // An empty source or an empty identifier skips the scan and returns null.
        if ( !contacts.isEmpty() && !TextUtils.isEmpty(rawIdentifier) ) {
            for (Contact contact : contacts) {
                switch (type) {
                    case PHONE:
                        found = matchPhone(rawIdentifier, contact) != null;
                        break;
                    case MESSAGE:
                        // For MESSAGE the identifier is normalized here, while PHONE normalization
                        // happens inside the public matchPhone.
                        String identifier = ContactMatcherUtil.normalize(rawIdentifier, type, sharedPreferences);
                        found = matchEmailAddress(identifier, contact, sharedPreferences);
                        break;
                    default:
                        break;
                }
                if (found) {
                    matchedContacts.add(contact);
                }
            }
        }
        if (matchedContacts.isEmpty()) {
            return null;
        }

        final int nMatchedCount = matchedContacts.size();
        // Which of several contacts sharing an identifier is returned depends on contactOrderer's
        // current sort order and on how contactFormatter formats names.
        if (nMatchedCount > 1) {
            ContactsUtil.sortContacts(matchedContacts, contactFormatter, contactOrderer.getSortOrder());
        }
        Contact contact = matchedContacts.get(0);
        log.debug("Contact Matcher: {} match(es) found for {} {} - match is {}",
                nMatchedCount, type, rawIdentifier, ContactUtil.summarizeContact(contact));
        return contact;
    }

    @Override
    public void match(ContactMatchCallback callback, Modality type, String rawIdentifier) {
        log.debug("Contact Matcher - match operation started for identifier {}.  Modality {}", rawIdentifier, type);
        ContactMatchParameters params = new ContactMatchParameters(type, rawIdentifier);
        // doInBackground runs the default-priority synchronous match, and the callback gets the
        // result, null included.
        new BackgroundContactMatchTask(callback).execute(params);
    }

    @Override
    public Contact match(Modality type, String rawIdentifier) {
        // Uses FA_MATCHING_PRIORITY, which searches enterprise, then favorites, then local
        // sources.
        return match(type, rawIdentifier, PriorityList.FA_MATCHING_PRIORITY);
    }

    @Override
    public Contact match(Modality type, String rawIdentifier, PriorityList matchingPriority) {
        return matchWithPriorityList(rawIdentifier, type, matchingPriority);
    }

    /**
     * @param identifier  short raw phone number.
     */
    private static boolean matchPhoneShortNumber(String identifier, BaseContact contact, boolean isAutoPrefixEnabled, boolean noExtensionLengths,
                                                 int primaryExtensionLength, SharedPreferences preferences) {

        // Returns on the first phone field that suffix-matches; the conditions at 588 and 592
        // exclude each other, so only one threshold applies: the primary extension length or 3.
        List<? extends ContactPhoneField> phoneNumberList = ContactUtil.getPhoneNumberList(contact);
        for (ContactPhoneField contactPhoneField : phoneNumberList) {
            String phoneNumber = getNormalizedPhoneNumber(contactPhoneField, preferences);
            if (isAutoPrefixEnabled && !noExtensionLengths && shortNumberMatchExistsForExtensionLength(identifier, phoneNumber, primaryExtensionLength)) {
                return true;
            }

            if ((!isAutoPrefixEnabled || noExtensionLengths) && shortNumberMatchExistsForExtensionLength(identifier, phoneNumber, DEFAULT_SHORT_NUMBER_LENGTH)) {
                return true;
            }
        }
        return false;
    }

    private static String getNormalizedPhoneNumber(ContactPhoneField contactPhoneField, SharedPreferences preferences) {
        String phoneNumber = ContactMatcherUtil.normalize(contactPhoneField.getPhoneNumber(), Modality.PHONE, preferences);
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ContactMatcherUtil.normalize(contactPhoneField.getPhoneNumber(), Modality.PHONE, preferences);
        }
        return phoneNumber;
    }

    /**
     * True when either string ends with the other and the suffix string has at least the threshold
     * length. Example with threshold 3: identifier "1234" against "5551234" matches because 4 >=
     * 3; identifier "34" against "5551234" fails both tests.
     */
    private static boolean shortNumberMatchExistsForExtensionLength(String identifier, String phoneNumber, int primaryExtensionLength) {
        return (phoneNumber.length() >= primaryExtensionLength && identifier.endsWith(phoneNumber)) ||
                (identifier.length() >= primaryExtensionLength && phoneNumber.endsWith(identifier));
    }

    /**
     * Goes through the public overload, so the identifier is normalized there unless it contains
     * dial-string characters.
     */
    private ContactPhoneField matchPhone(String identifier, BaseContact contact) {
        List<? extends ContactPhoneField> phoneNumberList = ContactUtil.getPhoneNumberList(contact);
        return matchPhone(identifier, phoneNumberList);
    }

    @Override
    public ContactPhoneField matchPhone(String rawIdentifier, List<? extends ContactPhoneField> contactFields) {
        // We shouldn't do the full normalization here if the dial string is present.
        boolean hasDialStringChar = ContactMatcherUtil.containsDialStrings(rawIdentifier);
        // An identifier with dial-string characters is compared as given; otherwise it is fully
        // normalized for PHONE.
        String identifier = hasDialStringChar ? rawIdentifier : ContactMatcherUtil.normalize(rawIdentifier, Modality.PHONE, sharedPreferences);
        boolean shouldNormalizeExtension = !hasDialStringChar;
        return matchPhone(identifier, contactFields, hasDialStringChar, shouldNormalizeExtension, sharedPreferences);
    }

    /**
     * Compares only fields of the same kind: an identifier without dial strings is checked only
     * against fields without them, and one with dial strings only against fields that contain
     * them. Returns the first exactly equal field in list order, or null.
     */
    private static ContactPhoneField matchPhone(String identifier, List<? extends ContactPhoneField> contactFields, boolean hasDialStrings, boolean shouldNormalizeExtension, SharedPreferences preferences) {
        for (ContactPhoneField cpf : contactFields) {
            // If dial string is present, then this is an extension number. Else this is real phone number.
            boolean isExtensionMismatch = !hasDialStrings && ContactMatcherUtil.containsDialStrings(cpf.getPhoneNumber());
            boolean isRealPhoneNumberMismatch = hasDialStrings && !ContactMatcherUtil.containsDialStrings(cpf.getPhoneNumber());
            if (!isExtensionMismatch && !isRealPhoneNumberMismatch) {
                // Shouldn't do the full normalization for extension numbers.
                String phoneNumber = cpf.getPhoneNumber();
                // From the public caller this flag equals the absence of dial strings, so only
                // plain numbers are normalized and dial-string fields are compared as stored.
                if (shouldNormalizeExtension) {
                    phoneNumber = ContactMatcherUtil.normalize(cpf.getPhoneNumber(), Modality.PHONE, preferences);
                    if (TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = ContactMatcherUtil.normalize(cpf.getPhoneNumber(), Modality.PHONE, preferences);
                        if (TextUtils.isEmpty(phoneNumber)) {
                            // Second normalization was also not successful, then skip this number.
                            continue;
                        }
                    }
                }
                if (identifier.equals(phoneNumber)) {
                    return cpf;
                }
            }
        }
        return null;
    }

    /**
     * Compares without case against each normalized email address; the caller must pass an
     * identifier that is already normalized, as matchWithType does.
     */
    private static boolean matchEmailAddress(String identifier, Contact contact, SharedPreferences preferences) {
        for (String emailAddress : ContactUtil.getEmailAddresses(contact)) {
            if (identifier.equalsIgnoreCase(ContactMatcherUtil.normalize(emailAddress, Modality.MESSAGE, preferences))) {
                return true;
            }
        }
        return false;
    }

// =================================================================================================
// INNER CLASSES
// =================================================================================================

    private static final class ContactMatchParameters {
        /**
         * Holds one request's modality and raw identifier for the background task.
         */
        public final Modality type;
        public final String rawIdentifier;

        private ContactMatchParameters(Modality type, String rawIdentifier) {
            this.type = type;
            this.rawIdentifier = rawIdentifier;
        }

    }

    /**
     * Not static, so doInBackground can call the enclosing matcher's match.
     */
    private final class BackgroundContactMatchTask extends KtxAsyncTask<ContactMatchParameters, Contact> {

        private final ContactMatchCallback contactMatchCallback;

        private BackgroundContactMatchTask(ContactMatchCallback contactMatchCallback) {
            this.contactMatchCallback = contactMatchCallback;
        }

        @Override
        protected Contact doInBackground(ContactMatchParameters... arr) {
            final Thread currentThread = Thread.currentThread();
            // Names the worker thread with a rising counter, for example "ContactMatchTask #1",
            // then "#2".
            currentThread.setName("ContactMatchTask #" + threadCount.getAndIncrement());

            // Only the first parameter is used, and the search uses FA_MATCHING_PRIORITY.
            return match(arr[0].type, arr[0].rawIdentifier);
        }

        @Override
        protected void onPostExecute(Contact result) {
            // Passes null when nothing matched, so callbacks must handle a null contact.
            contactMatchCallback.contactMatchResult(result);
        }
    }
}
