/*
 * Turns an incoming android.net.Uri into a UriData. The host names the action, the first query
 * parameter name becomes the target, and known parameters fill the matching UriData fields. User
 * names pass through getUserName, which may swap them for the configured portal username. Both
 * injected fields must therefore be set before parseUri runs.
 */
package com.jaltatia.android.flare.uri;

import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalLoginMode;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UriParserImpl implements UriParser {

    @Inject
    protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    @Inject
    protected ServiceConfigChecker serviceConfigChecker;

    @Inject
    public UriParserImpl() {
        // Empty constructor is left intentionally
    }

    @Override
    public UriData parseUri(Uri uri) {

        UriData uriData;

        String action = uri.getHost();
        Set<String> parameters = uri.getQueryParameterNames();
        // Names come back in order of first appearance, so for a query of bob&subject=Hi the
        // target is bob, and bob still goes through the switch below. A URI with no query makes
        // next() throw NoSuchElementException.
        String target = parameters.iterator().next();

        uriData = new UriData();
        UriData.ActionType actionType = UriData.ActionType.getEnumForString(action);
        uriData.setActionType(actionType);

        extractQueryParameters(parameters, uriData, uri);

        uriData.setTarget(target);
        // The video flag comes only from the action type, never from any query parameter.
        uriData.setVideo(UriData.ActionType.VIDEO_TYPE == actionType);

        return uriData;
    }

    private void extractQueryParameters(Set<String> parameters, UriData uriData, Uri uri) {

        for (String parameter : parameters) {
            String value = uri.getQueryParameter(parameter);
            // Names match case-insensitively: MeetingID and meetingid both set the meeting id,
            // while the value is still read under the name as written. ROOT keeps lowercasing
            // independent of the device locale, and unknown names are ignored.
            switch (parameter.toLowerCase(Locale.ROOT)) {
                case "session_id":
                    uriData.setSessionId(value);
                    break;
                case "subject":
                    uriData.setSubject(value);
                    break;
                case "meetingid":
                    uriData.setMeetingId(value);
                    break;
                case "username":
                    uriData.setUserName(getUserName(value));
                    break;
                case "meetingpasscode":
                    uriData.setMeetingPassCode(value);
                    break;
                case "uccpurl":
                    uriData.setUccpUrl(value);
                    break;
                case "servicegwurl":
                    uriData.setServiceGWURL(value);
                    break;
                case "correlationtoken":
                    uriData.setCorrelationToken(value);
                    break;
                case "messagebody":
                    uriData.setMessageBody(value);
                    break;
                case "portalurl":
                    uriData.setPortalUrl(value);
                    break;
                // The parameter's presence alone requests a reset; its value, even false, is never
                // read.
                case "reset":
                    uriData.setResetRequested(true);
                    break;
                case "callbackurl":
                    uriData.setCallbackURL(value);
                    break;
                case "presentationonly":
                    // parseBoolean gives true only for true in any letter case; a missing or any
                    // other value gives false.
                    uriData.setPresentationOnly(Boolean.parseBoolean(value));
                    break;
                case "acbrandingurl":
                    uriData.setAcBrandingUrl(value);
                    break;
            }
        }
    }

    /**
     * Returns an empty string for a null or empty input without consulting the portal. Otherwise,
     * in NAMED login mode the URI value is replaced by the service username, and in any other mode
     * it is returned unchanged.
     */
    private String getUserName(String userName) {

        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        UnifiedPortalLoginMode loginMode = unifiedPortalRegistrationManager.getCurrentLoginMode();
        if (loginMode == UnifiedPortalLoginMode.NAMED) {
            // The UPS username may be different from the UPS contact id (the URI's userName parameter)
            // so always prefer the actual UPS username if possible
            userName = serviceConfigChecker.getServiceUsername(ServiceType.UNIFIED_PORTAL_SERVICE);
        }
        return userName;
    }

}
