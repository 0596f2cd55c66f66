/*
 * Confirmation dialog that, once the user taps join, turns a meeting link from the web portal into
 * a join request. newInstance stores the link as a string in the fragment arguments. onCreate
 * pulls the meetings manager, registration manager and service config checker from the RoboGuice
 * injector, and onCreateDialog parses the link back into jaltatiaURI. The positive button then
 * sends that URI through processUri, which reads its host and query parameters and hands them to a
 * new JoinMeetingHandler.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.dialogs.GenericOkCancelAlertDialogFragment;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.meeting.JoinMeetingHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Injector;

import java.util.Set;

import roboguice.RoboGuice;

public class JoinMeetingFromWebPortalDialog extends GenericOkCancelAlertDialogFragment {
    /**
     * Logger
     */
    private final Logger log = LoggerFactory.getLogger(JoinMeetingFromWebPortalDialog.class);

    private UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    private UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    private ServiceConfigChecker serviceConfigChecker;

    private static final String KEY_JALTATIA_URI = "JALTATIA_URI";

    /**
     * Filled from the arguments in onCreateDialog, so it is read again whenever the dialog is
     * rebuilt.
     */
    private Uri jaltatiaURI = Uri.EMPTY;

    @NonNull
    public static DialogFragment newInstance(@NonNull Uri launchPortalUri) {
        JoinMeetingFromWebPortalDialog dialog = new JoinMeetingFromWebPortalDialog();
        // initializeDialog sets up the title, message and button strings and returns the fragment
        // with an arguments bundle; the link is then added to that bundle.
        DialogFragment dialogFragment = GenericOkCancelAlertDialogFragment.initializeDialog(
                R.string.join_meeting_confirmation,
                R.string.none,
                R.string.home_tab_calendar_item_join,
                R.string.cancel,
                dialog);
        Bundle args = dialogFragment.getArguments();
        args.putString(KEY_JALTATIA_URI, launchPortalUri.toString());
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are looked up here at creation rather than injected, so they are in place
        // before any button click reaches processUri.
        Injector injector = RoboGuice.getInjector(getContext());
        unifiedPortalMeetingsManager = injector.getInstance(UnifiedPortalMeetingsManager.class);
        unifiedPortalRegistrationManager = injector.getInstance(UnifiedPortalRegistrationManager.class);
        serviceConfigChecker = injector.getInstance(ServiceConfigChecker.class);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        setRetainInstance(false);
        jaltatiaURI = Uri.parse(args.getString(KEY_JALTATIA_URI, ""));
        return super.onCreateDialog(savedInstanceState);
    }

    @NonNull
    private String getUserName(@NonNull Uri jaltatiaURI) {
        UnifiedPortalLoginMode loginMode = unifiedPortalRegistrationManager.getCurrentLoginMode();
        String username = jaltatiaURI.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_USERNAME);
        // In NAMED login mode, the configured unified portal username overrides the userName value
        // taken from the link.
        if (loginMode == UnifiedPortalLoginMode.NAMED) {
            username = serviceConfigChecker.getServiceUsername(ServiceType.UNIFIED_PORTAL_SERVICE);

        }
        log.debug("Username to be used is {}", username);
        return username;
    }

    private void processUri(Uri jaltatiaUriFromPortal) {
        // The host names the call type, and only the exact text video makes the join below a video
        // call.
        String callType = jaltatiaUriFromPortal.getHost();
        log.debug("Call type: {}", callType);
        Set<String> jaltatiaUriParams = jaltatiaUriFromPortal.getQueryParameterNames();
        // A link without query parameters has no bridge number, so nothing is joined.
        if (jaltatiaUriParams.isEmpty()) {
            log.error("Invalid join link: no query parameters present");
            return;
        }
        // The bridge number is taken from the name of the first query parameter
        String bridgeNumber = jaltatiaUriParams.iterator().next();
        String portalUrl = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_PORTAL_URL);

        String meetingId = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_MEETING_ID);
        String correlationToken = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_CORRELATION_TOKEN);
        String meetingPasscode = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_MEETING_PASSCODE);
        String presentationMode = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_PRESENTATION_MODE);

        String esgString = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_ESGGWURL_KEY);
        String brandingString = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_BRANDING_URL);
        String uccpString = jaltatiaUriFromPortal.getQueryParameter(UnifiedPortalJaltatiaUriParameters.KEY_UCCP_URL);

        // For example, a query starting with 5551234 and holding MeetingId=987 gives the dial
        // string 5551234,,987.
        String dialString = buildDialString(bridgeNumber, meetingId);

        getActivity();

        JoinMeetingHandler meetingHandler = new  JoinMeetingHandler(unifiedPortalMeetingsManager, getActivity(), null, unifiedPortalRegistrationManager);
        // presentationOnly counts as true only for the exact lowercase text true; any other value
        // or a missing parameter means false.
        meetingHandler.joinMeetingWithCheck(meetingId, meetingPasscode, getUserName(jaltatiaUriFromPortal), "", dialString, correlationToken, portalUrl,"true".equals(presentationMode), "video".equals(callType), uccpString, esgString, brandingString);
    }
    @NonNull
    private static String buildDialString(String bridgeNumber, String conferenceId) {
        // Two commas separate the bridge number from the meeting id in the dial string.
        return bridgeNumber + ",," + conferenceId;
    }

    @Override
    protected void handlePositiveButtonClick() {
        // Only the positive button starts the join, and the meeting parameters are read from
        // jaltatiaURI at click time.
        processUri(jaltatiaURI);
    }
}
