/*
 * Turns login outcomes for one server into top-bar errors that are raised or cleared through
 * ErrorRaiser. Each subclass fixes a TopbarErrorType and a ServiceType in its constructor and
 * implements handleLoginResult. loginCompleted clears the current error and passes a new result to
 * that method, but skips a result identical to the previous one. The last result is state shared
 * with the preference listener, which forgets it and clears the error when an enabled key changes
 * and the service is no longer enabled. The raiseLoginError overloads reroute wrong-credentials
 * failures of services using SSO to a separate SSO error type.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public abstract class AbstractServerErrorSourcePlugin implements ServerErrorSourcePlugin, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created with the runtime class, so log lines carry the concrete subclass name rather than
     * this abstract class.
     */
    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * These four fields are null after construction and are filled by the members injector before
     * any subclass registration method runs. No constructor may rely on them.
     */
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected Capabilities capabilities;
    @Inject protected ErrorRaiser errorRaiser;
    @Inject protected AnalyticsErrorTracking analyticsErrorTracking;

    protected final TopbarErrorType loginErrorType;
    protected final ServiceType serviceType;

    //remember last result to ignore duplicates
    private LoginResult lastLoginResult;


    protected AbstractServerErrorSourcePlugin(TopbarErrorType loginErrorType, ServiceType serviceType){
        this.loginErrorType = loginErrorType;
        this.serviceType = serviceType;
    }

    /**
     * Subclasses call this from their registration method, and it requires preferences to be
     * injected already. Android holds preference listeners weakly, so the plugin must stay
     * referenced elsewhere to keep receiving changes.
     */
    protected void registerForPreferencesChanges() {
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both the primary and the secondary enabled keys are watched, and any other key is
        // ignored. The enabled check reads the injected preferences field, not the
        // sharedPreferences argument.
        if ((key.equals(serviceType.getServiceEnabledPreferenceKey()) || key.equals(serviceType.getServiceEnabledSecondaryPreferenceKey()))
                && !serviceType.isEnabled(capabilities, preferences)) {
            // Forgetting the result means the next result is handled even if it equals the
            // previous one. Example: a WRONG_CREDENTIALS error is shown, then the service is
            // disabled, so the error is cleared and the remembered result becomes null. After the
            // service is re-enabled, a fresh WRONG_CREDENTIALS raises the error again instead of
            // being skipped.
            lastLoginResult = null;
            clearLoginError();
        }
    }

    @Override
    public void loginStarted(Server.ServerType serverType) {}

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        log.debug("Login completed for serverType: {}, and result: {}", serverType, result);
        // Identity comparison is enough for enum constants. Example: for WRONG_CREDENTIALS,
        // WRONG_CREDENTIALS and then a different result, the first is handled, the second is
        // ignored entirely, and the third clears the error and is handled.
        if (result != lastLoginResult) {
            //remember last result
            lastLoginResult = result;

            // Clearing before handling means a result the subclass ignores still removes the
            // previous error.
            clearLoginError();

            handleLoginResult(result);
        }
    }

    @Override
    public void clearLoginError() {
        // Clears only this plugin's own error type.
        errorRaiser.clearLoginError(loginErrorType);
    }

    @Override
    public void clearLoginErrorRequested(Server.ServerType serverType){
            // The server type is not consulted, so any request clears this plugin's error.
            clearLoginError();
    }

    /**
     * Subclasses of this class implement this method to raise login errors to the ErrorRaiser.
     * @param result to convert into the error
     */
    protected abstract void handleLoginResult(LoginResult result);

    /**
     * Raises an identity-certificate row instead of a plain login error and also reports the
     * failure to analytics. It bypasses the SSO reroute that the raiseLoginError overloads apply.
     */
    protected void handleIdentityCertificateLoginFailure(LoginResult result){
        errorRaiser.raiseError(new IdentityCertificateRowEntry(loginErrorType, result));
        analyticsPegLoginError(result);
    }

    private void analyticsPegLoginError(LoginResult result){
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(loginErrorType, result);
    }

    /**
     * The title comes from the plugin's error type. For example, AGENT_LOGIN gives
     * topbar_error_agent_title, and unlisted types fall back to topbar_error_login_title.
     */
    protected void raiseLoginError(LoginResult result, TopbarErrorTypeCategory category, int resId){
        raiseLoginError(result, category, getStringResourceIdBasedOnTopbarErrorType(loginErrorType), resId);
    }

    protected void raiseLoginError(LoginResult result, TopbarErrorTypeCategory category, int titleId, int resId){
        // The SSO check runs first and returns early, so in that case the category and string ids
        // passed in are dropped.
        if (isSsoWrongCredentialsError(result)) {
            raiseSsoWrongCredentialsLoginError();
            return;
        }

        errorRaiser.raiseError(loginErrorType, category, result, titleId, resId);
    }

    /**
     * Same as the category overload, but it uses the ErrorRaiser variant that takes no category
     * and needs an explicit title id.
     */
    protected void raiseLoginError(LoginResult result, int titleId, int resId){
        if (isSsoWrongCredentialsError(result)) {
            raiseSsoWrongCredentialsLoginError();
            return;
        }
        errorRaiser.raiseError(loginErrorType, result, titleId, resId);
    }

    private boolean isSsoWrongCredentialsError(LoginResult result) {
        // All three conditions must hold. The first keeps a plugin whose own type is
        // VANTAGE_SSO_WRONG_CREDENTIALS from being rerouted, and a MISSING_CREDENTIALS result is
        // never rerouted.
        return loginErrorType != TopbarErrorType.VANTAGE_SSO_WRONG_CREDENTIALS
                && result == LoginResult.WRONG_CREDENTIALS
                && serviceType.isUsingSSO(preferences);
    }

    private void raiseSsoWrongCredentialsLoginError() {
        // Raised under SSO_WRONG_CREDENTIALS rather than loginErrorType. The workplace
        // invalid-credentials string is passed as the first id and this plugin's per-type title as
        // the second.
        errorRaiser.raiseError(TopbarErrorType.SSO_WRONG_CREDENTIALS, LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_workplace_invalid_cred, getStringResourceIdBasedOnTopbarErrorType(loginErrorType));
    }

    protected boolean shouldHideMissingCredentialsError(){
        // Hides the error in two cases: on a desk phone running the active SDK phone app, or on
        // any device when the service's auth check on preferences returns true.
        return DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() || serviceType.isUsingJaltatiaAuth(preferences);
    }

    protected boolean shouldHideWrongCredentialsError(){
        // Stricter than the missing-credentials rule on desk phones, where SSO must also be in
        // use. The auth check alone still hides the error on any device.
        return (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && serviceType.isUsingSSO(preferences))
                || serviceType.isUsingJaltatiaAuth(preferences);
    }

    /**
     * Static, so callers can look up titles without a plugin instance. Any type not listed,
     * including SSO_WRONG_CREDENTIALS, gets the generic login title.
     */
    public static int getStringResourceIdBasedOnTopbarErrorType(TopbarErrorType topbarErrorType) {
        switch (topbarErrorType){
            case SSO_LOGIN:
                return R.string.topbar_error_sso_title;
            case CES_LOGIN:
                return R.string.topbar_error_ces_title;
            case ACS_LOGIN:
                return R.string.topbar_error_acs_title;
            case EWS_LOGIN:
                return R.string.topbar_error_ews_title;
            case UPS_LOGIN:
                return R.string.topbar_error_ups_title;
            case AMM_LOGIN:
                return R.string.topbar_error_amm_title;
            case SM_LOGIN:
                return R.string.topbar_error_sm_title;
            case IPO_LOGIN:
                return R.string.topbar_error_ipo_title;
            case AGENT_LOGIN:
                return R.string.topbar_error_agent_title;
            default:
                return R.string.topbar_error_login_title;
        }
    }
}
