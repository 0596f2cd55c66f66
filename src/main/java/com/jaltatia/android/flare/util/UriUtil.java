package com.jaltatia.android.flare.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
  Static utility class for manipulating and evaluating URI instances.
 */
public final class UriUtil {

    /**
     * URI scheme for dial-in numbers.
     */
    public static final String DIAL_IN_SCHEME = "dialin";

    /**
     * URI scheme to prepend to a phone number for dialing out.
     */
    public static final String DIAL_IN_SCHEME_URI_PREFIX = DIAL_IN_SCHEME + ":";

    /**
     * URI scheme for telephone numbers.
     */
    public static final String TEL_SCHEME = "tel";

    /**
     * URI scheme to prepend to a phone number for dialing out.
     */
    public static final String TEL_SCHEME_URI_PREFIX = TEL_SCHEME + ":";

    private static final String FILE_URI_SCHEME = "file";
    private static final String CONTENT_URI_SCHEME = "content";
    private static final String HTTP_URI_SCHEME = "http";
    private static final String HTTPS_URI_SCHEME = "https";
    private static final String JALTATIA_URI_SCHEME = "jaltatia";

    /**
     * LITERAL, so the colon and letters match as plain text, not as regex syntax.
     */
    private static final Pattern TEL_SCHEME_PATTERN = Pattern.compile(TEL_SCHEME_URI_PREFIX, Pattern.LITERAL);
    private static final Pattern DIAL_IN_SCHEME_PATTERN = Pattern.compile(DIAL_IN_SCHEME_URI_PREFIX, Pattern.LITERAL);
    /**
     * Only ASCII letters are allowed before the colon. Schemes with digits, '+', '-' or '.' such
     * as "h323:" therefore do not count. An empty scheme like ":x" is rejected too.
     */
    private static final Pattern HAS_SCHEME_PATTERN = Pattern.compile("^[a-zA-Z]+:.*");

    // Disable default constructor
    private UriUtil() {
    }

    /**
     * Extract number out of TEL URI. Assume that the URI starts with "tel:".
     *
     * @param uriString the telephone URI as a CharSequence and starts with tel:
     * @return the number without the tel: scheme prefix
     */
    public static String getPhoneNumberFromTelURI(@NonNull CharSequence uriString) {
        // replaceAll removes every occurrence, not only a leading one. For example, "tel:12tel:3"
        // becomes "123". Input without the prefix comes back unchanged.
        return TEL_SCHEME_PATTERN.matcher(uriString).replaceAll("");
    }

    /**
     * Extract number out of DialIN URI. Assume that the URI starts with "dialin:".
     *
     * @param uriString the dial-in URI as a CharSequence starting with dialin:
     * @return the number without the dialin: scheme prefix
     */
    public static String getPhoneNumberFromDialInURI(@NonNull CharSequence uriString) {
        // Like the tel case, every occurrence of "dialin:" is removed, wherever it appears.
        return DIAL_IN_SCHEME_PATTERN.matcher(uriString).replaceAll("");
    }

    /**
     * Tells whether a URI is absolute, that is whether it has a scheme component.
     *
     * @return true if this URI specified an absolute URI.
     * @throws IllegalArgumentException if the string violates RFC 2396.
     */
    public static boolean isAbsolute(@NonNull String url) throws IllegalArgumentException {
        // URI.create throws IllegalArgumentException on syntax errors, such as spaces, instead of
        // returning false.
        return URI.create(url).isAbsolute();
    }

    public static boolean hasScheme(@NonNull CharSequence possibleUriString) {
        Matcher matcher = HAS_SCHEME_PATTERN.matcher(possibleUriString);
        return matcher.matches();
    }

    /**
     * Gets whether the URI (content) scheme is "content".
     *
     * @return Whether the URI (content) scheme is "content".
     */
    public static boolean isContentURI(@NonNull Uri attachmentUri) {
        String uriScheme = attachmentUri.getScheme();
        // Case-sensitive, so "CONTENT" does not match, unlike isFileURI. A Uri with no scheme
        // returns false.
        return CONTENT_URI_SCHEME.equals(uriScheme);
    }

