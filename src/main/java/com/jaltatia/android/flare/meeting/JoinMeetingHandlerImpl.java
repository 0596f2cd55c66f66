/*
 * Joins a meeting in one of two ways: through the unified portal, by building an HTTPUACallInfo
 * and passing it to UnifiedPortalMeetingsManager, or directly, by placing a call through CallMaker
 * with a MakeCallConfiguration. The join paths show a "connecting" spinner dialog first and
 * dismiss it again on success, on a portal error or on a malformed URL. joinMeetingWithCheck first
 * asks UnifiedPortalRegistrationManager whether the portal can be reached and only then joins,
 * using the configuration that check returned. Portal errors are turned into specific dialogs,
 * such as a one-time PIN prompt, an unauthorized-participant notice, a room or tenant problem, or
 * a generic error, and dialogs are shown only while the activity is not destroyed. The only
 * mutable state is spinnerDialog and presentationModeHandler; the latter is used once after the
 * first join and then dropped.
 */
package com.jaltatia.android.flare.meeting;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.JoinUnifiedPortalMeetingCompletionHandler;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalLoginMode;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.BooleanSupplier;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;

import java.net.MalformedURLException;

/**
 * JoinMeetingHandlerImpl class joins meetings either through the Unified portal or by calling
 * the dial string of an AAC meeting.
 */
public class JoinMeetingHandlerImpl implements JoinMeetingHandler {

    /**
     * Fragment tag of the spinner. createLoadingSpinnerDialog looks it up so that a second spinner
     * is never stacked on one already showing.
     */
    public static final String DIALOG_MEETING_CONNECTING_SIMPLE_TAG = "DIALOG_MEETING_CONNECTING_SIMPLE_TAG";
    private final Logger log = LoggerFactory.getLogger(JoinMeetingHandlerImpl.class);

    /**
     * Asked again on every direct join to decide whether the call is placed with video.
     */
    @NonNull
    private final BooleanSupplier joinMeetingWithVideoTest;
    @NonNull
    private final UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    @NonNull
    private final UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @NonNull
    private final CallMaker callMaker;
    @NonNull
    private final FragmentActivity fragmentActivity;
    /**
     * Only set when this instance itself shows a new spinner. If a spinner with the tag already
     * exists, this field is left unchanged, so dismissLoadingSpinnerDialog never closes a spinner
     * it did not record.
     */
    @Nullable
    private DialogFragment spinnerDialog = null;
    /**
     * Used at most once: the first join that reaches updatePresentationModeHandler saves the
     * callback numbers and then clears this field.
     */
    @Nullable
    private PresentationModeHandler presentationModeHandler;


    JoinMeetingHandlerImpl(@NonNull final UnifiedPortalMeetingsManager unifiedPortalMeetingsManager,
                           @NonNull final UnifiedPortalRegistrationManager unifiedPortalRegistrationManager,
                           @NonNull final CallMaker callMaker,
                           @NonNull final BooleanSupplier joinMeetingWithVideoTest,
                           @NonNull final FragmentActivity fragmentActivity,
                           @Nullable final PresentationModeHandler presentationModeHandler) {
        this.unifiedPortalMeetingsManager = unifiedPortalMeetingsManager;
        this.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
        this.callMaker = callMaker;
        this.joinMeetingWithVideoTest = joinMeetingWithVideoTest;
        this.fragmentActivity = fragmentActivity;
        this.presentationModeHandler = presentationModeHandler;
    }

    @Override
    public void joinMeeting(@NonNull final MeetingCallInfo meetingCallInfo, final boolean isPresentationOnly) {
        // Portal meetings are converted to HTTPUACallInfo and go through the common portal path;
        // any other meeting is joined by calling its MakeCallConfiguration directly.
        if (meetingCallInfo.isUnifiedPortalMeeting()) {
            try {
                HTTPUACallInfo httpuaCallInfo = createHttpUaCallInfo(meetingCallInfo, isPresentationOnly);
                joinMeeting(httpuaCallInfo);
            } catch (MalformedURLException e) {
                // The call info is built before any spinner is shown on this path, so the dismiss
                // inside the handler is usually a no-op and only the error dialog appears.
                handleMalformedUrlException(e);
            }
        } else {
            joinAacMeeting(meetingCallInfo);
        }
    }

