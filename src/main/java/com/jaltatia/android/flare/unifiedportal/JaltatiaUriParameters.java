/*
 * String constants for the parameter names looked up in Jaltatia URIs.
 */
package com.jaltatia.android.flare.unifiedportal;

/**
 * Parameter names read from Jaltatia URIs. The values are lowercase, except session_id, which keeps
 * its underscore.
 */
public final class JaltatiaUriParameters {

    public static final String KEY_USERNAME = "username";

    public static final String KEY_UCCP_URL = "uccpurl";

    public static final String KEY_CORRELATION_TOKEN = "correlationtoken";

    /**
     * The value servicegwurl does not follow the constant's name, so search for the string when
     * tracing where it is read.
     */
    public static final String KEY_ESGGWURL_KEY = "servicegwurl";

    public static final String KEY_PORTAL_URL = "portalurl";

    public static final String KEY_BRANDING_URL = "acbrandingurl";

    public static final String KEY_MESSAGE_BODY = "messagebody";

    public static final String KEY_SUBJECT = "subject";

    public static final String KEY_PRESENTATION_MODE = "presentationonly";

    public static final String KEY_RESET = "reset";

    public static final String KEY_MEETING_ID = "meetingid";

    public static final String KEY_MEETING_PASSCODE = "meetingpasscode";

    public static final String KEY_CALLBACK_URL = "callbackurl";

    public static final String KEY_SESSION_ID = "session_id";

    /**
     * Private, so no instances can be made outside the class.
     */
    private JaltatiaUriParameters() {

    }
}
