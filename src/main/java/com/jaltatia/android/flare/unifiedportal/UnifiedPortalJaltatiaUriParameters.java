/*
 * Holds the query parameter names read from a web portal meeting link; lookups are exact, so the
 * mixed capitalisation must match the link.
 */
package com.jaltatia.android.flare.unifiedportal;

public final class UnifiedPortalJaltatiaUriParameters {

    public static final String KEY_PORTAL_URL = "portalUrl";
    public static final String KEY_MEETING_ID = "MeetingId" ;
    public static final String KEY_CORRELATION_TOKEN = "CorrelationToken";
    public static final String KEY_MEETING_PASSCODE = "MeetingPasscode";
    public static final String KEY_PRESENTATION_MODE = "presentationOnly";
    public static final String KEY_ESGGWURL_KEY = "ServiceGWURL";
    public static final String KEY_BRANDING_URL = "acBrandingUrl";
    public static final String KEY_UCCP_URL = "uccpUrl";
    public static final String KEY_USERNAME = "userName";

    /**
     * The private constructor keeps this a constants-only holder.
     */
    private UnifiedPortalJaltatiaUriParameters() {  }
}
