package com.jaltatia.android.flare.certs.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentResult;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Util methods for SCEP certificate enrollment.
 */
public final class ScepUiUtil {

    private ScepUiUtil() {
    }

    /**
     * Launch the certificate dialog as needed.
     * Will not launch if we already have the common name and the password.
     *
     * @param activity the current host activity
     * @return the launched dialog, or null if it was not launched.
     */
    @Nullable
    public static ScepPasswordDialogFragment launchScepPasswordDialogIfNeeded(FragmentActivity activity) {

        String commonName = getCommonName(activity);
        String password = getScepPassword(activity);

        // Empty and null both count as missing.
        boolean isPasswordMissing = TextUtils.isEmpty(password);
        boolean isCommonNameMissing = TextUtils.isEmpty(commonName);

        // Returns null when both values are present; callers cannot tell this apart from a failed
        // launch.
        if (!isCommonNameMissing && !isPasswordMissing) {
            return null;
        }

        StringBuilder message = new StringBuilder(128);
        message.append("Launching SCEP password dialog because missing");
        if (isCommonNameMissing) {
            message.append(" common name");
        }
        if (isPasswordMissing) {
            if (isCommonNameMissing) {
                message.append(" and");
            }
            message.append(" password");
        }
        LoggerFactory.getLogger(ScepUiUtil.class).debug(message.toString());

        return launchScepPasswordDialogFragment(activity, commonName, password);
    }

    /**
     * Launch the cert password dialog regardless of if we have the
     * password.
     *
     * @param activity the current host activity
     */
    public static ScepPasswordDialogFragment unconditionallyLaunchScepPasswordDialogFragment(FragmentActivity activity) {
        String commonName = getCommonName(activity);
        String password = getScepPassword(activity);
        return launchScepPasswordDialogFragment(activity, commonName, password);
    }

    private static String getCommonName(Activity activity) {
        SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(activity);
        // With SSO, the common name comes from the unified login account instead of the stored
        // SCEP value that the dialog writes.
        if (preferences.getBoolean("scep_use_sso", false)) {
            return preferences.getString("prefs_unified_login_account", "");
        }

        return preferences.getString("scep_cert_cn", "");
    }

    private static String getScepPassword(Activity activity) {
        // Requires the activity's Application to be FlareApplication; otherwise the cast throws.
        ScepCredentialsCache certCache = ((FlareApplication) activity.getApplication()).getApplicationComponent().scepCredentialsCache();
        return certCache.getPassword();
    }

    private static ScepPasswordDialogFragment launchScepPasswordDialogFragment(FragmentActivity activity, String commonName, String password) {
        ScepPasswordDialogFragment fragment = ScepPasswordDialogFragment.newInstance(commonName, password);
        // The tag is the class name, so each launch adds another dialog with the same tag; nothing
        // here checks for an existing one.
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
        return fragment;
    }

    /**
     * Converts a CertificateEnrollmentResult to a human-readable String.
     *
     * @param resources        the Resources object we can use to retrieve resource strings
     * @param enrollmentResult the result of the SCEP certificate enrollment request
     * @return error message for certificate enrollment failures
     */
    public static String getScepErrorMessage(Resources resources, CertificateEnrollmentResult enrollmentResult) {
        switch (enrollmentResult) {
            case SUCCESS:
            // Wrong password gives an empty message, just like success; callers must handle that
            // result separately.
            case WRONG_PASSWORD:
                return "";

            case FAILED:
                return resources.getString(R.string.scep_enrollment_failure_general);

            case CONNECTION_FAILED:
                return resources.getString(R.string.scep_enrollment_failure_connection_failed);

            case CA_CERTIFICATE_INVALID:
                return resources.getString(R.string.scep_enrollment_failure_invalid_ca_certificate);

            case WRONG_CONFIGURATION:
                return resources.getString(R.string.scep_enrollment_failure_wrong_configuration);

            case ALREADY_ENROLLED:
                return resources.getString(R.string.scep_enrollment_failure_already_enrolled);

            case CLIENT_CERTIFICATE_MISSING:
            case CLIENT_CERTIFICATE_BAD:
            case CLIENT_CERTIFICATE_UNSUPPORTED:
            case CLIENT_CERTIFICATE_REVOKED:
            case CLIENT_CERTIFICATE_EXPIRED:
            case CLIENT_CERTIFICATE_CA_UNKNOWN:
                return resources.getString(R.string.scep_enrollment_failure_client_certificate);

            default:
                // Any result not listed, such as REQUEST_PENDING or FAILED_TO_SET_IDENTITY,
                // throws, unlike the dialog, which handles both.
                throw new AssertionError("Unexpected SCEP certificate enrollment result " + enrollmentResult);
        }
    }
}