    private void joinAacMeeting(@NonNull final MeetingCallInfo meetingCallInfo) {
        // Spinner first, then the call, then the presentation-mode handler, the same order as the
        // portal path in joinMeeting(HTTPUACallInfo).
        createLoadingSpinnerDialog();
        joinAacMeeting(meetingCallInfo.getMakeCallConfiguration());
        updatePresentationModeHandler();
    }

    @Override
    public void joinMeeting(@Nullable final String virtualRoomInfo, @Nullable final String virtualRoomPin,
                            @Nullable final String displayName,
                            @Nullable final String callbackNumber, @Nullable final String additionalDialString,
                            @Nullable final String oneTimePin, @Nullable final String unifiedPortalUrl,
                            boolean isPresentationOnly, boolean isMeeting,
                            @Nullable final UnifiedPortalConfiguration unifiedPortalConfiguration,
                            @Nullable final String ccpUrl,
                            @Nullable final String serviceGatewayUrl, @Nullable final String brandingUrl) {
        try {
            // When unifiedPortalConfiguration is null, the builder falls back to unifiedPortalUrl
            // as the server URL. When it is non-null, the configuration's server URL is used
            // instead.
            HTTPUACallInfo httpuaCallInfo = createHttpUaCallInfo(virtualRoomInfo,
                    virtualRoomPin, displayName,
                    callbackNumber, additionalDialString,
                    oneTimePin, unifiedPortalUrl,
                    isPresentationOnly, unifiedPortalConfiguration, ccpUrl, serviceGatewayUrl, brandingUrl, isMeeting);
            joinMeeting(httpuaCallInfo);
        } catch (MalformedURLException e) {
            handleMalformedUrlException(e);
        }
    }

    @Override
    public void joinMeeting(@NonNull final HTTPUACallInfo httpuaCallInfo) {
        // Common portal path. The spinner stays up until the manager reports success or error
        // through the completion handler in joinUnifiedPortalMeeting.
        createLoadingSpinnerDialog();
        joinUnifiedPortalMeeting(httpuaCallInfo);
        updatePresentationModeHandler();
    }

