package com.jaltatia.android.flare.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * General utility methods for working with String, Appendable, and CharSequence.
 */
public final class StringUtil {

    private static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Max value of Missed Call and Voicemail badge count.
     */
    public static final int MAX_BADGE_COUNT = 99;

    /**
     * Pattern used to remove all whitespace in a string.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * Matches whitespace other than the ASCII space (for example tab and newline) plus the
     * non-breaking space U+00A0, which \s does not include.
     */
    private static final Pattern WHITESPACE_PATTERN_WITHOUT_SPACE = Pattern.compile("([^\\S ]|\\x{00A0})"); //excluding space (\x{0020}) which comes from \S ; \x{00A0} is '#'nbsp;

    /**
     * Pattern used to remove all leading whitespace.
     */
    private static final Pattern LEADING_WHITESPACE = Pattern.compile("^\\s+");

    private StringUtil() {
        // deny instantiation
    }

    /**
     * Appends the given byte as a two digit hex representation with no whitespace.
     *
     * @return the destination StringBuilder
     */
    public static StringBuilder appendByteAsHex(StringBuilder dest, byte b) {
        // Masking after the shift drops sign extension, so byte -1 gives "FF" and 0x0A gives "0A".
        dest.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        return dest;
    }

    /**
     * Appends the given byte array as a string of two digit hex values separated by ", ".
     *
     * @return the destination StringBuilder
     */
    public static StringBuilder appendHexBytes(StringBuilder dest, byte[] bytes) {
        boolean first = true;
        for (byte b : bytes) {
            if (!first) {
                dest.append(", ");
            }
            appendByteAsHex(dest, b);
            first = false;
        }
        return dest;
    }