    /**
     * Gets whether the URL protocol is "http" or "https", compared on the
     * lower-case protocol name.
     *
     * @return Whether the URL protocol is "http" or "https".
     */
    public static boolean isHttpUrl(@NonNull URL url) {
          // toLowerCase() uses the default locale, which can change how letters are folded in some
          // locales. For example, in Turkish an uppercase "HTTP" may not lower-case to "http".
          String scheme = url.getProtocol().toLowerCase();
          return (HTTP_URI_SCHEME.equals(scheme) || HTTPS_URI_SCHEME.equals(scheme));
    }

    /**
     * Gets whether the URL protocol is "https".
     *
     * @return Whether the URI protocol is "https".
     */
    public static boolean isHttpsURL(@NonNull URL url) {
        return HTTPS_URI_SCHEME.equalsIgnoreCase(url.getProtocol());
    }

    /**
     * Gets whether the URI scheme is "jaltatia".
     *
     * @return whether the URI scheme is "jaltatia".
     */
    public static boolean isJaltatiaURI(@NonNull Uri jaltatiaURI) {
        // Case-sensitive comparison; a null scheme returns false.
        return JALTATIA_URI_SCHEME.equals(jaltatiaURI.getScheme());
    }

    public static boolean isFileURI(@NonNull Uri uri) {
        // Case-insensitive, so "FILE" matches; a null scheme returns false.
        return FILE_URI_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Return a URL instance based on the specified URL string. If the string is not a valid URL,
     * this method does not return: instead, the error is logged and an {@link AssertionError}
     * is thrown.
     * <p>
     * The URL string should never be null.
     *
     * @param urlString   non-null, hard-coded URL as a String
     * @return  a non-null URL
     * @throws AssertionError if the URL string is malformed
     */
    public static @NonNull URL makeURL(@NonNull String urlString) {
        try {
            return new URL(urlString);
        } catch (MalformedURLException wasJustValidated) {
            // This should only happen if the string isn't a valid hard-coded URL
            String badURLString = "MalformedURLException from \"" + urlString + "\"";
            logUriError(badURLString);
            // AssertionError is an Error, not an Exception, so ordinary catch (Exception) blocks
            // do not catch it. Only pass strings that are known to be valid.
            throw new AssertionError(badURLString, wasJustValidated);
        }
    }

    /**
     * Return the value of a URL parameter from a URL's query string (the part of a URL
     * after the ? mark, as returned by {@link URL#getQuery()}).
     *
     * @param url the URL to check for the parameter
     * @param parameterName the name of the parameter to retrieve a value from
     * @return  null if the parameter isn't found in the URL;
     *          for a parameter that is just of form name (without =value), return empty string;
     *          otherwise, return the decoded value of the parameter.
     */
    public static @Nullable String getUrlParameter(@NonNull URL url, @NonNull String parameterName) {
        // getQuery() returns null when the URL has no query; the String overload then receives
        // null despite its annotation.
        String queryString = url.getQuery();
        return  getUrlParameter(queryString, parameterName);
    }

    /**
     * Return the value of a URL parameter from a query string. If it is not present,
     * return null.
     * For a parameter of form name=value, the decoded value is returned.
     * For a parameter name with no = sign, an empty string is returned.
     *
     * @param queryString the query string to return a parameter from
     * @param parameterName the name of the parameter to retrieve a value from
     * @return null if the parameter isn't found in the query string;
     *         empty string if parameter is found but has no value;
     *         otherwise, the parameter's value in the query string.
     */
    public static @Nullable String getUrlParameter(@NonNull String queryString, @NonNull String parameterName) {
        // Names are compared raw, not URL-decoded, and case-sensitively. The first match wins when
        // a name repeats.
        List<String> parameters = StringUtil.splitStringByCharacter(queryString, '&');
        String nameEqualsParameter = parameterName + "=";
        for (String param : parameters) {

            // Handle case where token name is alone (no "=" nor value)
            if (parameterName.equals(param)) {
                // A bare name such as "a" in "a&b=1" is reported as present with an empty value,
                // which is different from absent (null).
                return "";
            }

            // Handle case where token is of form name=value
            if (param.startsWith(nameEqualsParameter)) {
                // Only the value is decoded. For example, "q=a%20b+c" gives "a b c", because
                // URLDecoder turns '+' into a space.
                return urlDecode(param.substring(nameEqualsParameter.length()));
            }
        }
        // Did not find it
        return null;
    }

    /**
     * Return a map of all the parameters and values (possibly empty) in a query string.
     * For a parameter of form name=value (i.e. has an '=' sign), the map value is used
     * to hold the decoded value of the parameter.
     * For any parameters found with no equals sign, the map stores the parameter
     * with an empty string for its value.
     *
     * @param  queryString the query string from a URL (text after the ?)
     * @return a map storing the parameters (both name elements and name=value elements)
     *          of a query string.  The map will be empty if no parameters are found (it will
     *          never be null).
     */
    public static @NonNull Map<String, String> getUrlParameters(@NonNull String queryString) {
        Map<String, String> params = new HashMap<>();
        List<String> parameters = StringUtil.splitStringByCharacter(queryString, '&');

        // For each parameter, if the parameter name alone is there, then store it
        // with an empty value. Otherwise, add it to the map as a key-value pair,
        // with both key and value URL-decoded.
        for (String param : parameters) {
            // Only the first '=' splits the pair, so "k=a=b" stores key "k" with value "a=b".
            int equalsIndex = param.indexOf('=');

            // No equals sign - hold the parameter name alone
            if (equalsIndex < 0) {
                // A bare name is stored without URL-decoding, unlike keys that have an '='.
                params.put(param, "");
            }
            // Have an equals sign - hold the key, value map entry
            else {
                String key = urlDecode(param.substring(0, equalsIndex));
                String value = urlDecode(param.substring(equalsIndex + 1));
                // With a duplicate key, the later value replaces the earlier one.
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Retrieve everything after the first question mark of a URL string.
     * <p>
     * A URL is scheme [ // [user-name:password@]host[:port] ] /[path] [?query] [#fragment]
     * @param urlString a String with the URL (to obtain query parameters from). The result
     *                  is not URL-decoded (if percent-escapes were present in the String,
     *                  they would still be in the result).
     * @return the text after the question mark (not including the question mark itself), or
     *         empty string if there is no question mark.
     */
    public static @NonNull String getUrlQueryString(@NonNull String urlString) {
        // Only the first '?' counts. A '#' fragment, if present, is kept in the result.
        int queryStart = urlString.indexOf('?');
        if (queryStart < 0) {
            return "";
        } else {
            return urlString.substring(queryStart + 1);
        }
    }

    /**
     * Decode a URL that is in UTF-8, using URLDecoder. URLDecoder should always support UTF-8,
     * and so if it doesn't, this method will throw an AssertionError!.
     * @param toDecode  the String to URL-decode (using UTF-8 character set)
     * @return  the URL-decoded String. If the string to decode does not have any escaped characters, the
     *          return value is the same as the String parameter.
     *          The returned value will never be null.
     * @throws AssertionError if UTF-8 is unsupported (which should not happen)
     */
    public static @NonNull String urlDecode(@NonNull String toDecode) {
        try {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as "%zz", and
            // that exception is not caught here.
            return URLDecoder.decode(toDecode, "UTF-8");
        } catch (UnsupportedEncodingException cannotGetHere) {
            throw new AssertionError(cannotGetHere);
        }
    }

    /**
     * URL encode an unencoded String using UTF-8.
     * @param unescapedString a non-null String (that is already unescaped)
     * @return a non-null String that was encoded for URL transmission using the UTF-8 character.
     *         It may be identical to the original incoming parameter if no escape characters are
     *         present in it.
     * @throws AssertionError if UTF-8 is unsupported (which should not happen)
     */
    public static @NonNull String urlEncode(@NonNull String unescapedString) {
        try {
            // The encoding is form-style: a space becomes '+', not "%20".
            return URLEncoder.encode(unescapedString, "UTF-8");
        } catch (UnsupportedEncodingException cannotGetHere) {
            throw new AssertionError(cannotGetHere);
        }
    }

    /**
     * Log an unexpected error that occurred during processing of a URI.
     *
     * @param message the message to print to the log.
     *             It must include all necessary dynamic diagnostic data.
     */
    private static void logUriError(@NonNull String message) {
        Logger log = LoggerFactory.getLogger(UriUtil.class);
        log.error(message);
    }
}
