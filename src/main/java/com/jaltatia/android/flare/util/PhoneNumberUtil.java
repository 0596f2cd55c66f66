package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone number utilities
 */
public final class PhoneNumberUtil {
    private static final Logger LOG = LoggerFactory.getLogger(PhoneNumberUtil.class);
    /**
     * Matches any character not allowed in a dial string; dial strings may hold only digits, plus,
     * star, comma and hash.
     */
    private static final Pattern CDN_PATTERN = Pattern.compile("[^+*,#0-9]");

    private PhoneNumberUtil() {}

    /**
     * Will find and remove any "@domain" portion from a well-formed uri.  The returned result
     * will be any numeric arguments prior to the "@".
     *
     * @param uri the uri to strip
     * @return result of attempting to strip the domain portion
     */
    public static String convertUriToPhoneNumber(String uri, String domain) {
        // Empty or null input is returned unchanged, so callers can get null back.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(domain)) {
            return uri;
        }

        LOG.debug("removing domain '{}' from uri: {}", domain, uri);

        // parse the uri without its scheme
        String uriWithoutScheme = removeScheme(uri);

        // user@host[:port][;params]: android.net.sip.SipProfile, which parsed this before, is no
        // longer in the platform.
        int at = uriWithoutScheme.indexOf('@');
        if (at < 0) {
            LOG.debug("no domain found, returning: {}", uri);
            return uri;
        }
        String sipDomain = uriWithoutScheme.substring(at + 1).split("[:;?>]", 2)[0];
        if (sipDomain != null && sipDomain.equals(domain)) {
            String userName = uriWithoutScheme.substring(0, at).split("[:;]", 2)[0];
            // An empty user name passes this check, since a string with no characters counts as
            // digits only.
            if (isAllNumeric(userName)) {
                LOG.debug("domain removed, returning: {}", userName);
                return userName;
            }
            else {
                LOG.debug("user portion is not all numeric, returning: {}", uri);
            }
        }
        else {
            LOG.debug("domain doesn't match, returning {}", uri);
        }

        // didn't find what we were looking for, return the original string
        return uri;
    }

    /**
     * Removes everything up to and including the first colon, e.g. "sip:123@host" becomes
     * "123@host".
     */
    private static String removeScheme(String uri) {
        if (UriUtil.hasScheme(uri)) {
            int iColon = uri.indexOf(':');
            uri = uri.substring(iColon + 1, uri.length());
        }
        return uri;
    }

    public static boolean isAllNumeric(CharSequence s) {
        return TextUtils.isDigitsOnly(s);
    }

    /**
     * An empty sequence is a valid dial string because no invalid character is found.
     */
    public static boolean isDialString(CharSequence s) {
        Matcher cdnMatcher = CDN_PATTERN.matcher(s);
        return !cdnMatcher.find();
    }

    public static String stripDialStringOfInvalidCharacters(CharSequence s) {
        Matcher cdnMatcher = CDN_PATTERN.matcher(s);
        return cdnMatcher.replaceAll("");
    }

    public static List<String> stripDialStringOfInvalidCharacters(List<String> listOfStringsToBeStripped) {
        List<String> strippedStrings = new ArrayList<>(listOfStringsToBeStripped.size());
        for (String stringToStrip : listOfStringsToBeStripped) {
            strippedStrings.add(stripDialStringOfInvalidCharacters(stringToStrip));
        }
        return strippedStrings;
    }

    public static boolean startsWithPlusSign(String s) {
        return s.startsWith("+");
    }

    public static String normalizeNumber(CharSequence number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // since PhoneNumberUtils.isReallyDialable() doesn't allow commas, but we want to allow them, we use our own special set.  Otherwise we would just use PhoneNumberUtils.normalizeNumber.
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0;  i < number.length();  ++i) {
            char c = number.charAt(i);

            // Comma is added to the characters kept, e.g. "+1 (555) 123,45" becomes "+1555123,45".
            if (PhoneNumberUtils.isReallyDialable(c) || c  == ',') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getNumberFromAddress(String address) {
        return StringUtil.getStringUpToDelimiter (address, '@');
    }

    /**
     * A stored value holding any character outside the dial set is treated as unset and gives an
     * empty string.
     */
    public static String getLastDialedNumber (SharedPreferences settings) {
        String number = settings.getString("prefs_last_dialed", "");

        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // final check to ensure the value is not bad
        if (!isDialString(number)) {
            return "";
        }

        return number;
    }

    /**
     * apply writes in the background, so a read straight after may race with the disk write but
     * sees the in-memory value.
     */
    public static void setLastDialedNumber (SharedPreferences preferences, String lastDialedNumber) {
        preferences.edit()
                .putString("prefs_last_dialed", lastDialedNumber)
                .apply();
    }

}
