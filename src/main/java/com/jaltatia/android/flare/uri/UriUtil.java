package com.jaltatia.android.flare.uri;

import android.net.Uri;

import com.jaltatia.android.flare.util.StringUtil;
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
import java.util.regex.Pattern;

/**
 * Static helpers for checking and taking apart URI and URL strings; not instantiable.
 */
public final class UriUtil {

    public static final String TEL_SCHEME = "tel";

    public static final String TEL_SCHEME_URI_PREFIX = TEL_SCHEME + ":";

    /**
     * LITERAL makes the colon and the letters match as plain text with no regex meaning.
     */
    private static final Pattern TEL_SCHEME_PATTERN =
            Pattern.compile(TEL_SCHEME_URI_PREFIX, Pattern.LITERAL);

    // The URI scheme for the URIs that starts a dial-in conference.
    public static final String DIAL_IN_SCHEME = "dialin";

    public static final String DIAL_IN_SCHEME_URI_PREFIX = DIAL_IN_SCHEME + ":";

    private static final Pattern DIAL_IN_SCHEME_PATTERN =
            Pattern.compile(DIAL_IN_SCHEME_URI_PREFIX, Pattern.LITERAL);

    public static final String JALTATIA_URI_SCHEME = "Jaltatia";
    public static final String JALTATIA_URI_SCHEME_URI_PREFIX = JALTATIA_URI_SCHEME + ":";

    private static final String CONTENT_URI_SCHEME = "content";

    private static final String FILE_URI_SCHEME = "file";

    private static final String HTTP_URI_SCHEME = "http";

    private static final String HTTPS_URI_SCHEME = "https";

    private static final String IMPRIVATA_X_SOURCE_PARAM_VALUE = "com.imprivata.imda";
    private static final String IMPRIVATA_SCHEME_PARAM_VALUE = "jaltatia";
    private static final String IMPRIVATA_AUTHORITY_VALUE = "x-callback-url";
    private static final String IMPRIVATA_PATH_VALUE = "/logout";

    /**
     * Only letters count before the colon, so "sip:x" matches but "x-y:z" or "h323:z" do not.
     */
    private static final Pattern HAS_SCHEME_PATTERN = Pattern.compile("^[a-zA-Z]+:.*");

    private UriUtil() {}

    /**
     * Strip the scheme ("tel:") from a tel URI.
     * @param uri the tel URI
     * @return the phone number string
     */
    public static String getPhoneNumberFromTelURI(CharSequence uri) {
        // Removes every "tel:" occurrence, not just a leading one; matching is case-sensitive, so
        // "TEL:" stays.
        return TEL_SCHEME_PATTERN.matcher(uri).replaceAll("");
    }

    /**
     * Strip the scheme ("dialin:") from a dial-in URI.
     * @param uri the dial-in URI
     * @return the dial-in string
     */
    public static String getPhoneNumberFromDialInURI(CharSequence uri) {
        // Like the tel version, every "dialin:" occurrence is removed, case-sensitively.
        return DIAL_IN_SCHEME_PATTERN.matcher(uri).replaceAll("");
    }

    /**
     * Tells whether or not this URI is absolute.
     *
     * <p> A URI is absolute if, and only if, it has a scheme component. </p>
     *
     * @return  <tt>true</tt> if, and only if, this URI has a scheme component
     *
     * @throws IllegalArgumentException If the given string is not a valid URI
     */
    public static boolean isAbsolute(String url) throws IllegalArgumentException {
        // URI.create throws IllegalArgumentException for unparsable input instead of returning
        // false.
        return URI.create(url).isAbsolute();
    }

    /**
     * Determine whether or not this string starts with a URI scheme consisting
     * of one or more alphabetic characters followed by a colon.  Since this is
     * a rather crude method, it should not be used as the ultimate criteria
     * distinguishing a true URI from other URI-like strings.
     */
    public static boolean hasScheme(CharSequence str) {
        return HAS_SCHEME_PATTERN.matcher(str).matches();
    }

    /** This method validates the Uri scheme of a particular Uri.
     * @param uri A Uri that is being checked if its a Content Uri
     * @return true if the scheme is a content scheme, otherwise false.
     */
    public static boolean isContentURI(Uri uri) {
        // Case-sensitive, unlike isFileURI; a null scheme gives false.
        return CONTENT_URI_SCHEME.equals(uri.getScheme());
    }

    /**
     * @param url The URL to be checked.
     * @return <code>true</code> if the Uri scheme of the URL is either "http" or "https", otherwise <code>false</code>
     */
    public static boolean isHttpUrl(URL url){
        String scheme = url.getProtocol().toLowerCase();
        return HTTP_URI_SCHEME.equals(scheme) || HTTPS_URI_SCHEME.equals(scheme);
    }

    /**
     * @param url The URL to be checked.
     * @return <code>true</code> if the scheme of the URl is https, otherwise <code>false</code>
     */
    public static boolean isHttpsURL(URL url){
        return HTTPS_URI_SCHEME.equalsIgnoreCase(url.getProtocol());
    }

