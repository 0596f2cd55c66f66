/*
 * Parses the XML body of an EWS FindItem response into a FindItemResult holding calendar item ids
 * with their change keys. parse locates m:ResponseMessages, hands each m:FindItemResponseMessage
 * to readFindItemResponseMessage and skips other elements. That method checks the response code,
 * records TotalItemsInView and collects each t:ItemId. The id set and expected count are instance
 * fields filled while parsing, so a second parse on the same object starts with whatever the first
 * one left.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsXmlParser;
import com.jaltatia.android.flare.login.LoginResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class responsible for parsing the output of FindItem EWS request
 */
class FindItemResponseParser extends EwsXmlParser {
    private final Set<EwsItemId> itemIds = new HashSet<>();
    /**
     * Null until a numeric TotalItemsInView is read; a parsed 0 is what lets an empty id set count
     * as success.
     */
    private Integer expectedItemsCount = null;

    public FindItemResult parse(String body) {
        try {
            // With namespace processing off, getName returns the prefixed name, so the literal
            // "m:" and "t:" comparisons below can match.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(body));

            advanceToElement("m:ResponseMessages");
            // The name check catches the case where advancing stopped without reaching the
            // element.
            if(! "m:ResponseMessages".equals(parser.getName())) {
                log.debug("Ews FindItem couldn't find m:ResponseMessages element");
                return new FindItemResult(LoginResult.GENERAL_ERROR, Collections.<EwsItemId>emptySet());
            }

            while(parser.next() != XmlPullParser.END_DOCUMENT) {
                if(parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if("m:FindItemResponseMessage".equals(parser.getName())) {
                    readFindItemResponseMessage();
                } else {
                    skip();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            log.warn("Ews parsing FindItemResponse failed {}", e);
            return new FindItemResult(LoginResult.GENERAL_ERROR, Collections.<EwsItemId>emptySet());
        }

        // An empty set is an error unless the server reported zero items: TotalItemsInView="0"
        // with no ids gives LoginResult.NULL, while a missing or non-numeric count gives
        // GENERAL_ERROR.
        if(itemIds.isEmpty() && (expectedItemsCount == null || expectedItemsCount != 0)) {
            return new FindItemResult(LoginResult.GENERAL_ERROR, itemIds);
        }

        return new FindItemResult(LoginResult.NULL, itemIds);
    }

    private void readFindItemResponseMessage() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "m:FindItemResponseMessage");
        String responseClass = parser.getAttributeValue(null, "ResponseClass");

        // The loop runs to the end of the document rather than this element's end tag, so a
        // successful pass consumes everything left; an early return hands control back to the loop
        // in parse.
        while(parser.next() != XmlPullParser.END_DOCUMENT) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (parser.getName()) {
                case "m:ResponseCode":
                    String responseCode = readText();
                    if(! isSuccessful(responseClass, responseCode)) {
                        log.debug("Ews FindItem request failed {},{}", responseClass, responseCode);
                        return;
                    }
                    break;
                case "m:RootFolder":
                    expectedItemsCount = getNumberOfSubFolders(parser.getAttributeValue(null, "TotalItemsInView"));
                    advanceToElement("t:CalendarItem");
                    break;
                case "t:ItemId":
                    String id = parser.getAttributeValue(null, "Id");
                    String changeKey = parser.getAttributeValue(null, "ChangeKey");
                    // Ids missing either attribute are dropped, and identical pairs collapse in
                    // the set, either of which can make the count below differ from
                    // TotalItemsInView.
                    if(id != null && changeKey != null) {
                        itemIds.add(new EwsItemId(id, changeKey));
                    }

                    advanceToElement("t:CalendarItem");
                    break;
            }
        }

        // A mismatch is only logged; the result still carries whatever ids were found.
        if(expectedItemsCount == null || expectedItemsCount != itemIds.size()) {
            log.debug("Ews actual {} and expected {} number of item ids are different", itemIds.size(), expectedItemsCount);
        }
    }

    /**
     * Returns null for a null or non-numeric string, e.g. "12" gives 12 and "abc" gives null.
     */
    private static Integer getNumberOfSubFolders(String intValueStr) {
        try {
            if(intValueStr != null) {
                return Integer.valueOf(intValueStr);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