    /**
     * Creates a String representation of the byte array for logging/debugging purposes.
     */
    public static String hexBytes(byte[] bytes) {
        // Each byte takes up to four chars ("AB, ") plus four for the braces; three bytes become
        // "{ 01, 02, 03 }".
        StringBuilder sb = new StringBuilder((bytes.length * 4) + 4);
        sb.append("{ ");
        appendHexBytes(sb, bytes);
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Removes all whitespace in the given string and returns it.
     */
    public static String removeAllWhitespace(CharSequence str) {
        return WHITESPACE_PATTERN.matcher(str).replaceAll("");
    }

    /**
     * Removes all whitespace, except spaces, in the given string and returns it.
     */
    public static String removeWhitespaceExceptSpaces(CharSequence str) {
        return WHITESPACE_PATTERN_WITHOUT_SPACE.matcher(str).replaceAll("");
    }

    /**
     * Removes all leading whitespace in given string and returns it.
     */
    public static String removeLeadingWhitespace(CharSequence str) {
        return LEADING_WHITESPACE.matcher(str).replaceAll("");
    }

    /**
     * Whitespace runs in given text are consolidated to single space character.
     */
    public static String consolidateWhitespaceRuns(CharSequence str) {
        // Each run becomes one space, so "a \t\n b" becomes "a b"; leading and trailing runs also
        // become a single space, not nothing.
        return WHITESPACE_PATTERN.matcher(str).replaceAll(" ");
    }

    public static boolean isQuotedString(String str) {
        // The length check rejects a single '"', which would otherwise match as both first and
        // last character.
        return str.length() >= 2 && str.charAt(0) == '\"' && str.charAt(str.length() - 1) == '\"';
    }

    /**
     * @return true if given string is entire enclosed in quotes.
     * Intended to determine if a string is only a quoted string
     * with no other attached characters before the starting quote or
     * after the ending quote.
     * For example:
     *   "Smith" returns true.
     *   "Smith" John will return false.
     */
    public static boolean isSolelyQuotedString(String str) {
        // Throws StringIndexOutOfBoundsException on an empty string. A lone '"' yields false,
        // because indexOf returns -1 while length minus one is 0.
        return str.charAt(0) == '\"' && str.indexOf('\"', 1) == str.length() -1;
    }

    /**
     * @return true if given string is entire enclosed in apostrophes.
     *   For example, 'Smith' returns true.
     */
    public static boolean isStringInApostrophes(String str) {
        if (str.isEmpty()) {
            return false;
        }
        // Requires that no other apostrophe lies between the first and last, so 'O'Neil' returns
        // false.
        return str.charAt(0) == '\'' && str.indexOf('\'', 1) == str.length() - 1;
    }

    public static String unquoteString(String str) {
        // Strips the first and last character without checking them; callers should check with
        // isQuotedString first, since strings shorter than two characters throw.
        return str.substring(1, str.length() - 1);
    }

    /**
     * An empty sequence returns true. Only ASCII 0-9 count, so other Unicode digits fail.
     */
    public static boolean isEntirelyDigits(CharSequence str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < '0' || '9' < ch) {
                return false;    // String contains a non-numeric character.
            }
        }
        return true;    // All characters are numeric.
    }

    public static List<String> splitStringByCharacter(String wholeString, char character) {
        return splitStringByCharacter(wholeString, character, false);
    }

    /**
     * Split a string into component parts, delimited by a given character.
     * Optionally trim the substrings after splitting
     *
     * For example, the string
     *      123-456-8910
     *
     * split using the '-' character into
     *    "123
     *    "456
     *    "8910
     *
     * will return a list with three
     * elements:  ["123", "456", "8910"]
     *
     * @param stringToSplit string to be split
     * @param delimiter character to used as the delimiter
     * @param trim true if substrings should be trimmed
     * @return a list of substring elements
     */
    public static List<String> splitStringByCharacter(String stringToSplit, char delimiter, boolean trim) {
        List<String> substrings = new ArrayList<String>();
        int startIndex = 0;
        // Every delimiter creates an entry, so "a--b" gives ["a", "", "b"], and a leading or
        // trailing delimiter gives an empty first or last element.
        for (int i = 0; i < stringToSplit.length(); i++) {
            if (stringToSplit.charAt(i) == delimiter) {
                String substring = stringToSplit.substring(startIndex, i);
                if (trim) {
                    substring = substring.trim();
                }
                substrings.add(substring);
                startIndex = i + 1;
            }
        }
        // The tail after the last delimiter is always added, so the list is never empty; "" yields
        // [""].
        String lastSubstring = stringToSplit.substring(startIndex);
        if (trim) {
            lastSubstring = lastSubstring.trim();
        }
        substrings.add(lastSubstring);
        return substrings;
    }

    public static String splitStringLast(String sourceString, char delimiter) {
        // With no delimiter, lastIndexOf gives -1 and the whole string is returned; "a.b.c" with
        // '.' gives "c".
        return sourceString.substring(sourceString.lastIndexOf(delimiter) + 1);
    }

    /**
     * Concatenates all the given strings with the given delimiter between each string.
     */
    public static String joinStrings(List<String> strings, String delimiter) {
        StringBuilder sb = new StringBuilder(256); // 256 should be big enough for most cases
        boolean first = true;
        for (String string : strings) {
            if (first) {
                first = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Checks whether the passed in string is null, empty ("") or only contains characters
     * that {@link String#trim()} removes (code points up to and including U+0020).
     * Note: <code>false</code> is returned in case given str contains a non-breaking space ('\u00A0')
     *
     * @param str string that is checked
     * @return <code>true</code> when passed in string is null, empty ("") or only contains such
     * characters, e.g. '\t', '\n', ' ', and '\r'.  Otherwise returns <code>false</code>.
     */
    public static boolean isBlank(String str) {
        // trim() removes only code points up to U+0020, so a string of non-breaking spaces is not
        // blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Returns a part of input String value which ends with given <code>textStop</code>
     *
     * @param value    String value from which a snippet will be taken
     * @param textStop everything from beginning of the input value will be returned up to the position of this String
     * @return a snippet from the beginning of the <code>value</code> up to the <code>textStop</code>
     */
    public static String substring(String value, String textStop) {
        // An empty textStop is found at index 0 and yields "".
        int textStopPosition = value.indexOf(textStop);
        if (textStopPosition != -1) {
            value = value.substring(0, textStopPosition);
        }
        return value;
    }

    /**
     * Returns string with given character repeated count times.
     *
     * @param c     given character
     * @param count count value; must be > 0 (greater than zero).
     * @return a string which contains given character repeated count times.
     */
    public static String repeatChar(char c, int count) {
        // Zero is rejected as well, so an empty result is never produced.
        if (count < 1) {
            throw new IllegalArgumentException("count must be greater than zero");
        }
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; ++i) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Finds position of first whitespace character in given <code>cs</code>.
     *
     * @param cs CharSequence in which first whitespace character will be searched for.
     * @return an index of first whitespace character in given <code>cs</code> or if not found -
     * the length of given <code>cs</code>.
     */
    public static int findFirstWhitespace(CharSequence cs) {
        for (int i = 0; i < cs.length(); i++) {
            if (Character.isWhitespace(cs.charAt(i))) {
                return i;
            }
        }
        return cs.length();
    }


    /**
     * Compares two CharSequences for equality (used variant of {@link TextUtils#equals(CharSequence, CharSequence)},
     * treating null and empty as equal.
     *
     * @return <code>true</code> if both CharSequences are considered to be equal, <code>false</code> otherwise.
     */
    public static boolean equalsWithNullIsEmpty(CharSequence left, CharSequence right) {
        // Null and "" compare equal; otherwise this is the usual content comparison.
        return (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) || TextUtils.equals(left, right);
    }

    /**
     * Strip initial match specified in {@code match} from base. If there's no such
     * initial match, base is returned unchanged.
     * @param base String object you want to strip
     * @param match match you want to strip from base, if it starts base string
     * @return new base string, after striping match, or unchanged base if there was no
     *         such initial match.
     */
    public static String stripPrefix(String base, String match) {
        // An empty match always matches, so base is returned whole.
        if (base.startsWith(match)) {
            return base.substring(match.length());
        }
        return base;
    }

    /**
     * Strip final match specified in {@code match} from base. If there's no such final
     * match, base is returned unchanged.
     * @param base String object you want to strip
     * @param match match you want to strip from base, if it ends base string
     * @return new base string, after striping match, or unchanged base if there was no
     *         such final match.
     */
    public static String stripSuffix(String base, String match) {
        if (base.endsWith(match)) {
            return base.substring(0, base.length() - match.length());
        }
        return base;
    }

    /**
     * The method provides escapes @ char in Domain portion of the SipAddress which is necessary to
     * create a valid java.net.URI.
     * WorkAround for Java not allowing an 'At' sign (@) in the authority portion.
     *
     * @param id - the input string to enhance with the escape prefix
     * @return the enhanced string that is a fully compliant escaped URI string
     */
    public static String escapeAtSign(CharSequence id)
    {
        StringBuilder inputStringBuilder = new StringBuilder(id.length() + 16);

        for(int i=0; i < id.length(); i++)
        {
            char ch = id.charAt(i);

            // Only '@' is percent-encoded; every other character is copied unchanged.
            if(ch == '@')
            {
                inputStringBuilder.append("%40");
            } else
            {
                inputStringBuilder.append(ch);
            }
        }
        return (inputStringBuilder.toString());
    }

    /**
     * Returns a String which is in between <code>begin</code> and <code>end</code> delimiters in given <code>text</code>.
     *
     * @param text a String in which a desired sub string will be found.
     * @param begin a String that starts a desired text fragment in <code>text</code>.
     * @param end a String that ends a desired text fragment in <code>text</code>.
     * @return a String between begin and end values in <code>text</code> String. In case <code>begin</code>
     * doesn't exist - returned String will start from index=0. In case <code>end</code> doesn't exist - returned
     * String will end at the end of <code>text</code>.
     */
    public static String getDelimitedString(String text, String begin, String end) {
        // A missing begin starts the result at index 0 rather than failing.
        int startIdx = text.indexOf(begin);
        if (startIdx < 0) {
            startIdx = 0;
        } else {
            startIdx += begin.length();
        }
        // The search for end starts after begin, so an end that appears before begin is ignored.
        int endIdx = text.indexOf(end, startIdx);
        if (endIdx < 0) {
            endIdx = text.length();
        }

        return text.substring(startIdx, endIdx);
    }

    /**
     * Returns a substring of a given String starting from 0 up to first occurrence of given <code>character</code>.
     * If given <code>character</code> is not present in input string the input string is returned as it is.
     *
     * @param text a String in which a desired substring will be found.
     * @param character a delimiting character in <code>text</code>.
     * @return a String starting from 0 up to first occurrence of given <code>character</code> not including
     * character itself.
     */
    public static String getStringUpToDelimiter(String text, char character) {
        int endIdx = text.indexOf(character);
        if (endIdx >= 0) {
            text = text.substring(0, endIdx);
        }

        return text;
    }

    /**
     * Returns a substring of a given String starting from first occurrence of given <code>character</code>.
     * If given <code>character</code> is not present in input string the input string is returned as it is.
     *
     * @param text a String in which a desired substring will be found.
     * @param character a delimiting character in <code>text</code>.
     * @return a String starting from first occurrence of given <code>character</code> not including
     * character itself.
     */
    public static String getStringFromDelimiter(String text, char character) {
        int startIdx = text.indexOf(character);
        if (startIdx >= 0) {
            // The delimiter itself is dropped; a trailing delimiter yields "".
            text = text.substring(startIdx+1);
        }

        return text;
    }

    /**
     * Encode text using UTF-8 and then get the resulting bytes as a
     * Base64-encoded {@link String} without line wrapping (newlines).
     */
    public static String encodeAuthString(String text) {
        try {
            byte[] utf8Bytes = text.getBytes("UTF-8");
            // NO_WRAP keeps the value on one line, as a header value needs; the default flags add
            // newlines.
            return Base64.encodeToString(utf8Bytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // every Java platform is required to support UTF-8, so this should never happen
            throw new AssertionError(e);
        }
    }

    /**
     * Custom cleaning of a String for text content passed from XMPP servers.
     * Characters outside 7-bit ASCII are removed first, then ASCII control characters
     * other than CR, LF and tab.
     * And then characters with Unicode "Other" types will be removed, such as:
     * zero-width separators or non-printable characters.
     * @return a cleaned text string
     */
    public static String cleanTextContent(String xmppText) {
        // coded more than 7-bit ASCII 0-127
        String cleanedString = xmppText.replaceAll("[^\\x00-\\x7F]", "");
        // ASCII control characters, except carriage return, newline and tab
        cleanedString = cleanedString.replaceAll("[\\p{Cntrl}&&[^\r\n\t]]","");
        // Characters of the Unicode "Other" categories not already removed, except carriage
        // return, newline and tab.
        cleanedString = cleanedString.replaceAll("[\\p{C}&&[^\r\n\t]]", "");
        // Trimming comes after the filters, so control characters that were removed cannot hide
        // leading or trailing spaces.
        cleanedString = cleanedString.trim();
        return cleanedString;
    }

    /**
     * Checks if XMPP jid has alpha numeric address.
     * Must have @ but not :
     * @return true if xmppJid contains alpha numeric contact name
     */
    public static boolean isAlphaNumericAddress(String xmppJid) {
       // '@' must be past index 0 so the local part is non-empty; any ':' rejects the address.
       return !TextUtils.isEmpty(xmppJid) && xmppJid.indexOf(':') < 0 && xmppJid.indexOf('@') > 0;
    }

    public static int charCount(CharSequence seq, char c)
    {
        int count = 0;

        for (int i = 0; i < seq.length(); i++) {
            if (seq.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static List<String> decodeUTF8StringList(List<byte[]> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (byte[] b : list) {
            // Malformed UTF-8 is replaced, not rejected, because this String constructor
            // substitutes bad sequences.
            strings.add(new String(b, StandardCharsets.UTF_8));
        }
        return strings;
    }
}
