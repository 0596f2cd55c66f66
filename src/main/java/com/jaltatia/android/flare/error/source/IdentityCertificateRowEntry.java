/*
 * Builds the top-bar error row for a failed identity-certificate login. The constructor turns the
 * LoginResult into title and message string IDs. getMessage fills the message with a service name
 * taken from the row's error type. Tapping the row opens the settings screen for the client
 * identity certificate and waits for a result.
 */
package com.jaltatia.android.flare.error.source;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.settings.SettingsActivity;

/**
 * Error row for identity certificate login failures; tapping it opens the client identity certificate settings.
 */
class IdentityCertificateRowEntry extends TopbarErrorRowEntry {
    /**
     * Both resource IDs are resolved before super runs. A LoginResult outside the four certificate
     * cases throws AssertionError here, so no row is ever built for it.
     */
    IdentityCertificateRowEntry(TopbarErrorType errorType, LoginResult loginResult) {
        super(errorType, getTitleID(loginResult), getMessageID(loginResult), true);
    }

    @Override
    public String getMessage(Resources resources) {
        // The message resource must contain one format placeholder. For example, a row of type
        // CES_LOGIN substitutes the service_name_ces string into it. A non-login error type fails
        // here when the message is requested, not when the row is constructed.
        return String.format(resources.getString(messageId),
                    resources.getString(getServerNameID(errorType))
        );
    }

    @Override
    public boolean doesHandleTapAction() {
        return true;
    }

    @Override
    public Intent createTapActionIntent(Context context) {
        // Targets SettingsActivity explicitly and uses the EXTRA_PREFERENCE_SCREEN extra to pick
        // the client identity certificate screen. handleTapAction reuses this intent, so any
        // change here changes the tap behaviour too.
        return new Intent()
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setAction(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(context, SettingsActivity.class))
                .putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
    }

    @Override
    public void handleTapAction(Activity activity) {
        // Starts for a result under SETTINGS_REQUEST, so the calling activity receives the
        // settings result with that request code.
        activity.startActivityForResult(createTapActionIntent(activity),
                IntentConstants.SETTINGS_REQUEST);
    }

    /**
     * Must cover the same four LoginResult cases as getMessageID. Otherwise one of the two lookups
     * throws during construction.
     */
    private static int getTitleID(LoginResult loginResult) {
        switch(loginResult) {
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
                return R.string.client_certificate_missing_title;

            case IDENTITY_CERTIFICATE_REVOKED:
                return R.string.client_certificate_revoked_title;

            case IDENTITY_CERTIFICATE_EXPIRED:
                return R.string.client_certificate_expired_title;

            case BAD_IDENTITY_CERTIFICATE:
                return R.string.client_certificate_bad_title;

            default:
                throw new AssertionError("Unexpected identity certificate LoginResult " + loginResult);
        }
    }

    private static int getMessageID(LoginResult loginResult) {
        switch(loginResult) {
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
                return R.string.client_certificate_missing_message;

            case IDENTITY_CERTIFICATE_REVOKED:
                return R.string.client_certificate_revoked_message;

            case IDENTITY_CERTIFICATE_EXPIRED:
                return R.string.client_certificate_expired_message;

            case BAD_IDENTITY_CERTIFICATE:
                return R.string.client_certificate_bad_message;

            default:
                throw new AssertionError("Unexpected identity certificate LoginResult " + loginResult);
        }
    }

    /**
     * Maps only the six login error types to a service name; any other type throws AssertionError.
     */
    private static int getServerNameID(TopbarErrorType errorType) {
        switch (errorType) {
            case SM_LOGIN:
                return R.string.service_name_voip;

            case CES_LOGIN:
                return R.string.service_name_ces;

            case ACS_LOGIN:
                return R.string.service_name_acs;

            case AMM_LOGIN:
                return R.string.service_name_amm;

            case EWS_LOGIN:
                return R.string.service_name_ews;

            case UPS_LOGIN:
                return R.string.service_name_ups;

            default:
                throw new AssertionError("Unexpected login TopbarErrorType " + errorType);
        }
    }
}