    @Override
    public void joinMeetingWithCheck(@Nullable final String virtualRoomInfo, @Nullable final String virtualRoomPin,
                                     @Nullable final String displayName,
                                     @Nullable final String callbackNumber, @Nullable final String additionalDialString,
                                     @Nullable final String oneTimePin, @Nullable final String unifiedPortalUrl,
                                     final boolean isPresentationOnly, boolean isMeeting,
                                     @Nullable final String ccpUrl,
                                     @Nullable final String serviceGatewayUrl, @Nullable final String brandingUrl) {

        // Shown before the asynchronous reachability check. When that check succeeds, joinMeeting
        // tries to show the spinner again, but the tag lookup skips it, so only one spinner is
        // ever on screen.
        createLoadingSpinnerDialog();

        unifiedPortalRegistrationManager.isUnifiedPortalConnectable(unifiedPortalUrl,
                new UnifiedPortalConnectionHandler() {
                    @Override
                    public void onSuccess(@NonNull final UnifiedPortalConfiguration unifiedPortalConfiguration,
                                          @NonNull final UnifiedPortalResources unifiedPortalResources) {

                        // Require portal version 3.0 or later for the join request.
                        unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");

                        log.debug("Portal is reachable, received portal configuration to be used to initiate requestToJoinMeeting");

                        try {
                            HTTPUACallInfo httpuaCallInfo = createHttpUaCallInfo(virtualRoomInfo,
                                    virtualRoomPin, displayName, callbackNumber,
                                    additionalDialString, oneTimePin, unifiedPortalUrl, isPresentationOnly,
                                    unifiedPortalConfiguration, ccpUrl, serviceGatewayUrl, brandingUrl, isMeeting);
                            // Qualified so the call goes to this handler's
                            // joinMeeting(HTTPUACallInfo) from inside the anonymous callback, with
                            // the configuration the portal just returned.
                            JoinMeetingHandlerImpl.this.joinMeeting(httpuaCallInfo);
                        } catch (MalformedURLException e) {
                            handleMalformedUrlException(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull UnifiedPortalError unifiedPortalError) {
                        // An unreachable portal ends the attempt here. The spinner is closed and
                        // the error is formatted into the string resource and shown as a long
                        // toast; no dialog and no retry follow.
                        dismissLoadingSpinnerDialog();

                        log.warn("Error connecting to unified portal: {}", unifiedPortalError);
                        Toast.makeText(fragmentActivity, String.format(fragmentActivity.getString(R.string.error_connecting_to_meeting_portal), unifiedPortalError), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private boolean isActivityAlive() {
        // Used as the guard for every dialog below. Once the activity is destroyed, errors are
        // only logged and never shown.
        return !fragmentActivity.isDestroyed();
    }

    private void joinUnifiedPortalMeeting(@NonNull final HTTPUACallInfo httpuaCallInfo) {
        // The manager reports back through exactly these two callbacks. Both lead to the spinner
        // being dismissed: success directly, errors through handleJoinMeetingError.
        unifiedPortalMeetingsManager.joinMeeting(httpuaCallInfo, fragmentActivity, new JoinUnifiedPortalMeetingCompletionHandler() {
            @Override
            public void onSuccess() {
                handleJoinMeetingSuccess();
            }

            @Override
            public void onError(@NonNull final UnifiedPortalError unifiedPortalError) {
                handleJoinMeetingError(unifiedPortalError, httpuaCallInfo);
            }
        });
    }

    private void joinAacMeeting(@NonNull final MakeCallConfiguration makeCallConfiguration) {
        // Changes the caller's configuration object in place: the video flag is overwritten on
        // every join from the supplier's current answer.
        makeCallConfiguration.setVideo(joinMeetingWithVideoTest.getAsBoolean());

        // A call is placed only when the configuration has a number; otherwise neither CallMaker
        // nor the success handling below runs.
        if (makeCallConfiguration.hasNumber()) {
            callMaker.makeCallWithCallAsConfirmation(makeCallConfiguration, fragmentActivity);
            // Success is recorded as soon as makeCallWithCallAsConfirmation returns; nothing here
            // waits for the call itself.
            handleJoinMeetingSuccess();
        }
    }

    private void handleJoinMeetingSuccess() {
        dismissLoadingSpinnerDialog();

        log.debug("Join meeting successful");
    }

    private void handleJoinMeetingError(@NonNull final UnifiedPortalError unifiedPortalError,
                                        @NonNull final HTTPUACallInfo httpuaCallInfo) {
        // The spinner is closed before any of the error dialogs below is shown.
        dismissLoadingSpinnerDialog();

        switch (unifiedPortalError) {
            // Both PIN cases open the same input dialog and pass it the failed call info. Only the
            // message differs: ONE_TIME_PIN_REQUIRED uses enter_otp_message and PIN_IS_TOO_SHORT
            // uses enter_otp_message_pin_too_short.
            case ONE_TIME_PIN_REQUIRED:
                log.debug("Request to join meeting failed with error: One time PIN required. Showing dialog.");
                showOneTimePinInputDialog(httpuaCallInfo, R.string.enter_otp_message);
                break;
            case PIN_IS_TOO_SHORT:
                log.debug("Request to join meeting failed with error: PIN is too short. Showing dialog.");
                showOneTimePinInputDialog(httpuaCallInfo, R.string.enter_otp_message_pin_too_short);
                break;
            case FORBIDDEN_ONE_TIME_PIN_REQUIRED:
                showOneTimePinErrorDialog();
                break;
            case UNAUTHORIZED_PARTICIPANT_ID:
                // The same error gets a different dialog depending on the login mode: NAMED shows
                // the cross-domain message, and every other mode shows the participant message.
                if (unifiedPortalRegistrationManager.getCurrentLoginMode() == UnifiedPortalLoginMode.NAMED) {
                    showUnauthorizedCrossDomainErrorDialog();
                } else {
                    showUnauthorizedParticipantErrorDialog();
                }
                break;
            // These four room or tenant errors share one helper, which picks the message and the
            // title for each of them.
            case VIRTUAL_ROOM_NOT_FOUND:
            case TENANT_DOES_NOT_EXIST:
            case VIRTUAL_ROOM_DISABLED:
            case VIRTUAL_ROOM_DOES_NOT_ALLOW_INSTANT_MEETING:
                showMultiTenantErrorDialog(unifiedPortalError);
                break;
            // Every other error gets the generic message from UnifiedPortalUtil and is the only
            // case logged at warning level here.
            default:
                showErrorDialog(UnifiedPortalUtil.getErrorMessageForUnifiedPortalError(unifiedPortalError));
                log.warn("Join meeting failed with error: {}", unifiedPortalError);
        }
    }

    private void handleMalformedUrlException(@NonNull final MalformedURLException malformedURLException) {
        log.warn("Invalid URL: {}", malformedURLException.getMessage());
        dismissLoadingSpinnerDialog();
        // A malformed URL is reported to the user with the same message as a generic portal FAILED
        // error.
        showErrorDialog(UnifiedPortalUtil.getErrorMessageForUnifiedPortalError(UnifiedPortalError.FAILED));
    }

    private void createLoadingSpinnerDialog() {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Nothing is shown if there is no usable fragment manager or a spinner with the same tag
        // is already present. In that case spinnerDialog keeps its previous value.
        if (fragmentManager == null ||
                fragmentManager.isDestroyed() ||
                fragmentManager.findFragmentByTag(DIALOG_MEETING_CONNECTING_SIMPLE_TAG) != null) {
            return;
        }

        spinnerDialog = ViewUtil.showDialogFragment(fragmentManager, DIALOG_MEETING_CONNECTING_SIMPLE_TAG,
                SpinnerDialogFragment.newInstance(R.string.connecting));
        // Cancelable, so the user can close the spinner without waiting for the join to finish.
        spinnerDialog.setCancelable(true);
    }

    private void dismissLoadingSpinnerDialog() {
        if (spinnerDialog != null) {
            // Dismisses only when the spinner is attached or the activity is still alive. If
            // neither holds, the field is kept and a later call can try again.
            boolean canDismiss = spinnerDialog.isAdded() || isActivityAlive();
            if (canDismiss) {
                // dismissAllowingStateLoss does not throw when the activity's state has already
                // been saved, which can happen because this runs from asynchronous callbacks.
                // Clearing the field afterwards makes later calls no-ops.
                spinnerDialog.dismissAllowingStateLoss();
                spinnerDialog = null;
            }
        }
    }

    private void showErrorDialog(final int message) {
        if (isActivityAlive()) {
            ViewUtil.showErrorDialogFragment(fragmentActivity, message, 0, R.string.dismiss_dialog);
        }
    }

    private void showOneTimePinInputDialog(@NonNull final HTTPUACallInfo httpuaCallInfo, final int message) {
        if (isActivityAlive()) {
            DialogFragment oneTimePinInputDialog = OneTimePinDialogFragment.newInstance(httpuaCallInfo, message);
            // Shown under UserInputDialog.TAG and given the call info for the meeting whose join
            // failed.
            ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), UserInputDialog.TAG, oneTimePinInputDialog);
        }
    }

    private void showOneTimePinErrorDialog() {
        if (isActivityAlive()) {
            // These three generic dialogs each pass a different first argument and message, but
            // share the cancel button and the final true flag.
            ViewUtil.showGenericDialogFragment(15, fragmentActivity,
                    R.string.participant_otp_error, R.string.cancel, true);
        }
    }

    private void showUnauthorizedParticipantErrorDialog() {
        if (isActivityAlive()) {
            ViewUtil.showGenericDialogFragment(16, fragmentActivity,
                    R.string.participant_unauthorized_error, R.string.cancel, true);
        }
    }

    private void showUnauthorizedCrossDomainErrorDialog() {
        if (isActivityAlive()) {
            ViewUtil.showGenericDialogFragment(17, fragmentActivity,
                    R.string.participant_unauthorized_cross_domain_error, R.string.cancel, true);
        }
    }

    /**
     * Chooses the message and title per error. For example, TENANT_DOES_NOT_EXIST gives
     * ups_error_tenant_not_found with the title ups_error_title_meeting_problem, while the other
     * three errors keep the meeting-room-problem title.
     */
    private void showMultiTenantErrorDialog(UnifiedPortalError unifiedPortalError) {
        if (!isActivityAlive()) {
            return;
        }

        int errorMessage = 0;
        int errorTitle = R.string.ups_error_title_meeting_room_problem;

        switch (unifiedPortalError) {
            case VIRTUAL_ROOM_NOT_FOUND:
            case VIRTUAL_ROOM_DOES_NOT_ALLOW_INSTANT_MEETING:
                errorMessage = R.string.ups_error_virtal_room_not_found;
                break;
            case TENANT_DOES_NOT_EXIST:
                errorMessage = R.string.ups_error_tenant_not_found;
                errorTitle = R.string.ups_error_title_meeting_problem;
                break;
            case VIRTUAL_ROOM_DISABLED:
                errorMessage = R.string.ups_error_virtal_room_disabled;
                break;
            // Any other error shows no dialog at all, so this helper only acts on the four cases
            // routed to it.
            default:
                return;
        }

        ViewUtil.showGenericDialogFragment(fragmentActivity, errorMessage, 0,
                errorTitle,
                R.string.dismiss_dialog);
    }

    private void updatePresentationModeHandler() {
        if (presentationModeHandler != null) {
            // Saves the callback numbers once and then drops the handler, so later joins through
            // this same instance skip this step.
            presentationModeHandler.saveCallBackNumbers();
            presentationModeHandler = null;
        }
    }

    /**
     * Empty strings replace a null room PIN, callback number or dial string, and the one-time PIN
     * is always empty. The adapted portal URL is passed both as the portal URL and as the server
     * URL. A MalformedURLException propagates to joinMeeting, which turns it into an error dialog.
     */
    @SuppressWarnings({"PMD.LinguisticNaming"})
    private static HTTPUACallInfo createHttpUaCallInfo(@NonNull final MeetingCallInfo meetingCallInfo,
                                                       final boolean isPresentationOnly) throws MalformedURLException {

        String portalURLString = UnifiedPortalUtil.adaptivePortalURLString(meetingCallInfo.getPortalURL().toString());

        HTTPUACallInfo httpuaCallInfo = new HTTPUACallInfo(meetingCallInfo.getVirtualRoom(),
                (meetingCallInfo.getVirtualRoomPin() != null) ? meetingCallInfo.getVirtualRoomPin() : "",
                meetingCallInfo.getUserName(),
                (meetingCallInfo.getCallMeBackNumber() != null) ? meetingCallInfo.getCallMeBackNumber() : "",
                (meetingCallInfo.getDialString() != null) ? meetingCallInfo.getDialString() : "",
                "",
                portalURLString,
                meetingCallInfo.isPresentationMode(),
                isPresentationOnly,
                portalURLString );

        return httpuaCallInfo;
    }

    @SuppressWarnings({"PMD.LinguisticNaming"})
    private static HTTPUACallInfo createHttpUaCallInfo(@Nullable final String virtualRoomPortalString,
                                                       @Nullable final String virtualRoomPinString,
                                                       @Nullable final String displayName,
                                                       @Nullable final String callbackNumberString,
                                                       @Nullable final String additionalDialString,
                                                       @Nullable final String oneTimePin,
                                                       @Nullable final String portalURLString,
                                                       boolean isPresentationOnly,
                                                       @Nullable final UnifiedPortalConfiguration unifiedPortalConfiguration,
                                                       @Nullable final String ccpUrl,
                                                       @Nullable final String serviceGatewayUrl,
                                                       @Nullable final String brandingUrl,
                                                       boolean isMeeting)
            throws MalformedURLException {
        // The server URL comes from the portal configuration when one is given; otherwise the
        // portal URL string itself is used. For example, with no configuration a portal URL string
        // P gives P for both fields.
        String portalServerURL = (unifiedPortalConfiguration == null) ? portalURLString.toString() : unifiedPortalConfiguration.getServerURL();
        HTTPUACallInfo httpuaCallInfo = new HTTPUACallInfo(virtualRoomPortalString,
                virtualRoomPinString,
                displayName,
                callbackNumberString,
                additionalDialString,
                oneTimePin,
                portalURLString,
                isPresentationOnly,
                isMeeting,
                portalServerURL);

        // Each optional URL is set only when it is non-null; otherwise whatever value
        // HTTPUACallInfo already holds for it is left in place.
        if (ccpUrl != null) {
            httpuaCallInfo.setUCCPURL(ccpUrl);
        }
        if (serviceGatewayUrl != null) {
            httpuaCallInfo.setServiceGatewayURL(serviceGatewayUrl);
        }
        if (brandingUrl != null) {
            httpuaCallInfo.setBrandURL(brandingUrl);
        }
        return httpuaCallInfo;
    }

}
