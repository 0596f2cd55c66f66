/*
 * Turns VoIP registration results, missing credentials, service availability changes and call-log
 * capability changes into top-bar errors, and clears them again. Login results arrive through
 * handleLoginResult, which maps each result to one SM_LOGIN error message, and are replayed from
 * the last saved VoIP result whenever the main activity starts. The call feature and voice
 * messaging listeners recompute a separate limited-service error from the login manager, the
 * registration manager, the cached call-feature flag and the PPM preference. The smRegistered flag
 * is set on successful login and cleared on logout, and it suppresses SERVICE_UNAVAILABLE errors
 * while set. registerForEvents must run after field injection, since it uses
 * voipRegistrationManager.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.csdk.BaseCallLogServiceListener;
import com.jaltatia.android.flare.csdk.BaseVoiceMessagingServiceListener;
import com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceListener;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class SMErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements MissingCredentialsListener {

    @Inject
    protected VoipRegistrationManager voipRegistrationManager;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    @Inject
    protected VariableAvailabilityVoiceMessagingService voiceMessagingService;

    @Inject
    protected LoginManager loginManager;

    /**
     * Cached from the call feature callbacks because availability is not queried anywhere else; it
     * starts false, so the limited-service error can show before the first callback.
     */
    private boolean callFeatureServiceAvailable;

    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            log.debug("Top bar spinner: onCallFeatureServiceAvailable");
            callFeatureServiceAvailable = true;
            refreshLimitedServiceError();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            log.debug("Top bar spinner: onCallFeatureServiceUnavailable");
            callFeatureServiceAvailable = false;
            refreshLimitedServiceError();
        }
    };

    /**
     * Keeps no state of its own: refreshLimitedServiceError reads availability from the injected
     * voiceMessagingService field at the moment it runs.
     */
    private final VoiceMessagingServiceListener voiceMessagingServiceListener = new BaseVoiceMessagingServiceListener() {
        @Override
        public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) {
            log.debug("Top bar spinner: onVoiceMessagingServiceAvailable");
            refreshLimitedServiceError();
        }

        @Override
        public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) {
            log.debug("Top bar spinner: onVoiceMessagingServiceUnavailable");
            refreshLimitedServiceError();
        }
    };

    private final CallLogServiceListener callLogServiceListener = new BaseCallLogServiceListener() {

        @Override
        public void onCallLogServiceCapabilitiesChanged(CallLogService callLogService) {
            raiseCallLogServiceErrorsIfRequired(callLogService);
        }

        @Override
        public void onCallLogServiceLoaded(CallLogService logService, List<CallLogItem> result) {
            // A successful load clears the call-log error even when the call journaling preference
            // is off.
            errorRaiser.clearErrors(TopbarErrorType.CALL_LOG_SERVICE);
        }

        @Override
        public void onCallLogServiceLoadFailed(CallLogService logService, List<CallLogItem> result) {
            raiseCallLogServiceErrorsIfRequired(logService);
        }

        // Acts only when the PPM call journaling preference is on. An allowed capability clears
        // the error. A denial with reason NOT_SUPPORTED neither raises nor clears, so any earlier
        // error stays. Every other denial reason raises CALL_LOG_SERVICE with CANNOT_CONNECT.
        private void raiseCallLogServiceErrorsIfRequired(CallLogService callLogService) {
            if (PreferencesUtil.isPPMCallJournalingEnabled(preferences)) {
                Capability networkCallLogsCapability = callLogService.getNetworkCallLogsCapability();
                if (networkCallLogsCapability.isAllowed()) {
                    errorRaiser.clearErrors(TopbarErrorType.CALL_LOG_SERVICE);
                } else if (networkCallLogsCapability.getDenialReason() != CapabilityDenialReason.NOT_SUPPORTED) {
                    log.debug("Network Call Logs capability not allowed. Reason={}", networkCallLogsCapability.getDenialReason());
                    errorRaiser.raiseError(TopbarErrorType.CALL_LOG_SERVICE, LoginResult.CANNOT_CONNECT,
                            R.string.topbar_error_call_history, R.string.topbar_error_call_log_service_unavailable_description);
                }
            }
        }
    };

    @Inject
    public SMErrorSourcePlugin() {
        // Passes SM_LOGIN and PHONE_SERVICE to the base class; handleLoginSuccessful later clears
        // errors of the base class's loginErrorType.
        super(TopbarErrorType.SM_LOGIN, ServiceType.PHONE_SERVICE);
    }

    /**
     * Denotes whether we have previously registered to SessionManager.
     * Will default false on app restart.
     */
    private boolean smRegistered = false;

    /**
     * @see SMErrorSourcePlugin#smRegistered
     */
    boolean isSMRegistered() {
        return smRegistered;
    }

    /**
     * Overrides the registered state.
     * @param smRegistered which you want to override the private smRegistered as.
     */
    public void setSMRegistered(boolean smRegistered) {
        // Setting this to true makes later SERVICE_UNAVAILABLE results raise nothing until logout
        // or another call resets it.
        this.smRegistered = smRegistered;
    }

    /**
     * Method injection: the factory calls this only after every field has been injected, so
     * voipRegistrationManager and preferences are already set here.
     */
    @Inject
    protected void registerForEvents(final CallFeatureService callFeatureService,
                                     final VoiceMessagingService voiceMessagingService,
                                     final EventBus eventBus,
                                     final MissingCredentialsNotifier missingCredentialsNotifier,
                                     final CallLogService callLogService) {
        registerForPreferencesChanges();
        voipRegistrationManager.addLoginListener(this);
        callFeatureService.addListener(callFeatureServiceListener);
        voiceMessagingService.addListener(voiceMessagingServiceListener);
        callLogService.addListener(callLogServiceListener);
        // Registration is what lets EventBus deliver MainActivityStartedEvent to
        // onMainActivityStartedEvent.
        eventBus.register(this);
        missingCredentialsNotifier.addListener(this);
    }

    @Override
    public void onMissingCredentials(final Set<? extends CredentialsType> missingCredentialsTypes) {
        // Sets without VOIP are ignored, so missing credentials of other types never raise an SM
        // error.
        if (missingCredentialsTypes.contains(CredentialsType.VOIP)) {
            // Only missing VoIP credentials are SM-related.
            raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_sm_missing_credentials);
        }
    }

    @Override
    public void logoutCompleted(Server.ServerType serverServerType) {
        // Resetting the flag lets the next SERVICE_UNAVAILABLE raise its error again. Only the
        // limited-service error is cleared here; any SM_LOGIN error stays.
        smRegistered = false;
        clearLimitedServiceError();
    }

    /**
     * EventBus runs this on the main thread each time the event is posted, so the top bar is
     * rebuilt from the saved result after every activity start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActivityStartedEvent(MainActivity.MainActivityStartedEvent event) {
        refreshForVoIPRegistrationErrors();
    }

    private void refreshForVoIPRegistrationErrors() {
        // reapply the last saved VoIP login result
        LoginResult lastVoipLoginResult = voipRegistrationManager.getLastVoipLoginResult();
        // NULL is only skipped for logging. It is still passed on, and because it has no case in
        // the switch it reaches the default branch and changes nothing.
        if (lastVoipLoginResult != LoginResult.NULL) {
            log.debug("Restoring saved SM login result {}", lastVoipLoginResult);
        }
        handleLoginResult(lastVoipLoginResult);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        super.onSharedPreferenceChanged(preferences, key);
        // Only this key matters here, and a missing value reads as true. A false value raises
        // nothing here; the restriction error comes only from a LOGIN_NOT_ALLOWED result.
        if ("CellularDataVoipActive".equals(key)) {
            boolean connectionIsAllowed = preferences.getBoolean("CellularDataVoipActive", true);

            if (connectionIsAllowed) {
                // e.g. user allowed cellular connections, so if we were rejecting them, we can stop doing that
                errorRaiser.clearErrorsByMessage(R.string.topbar_error_login_not_allowed_over_cellular_data);
            }
        }
    }

    @Override
    protected void handleLoginResult(LoginResult loginResult) {

        // Switching on a null enum throws NullPointerException, so callers must pass a LoginResult
        // value such as NULL rather than null.
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                handleLoginSuccessful();
                break;
            case CANNOT_CONNECT:
                // The message depends on whether a local VoIP call is active at the moment the
                // result is handled.
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.ERROR,
                        activeVoipCallDetector.isActiveLocalVoipCall() ? R.string.voip_service_limited_active_call : R.string.voip_service_unavailable);
                break;
            case SERVICE_UNAVAILABLE:
                // Suppressed once registered. For example, after LOGIN_SUCCESSFUL sets
                // smRegistered to true, a later SERVICE_UNAVAILABLE shows nothing and leaves
                // current errors as they are.
                if (!smRegistered) {
                    raiseLoginError(LoginResult.SERVICE_UNAVAILABLE, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_sm_cannot_connect);
                }
                break;
            case GENERAL_ERROR:
                raiseLoginError(LoginResult.GENERAL_ERROR, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_sm_general);
                break;
            case SERVICE_DENIED:
                raiseLoginError(LoginResult.SERVICE_DENIED, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_sm_general_service_denied);
                break;
            case WRONG_CREDENTIALS:
                // On a desk phone running the active SDK phone app, wrong credentials raise no
                // error.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_sm_invalid_cred);
                }
                break;
            case DOMAIN_ERROR:
                raiseLoginError(LoginResult.DOMAIN_ERROR, TopbarErrorTypeCategory.ERROR, R.string.login_failed_domain_error);
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.PASSWORD_DECRYPTION_ERROR, TopbarErrorTypeCategory.ERROR, R.string.login_failed_password_decryption_error);
                break;
            case UNTRUSTED_ERROR:
            case INVALID_CERT_ERROR:
                // Both results are stored as INVALID_CERT_ERROR, with an explicit error type and a
                // title/description pair, instead of going through raiseLoginError.
                errorRaiser.raiseError(TopbarErrorType.SM_LOGIN, TopbarErrorTypeCategory.ERROR, LoginResult.INVALID_CERT_ERROR,
                        R.string.login_failed_voip_certificate_error_title, R.string.topbar_error_sm_invalid_cert);
                break;
            case SERVER_ENDED_REGISTRATION_ERROR:
                raiseLoginError(LoginResult.SERVER_ENDED_REGISTRATION_ERROR, TopbarErrorTypeCategory.ERROR,
                        R.string.server_mda_logged_out_another_device_logged_in);
                break;
            case LOGIN_NOT_ALLOWED:
                // This uses the title overload without a category. onSharedPreferenceChanged
                // clears the error by this message once cellular VoIP is allowed again.
                raiseLoginError(LoginResult.LOGIN_NOT_ALLOWED, R.string.topbar_error_login_restricted_title,
                        R.string.topbar_error_login_not_allowed_over_cellular_data);
                break;
            case LOGGED_OFF_FROM_SERVER_ERROR:
                raiseLoginError(LoginResult.LOGGED_OFF_FROM_SERVER_ERROR, TopbarErrorTypeCategory.ERROR,
                        R.string.logged_out_server_error);
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                // All four identity certificate failures go to the shared base-class handler
                // together with the original result.
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            default:
                //nothing to handle
                break;
        }
    }

    /**
     * Clears errors of the base class's loginErrorType, shows the connected notification, and then
     * marks SM as registered so later SERVICE_UNAVAILABLE results are suppressed.
     */
    private void handleLoginSuccessful() {
        errorRaiser.clearErrors(loginErrorType);
        errorRaiser.raiseConnectedNotification();
        smRegistered = true;
    }

    /**
     * Call when circumstances or state has changed which could impact when we should be showing the limited service error
     * <p>
     * Shows the limited service error when it should be shown, otherwise clears it
     */
    private void refreshLimitedServiceError() {
        if (shouldShowLimitedVoipService()) {
            showLimitedServiceError();
        } else {
            clearLimitedServiceError();
        }
    }

    /**
     * Rules for displaying the limited service error
     *
     * @return {@code true} if the current situation should show the limited service error
     */
    private boolean shouldShowLimitedVoipService() {
        // All five conditions must hold. For example, if no login or logout is in progress, VoIP
        // is registered, PPM is on, the call feature is available but voice messaging is not, the
        // result is true. If both services are available, the result is false.
        return !loginManager.isLoginInProgress()
                && !loginManager.isLogoutInProgress()
                && voipRegistrationManager.isRegistered()
                && !(callFeatureServiceAvailable && voiceMessagingService.isServiceAvailable())
                && PreferencesUtil.isPPMEnabled(preferences);
    }

    private void showLimitedServiceError() {
        // LOGIN_SUCCESSFUL is passed because registration itself succeeded and only some services
        // are missing.
        errorRaiser.raiseError(TopbarErrorType.LIMITED_VOIP_SERVICE, LoginResult.LOGIN_SUCCESSFUL,
                        R.string.voip_service_limited_title, R.string.voip_service_limited);
    }

    private void clearLimitedServiceError() {
        errorRaiser.clearErrors(TopbarErrorType.LIMITED_VOIP_SERVICE);
    }


}
