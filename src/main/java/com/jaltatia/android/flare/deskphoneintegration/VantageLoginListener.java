/*
 * Reacts to completed logins for services that use single sign-on. For each such result, it
 * reports success or failure to the desk phone service library as a UL service state change. On
 * wrong credentials, it raises a top-bar error and brings MainActivity to the front with a logout
 * extra. A successful login clears that error.
 */
package com.jaltatia.android.flare.deskphoneintegration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.LoginUtil;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManagerImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhoneService;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;
import com.jaltatia.deskphoneservices.DeskPhoneServiceType;
import com.jaltatia.deskphoneservices.ServiceStatus;

public class VantageLoginListener implements LoginListener {

    private final Logger log = LoggerFactory.getLogger(VantageLoginListener.class);

    private final Context context;
    private final SharedPreferences preferences;
    private final Capabilities capabilities;
    private final ServiceConfigChecker serviceConfigChecker;
    private final ErrorRaiser errorRaiser;
    /**
     * Fetched lazily from the library and cached once non-null; not final because it is filled on
     * first use.
     */
    private DeskPhoneService deskPhoneService;

    public VantageLoginListener(Context context, SharedPreferences preferences, Capabilities capabilities,
                                ServiceConfigChecker serviceConfigChecker, ErrorRaiser errorRaiser) {
        this.context = context;
        this.preferences = preferences;
        this.capabilities = capabilities;
        this.serviceConfigChecker = serviceConfigChecker;
        this.errorRaiser = errorRaiser;
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        ServiceType serviceType = LoginUtil.getServiceTypeFromServerType(serverType);
        // Results for services that are disabled, not using SSO, or lacking a login preference are
        // ignored entirely.
        if (isSsoService(serviceType)) {
            processLoginResultForDeskphone(serviceType, loginResult);
            // Results other than success or wrong credentials are still reported to the desk
            // phone, but they neither raise nor clear the top-bar error.
            if (loginResult == LoginResult.LOGIN_SUCCESSFUL) {
                clearWrongSsoCredentialsError();
            } else if (loginResult == LoginResult.WRONG_CREDENTIALS) {
                raiseWrongSsoCredentialsError();
            }
        }
    }

    private void processLoginResultForDeskphone(ServiceType serviceType, LoginResult loginResult) {
        // Update deskphone service library with UL service state change
        log.debug("Processing unified service result for deskphone {}, {}", serviceType, loginResult);

        // While the library returns null, the lookup is retried on every login result rather than
        // cached as missing.
        if(deskPhoneService == null) {
            deskPhoneService = DeskPhoneServiceLibrary.getDeskPhoneService();
        }

        if(deskPhoneService != null) {
            // Every result except LOGIN_SUCCESSFUL maps to FAIL, with the specific failure carried
            // by the error code from LoginManagerImpl.
            ServiceStatus serviceStatus = (loginResult == LoginResult.LOGIN_SUCCESSFUL) ? ServiceStatus.SUCCESS : ServiceStatus.FAIL;
            deskPhoneService.sendServiceStateChange(DeskPhoneServiceType.UL,serviceStatus,LoginManagerImpl.getErrorCodeFromFailures(loginResult),false);
        }
    }

    private void raiseWrongSsoCredentialsError() {
        errorRaiser.raiseError(TopbarErrorType.VANTAGE_SSO_WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR,
                LoginResult.WRONG_CREDENTIALS, R.string.invalid_username_password, R.string.topbar_error_sso_wrong_credentials_vantage);
        // The string is used as the extra's key, with false as its value.
        sendWrongSsoCredentialsErrorIntent("confirmation-dialog-logout-required");
    }

    private void clearWrongSsoCredentialsError() {
        errorRaiser.clearLoginError(TopbarErrorType.VANTAGE_SSO_WRONG_CREDENTIALS);
    }

    private boolean isSsoService(ServiceType serviceType) {
        // All three checks must pass, evaluated in this order with short-circuiting, so later
        // checks are skipped once one fails.
        return serviceType.isEnabled(capabilities, preferences)
                && serviceType.isUsingSSO(preferences)
                && serviceConfigChecker.isServiceLoginPreferenceSet(serviceType);
    }

    private void sendWrongSsoCredentialsErrorIntent(String intentLogoutActionName) {
        // bring the app to front with the logout extra set
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(intentLogoutActionName, false));
    }
}
