package com.jaltatia.android.flare.ews.autodiscovery;

import com.jaltatia.android.flare.ews.util.EwsXmlParser;
import com.jaltatia.android.flare.login.LoginResult;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an AutoDiscoverResponse by reading XML returned from an autodiscovery request.
 */
class AutoDiscoverResponseParser extends EwsXmlParser {
    private static final String RESPONSE = "Response";
    private static final String EXTERNAL_EWS_URL = "ExternalEwsUrl";
    private static final String INTERNAL_EWS_URL = "InternalEwsUrl";

    private String errorCode;
    private String errorMessage;
    private String userErrorCode;
    private String userErrorMessage;
    private String redirectTarget;
    private URL externalEwsUrl;
    private URL internalEwsUrl;

    /**
     * Parses the autodiscover response XML response body
     * @return The autodiscover response
     */
    public AutoDiscoverResponse parse(String responseBody) {

        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(responseBody));

            advanceToElement(RESPONSE);
            if (!RESPONSE.equals(parser.getName())) {
                log.debug("Ews autodiscover couldn't find Response element");
                return AutoDiscoverResponse.createErrorResponse(LoginResult.GENERAL_ERROR);
            }

            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                switch (name) {
                    case "ErrorCode":
                        errorCode = readText();
                        break;
                    case "ErrorMessage":
                        errorMessage = readText();
                        break;
                    case "UserResponses":
                        // Container element; its children are handled by this loop
                        break;
                    case "UserResponse":
                        parseUserResponse();
                        break;
                    default:
                        skip();
                        break;
                }
            }
        }  catch (XmlPullParserException | IOException e) {
            log.warn("Ews autodiscover parsing failed {}", e.getMessage());
            return AutoDiscoverResponse.createErrorResponse(LoginResult.GENERAL_ERROR);
        }

        return createAutoDiscoverResponse();
    }

    /**
     * Parses a user response section of the autodiscover response.
     * @throws XmlPullParserException when XML parsing fails
     * @throws IOException when the IO fails
     */
    private void parseUserResponse() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "UserResponse");

        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_TAG) {
                break;
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            switch (name) {
                case "RedirectTarget":
                    redirectTarget = readText();
                    break;
                case "UserSettings":
                    // Container element; its children are handled by this loop
                    break;
                case "UserSetting":
                    parseUserSetting();
                    break;
                case "ErrorCode":
                    userErrorCode = readText();
                    break;
                case "ErrorMessage":
                    userErrorMessage = readText();
                    break;
                default:
                    skip();
                    break;
            }
        }
    }

    /**
     * Parses a user setting section of the autodiscover response.
     * @throws XmlPullParserException when XML parsing fails
     * @throws IOException when the IO fails
     */
    private void parseUserSetting() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "UserSetting");
        String name = null;
        String value = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("Name".equals(tag)) {
                name = readText();
            } else if ("Value".equals(tag)) {
                value = readText();
            } else {
                skip();
            }
        }
        if (EXTERNAL_EWS_URL.equals(name)) {
            externalEwsUrl = stringToURL(value);
        } else if (INTERNAL_EWS_URL.equals(name)) {
            internalEwsUrl = stringToURL(value);
        }
    }

    /**
     * Creates a new AutoDiscoverResponse object from the parsed XML.
     * @return The AutoDiscoverResponse result of the parsed XML.
     */
    private AutoDiscoverResponse.AutoDiscoverFullResponse createAutoDiscoverResponse() {
        return new AutoDiscoverResponse.AutoDiscoverFullResponse(errorCode, errorMessage, userErrorCode, userErrorMessage,
                redirectTarget, externalEwsUrl, internalEwsUrl);
    }

    /**
     * Converts a string to an URL object.  Returns +null+ when the conversion fails.
     * @param urlStr The url to convert
     * @return The url or +null+ if it's invalid
     */
    private URL stringToURL(String urlStr) {
        try {
            return new URL(urlStr);
        } catch (MalformedURLException e) {
            log.error("Ews autodiscover {} is an invalid URL {}", urlStr, e);
        }
        return null;
    }

}
