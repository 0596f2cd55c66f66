/*
 * Turns login error types and service types into string resource ids for top-bar errors, and
 * builds the single-sign-on wrong-credentials message. getSsoWrongCredentialsErrorMessage appends
 * a list of affected services from getAffectedServicesNames. That list reuses
 * getStringResourceIdBasedOnServiceType for each name, so changing that mapping also changes the
 * message text. sendVantageLogoutIntent sends a logout broadcast to each receiver that declares
 * the action. isSsoWrongCredentialVantageError lets callers recognise the message id built here.
 */
package com.jaltatia.android.flare.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.List;

public class TopBarErrorUtil {

    private TopBarErrorUtil() {
        // private constructor for util class
    }

    /**
     * Any type without its own case falls back to the generic login title. A null type throws
     * NullPointerException at the switch.
     */
    public static int getStringResourceIdBasedOnTopbarErrorType(TopbarErrorType type) {
        switch (type) {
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
            default:
                return R.string.topbar_error_login_title;
        }
    }

    /**
     * PHONE_SERVICE shares the SM title used for SM_LOGIN above. Other unlisted service types get
     * the generic login title.
     */
    public static int getStringResourceIdBasedOnServiceType(ServiceType serviceType) {
        switch (serviceType) {
            case PHONE_SERVICE:
                return R.string.topbar_error_sm_title;
            case EWS_SERVICE:
                return R.string.topbar_error_ews_title;
            case CES_SERVICE:
                return R.string.topbar_error_ces_title;
            case AMM_SERVICE:
                return R.string.topbar_error_amm_title;
            case ACS_SERVICE:
                return R.string.topbar_error_acs_title;
            case UNIFIED_PORTAL_SERVICE:
                return R.string.topbar_error_ups_title;
            default:
                return R.string.topbar_error_login_title;
        }
    }

    /**
     * AMM_SERVICE maps to the messaging variant rather than an AMM-named string. Unlisted types
     * get the generic missing-credentials text.
     */
    public static int getStringResourceIdForMissingCredentials(ServiceType serviceType) {
        switch (serviceType) {
            case PHONE_SERVICE:
                return R.string.topbar_error_sm_missing_credentials;
            case EWS_SERVICE:
                return R.string.topbar_error_ews_missing_credentials;
            case CES_SERVICE:
                return R.string.topbar_error_ces_missing_credentials;
            case AMM_SERVICE:
                return R.string.topbar_error_messaging_missing_credentials;
            case ACS_SERVICE:
                return R.string.topbar_error_acs_missing_credentials;
            case UNIFIED_PORTAL_SERVICE:
                return R.string.topbar_error_ups_missing_credentials;
            default:
                return R.string.topbar_error_missing_credentials;
        }
    }

    public static String getSsoWrongCredentialsErrorMessage(Context context, SharedPreferences sharedPreferences, Capabilities capabilities) {
        // The base message and the service list are joined with no separator added between them.
        return context.getString(R.string.topbar_error_sso_wrong_credentials_vantage)
                + getAffectedServicesNames(context, sharedPreferences, capabilities);
    }

    private static String getAffectedServicesNames(Context context, SharedPreferences sharedPreferences, Capabilities capabilities) {
        StringBuilder sb = new StringBuilder(128);
        // Puts a comma before every name except the first, so two matching services give "A, B."
        // rather than ", A, B.".
        boolean isFirstAffectedService = true;
        // Names appear in the enum's declaration order. A service is listed only if it is both
        // enabled and using SSO.
        for (ServiceType serviceType : ServiceType.values()) {
            if (serviceType.isEnabled(capabilities,sharedPreferences) && serviceType.isUsingSSO(sharedPreferences)) {
                if (!isFirstAffectedService) {
                    sb.append(", ");
                }
                isFirstAffectedService = false;
                sb.append(context.getString(getStringResourceIdBasedOnServiceType(serviceType)));
            }
        }
        // The period is added even when no service matches, so the list is then just ".".
        sb.append(".");
        return sb.toString();
    }

    public static void sendVantageLogoutIntent(Context context) {
        final Intent actionLogoutIntent = new Intent();
        actionLogoutIntent.setAction("com.jaltatia.endpoint.action.REQUEST_LOGOUT");
        final PackageManager pm = context.getPackageManager();
        // Receivers are found with no flags. Each match gets its own copy of the intent with its
        // component set, making every broadcast explicit to one receiver. If nothing matches,
        // nothing is sent.
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(actionLogoutIntent, 0);
        for (ResolveInfo resolveInfo : matches) {
            Intent explicit = new Intent(actionLogoutIntent);
            ComponentName cn =
                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.name);
            explicit.setComponent(cn);
            context.sendBroadcast(explicit);
        }
    }

    /**
     * Checks whether the given string resource id is the SSO wrong credentials error for Vantage.
     * @param stringResourceIdOfReceivedErrorMessage resource id which is being checked
     * @return true if matches the given id
     */
    public static boolean isSsoWrongCredentialVantageError(int stringResourceIdOfReceivedErrorMessage) {
        // Compares the id only. Every other resource, including the per-service titles above,
        // gives false.
        return stringResourceIdOfReceivedErrorMessage == R.string.topbar_error_sso_wrong_credentials_vantage;
    }
}
