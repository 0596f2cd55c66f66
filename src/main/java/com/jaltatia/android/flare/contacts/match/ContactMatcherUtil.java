package com.jaltatia.android.flare.contacts.match;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;

import java.util.regex.Pattern;

/**
 * Static helpers that reduce phone and message identifiers to comparable keys and build
 * placeholder contacts.
 */
public final class ContactMatcherUtil {
    // match all characters before the first digit, e.g. '+scheme:', 'scheme:', '+', 'scheme', 'scheme+'
    private static final String PHONE_PREFIX_RE = "(^(?:(?!\\d).)*)";

    // match from the first @ , ; : or / to the end of string
    private static final String PHONE_SUFFIX_RE = "([@,;:\\/].*$)";

    // match anything that is not a number
    private static final String PHONE_WS_REMOVAL_RE = "([\\D])";

    /**
     * The three alternatives strip the scheme prefix, the suffix and any remaining non-digits. For
     * example, "sip:+1 555-0100@host" becomes "15550100".
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile(PHONE_PREFIX_RE + '|' + PHONE_SUFFIX_RE + '|' + PHONE_WS_REMOVAL_RE);

    private static final String DISPLAY_NAME_PREFIX_RE = "([a-zA-Z]*)\\:";

    /**
     * Removes only a leading letters-only label with its colon, plus any suffix starting at @ , ;
     * : or /, and keeps the rest as typed.
     */
    private static final Pattern PHONE_DISPLAY_NAME_PATTERN = Pattern.compile(DISPLAY_NAME_PREFIX_RE + '|' + PHONE_SUFFIX_RE);


    private ContactMatcherUtil() {
        // NOOP
    }


    /**
     * An empty or null name falls back to the number with its label and suffix stripped. Passing a
     * null number in that case fails inside the matcher.
     */
    public static ContactsItem createEmptyContact(String number, String name) {
        String fullDisplayName;
        if (TextUtils.isEmpty(name)) {
            fullDisplayName = normalizeDisplayName(number);
        } else {
            fullDisplayName = name.trim();
        }

        return createEmptyContactsItem(fullDisplayName, ContactsSource.NULL);
    }

    public static ContactsItem createRestrictedContact(Resources resources) {
        return createEmptyContactsItem(resources.getString(R.string.restricted), ContactsSource.PRIVATE);
    }

    /**
     * The whole display name goes into the native first-name field, so no first/last split is
     * attempted.
     */
    private static ContactsItem createEmptyContactsItem(String fullDisplayName, ContactsSource source) {
        ContactsItem contact = new ContactsItem();
        contact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(fullDisplayName));
        contact.setSource(source);
        return contact;
    }

    public static String normalizeDisplayName(String displayName) {
        return PHONE_DISPLAY_NAME_PATTERN.matcher(displayName).replaceAll("");
    }

    /**
     * The identifier must be non-null. An empty string returns false.
     */
    public static boolean containsDialStrings(String identifier) {
        for(int i = 0; i < identifier.length(); i++){
            switch (identifier.charAt(i)) {
                case '#':
                case ',':
                case ';':
                case '/':
                case '\\':
                    return true;
            }
        }
        return false;
    }

    public static boolean containsNonDigitCharacters(String identifier) {
        for (int i = 0; i < identifier.length(); i++) {
            switch (identifier.charAt(i)) {
                // digits keep scanning; any other character ends the check with true
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    continue;
                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Looks for the start of a dial string in the identifier.
     * The start is the first of these characters:
     *     Pause Character (,)
     *     Wait of a Character (;)
     *     Single Wildcard Digit (#)
     *     Back slash (\)
     *     Slash (/)
     * @param identifier if this identifier has a dialstring portion, the portion is extracted/returned
     *
     * @return dialstring part of identifier if dialable.  Otherwise returns empty string.
     */
    public static String extractDialString(String identifier) {

        // Everything from the first marker character to the end is returned. For example,
        // "5550100,123" returns ",123".
        for(int i = 0; i < identifier.length(); i++) {
            switch (identifier.charAt(i)) {
                case ',':
                    // Pause Character
                case ';':
                    // Wait of a Character
                case '#':
                    // Single Wildcard Digit
                case '\\':
                    // Single back slash
                case '/':
                    // Slash
                    return identifier.substring(i);
            }
        }
        return "";
    }

    /**
     * Any modality other than PHONE or MESSAGE returns null.
     */
    public static String normalize(String identifier, ContactMatcher.Modality modality, SharedPreferences sharedPreferences) {
        switch (modality) {
            case PHONE:
                // The digits are stripped before they are trimmed, so the digit count is taken
                // from digits only.
                return reduceIdentifierDigits(normalizePhoneIdentifier(identifier), sharedPreferences);
            case MESSAGE:
                return normalizeAddressIdentifier(identifier);
        }
        return null;
    }

    public static String normalizePhoneIdentifier(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "";
        }

        // this regex is designed to produce the smallest substring that we can match against
        return PHONE_NUMBER_PATTERN.matcher(phone).replaceAll("");
    }

    /**
     * Keeps only the last minDigits digits, 10 by default. For example, "441234567890" becomes
     * "1234567890". Shorter values are left unchanged.
     */
    private static String reduceIdentifierDigits(String identifier, SharedPreferences sharedPreferences) {
        int minDigits = sharedPreferences.getInt("prefs_contact_matching_min_digits", ConfigurationDefaults.DEFAULT_CONTACT_MATCHING_MIN_DIGITS);
        if (identifier.length() > minDigits) {
            identifier = identifier.substring(identifier.length() - minDigits);
        }
        return identifier;
    }

    private static String normalizeAddressIdentifier(String identifier) {
        return identifier;
    }
}
