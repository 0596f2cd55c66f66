/*
 * Extracts the subscription id from an EWS subscribe response string, returning null on null
 * input, a missing message element, a failing response code, a parse error or no id. The parser,
 * log, advanceToElement, readText and isSuccessful all come from EwsXmlParser.
 */
package com.jaltatia.android.flare.ews.notifications;

import com.jaltatia.android.flare.ews.util.EwsXmlParser;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the EWS SubscribeResponse and returns the Subscription Id
 */
class StreamingSubscriptionResponseParser extends EwsXmlParser {

    public String parse(String inputString) {

        String subscriptionId = null;

        if (inputString == null) {
            return null;
        }

        try {
            // With namespace processing off, getName returns prefixed names such as
            // m:SubscriptionId, which the string matches below depend on.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(inputString));

            advanceToElement("m:SubscribeResponseMessage");

            if (!"m:SubscribeResponseMessage".equals(parser.getName())) {
                log.debug("Ews streaming subscription parsing failed, couldn't find m:SubscribeResponseMessage element");
                return null;
            }

            // ResponseClass is read from the message element and judged together with the later
            // ResponseCode.
            String responseClass = parser.getAttributeValue(null,"ResponseClass");

            while (parser.next() != XmlPullParser.END_DOCUMENT) {

                if ((parser.getEventType() == XmlPullParser.START_TAG)) {

                    switch (parser.getName()) {

                        // Whichever of ResponseCode and SubscriptionId comes first decides: a
                        // failing code returns null, while an id is returned at once.
                        case "m:ResponseCode":
                            String responseCode = readText();
                            if (!isSuccessful(responseClass, responseCode)) {
                                log.debug("Ews streaming subscription request failed {}, {}", responseClass, responseCode);
                                return null;
                            }
                            break;

                        case "m:SubscriptionId":
                            subscriptionId = readText();
                            return subscriptionId;
                    }
                }
            }
        }
        catch (XmlPullParserException | IOException e) {
            // Parse errors fall through to the final null return.
            log.debug("Ews streaming subscription parsing failed: {}", e);
        }

        log.debug("Ews streaming subscription parsing failed, couldn't find m:SubscriptionId element");
        return null;
    }
}
