/*
 * Base activity for wizard screens that receive an auto-configuration result. While resumed it
 * registers itself with AutoConfigurationFacade as the client activity, and on pause it registers
 * null. Both times it passes whether the launching intent carried the fromSettingsActivity flag. A
 * result arriving through onConfigurationRetrieved is moved to the UI thread and reported to
 * analytics. It then either stops at a certificate credentials dialog or goes straight to the
 * subclass's onConfigurationCompleted. The dialog answers through onCredentialsEntered or
 * onRequestCancelled.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.certs.ui.CertificatePasswordDialogListener;
import com.jaltatia.android.flare.certs.ui.ClientCertificatePasswordDialogFragment;
import com.jaltatia.android.flare.certs.ui.ScepUiUtil;
import com.jaltatia.android.flare.csdk.AutoConfigClientActivity;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public abstract class AbstractAutoConfigActivity extends FlareDaggerAppCompatActivity implements AutoConfigClientActivity, CertificatePasswordDialogListener {

    /**
     * getClass() names the concrete subclass, so log lines show which screen wrote them.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject protected AutoConfigurationFacade autoConfigurationFacade;

    @Inject protected AnalyticsConfigTracking analyticsConfigTracking;

    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Injection runs before super.onCreate so the injected fields are already set when the
        // rest of creation runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoConfigurationFacade.setAutoConfigClientActivity(this, isFromSettingsActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        autoConfigurationFacade.setAutoConfigClientActivity(null, isFromSettingsActivity());
    }

    /**
     * A null intent and an intent without the extra both count as not launched from settings.
     */
    protected boolean isFromSettingsActivity() {
        boolean fromSettings = false;
        Intent intent = getIntent();
        if (intent != null) {
          fromSettings = intent.getBooleanExtra("fromSettingsActivity", false);
        }
        return fromSettings;
    }

    protected abstract void onConfigurationCompleted(RetrieveConfigurationResult result);


    /**
     * Final, so every result passes through the analytics report and the credential check;
     * subclasses react in onConfigurationCompleted instead.
     */
    @Override
    public final void onConfigurationRetrieved(final RetrieveConfigurationResult result) {
        // The result is handled on the UI thread.
        runOnUiThread(() -> handleConfigurationCompleted(result));
    }

    private void handleConfigurationCompleted(RetrieveConfigurationResult result) {
        log.debug("handleConfigurationCompleted, result: {}", result);

        // The result code is sent before the credential check, so it is reported even when a
        // dialog then holds back completion.
        analyticsConfigTracking.analyticsSendConfigResult(result.getResultCode(), true);
        if (!checkForMissingCertificateCredentials()) {
            onConfigurationCompleted(result);
        }
    }

    /**
     * Shows the PKCS12 password dialog or the SCEP credentials dialog if the configuration
     * still needs them. Otherwise returns false and has no effect.
     *
     * @return true if a credentials entry dialog was shown, false otherwise
     */
    private boolean checkForMissingCertificateCredentials() {
        boolean credentialsEntryRequired = false;

        // The PKCS12 check comes first, so if both flags are set only the PKCS12 dialog is shown.
        // The SCEP dialog also needs scep_use_sso to be false. For example, with
        // missing_scep_credentials and scep_use_sso both true this returns false, and the result
        // completes at once.
        if (preferences.getBoolean("missing_PKCS12_password", false)) {
            log.debug("Showing password entry dialog for PKCS12");
            ClientCertificatePasswordDialogFragment.showIdentityCertificatePasswordDialog(this);
            credentialsEntryRequired = true;
        } else if (preferences.getBoolean("missing_scep_credentials", false)
                && !preferences.getBoolean("scep_use_sso", false)) {
            log.debug("Showing credentials entry dialog for SCEP");
            ScepUiUtil.unconditionallyLaunchScepPasswordDialogFragment(this);
            credentialsEntryRequired = true;
        }

        return credentialsEntryRequired;
    }

    /**
     * Completion held back by checkForMissingCertificateCredentials resumes here, with the result
     * the dialog passes in.
     */
    @Override
    public void onCredentialsEntered(RetrieveConfigurationResult result) {
        onConfigurationCompleted(result);
    }

    @Override
    public void onRequestCancelled() {
        onCancelClicked();
    }

    protected abstract void onCancelClicked();

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }
}
