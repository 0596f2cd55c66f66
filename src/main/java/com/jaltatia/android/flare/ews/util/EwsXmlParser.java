package com.jaltatia.android.flare.ews.util;

import android.text.TextUtils;
import android.util.Xml;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses share one pull parser per instance, so one instance must not parse two documents at
 * once.
 */
public abstract class EwsXmlParser {

    public static final String NO_ERROR = "NoError";

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * The xml pull parser used for parsing.
     */
    protected final XmlPullParser parser = Xml.newPullParser();

    /**
     * Read text from xml stream.
     *
     * @return text
     * @throws XmlPullParserException XmlPullParserException
     * @throws IOException            IOException
     */
    protected String readText() throws XmlPullParserException, IOException {
        String result = null;
        // An empty element gives END_TAG rather than TEXT; null is returned then, and the parser
        // is left on that end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            /* After reading text from a text node, the next node should be the closing tag. Consume the tag. */
            parser.nextTag();
        }
        return result;
    }

    /**
     * Advance to the corresponding start element.
     *
     * @param tagName tag name
     * @throws XmlPullParserException XmlPullParserException
     * @throws IOException            IOException
     */
    protected void advanceToElement(String tagName) throws XmlPullParserException, IOException {
        // Stops at END_DOCUMENT without signalling, so callers must check whether the parser
        // really reached a start tag named tagName.
        do {
            int next = parser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            } else if ((parser.getEventType() == XmlPullParser.START_TAG)
                    && parser.getName().equals(tagName)) {
                break;
            }
        } while (true);
    }

    /**
     * Skip the current tag and the contents of the current tag.  This method should only be called when
     * the current event type is at START_TAG.  For example, when we don't want to differentiate
     * between another tag that appears before the tag we are looking for.
     *
     * @throws XmlPullParserException XmlPullParserException
     * @throws IOException            IOException
     */
    public void skip() throws XmlPullParserException, IOException {
        // The depth count starts at 1 for the current start tag and is only correct if the parser
        // is on a START_TAG.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        // Ends on the matching END_TAG; nested tags raise the depth, so a subtree <a><b/></a> is
        // passed over whole.
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    protected static boolean isSuccessful(String responseClass, String responseCode) {
        // An empty or missing response code counts as success provided the class is "Success".
        return "Success".equals(responseClass) && (TextUtils.isEmpty(responseCode) || NO_ERROR.equals(responseCode));
    }
}
