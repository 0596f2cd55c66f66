/*
 * Reports whether an EWS unsubscribe response string succeeded. It finds
 * m:UnsubscribeResponseMessage, takes its ResponseClass attribute, then judges it together with
 * the first m:ResponseCode through isSuccessful, which comes from EwsXmlParser.
 */
package com.jaltatia.android.flare.ews.notifications;

import com.jaltatia.android.flare.ews.util.EwsXmlParser;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class StreamingUnsubscribeResponseParser extends EwsXmlParser {

    public boolean parse(String inputString) {

        // A null input, a missing message element, a parse error or a document without a
        // ResponseCode all give false.
        if (inputString == null) {
            return false;
        }

        try {
            // Prefixed names such as m:ResponseCode are matched literally because namespace
            // processing is off.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(inputString));

            advanceToElement("m:UnsubscribeResponseMessage");

            if (!"m:UnsubscribeResponseMessage".equals(parser.getName())) {
                log.debug("Ews streaming unsubscribe parsing failed, couldn't find m:UnsubscribeResponseMessage element");
                return false;
            }

            String responseClass = parser.getAttributeValue(null,"ResponseClass");

            while (parser.next() != XmlPullParser.END_DOCUMENT) {

                // Only the first ResponseCode after the message element is read, and its verdict
                // is returned right away.
                if ((parser.getEventType() == XmlPullParser.START_TAG) && (("m:ResponseCode".equals(parser.getName())))) {
                    String responseCode = readText();
                    if (isSuccessful(responseClass, responseCode)) {
                        return true;
                    }
                    else {
                        log.debug("Ews streaming unsubscribe request failed {},{}", responseClass, responseCode);
                        return false;
                    }
                }
            }
        }
        catch (XmlPullParserException | IOException e) {
            log.debug("Ews streaming unsubscribe parsing failed: {}", e);
        }

        log.debug("Ews streaming unsubscribe parsing failed");
        return false;

    }

}