    /**
     * This method validates the scheme of a Uri , if the uri belongs to file type or not.
     * @param uri A Uri that is being checked if its a file type
     * @return true if the the scheme is file, otherwise false.
     */
    public static boolean isFileURI(Uri uri) {
        return FILE_URI_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * A URL for the ULC app.
     *
     * @param uri A Uri that possibly represents a URL for the ULC app.
     * @return true if the URL represents something maintained by the ULC app.
     */
    public static boolean isULCUri(Uri uri) {
        return "workplace.example".equals(uri.getHost());
    }

    /**
     * URL issued by the Imprivata app when logged out: jaltatia://x-callback-url/logout
     *
     * @param uri The URL to check.
     * @return true if the URL is issued by the Imprivata app when logged out.
     */
    public static boolean isImprivataLogoutURI(Uri uri) {
        String xSource = uri.getQueryParameter("x-source");
        // All four parts must match exactly; scheme and authority comparisons are case-sensitive.
        return IMPRIVATA_X_SOURCE_PARAM_VALUE.equals(xSource) &&
                IMPRIVATA_SCHEME_PARAM_VALUE.equals(uri.getScheme()) &&
                IMPRIVATA_AUTHORITY_VALUE.equals(uri.getEncodedAuthority()) &&
                IMPRIVATA_PATH_VALUE.equals(uri.getEncodedPath());
    }

    /**
     * URL issued by the Imprivata app when logged out of ULC.
     *
     * @param uri The URL to check.
     * @return true if the URL is issued by the Imprivata app when logged out of ULC.
     */
    public static boolean isImprivataULCLogoutURI(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getEncodedPath();
        return HTTPS_URI_SCHEME.equals(scheme) && "workplace.example".equals(host) &&
                IMPRIVATA_PATH_VALUE.equals(path);
    }

    /**
     * Parse a URL from a String.  This method is similar to
     * {@link URL#URL(String)} but throws an AssertionError instead
     * of checked MalformedURLException.  It's intended for use
     * when the caller is certain the URL is well formed at that point.
     *
     * @param url the String to construct a URL from.
     * @return the URL parsed from the given String.
     */
    public static URL makeURL(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            String message = "MalformedURLException from \"" + url + "\"";
            logUriError(message);
            // An AssertionError is raised after logging, so a malformed string stops the caller
            // instead of yielding null.
            throw new AssertionError(message, e);
        }
    }

    /**
     * Extracts the value of the parameter with the given name from the query string portion of
     * the given URL.  The URL itself is not decoded by this method.  The parameter is decoded
     * as per RFC3986.
     *
     * @param url  the URL containing a query string.
     * @param name the name of the parameter whose value is to be extracted from the query string
     * @return the value of the parameter with the given name, or null if url contains no query
     *         string or if url does not contain a parameter with the given name.
     */
    public static String getUrlQueryParameter(URL url, String name) {
        return getUrlQueryParameter(url.getQuery(), name);
    }

    /**
     * Extracts the value of the parameter with the given name from the query string portion of
     * the given URI.  The URI itself is not decoded by this method.  The parameter is decoded
     * as per RFC3986.
     *
     * @param uri  the URI containing a query string.
     * @param name the name of the parameter whose value is to be extracted from the query string
     * @return the value of the parameter with the given name, or null if url contains no query
     *         string or if url does not contain a parameter with the given name.
     */
    public static String getUriQueryParameter(Uri uri, String name) {
        String query = uri.getQuery();
        // A URI with no query gives null rather than an empty result.
        return query == null ? null : getUrlQueryParameter(query, name);
    }

    /**
     * Extracts the value of the parameter with the given name from the given query string.  The
     * query string itself is not decoded by this method.  The parameter is decoded as per RFC3986.
     *
     * @param query the query string.
     * @param name  the name of the parameter whose value is to be extracted from the query string
     * @return the value of the parameter with the given name, or null if url contains no query
     *         string or if url does not contain a parameter with the given name.
     */
    public static String getUrlQueryParameter(String query, String name) {
        List<String> params = StringUtil.splitStringByCharacter(query, '&');
        String prefix = name + '=';
        String param;
        // The first match wins, so in "a=1&a=2" the value for "a" is "1"; a bare name such as "a"
        // gives "".
        for (int i = 0, len = params.size(); i < len; ++i) {
            param = params.get(i);
            if (name.equals(param)) {
                // The name itself is compared undecoded, so an encoded name in the query will not
                // match.
                return "";
            } else if (param.startsWith(prefix)) {
                // Decoding also turns "+" into a space, so "x=a+b" gives "a b".
                return urlDecode(param.substring(prefix.length()));
            }
        }
        return null;
    }

    /**
     * Extracts all parameters from the given query string and maps their names to values.
     * The query string itself is not decoded by this method.  The parameter names and values
     * are decoded as per RFC3986.
     *
     * @param query the query string containing parameters to be extracted.
     * @return a map from query string parameter names to values.
     */
    public static Map<String, String> getUrlParameters(String query) {
        Map<String, String> params = new HashMap<>();
        for (String queryParam : StringUtil.splitStringByCharacter(query, '&')) {
            int i = queryParam.indexOf('=');
            // A parameter without "=" maps to "" and, unlike the named ones, its name is not
            // decoded.
            if (i < 0) {
                params.put(queryParam, "");
            } else {
                String name = urlDecode(queryParam.substring(0, i));
                String value = urlDecode(queryParam.substring(i + 1));
                // Later duplicates replace earlier ones, so "a=1&a=2" maps "a" to "2", the
                // opposite of getUrlQueryParameter.
                params.put(name, value);
            }
        }
        return params;
    }

    public static String getUrlQueryString(String url) {
        String queryString = "";
        // Everything after the first "?" is returned, fragment included; with no "?" the result is
        // "".
        int offset = url.indexOf('?');
        if (offset >= 0) {
            queryString = url.substring(offset + 1);
        }
        return queryString;
    }

    public static Uri androidUriFromJavaURI(URI javaURI) {
        return Uri.parse(javaURI.toString());
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    /**
     * Encodes spaces as "+", form style, not "%20".
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static void logUriError(String message){
        LoggerFactory.getLogger(UriUtil.class).error(message);
    }

}
