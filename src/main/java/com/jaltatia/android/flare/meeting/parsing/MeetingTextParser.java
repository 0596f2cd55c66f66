package com.jaltatia.android.flare.meeting.parsing;

import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Pulls the raw meeting details out of the free text of a calendar item (its location or its
 * body): the meeting links, the labeled access codes, virtual rooms and PINs (labels from
 * {@link MeetingTokenParser}) and the bridge phone numbers. {@link ParsedMeetingComponent} then
 * decides from these how the meeting can be joined.
 */
public class MeetingTextParser {

    private final Logger log = LoggerFactory.getLogger(MeetingTextParser.class);

    /**
     * http(s) links up to the next white space or bracket; trailing punctuation is dropped.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)\\bhttps?://[^\\s<>\"'()\\[\\]]+");
    private static final String URL_TRAILING_PUNCTUATION = ".,;:!?";

    /**
     * A phone number: an optional '+', then digits that may be grouped by spaces, dots, dashes or
     * brackets; at least {@link #MIN_BRIDGE_NUMBER_DIGITS} digits.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("\\+?\\(?\\d[\\d \\t().\\-]*\\d");
    private static final int MIN_BRIDGE_NUMBER_DIGITS = 7;

    /**
     * Groups of {@link MeetingTokenParser#getLabeledValueRegexPattern()}: the label and the value.
     */
    private static final int LABEL_GROUP = 2;
    private static final int VALUE_GROUP = 4;

    /**
     * Injected so that the cache follows the settings and refreshes the click-to-join details of
     * the items parsed here when they change.
     */
    @Inject protected CalendarItemSettingsCache calendarItemSettingsCache;

    @Inject protected MeetingTokenParser meetingTokens;

    @Inject
    public MeetingTextParser() {
    }

    /**
     * @param text the location or body of a calendar item; may be null
     * @return what the text holds; empty for null or empty text
     */
    public RawParsedMeetingComponent getParsedMeetingInfo(String text) {
        RawParsedMeetingComponent component = new RawParsedMeetingComponent();
        if (TextUtils.isEmpty(text)) {
            return component;
        }

        StringBuilder remainingText = new StringBuilder(text);
        findMeetingURLs(text, component, remainingText);
        findLabeledValues(remainingText, component);
        findBridgeNumbers(remainingText.toString(), component);

        log.debug("Meeting text parsed: {} bridge numbers, {} meeting URLs, access code {}, virtual room {}",
                component.getBridgeNumbers().size(), component.getMeetingURLs().size(),
                component.getAccessCode(), component.getVirtualRoom());
        return component;
    }

    /**
     * Adds each link as a {@link MeetingURL} and blanks it out of the remaining text, so that the
     * digits of a link are not taken for a number.
     */
    private void findMeetingURLs(String text, RawParsedMeetingComponent component, StringBuilder remainingText) {
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String urlString = matcher.group();
            int end = matcher.end();
            while (!urlString.isEmpty() && URL_TRAILING_PUNCTUATION.indexOf(urlString.charAt(urlString.length() - 1)) >= 0) {
                urlString = urlString.substring(0, urlString.length() - 1);
                end--;
            }
            try {
                component.getMeetingURLs().add(new MeetingURL(new URL(urlString)));
            } catch (MalformedURLException e) {
                log.debug("Meeting text holds an invalid URL {}", urlString);
            }
            blankOut(remainingText, matcher.start(), end);
        }
    }

    /**
     * Reads the values that follow the known labels ("Access code: 123456#", "Meeting ID 8855",
     * "PIN: 4321") and blanks them out of the remaining text. The first value of each kind wins.
     */
    private void findLabeledValues(StringBuilder remainingText, RawParsedMeetingComponent component) {
        Pattern labeledValuePattern = meetingTokens.getLabeledValueRegexPattern();
        if (labeledValuePattern == null) {
            return;
        }
        Matcher matcher = labeledValuePattern.matcher(remainingText.toString());
        while (matcher.find()) {
            String label = matcher.group(LABEL_GROUP);
            String value = matcher.group(VALUE_GROUP);
            if (TextUtils.isEmpty(label) || value == null) {
                continue;
            }
            value = value.replaceAll("\\s", "");
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            if (containsIgnoreCase(meetingTokens.getAccessCodeTokensScopiaPinList(), label)) {
                if (component.getVirtualRoomPin() == null) {
                    component.setVirtualRoomPin(value);
                }
            } else if (containsIgnoreCase(meetingTokens.getAccessCodeTokensScopiaList(), label)) {
                if (component.getVirtualRoom() == null) {
                    component.setVirtualRoom(value);
                }
            } else if (containsIgnoreCase(meetingTokens.getAccessCodeTokensAACList(), label)) {
                if (component.getAccessCode() == null) {
                    component.setAccessCode(value);
                }
            } else {
                continue;
            }
            blankOut(remainingText, matcher.start(VALUE_GROUP), matcher.end(VALUE_GROUP));
        }
    }

    /**
     * Takes every remaining number long enough to be a phone number, in the order found.
     */
    private static void findBridgeNumbers(String remainingText, RawParsedMeetingComponent component) {
        Matcher matcher = PHONE_NUMBER_PATTERN.matcher(remainingText);
        while (matcher.find()) {
            String number = matcher.group().trim();
            int digits = 0;
            for (int i = 0; i < number.length(); i++) {
                if (Character.isDigit(number.charAt(i))) {
                    digits++;
                }
            }
            if (digits >= MIN_BRIDGE_NUMBER_DIGITS) {
                component.getBridgeNumbers().add(number);
            }
        }
    }

    private static boolean containsIgnoreCase(List<String> tokens, String label) {
        if (tokens == null) {
            return false;
        }
        String lowerCaseLabel = label.toLowerCase(Locale.ROOT);
        for (String token : tokens) {
            if (token.trim().toLowerCase(Locale.ROOT).equals(lowerCaseLabel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the characters in [start, end) with spaces, keeping the offsets of the rest.
     */
    private static void blankOut(StringBuilder text, int start, int end) {
        for (int i = start; i < end; i++) {
            text.setCharAt(i, ' ');
        }
    }
}
