/*
 * Keeps at most one MISSING_CERTIFICATE_PASSWORD row in step with two boolean preferences. Dagger
 * sets the fields first and then calls registerForEvents, which subscribes to preference and
 * certificate events and computes the starting state. Each relevant preference change recomputes
 * which row should show, and errorBeingShown suppresses repeat raises when that answer has not
 * changed. Installing an identity certificate clears the row directly.
 */
package com.jaltatia.android.flare.error.source;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateChangeListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;
import com.jaltatia.android.flare.error.base.TitleNotificationRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * We raise notification rows to user when some settings are missing - we pop-up a row when SCEP credentials or identity certificate password are missing
 */
@Singleton
public class MissingCertificatePasswordErrorSourcePlugin implements ErrorSourcePlugin, SharedPreferences.OnSharedPreferenceChangeListener, IdentityCertificateChangeListener {

    /**
     * Read by determineCurrentErrorType and also serves as the source of change callbacks.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected ErrorRaiser errorRaiser;

    /**
     * Last state pushed to errorRaiser. Because it starts at NONE, a first update with neither
     * flag set makes no clearErrors call.
     */
    private CertificatePasswordErrorType errorBeingShown = CertificatePasswordErrorType.NONE;

    @Inject
    public MissingCertificatePasswordErrorSourcePlugin() {}

    /**
     * Runs after field injection, so preferences and errorRaiser are already set. Listeners are
     * registered before the first update so that no later change is missed.
     */
    @Inject
    protected void registerForEvents(IdentityCertificateManager identityCertificateManager) {
        preferences.registerOnSharedPreferenceChangeListener(this);
        identityCertificateManager.addIdentityCertificateChangeListener(this);

        updateErrorState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if ("missing_PKCS12_password".equals(key) || "missing_scep_credentials".equals(key)) {
            updateErrorState();
        }
    }

    @Override
    public void onIdentityCertificateInstalled() {
        // errorBeingShown is left unchanged here. A later update that computes the same type
        // therefore returns early without raising the row again.
        errorRaiser.clearErrors(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD);
    }

    @Override
    public void onIdentityCertificateUninstalled() {
        // Do nothing
    }

    /**
     * Based on state of set of preferences and errors currently reported raise/clear errors with {@link ErrorRaiser} as apropriate.
     */
    private void updateErrorState() {
        // Example: with both flags true the result is PKCS12. Clearing missing_PKCS12_password
        // then yields SCEP, which differs from the cached value, so the SCEP row is raised.
        CertificatePasswordErrorType currentErrorType = determineCurrentErrorType();
        if (currentErrorType == errorBeingShown) {
            return;
        }

        errorBeingShown = currentErrorType;
        // The switch acts on the new cached value; NONE clears every MISSING_CERTIFICATE_PASSWORD
        // row.
        switch (errorBeingShown) {
            case PKCS12:
                errorRaiser.raiseError(new MissingPkcs12PasswordRowEntry());
                break;

            case SCEP:
                errorRaiser.raiseError(new MissingScepCredentialsRowEntry());
                break;

            case NONE:
                errorRaiser.clearErrors(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD);
                break;
        }
    }

    private CertificatePasswordErrorType determineCurrentErrorType() {
        // PKCS12 is checked first, so it wins when both flags are set. Missing keys read as false.
        if (preferences.getBoolean("missing_PKCS12_password", false)) {
            return CertificatePasswordErrorType.PKCS12;
        }

        if (preferences.getBoolean("missing_scep_credentials", false)) {
            return CertificatePasswordErrorType.SCEP;
        }

        return CertificatePasswordErrorType.NONE;
    }

    private enum CertificatePasswordErrorType {
        NONE, SCEP, PKCS12
    }

    /**
     * Row shown when SCEP credentials are missing; tapping it launches {@link MainActivity} to ask for them.
     */
    private static final class MissingScepCredentialsRowEntry extends TitleNotificationRowEntry {
        private MissingScepCredentialsRowEntry() {
            // Uses the same error type as the PKCS12 row, so a single clearErrors call removes
            // either one.
            super(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD,
                    R.string.scep_enrollment_credentials_title,
                    R.string.scep_enrollment_credentials_description,
                    true);
        }

        @Override
        public Intent createTapActionIntent(Context context) {
            // MainActivity decides what to do from this action string.
            return new Intent(context, MainActivity.class)
                    .setAction("GET_SCEP_CREDENTIALS_ACTION");
        }

        @Override
        public boolean doesHandleTapAction() {
            return true;
        }
    }

    /**
     * Row shown when the identity certificate password is missing; tapping it launches {@link MainActivity} to ask for it.
     */
    private static final class MissingPkcs12PasswordRowEntry extends TitleNotificationRowEntry {
        private MissingPkcs12PasswordRowEntry() {
            super(TopbarErrorType.MISSING_CERTIFICATE_PASSWORD,
                    R.string.client_certificate_password_title,
                    R.string.client_certificate_password_description,
                    true);
        }

        @Override
        public Intent createTapActionIntent(Context context) {
            // MainActivity decides what to do from this action string.
            return new Intent(context, MainActivity.class)
                    .setAction("GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION");
        }

        @Override
        public boolean doesHandleTapAction() {
            return true;
        }
    }

}
