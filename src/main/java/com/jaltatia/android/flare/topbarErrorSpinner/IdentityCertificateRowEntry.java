/*
 * Builds a top bar error row for an identity certificate problem with one service. The constructor
 * turns the LoginResult into title and message string IDs through two static switches and hands
 * them to the superclass. The service named in the message is looked up from errorType only when
 * getMessage runs, so the row stores no extra state. Tapping the row opens SettingsActivity on the
 * client identity certificate preference page. For example, CES_LOGIN with
 * IDENTITY_CERTIFICATE_REVOKED gives the revoked title and the revoked message, filled in with the
 * service_name_ces string.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.settings.SettingsActivity;

/**
 * Notification shown when identity certificate has a problem for an individual service.
 */
public class IdentityCertificateRowEntry extends TopbarErrorRowEntry {

    /**
     * Both helpers are static, so they can run inside the super(...) call before the object
     * exists. An unsupported LoginResult throws AssertionError here. errorType is not checked
     * until getMessage is called.
     */
    public IdentityCertificateRowEntry(@NonNull TopbarErrorType errorType,
                                       @NonNull LoginResult loginResult) {
        super(errorType, getTitleID( loginResult), getMessageID( loginResult), true);
    }

    /**
     * Resolves the service name on every call and passes it to String.format as the single
     * argument of the message chosen in the constructor. A message string without a placeholder
     * simply ignores the name.
     */
    @Override
    @NonNull
    public String getMessage(@NonNull Resources resources) {
        //Get the name of the server from type and plug it in the message.
        String serverNameString = resources.getString(getServerNameID(errorType));
        return String.format(resources.getString(messageId), serverNameString);
    }

    @Override
    public boolean doesHandleTapAction() {
        return true;
    }

    /**
     * The explicit component targets SettingsActivity directly. The EXTRA_PREFERENCE_SCREEN extra
     * names the preference page to open. The intent is built fresh on every call.
     */
    @NonNull
    @Override
    public Intent createTapActionIntent(@NonNull Context context) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(context, SettingsActivity.class));

        //set extra to open the client identity certificate preference page in SettingsActivity
        intent.putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
        return intent;
    }

    @Override
    public void handleTapAction(@NonNull Activity activity) {
        // The activity is started for a result, so the outcome comes back to the calling
        // activity's onActivityResult under request code 11.
        activity.startActivityForResult(createTapActionIntent(activity), 11);
    }

    @StringRes
    private static int getTitleID(@NonNull LoginResult loginResult){
        int titleID;
        switch (loginResult){
            case IDENTITY_CERTIFICATE_EXPIRED:
                titleID = R.string.client_certificate_expired_title;
                break;
            case IDENTITY_CERTIFICATE_REVOKED:
                titleID = R.string.client_certificate_revoked_title;
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
                titleID = R.string.client_certificate_missing_title;
                break;
            case BAD_IDENTITY_CERTIFICATE:
                titleID = R.string.client_certificate_bad_title;
                break;
            default:
                throw new AssertionError("Unexpected identity certificate LoginResult " + loginResult);
        }
        return titleID;
    }

    @StringRes
    private static int getMessageID(@NonNull LoginResult loginResult){
        int messageID;
        switch (loginResult){
            case IDENTITY_CERTIFICATE_EXPIRED:
                messageID = R.string.client_certificate_expired_message;
                break;
            case IDENTITY_CERTIFICATE_REVOKED:
                messageID = R.string.client_certificate_revoked_message;
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
                messageID = R.string.client_certificate_missing_message;
                break;
            case BAD_IDENTITY_CERTIFICATE:
                messageID = R.string.client_certificate_bad_message;
                break;
            default:
                throw new AssertionError("Unexpected identity certificate LoginResult " + loginResult);
        }
        return messageID;
    }

    /**
     * Only the six login error types are accepted; any other type throws AssertionError. Because
     * this runs from getMessage, a row built with another type is created without error and fails
     * only when its message is read.
     */
    @StringRes
    private static int getServerNameID(@NonNull TopbarErrorType errorType){
        int serviceNameID;
        switch (errorType){
            case SM_LOGIN:
                serviceNameID = R.string.service_name_voip;
                break;
            case CES_LOGIN:
                serviceNameID = R.string.service_name_ces;
                break;
            case ACS_LOGIN:
                serviceNameID = R.string.service_name_acs;
                break;
            case AMM_LOGIN:
                serviceNameID = R.string.service_name_amm;
                break;
            case EWS_LOGIN:
                serviceNameID = R.string.service_name_ews;
                break;
            case UPS_LOGIN:
                serviceNameID = R.string.service_name_ups;
                break;
            default:
                throw new AssertionError("Unexpected login TopbarErrorType " + errorType);
        }
        return serviceNameID;
    }
}
