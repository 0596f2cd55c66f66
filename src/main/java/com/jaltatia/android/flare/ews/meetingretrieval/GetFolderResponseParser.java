/*
 * Parses the XML body of an EWS GetFolder response into an EwsCalendarFolder, or null on failure.
 * parse finds m:ResponseMessages and returns the result of the first m:GetFolderResponseMessage.
 * readGetFolderResponseMessage checks the response code and hands the first t:CalendarFolder to
 * parseCalendarFolder, which reads the folder id, change key and display name. Null covers a
 * missing wrapper, a failed response code, a parse exception and a folder without an id or name.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.util.EwsXmlParser;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class GetFolderResponseParser extends EwsXmlParser {

    public EwsCalendarFolder parse(String body) {
        try {
            // Namespace processing stays off so element names keep their prefixes for the literal
            // comparisons.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(body));

            advanceToElement("m:ResponseMessages");
            if(! "m:ResponseMessages".equals(parser.getName())) {
                log.debug("Ews GetFolder couldn't find m:ResponseMessages element");
                return null;
            }

            while(parser.next() != XmlPullParser.END_DOCUMENT) {
                if(parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if("m:GetFolderResponseMessage".equals(parser.getName())) {
                    // Only the first response message is used; any later ones are never read.
                    return readGetFolderResponseMessage();
                } else {
                    skip();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            log.warn("Ews parsing GetFolderResponse failed {}", e);
        }

        return null;
    }

    private EwsCalendarFolder readGetFolderResponseMessage() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "m:GetFolderResponseMessage");
        String responseClass = parser.getAttributeValue(null, "ResponseClass");

        while(parser.next() != XmlPullParser.END_DOCUMENT) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (parser.getName()) {
                case "m:ResponseCode":
                    String responseCode = readText();
                    if(! isSuccessful(responseClass, responseCode)) {
                        log.debug("Ews GetFolder request failed {},{}", responseClass, responseCode);
                        return null;
                    }
                    break;
                case "t:CalendarFolder":
                    return parseCalendarFolder();
            }
        }

        return null;
    }

    private EwsCalendarFolder parseCalendarFolder() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "t:CalendarFolder");

        String folderId = null;
        String folderDisplayName = null;
        String changeKey = null;

        // The loop ends at the first END_TAG it meets, so every child must be consumed up to its
        // own end tag before the next iteration.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (parser.getName()) {
                case "t:FolderId":
                    folderId = parser.getAttributeValue(null, "Id");
                    changeKey = parser.getAttributeValue(null, "ChangeKey");
                    // Without this step the FolderId end tag would end the loop above before
                    // DisplayName is read.
                    parser.nextTag(); //skip END_TAG for t:FolderId
                    break;
                case "t:DisplayName":
                    folderDisplayName = readText();
                    break;

                default:
                    skip();
                    break;
            }
        }

        // Id and display name are required; the change key may be null in the returned folder.
        return (folderId != null && folderDisplayName != null) ? new EwsCalendarFolder(folderId, changeKey, folderDisplayName) : null;
    }
}
