/*
 * Turns VoIP (SM) login results into top-bar error entries and keeps a separate
 * limited-VoIP-service warning up to date. onInjectionComplete subscribes this plugin to VoIP
 * login events and attaches two listeners that record whether call features and voice messaging
 * are available; every change in either flag recomputes the limited-service warning.
 * handleLoginResult maps each LoginResult to a raised error or to nothing. A successful login
 * clears login errors and sets smRegistered, which suppresses SERVICE_UNAVAILABLE errors until
 * logoutCompleted resets it.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.mwi.BaseVoiceMessagingServiceListener;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class SMErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    @Inject
    private VoipRegistrationManager voipRegistrationManager;

    @Inject
    private CallFeatureService callFeatureService;

    @Inject
    private VoiceMessagingService voiceMessagingService;

    @Inject
    private SharedPreferences sharedPreferences;

    @Inject
    private ActiveVoipCallDetector activeVoipCallDetector;

    /**
     * Both flags start false, so until an Available callback arrives the limited-service check
     * treats that service as unavailable.
     */
    private boolean isCallFeatureServiceAvailable;
    private boolean isVoiceMessagingServiceAvailable;

    @NonNull
    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            log.debug("Top bar spinner: onCallFeatureServiceAvailable");
            isCallFeatureServiceAvailable = true;
            refreshLimitedServiceError();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            log.debug("Top bar spinner: onCallFeatureServiceUnavailable");
            isCallFeatureServiceAvailable = false;
            refreshLimitedServiceError();
        }
    };

    @NonNull
    private final VoiceMessagingServiceListener voiceMessagingServiceListener = new BaseVoiceMessagingServiceListener() {
        @Override
        public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) {
            log.debug("Top bar spinner: onVoiceMessagingServiceAvailable");
            isVoiceMessagingServiceAvailable = true;
            refreshLimitedServiceError();
        }

        @Override
        public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) {
            log.debug("Top bar spinner: onVoiceMessagingServiceUnavailable");
            isVoiceMessagingServiceAvailable = false;
            refreshLimitedServiceError();
        }
    };

    /**
     * Set by a successful login and reset on logout; while true, a SERVICE_UNAVAILABLE result
     * raises nothing.
     */
    private boolean smRegistered = false;

    @VisibleForTesting
    boolean isSMRegistered() {
        return smRegistered;
    }

    @VisibleForTesting
    void setSMRegistered(boolean registered) {
        this.smRegistered = registered;
    }

    @Inject
    public SMErrorSourcePlugin() {
        // The base class receives the SM_LOGIN error type and the phone service type; the injected
        // fields are still null at this point and are filled in afterwards.
        super(TopbarErrorType.SM_LOGIN, ServiceType.PHONE_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        // The injected services are only usable after field injection has run, so the
        // subscriptions happen here rather than in the constructor.
        super.onInjectionComplete();
        voipRegistrationManager.addLoginListener(this);
        callFeatureService.addListener(callFeatureServiceListener);
        voiceMessagingService.addListener(voiceMessagingServiceListener);
    }

    // Override of LoginListener (aka ServerErrorSourcePlugin)

    @Override
    public void logoutCompleted(@NonNull Server.ServerType serverType) {
        // Resetting the flag lets a later SERVICE_UNAVAILABLE result raise its error again.
        smRegistered = false;
        // on logout clear the limited VoIP service error
        errorManager.clearErrors(TopbarErrorType.LIMITED_VOIP_SERVICE);
    }

    /**
     * Refresh the currently shown errors of VoIP registration errors.
     */
    public void refreshForVoIPRegistrationErrors() {
        // Re-applies the last stored VoIP login result through the same mapping used for live
        // results, so the shown error matches that result.
        LoginResult loginResult = voipRegistrationManager.getLastVoipLoginResult();
        log.debug("Restoring saved SM login result {}", loginResult);
        handleLoginResult(loginResult);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // The setting's value is read with a default of true when the key is missing. Turning it
        // on removes the cellular-data restriction message raised for LOGIN_NOT_ALLOWED; turning
        // it off raises nothing here.
        if ("CellularDataVoipActive".equals(key)) {
            boolean dirtyEnabled = sharedPreferences.getBoolean("CellularDataVoipActive", true);
            if (dirtyEnabled) {
                errorManager.clearErrorsByMessage(R.string.topbar_error_login_not_allowed_over_cellular_data);
            }
        }
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult loginResult) {
        // Results with no case fall to default and leave the current errors unchanged.
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
               handleLoginSuccessful();
                break;
            case CANNOT_CONNECT:
                // During an active local VoIP call, a connection failure is reported as limited
                // service rather than as unavailable service.
                if (activeVoipCallDetector.isActiveLocalVoipCall()) {
                    raiseLoginError(loginResult,  R.string.voip_service_limited_active_call);
                } else {
                    raiseLoginError(loginResult, R.string.voip_service_unavailable);
                }
                break;
            case SERVICE_UNAVAILABLE:
                // Example: LOGIN_SUCCESSFUL followed by SERVICE_UNAVAILABLE shows no error,
                // because smRegistered is still true.
                if (!smRegistered) {
                    raiseLoginError(loginResult, R.string.topbar_error_sm_cannot_connect);
                }
                break;
            case GENERAL_ERROR:
                raiseLoginError(loginResult, R.string.topbar_error_sm_general);
                break;
            case SERVICE_DENIED:
                raiseLoginError(loginResult, R.string.topbar_error_sm_general_service_denied);
                break;
            case WRONG_CREDENTIALS:
                // With the SDK phone app active on a desk phone, wrong credentials raise no
                // top-bar error.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    raiseLoginError(loginResult, R.string.topbar_error_sm_invalid_cred);
                }
                break;
            case DOMAIN_ERROR:
                raiseLoginError(loginResult, R.string.login_failed_domain_error);
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(loginResult, R.string.login_failed_password_decryption_error);
                break;
            case UNTRUSTED_ERROR:
            case INVALID_CERT_ERROR:
                // Both untrusted and invalid-certificate results are raised with
                // INVALID_CERT_ERROR and an explicit title, so the two appear as the same error.
                errorManager.raiseError(TopbarErrorType.SM_LOGIN, LoginResult.INVALID_CERT_ERROR,
                        R.string.login_failed_voip_certificate_error_title, R.string.topbar_error_sm_invalid_cert);
                break;
            case SERVER_ENDED_REGISTRATION_ERROR:
                // user was already logged in somewhere else and most probably re-logged in
                raiseLoginError(loginResult, R.string.server_mda_logged_out_another_device_logged_in);
                break;
            case LOGIN_NOT_ALLOWED:
                // This message id is the one onSharedPreferenceChanged clears once VoIP over
                // cellular data is enabled.
                raiseLoginError(loginResult, R.string.topbar_error_login_restricted_title, R.string.topbar_error_login_not_allowed_over_cellular_data);
                break;
            case LOGGED_OFF_FROM_SERVER_ERROR:
                raiseLoginError(loginResult, R.string.logged_out_server_error);
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                // All four identity-certificate results are passed to the shared base-class
                // handler.
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            default:
                break;
        }
    }

    private void handleLoginSuccessful() {
        // Clears every error of loginErrorType and then raises the connected notification; the
        // flag is set last.
        errorManager.clearErrors(loginErrorType);
        errorManager.raiseConnectedNotification();
        smRegistered = true;
    }

    private void refreshLimitedServiceError() {
        if (shouldShowLimitedVoipService()) {
            // The warning is raised with LOGIN_SUCCESSFUL because registration itself succeeded
            // and only some services are missing.
            errorManager.raiseError(TopbarErrorType.LIMITED_VOIP_SERVICE, LoginResult.LOGIN_SUCCESSFUL,
                    R.string.voip_service_limited_title, R.string.voip_service_limited);
        } else {
            errorManager.clearErrors(TopbarErrorType.LIMITED_VOIP_SERVICE);
        }
    }

    private boolean shouldShowLimitedVoipService() {
        // Example: registered, call features available, voice messaging unavailable, PPM enabled
        // gives true and the warning shows. Voice messaging becoming available makes it false and
        // the warning is cleared.
        return voipRegistrationManager.isRegistered() &&
                (!isCallFeatureServiceAvailable || !isVoiceMessagingServiceAvailable) &&
                PreferencesUtil.isPPMEnabled(sharedPreferences);
    }
}
