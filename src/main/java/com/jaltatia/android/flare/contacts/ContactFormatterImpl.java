/*
 * Builds the names shown for contacts, call-log entries, calls, messaging and conference
 * participants, and directory results. Each public method walks a fallback chain: first the
 * contact's name fields, chosen through an ordered list of ContactNameType values, then whatever
 * the source object carries (remote display name, number, address), and finally a localized
 * unknown string. Native-script name fields are used only when the contact's language script fits
 * the script taken from the default locale. That locale state is set in the constructor and
 * rebuilt on locale change. A concurrent cache of RomanizedInfo, keyed by each contact's unique
 * matching address, is filled by the romanized-name methods and kept current by contact collection
 * events.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedListener;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.formatter.Script;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.ibm.icu.text.Transliterator;

import dagger.Lazy;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactFormatterImpl implements ContactFormatter, LocaleChangedListener {

    /**
     * getDisplayName returns the first non-null result in order, so the combined first/last name
     * wins and the single display-name field is used only when no usable first/last pair exists.
     */
    private static final ContactNameType[] DEFAULT_ORDER = { ContactNameType.FIRST_LAST_NAME, ContactNameType.DISPLAY_NAME };
    /**
     * Notifications try the first name alone before anything else, so a contact with a first name
     * is shown by that name only.
     */
    private static final ContactNameType[] NOTIFICATION_ORDER = { ContactNameType.FIRST_NAME, ContactNameType.LAST_NAME, ContactNameType.DISPLAY_NAME };
    /**
     * Directory results prefer the server-style display name over the combined first/last name.
     */
    private static final ContactNameType[] DIRECTORY_SEARCH_ORDER = { ContactNameType.DISPLAY_NAME, ContactNameType.FIRST_LAST_NAME };

    private static final int UNKNOWN_DISPLAY_NAME = R.string.contacts_display_name_unknown;
    /**
     * ICU transliterator id: convert Han to Latin (pinyin), decompose with NFD, strip nonspacing
     * marks so tone accents disappear, then recompose with NFC.
     */
    private static final String CHINESE_TO_LATIN_NO_ACCENTS = "Han-Latin; nfd; [:nonspacing mark:] remove; nfc";

    private final Logger log = LoggerFactory.getLogger(ContactFormatterImpl.class);

    @ApplicationResources @Inject protected Resources resources;
    @Inject protected ContactOrderer contactOrderer;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    /**
     * Lazy, so the matcher is only resolved on the first get() inside
     * getDisplayNameForParticipant(MessagingParticipant).
     */
    @Inject protected Lazy<ParticipantContactMatcher> participantContactMatcher;

    /**
     * Script of the default locale; read by every ContactNameType lookup and replaced whenever
     * findSelectedLanguageScript runs.
     */
    private Script script;
    private boolean isChineseLanguageSelected;
    /**
     * Non-null only while a Chinese locale is selected; romanizedToPinyin checks it before use.
     */
    private Transliterator chineseToLatinNoAccentsTrans;
    /**
     * Keyed by Contact.getUniqueAddressForMatching(); ConcurrentHashMap rejects null keys, so a
     * contact with no matching address cannot be cached here.
     */
    private final Map<String, RomanizedInfo> romanizedContactsMap = new ConcurrentHashMap<>();


    @Inject
    public ContactFormatterImpl() {
        // Only the logger and static lookups are used here; the injected fields are not set yet at
        // construction time, so nothing in this step may touch resources or preferences.
        findSelectedLanguageScript();
    }

    /**
     * Runs by method injection after construction. It subscribes this instance to locale changes
     * and forwards contact (not group) collection changes to contactDataSetChanged so the
     * romanization cache follows the contact set.
     */
    @Inject
    public void registerListeners(LocaleChangedNotifier localeChangedNotifier, ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
        localeChangedNotifier.addLocaleChangedListener(this);
        contactDataSetChangeNotifier.addContactDataSetChangeListener(new ContactDataSetChangeListener() {
            @Override
            public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactSource, Collection<? extends Contact> items) {
                contactDataSetChanged(changeType, items);
            }

            @Override
            public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactSource, Collection<? extends ContactGroup> items) { }
        });
    }

    private void findSelectedLanguageScript() {
        final Locale selectedLocale = Locale.getDefault();
        // Locale.toString() gives the underscore form, for example "zh_CN", and that form is what
        // Script.getScriptForLanguage receives.
        final String languageTag = selectedLocale.toString();
        script = Script.getScriptForLanguage(languageTag);
        // Only the language code is compared, so "zh_CN" and "zh_TW" both count as Chinese.
        isChineseLanguageSelected = Locale.CHINESE.getLanguage().equals(selectedLocale.getLanguage());

        //prepare Transliterator to get no-accents Latin display name for Chinese contact.
        if (isChineseLanguageSelected) {
            chineseToLatinNoAccentsTrans = Transliterator.getInstance(CHINESE_TO_LATIN_NO_ACCENTS);
        } else {
            // Cleared when leaving a Chinese locale so romanizedToPinyin stops transliterating.
            chineseToLatinNoAccentsTrans = null;
        }

        log.debug("Found {} script for language {}, is {}", script, languageTag, isChineseLanguageSelected ? "Chinese" : "not Chinese");
    }

    /**
     * Chain: DEFAULT_ORDER name, then first work email, then the default phone number chosen with
     * the stored preferences, then the unknown string; the result is never null.
     */
    @Override
    public String getDisplayNameForContactsList(BaseContact contact) {
        final String displayName = getDisplayName(contact, DEFAULT_ORDER);

        if (TextUtils.isEmpty(displayName)) {
            final String firstWorkEmailAddress = ContactUtil.getFirstWorkEmailAddress(contact);
            if (!TextUtils.isEmpty(firstWorkEmailAddress)) {
                return firstWorkEmailAddress;
            }

            final String defaultPhoneNumber = ContactUtil.getDefaultPhoneNumber(contact, preferences);
            if (!TextUtils.isEmpty(defaultPhoneNumber)) {
                return defaultPhoneNumber;
            }

            return resources.getString(UNKNOWN_DISPLAY_NAME);
        } else {
            return displayName;
        }
    }

    @Override
    public String getGenericDisplayName(BaseContact contact) {
        return getDisplayNameForContactsList(contact);
    }

    /**
     * Contact first name (NOTIFICATION_ORDER), then the caller's first name from the log entry,
     * then the entry's display name, then its remote number, which is returned as is even when
     * empty.
     */
    @Override
    public String getDisplayNameForNotification(RecentsItem recentsItem) {
        String displayName = null;

        if (recentsItem.hasContact()) {
            displayName = getDisplayName(recentsItem.getContact(), NOTIFICATION_ORDER);
        }

        if (displayName == null) {
            displayName = recentsItem.getCallersFirstName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = recentsItem.getDisplayName();
                if (TextUtils.isEmpty(displayName)) {
                    return recentsItem.getRemoteNumber();
                }
            }
        }

        return displayName;
    }

    /**
     * The contact's name is used only for a contact that is not newly created, or for a newly
     * created one that is private. Otherwise the session's remote display name comes next, then
     * its number, then the unknown string.
     */
    @Override
    public String getDisplayNameForCall(VoipSession voipSession, Contact contact) {
        final boolean isNewlyCreatedContact = ContactUtil.isNewlyCreatedContact(contact);
        String displayName = null;

        if (contact != null && (!isNewlyCreatedContact || isPrivateContact(contact))) {
            displayName = getDisplayName(contact, DEFAULT_ORDER);
        }

        if (displayName == null) {
            displayName = voipSession.getRemoteDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                String remoteNumber = voipSession.getRemoteNumber();
                if (!TextUtils.isEmpty(remoteNumber)) {
                    // An existing contact gets the number back through ContactUtil.getPhoneNumber
                    // with the preferences; a missing or newly created contact gets the raw remote
                    // number.
                    if (contact != null && !isNewlyCreatedContact) {
                        return ContactUtil.getPhoneNumber(contact, remoteNumber, preferences);
                    } else {
                        // With IP Office, show only the part before the '@'
                        boolean isIpOfficeEnabled = preferences.getBoolean("prefs_ipoffice_enabled", false);
                        if (isIpOfficeEnabled) {
                            // Keeps the text before the first '@': "1234@host" becomes "1234".
                            String[] strArray = remoteNumber.split("@");
                            return strArray[0];
                        }
                        return remoteNumber;
                    }
                } else {
                    return resources.getString(UNKNOWN_DISPLAY_NAME);
                }
            }
        }

        return displayName;
    }

    private static boolean isPrivateContact(Contact contact) {
        // Only ContactsItem carries the private flag; any other Contact implementation counts as
        // not private.
        return contact instanceof ContactsItem && ((ContactsItem) contact).isPrivate();
    }

    @Override
    public String getDisplayNameForCall(Call call) {
        // Conferences get a title from CallUtil and never reach the participant lookup.
        if (call.isConference()) {
            return CallUtil.titleStringForConference(resources, call);
        }

        Participant participant = call.getRemoteParticipant();
        if (participant != null) {
            // The remote participant's best contact match goes through the contacts-list chain;
            // the call's own remote display name, then number, are used when no participant or
            // contact is available.
            Contact contact = participant.getBestContactMatch();
            if (contact != null) {
                String contactDisplayName = getGenericDisplayName(contact);
                if (!TextUtils.isEmpty(contactDisplayName)) {
                    return contactDisplayName;
                }
            }
        }
        return TextUtils.isEmpty(call.getRemoteDisplayName()) ? call.getRemoteNumber() : call.getRemoteDisplayName();
    }

    private String getFormattedCallCount(RecentsItem recentsItem) {
         // Suffix only for repeated calls: a count of 3 gives " (3)", while a count of 1 or 0
         // gives "".
         return recentsItem.getCallCount() > 1 ? String.format(" (%d)", recentsItem.getCallCount()) : "";
    }

    private String getHuntGroupName(RecentsItem recentsItem) {
         // Attached with no space: hunt group "Sales" gives ">Sales".
         return TextUtils.isEmpty(recentsItem.getHuntGroupName()) ? "" : ">" + recentsItem.getHuntGroupName();
    }

    /**
     * Order of suffixes is name, then hunt group, then call count. A contact named "Ann Lee" with
     * hunt group "Sales" and 2 calls gives "Ann Lee>Sales (2)".
     */
    @Override
    public String getDisplayNameForCallLog(RecentsItem recentsItem) {
        String callCountSummary = getFormattedCallCount(recentsItem);
        String huntGroupName = getHuntGroupName(recentsItem);
        String displayNameFromMeetingOrContact = getCallLogDisplayNameFromMeetingOrContact(recentsItem);

        if (!TextUtils.isEmpty(displayNameFromMeetingOrContact)) {
            if (!TextUtils.isEmpty(huntGroupName)) displayNameFromMeetingOrContact = displayNameFromMeetingOrContact.concat(huntGroupName);
            return !TextUtils.isEmpty(callCountSummary) ? displayNameFromMeetingOrContact.concat(callCountSummary) : displayNameFromMeetingOrContact;
        }

        final String firstName = recentsItem.getCallersFirstName();
        final String lastName = recentsItem.getCallersLastName();

        // Caller names are used only when both are present. The hunt group is attached to the last
        // name before combining, so in last-first display order this yields "Lee>Sales Ann (2)".
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            String displayName = !TextUtils.isEmpty(huntGroupName) ? lastName.concat(huntGroupName) : lastName;
            return TextUtils.isEmpty(callCountSummary) ? combineFirstAndLastNames(contactOrderer, firstName, displayName) :
                    combineFirstAndLastNames(contactOrderer, firstName, displayName).concat(callCountSummary);
        }

        // Next the entry's display name, and if that is empty its remote number, each with the
        // same hunt-group and count suffixes.
        String displayName = recentsItem.getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            final String remoteNumber = recentsItem.getRemoteNumber();
            displayName = !TextUtils.isEmpty(huntGroupName) ? remoteNumber.concat(huntGroupName) : remoteNumber;
            return !TextUtils.isEmpty(callCountSummary) ? displayName.concat(callCountSummary) : displayName;
        } else {
            displayName = !TextUtils.isEmpty(huntGroupName) ? displayName.concat(huntGroupName) : displayName;
            return !TextUtils.isEmpty(callCountSummary) ? displayName.concat(callCountSummary) : displayName;
        }
    }

    /**
     * Same chain as getDisplayNameForCallLog but without the call-count suffix, so the avatar text
     * does not change as calls repeat.
     */
    @Override
    public String getDisplayNameForAvatar(RecentsItem recentsItem) {
        String huntGroupName = getHuntGroupName(recentsItem);
        String displayNameFromMeetingOrContact = getCallLogDisplayNameFromMeetingOrContact(recentsItem);
        if (!TextUtils.isEmpty(displayNameFromMeetingOrContact)) {
            return !TextUtils.isEmpty(huntGroupName) ? displayNameFromMeetingOrContact.concat(huntGroupName) : displayNameFromMeetingOrContact;
        }

        final String firstName = recentsItem.getCallersFirstName();
        final String lastName = recentsItem.getCallersLastName();
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            String displayName = !TextUtils.isEmpty(huntGroupName) ? lastName.concat(huntGroupName) : lastName;
            return combineFirstAndLastNames(contactOrderer, firstName, displayName);
        }

        String displayName = recentsItem.getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            final String remoteNumber = recentsItem.getRemoteNumber();
            displayName = !TextUtils.isEmpty(huntGroupName) ? remoteNumber.concat(huntGroupName) : remoteNumber;
        } else {
            displayName = !TextUtils.isEmpty(huntGroupName) ? displayName.concat(huntGroupName) : displayName;
        }
        return displayName;
    }

    /**
     * Meeting logs use the virtual room name, then the conference id, and never consult the
     * contact. Other logs use the room name only when there is no contact, otherwise the contact's
     * DEFAULT_ORDER name. Returns null when nothing applies, which callers treat as "try the
     * caller fields".
     */
    protected String getCallLogDisplayNameFromMeetingOrContact(RecentsItem recentsItem) {
        if (recentsItem.isEquinoxMeetingCallLog()) {
            if (!TextUtils.isEmpty(recentsItem.getVirtualRoomName())) return recentsItem.getVirtualRoomName();
            if (!TextUtils.isEmpty(recentsItem.getConferenceId())) return recentsItem.getConferenceId();
        } else {
            if (!recentsItem.hasContact() && !TextUtils.isEmpty(recentsItem.getVirtualRoomName())) return recentsItem.getVirtualRoomName();
            if (recentsItem.hasContact()) return getDisplayName(recentsItem.getContact(), DEFAULT_ORDER);
        }
        return null;
    }

    /**
     * Chain: name of the contact the matcher resolves, then caller first/last combined in display
     * order, then whichever one exists, then the participant display name, its address, and
     * finally the unknown string.
     */
    @Override
    public String getDisplayNameForParticipant(MessagingParticipant participant) {
        String displayName = null;

        Contact contact = participantContactMatcher.get().getContact(participant);
        if (contact != null) {
            displayName = getDisplayName(contact, DEFAULT_ORDER);
        }

        if (displayName == null) {
            final String firstName = participant.getFirstName();
            final String lastName = participant.getLastName();
            final boolean hasFirstName = !TextUtils.isEmpty(firstName);
            final boolean hasLastName = !TextUtils.isEmpty(lastName);

            if (hasFirstName && hasLastName) {
                return combineFirstAndLastNames(contactOrderer, firstName, lastName);
            } else if (hasFirstName) {
                return firstName;
            } else if (hasLastName) {
                return lastName;
            } else {
                final String displayNameFromParticipant = participant.getDisplayName();
                // Checked with String.isEmpty rather than TextUtils, so the participant's display
                // name must be non-null on this path.
                if (!displayNameFromParticipant.isEmpty()) {
                    return displayNameFromParticipant;
                } else {
                    final String address = participant.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        return address;
                    } else {
                        return resources.getString(UNKNOWN_DISPLAY_NAME);
                    }
                }
            }
        }

        return displayName;
    }

    /**
     * The best match is supplied by the caller rather than looked up. After it come the
     * participant display name, then its address, then the unknown string.
     */
    @Override
    public String getDisplayNameForParticipant(Participant participant, Contact bestContactMatch) {
        String displayName = null;

        if (bestContactMatch != null) {
            displayName = getDisplayName(bestContactMatch, DEFAULT_ORDER);
        }

        if (displayName == null) {
            displayName = participant.getDisplayName();

            if (TextUtils.isEmpty(displayName)) {
                final String address = participant.getAddress();
                return TextUtils.isEmpty(address)
                        ? resources.getString(UNKNOWN_DISPLAY_NAME)
                        : address;
            }
        }

        return displayName;
    }

    @Override
    public String getDisplayNameForDirectorySearch(BaseContact contact) {
        // Unlike the contacts-list chain, there is no phone-number fallback here.
        String displayName = getDisplayName(contact, DIRECTORY_SEARCH_ORDER);
        if (displayName == null) {
            final String firstWorkEmailAddress = ContactUtil.getFirstWorkEmailAddress(contact);
            // Only a null email is skipped, so an empty email string would be returned as is.
            if (firstWorkEmailAddress != null) {
                return firstWorkEmailAddress;
            } else {
                return resources.getString(UNKNOWN_DISPLAY_NAME);
            }
        } else {
            return displayName;
        }
    }

    /**
     * Single-type lookups: native or ASCII first (or last) name, or null when neither is set.
     */
    private String getFirstName(Contact contact) {
        return getDisplayName(contact, new ContactNameType[] { ContactNameType.FIRST_NAME });
    }

    @Override
    public String getLastName(Contact contact) {
        return getDisplayName(contact, new ContactNameType[] { ContactNameType.LAST_NAME });
    }

    /**
     * Missing parts become "", so SORT_ORDER_LAST with only first name "Ann" gives " Ann" with a
     * leading space. Only when both parts are empty (the trimmed composite is "") does it fall
     * back to the contacts-list name.
     */
    @Override
    public String getNameForSorting(Contact contact, ContactOrderer.SortOrder sortOrder) {
        final String compositeName;
        final String firstName = Objects.toString(getFirstName(contact), "");
        final String lastName = Objects.toString(getLastName(contact), "");
        if (sortOrder == ContactOrderer.SortOrder.SORT_ORDER_LAST) {
            compositeName = lastName + " " + firstName;
        } else {
            compositeName = firstName + " " + lastName;
        }

        final String displayName;
        if (TextUtils.isEmpty(compositeName.trim())) {
            displayName = getDisplayNameForContactsList(contact);
        } else {
            displayName = compositeName;
        }

        return displayName;
    }

    /**
     * Each type receives the current script and orderer, so a locale change affects the next
     * lookup without any cache to reset. Returns null when every type yields null.
     */
    private String getDisplayName(BaseContact contact, ContactNameType[] order) {
        for (ContactNameType nameType : order) {
            final String displayName = nameType.getDisplayName(contact, script, contactOrderer);
            if (displayName != null) {
                return displayName;
            }
        }
        return null;
    }

    @Override
    public void onLocaleChanged() {
        // Rebuilds script, Chinese flag and transliterator; the romanized cache is left as it is.
        findSelectedLanguageScript();
    }

    /**
     * Static so the enum constants can call it. The display order is read on every call, so
     * preference changes apply at once.
     */
    private static String combineFirstAndLastNames(ContactOrderer contactOrderer, final String firstName, final String lastName) {
        if (contactOrderer.getDisplayOrder() == ContactOrderer.DisplayOrder.DISPLAY_ORDER_FIRST) {
            return firstName + " " + lastName;
        } else {
            return lastName + " " + firstName;
        }
    }

    /**
     * The base name is computed first and returned unchanged unless a Chinese locale is active. In
     * that case the contact's cached RomanizedInfo receives the base name and this formatter and
     * produces the result.
     */
    @Override
    public String romanizedDisplayNameForDirectorySearch(Contact contact) {
        String disName = getDisplayNameForDirectorySearch(contact);
        if (isChineseLanguageSelected) {
            RomanizedInfo romanizedInfo = getRomanizedContactInfo(contact);
            disName = romanizedInfo.getDisplayNameForDirectorySearch(disName, this);
        }
        return disName;
    }

    @Override
    public String romanizedDisplayName(Contact contact) {
        String disName = getDisplayNameForContactsList(contact);
        if (isChineseLanguageSelected) {
            RomanizedInfo romanizedInfo = getRomanizedContactInfo(contact);
            disName = romanizedInfo.getDisplayName(disName, this);
        }
        return disName;
    }

    private RomanizedInfo getRomanizedContactInfo(Contact contact) {
        // Get-or-create by matching address, so repeated calls for the same contact reuse one
        // RomanizedInfo.
        RomanizedInfo contactInfo = romanizedContactsMap.get(contact.getUniqueAddressForMatching());
        if (contactInfo == null) {
            //New contact, no contact record exists
            contactInfo = new RomanizedInfo();
            romanizedContactsMap.put(contact.getUniqueAddressForMatching(), contactInfo);
        }
        return contactInfo;
    }

    @Override
    public String romanizedToPinyin(String displayName) {
        // Returns the input unchanged outside a Chinese locale.
        if (isChineseLanguageSelected && chineseToLatinNoAccentsTrans != null) {
            displayName = chineseToLatinNoAccentsTrans.transliterate(displayName);
        }
        return displayName;
    }

    /**
     * Keeps the romanization cache in step with contact events.
     */
    private void contactDataSetChanged(DataCollectionChangeType changeType, Collection<? extends Contact> items) {
        switch (changeType) {
        case ITEMS_ADDED:
            // Computing both romanized names warms the cache. Outside a Chinese locale the
            // romanized methods never touch the map, so no entries are created.
            for (Contact item : items) {
                romanizedDisplayName(item);
                romanizedDisplayNameForDirectorySearch(item);
            }
            break;

        case ITEMS_UPDATED:
            for (Contact contact : items) {
                // Only contacts already cached are refreshed. The old entry is removed first so
                // the recomputation starts from a new RomanizedInfo instead of reusing stale data.
                if (romanizedContactsMap.containsKey(contact.getUniqueAddressForMatching()))
                {
                    romanizedContactsMap.remove(contact.getUniqueAddressForMatching());
                    romanizedDisplayName(contact);
                    romanizedDisplayNameForDirectorySearch(contact);
                }
            }
            break;

        // A cleared collection drops only the entries for the contacts listed in items.
        case COLLECTION_CLEARED:
        case ITEMS_DELETED:
            for (Contact contact : items) {
                if (romanizedContactsMap.containsKey(contact.getUniqueAddressForMatching())) {
                    log.debug("Contact {}: removed for romanization", contact.getUniqueAddressForMatching());
                    romanizedContactsMap.remove(contact.getUniqueAddressForMatching());
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * An unknown script on either side counts as a match, so native names are still tried when the
     * contact's language or the locale has no mapped script.
     */
    private static boolean scriptsMatch(Script contactScript, Script selectedScript) {
        return contactScript == null || selectedScript == null || contactScript == selectedScript;
    }

    /**
     * Each name type tries native fields when scripts match, then ASCII fields. It returns null
     * rather than an empty string so getDisplayName moves on to the next type.
     */
    enum ContactNameType {
        /**
         * A native name may be partial (a first or last name alone), but an ASCII name needs both
         * parts. With ASCII first name only, this returns null and DEFAULT_ORDER falls through to
         * DISPLAY_NAME.
         */
        FIRST_LAST_NAME () {
            @Override
            public String getDisplayName(BaseContact contact, Script script, ContactOrderer contactOrderer) {
                Script contactScript = Script.getScriptForLanguage(ContactUtil.getContactStringField(contact.getLanguage()));
                if (scriptsMatch(contactScript, script)) {
                    String nativeFirstName = ContactUtil.getContactStringField(contact.getNativeFirstName());
                    String nativeLastName = ContactUtil.getContactStringField(contact.getNativeLastName());

                    if (!TextUtils.isEmpty(nativeFirstName) && !TextUtils.isEmpty(nativeLastName)) {
                        return combineFirstAndLastNames(contactOrderer, nativeFirstName, nativeLastName);
                    } else if (!TextUtils.isEmpty(nativeFirstName)) {
                        return nativeFirstName;
                    } else if (!TextUtils.isEmpty(nativeLastName)) {
                        return nativeLastName;
                    }
                }

                String asciiFirstName = ContactUtil.getContactStringField(contact.getASCIIFirstName());
                String asciiLastName = ContactUtil.getContactStringField(contact.getASCIILastName());
                if (!TextUtils.isEmpty(asciiFirstName) && !TextUtils.isEmpty(asciiLastName)) {
                    return combineFirstAndLastNames(contactOrderer, asciiFirstName, asciiLastName);
                }

                return null;
            }
        },
        /**
         * Native display name when scripts match, otherwise, or when that is empty, the ASCII
         * display name.
         */
        DISPLAY_NAME () {
            @Override
            public String getDisplayName(BaseContact contact, Script script, ContactOrderer contactOrderer) {
                Script contactScript = Script.getScriptForLanguage(ContactUtil.getContactStringField(contact.getLanguage()));
                if (scriptsMatch(contactScript, script)) {
                    String localeDisplayName = ContactUtil.getContactStringField(contact.getNativeDisplayName());
                    if (!TextUtils.isEmpty(localeDisplayName)) {
                        return localeDisplayName;
                    }
                }

                String asciiDisplayName = ContactUtil.getContactStringField(contact.getASCIIDisplayName());
                if (!TextUtils.isEmpty(asciiDisplayName)) {
                    return asciiDisplayName;
                }

                return null;
            }
        },
        /**
         * Native first name when scripts match, then ASCII first name; used by NOTIFICATION_ORDER
         * and getFirstName.
         */
        FIRST_NAME () {
            @Override
            public String getDisplayName(BaseContact contact, Script script, ContactOrderer contactOrderer) {
                Script contactScript = Script.getScriptForLanguage(ContactUtil.getContactStringField(contact.getLanguage()));
                if (scriptsMatch(contactScript, script)) {
                    String nativeFirstName = ContactUtil.getContactStringField(contact.getNativeFirstName());
                    if (!TextUtils.isEmpty(nativeFirstName)) {
                        return nativeFirstName;
                    }
                }

                String asciiFirstName = ContactUtil.getContactStringField(contact.getASCIIFirstName());
                if (!TextUtils.isEmpty(asciiFirstName)) {
                    return asciiFirstName;
                }

                return null;
            }
        },
        /**
         * Native last name when scripts match, then ASCII last name; used by NOTIFICATION_ORDER,
         * getLastName and sorting.
         */
        LAST_NAME () {
            @Override
            public String getDisplayName(BaseContact contact, Script script, ContactOrderer contactOrderer) {
                Script contactScript = Script.getScriptForLanguage(ContactUtil.getContactStringField(contact.getLanguage()));
                if (scriptsMatch(contactScript, script)) {
                    String nativeLastName = ContactUtil.getContactStringField(contact.getNativeLastName());
                    if (!TextUtils.isEmpty(nativeLastName)) {
                        return nativeLastName;
                    }
                }

                String asciiLastName = ContactUtil.getContactStringField(contact.getASCIILastName());
                if (!TextUtils.isEmpty(asciiLastName)) {
                    return asciiLastName;
                }

                return null;
            }
        };

        /**
         * Returns a non-empty name or null, never an empty string.
         */
        public abstract String getDisplayName(BaseContact contact, Script selectedScript, ContactOrderer contactOrderer);
    }
}
