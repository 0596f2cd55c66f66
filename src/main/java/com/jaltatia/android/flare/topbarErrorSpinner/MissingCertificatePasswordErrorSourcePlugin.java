package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateChangeListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Error source that shows a missing certificate password or missing SCEP credentials
 * error in the top bar.
 * <p>
 * Tapping the error opens the main activity to ask the user for the missing data.
 */
@Singleton
public class MissingCertificatePasswordErrorSourcePlugin implements ErrorSourcePlugin,
        SharedPreferences.OnSharedPreferenceChangeListener, IdentityCertificateChangeListener {

    @Inject private ErrorManager errorManager;
    @Inject private SharedPreferences preferences;
    @Inject private IdentityCertificateManager identityCertificateManager;


    /**
     * Holds the last error raised or cleared, so that repeated preference changes do not raise the
     * same error again. It starts at NONE, so a first check that finds nothing makes no call.
     */
    @NonNull
    private CertificatePasswordErrorType errorBeingShown = CertificatePasswordErrorType.NONE;

    @Override
    public void onInjectionComplete() {
        // The listeners are registered before the first check, so a change after this point is
        // still seen. The check then reflects the flags already stored.
        preferences.registerOnSharedPreferenceChangeListener(this);
        identityCertificateManager.addIdentityCertificateChangeListener(this);
        updateErrorState();
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        // Only the two flags this plugin reads trigger a check. Putting the literal first means a
        // null key cannot throw.
        if ("missing_PKCS12_password".equals(key) ||
                "missing_scep_credentials".equals(key)) {
            updateErrorState();
        }
    }

    @Override
    public void onIdentityCertificateInstalled() {
        // Both row entries use MISSING_CERTIFICATE_PASSWORD, so this one call clears whichever of
        // them is shown.
        errorManager.clearErrors(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD);
    }

    @Override
    public void onIdentityCertificateUninstalled() {
        // nothing to do here
    }

    /**
     * Adds or removes the notification from the Error Manager.
     * The error requested by the {@link #preferences} is raised only if it differs
     * from the one currently shown. If no error is requested, the shown one is cleared.
     */


    private void updateErrorState() {
        CertificatePasswordErrorType newErrorType = determineCurrentErrorType();
        if (newErrorType == errorBeingShown) {
            return; // this error type is already being shown
        }

        errorBeingShown = newErrorType;
        // A switch straight from PKCS12 to SCEP, or back, raises the new entry without a clear
        // first.
        switch (errorBeingShown) {
            case PKCS12:
                errorManager.raiseError(new MissingPkcs12PasswordRowEntry());
                break;
            case SCEP:
                errorManager.raiseError(new MissingScepCredentialsRowEntry());
                break;
            case NONE:
                errorManager.clearErrors(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD);
                break;
        }
    }
    @NonNull
    private CertificatePasswordErrorType determineCurrentErrorType() {
        // If both flags are set, the PKCS12 password wins. A missing key counts as false, which
        // gives NONE.
        return preferences.getBoolean("missing_PKCS12_password", false)
            ? CertificatePasswordErrorType.PKCS12
                : preferences.getBoolean("missing_scep_credentials", false)
                    ? CertificatePasswordErrorType.SCEP
                    : CertificatePasswordErrorType.NONE ;
    }

    private enum CertificatePasswordErrorType {
        NONE, SCEP, PKCS12
    }

    /**
     * Row entry shown when the password for the PKCS12 identity certificate is missing.
     */
    private static class MissingPkcs12PasswordRowEntry extends TitleNotificationRowEntry {

        /**
         * Shares its error type with the SCEP entry, so clearing by type removes either one.
         */
        public MissingPkcs12PasswordRowEntry() {
            super(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD,
                    R.string.client_certificate_password_title,
                    R.string.client_certificate_password_description ,
                    true);
        }

        @Override
        public boolean doesHandleTapAction() {
            return true;
        }

        @NonNull
        @Override
        public Intent createTapActionIntent(@NonNull Context context) {
            // This explicit intent to MainActivity uses a custom action naming the data to ask
            // for.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION");
            return intent;
        }
    }

    private static class MissingScepCredentialsRowEntry extends TitleNotificationRowEntry {

        public MissingScepCredentialsRowEntry() {
            super(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD,
                    R.string.scep_enrollment_credentials_title,
                    R.string.scep_enrollment_credentials_description ,
                    true);
        }

        @Override
        public boolean doesHandleTapAction() {
            return true;
        }

        @NonNull
        @Override
        public Intent createTapActionIntent(@NonNull Context context) {
            // Same target as the PKCS12 entry; only the action differs.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("GET_SCEP_CREDENTIALS_ACTION");
            return intent;
        }
    }
}
