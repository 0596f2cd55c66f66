/*
 * Builds the client identity certificate settings screen and keeps its preferences in step with
 * IdentityCertificateManager. onCreate registers the fragment as a change listener, which
 * onDestroy removes, and wires each preference click to a manager call, a dialog or the PKCS#12
 * file picker. Each path that may change the installed certificate ends in
 * updateCertificatePreferences, which rereads the certificate and resets the summary, the enabled
 * states and the SCEP entry's visibility. onResume runs the same refresh, so changes made while
 * the screen was hidden show up.
 */
package com.jaltatia.android.flare.certs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateChangeListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateImportListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.settings.fragments.GenericPreferenceFragment;
import com.jaltatia.android.flare.util.CryptoUtil;

import java.security.cert.X509Certificate;

import javax.inject.Inject;

/**
 * Settings screen of the client identity certificate: shows the installed certificate and imports
 * one from a PKCS#12 file, from the platform key chain or by SCEP enrollment, or removes it.
 * The PKCS#12 file is picked through the hosting {@link IdentityCertificateSettingActivity}.
 */
public class IdentityCertificateFragment extends GenericPreferenceFragment
        implements IdentityCertificateImportListener, IdentityCertificateChangeListener {

    /** Request code of picking the PKCS#12 file; the hosting activity gets the result. */
    private static final int PICK_PKCS12_FILE_REQUEST_CODE = 27;

    @Inject protected IdentityCertificateManager identityCertificateManager;

    public static IdentityCertificateFragment newInstance() {
        return new IdentityCertificateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the registration lasts exactly as long as the
        // fragment.
        identityCertificateManager.addIdentityCertificateChangeListener(this);

        // Each key looked up in this method must exist in the XML named by getPreferenceResId,
        // because the result of findPreference is used without a null check.
        findPreference("pref_identity_cert_details").setOnPreferenceClickListener(preference -> {
            X509Certificate certificate = identityCertificateManager.getClientIdentityCertificate();
            Activity activity = getActivity();
            if (certificate != null && activity != null) {
                CertificateDetailsDialog.showCertificateDetailsDialog(certificate, activity);
            }
            return true;
        });
        findPreference("pref_identity_cert_import_file").setOnPreferenceClickListener(preference -> {
            pickPkcs12File();
            return true;
        });
        findPreference("pref_identity_cert_import_platform").setOnPreferenceClickListener(preference -> {
            // Launching needs an activity, so a click while the fragment is detached does nothing
            // but is still consumed.
            Activity activity = getActivity();
            if (activity != null) {
                identityCertificateManager.launchPlatformIdentityCertificatePicker(activity);
            }
            return true;
        });
        findPreference("pref_identity_cert_scep").setOnPreferenceClickListener(preference -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ScepUiUtil.unconditionallyLaunchScepPasswordDialogFragment(activity);
            }
            return true;
        });
        findPreference("pref_identity_cert_remove").setOnPreferenceClickListener(preference -> {
            // Refreshes at once instead of waiting for a change callback.
            identityCertificateManager.uninstallIdentityCertificate();
            updateCertificatePreferences();
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCertificatePreferences();
    }

    @Override
    public void onDestroy() {
        identityCertificateManager.removeIdentityCertificateChangeListener(this);
        super.onDestroy();
    }

    private void pickPkcs12File() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/x-pkcs12", "application/octet-stream"});
        // Started from the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult and never to this fragment.
        activity.startActivityForResult(intent, PICK_PKCS12_FILE_REQUEST_CODE);
    }

    private void updateCertificatePreferences() {
        // A posted refresh can run after the fragment is detached; then there is nothing to
        // update.
        if (getActivity() == null) {
            return;
        }
        X509Certificate certificate = identityCertificateManager.getClientIdentityCertificate();
        Preference details = findPreference("pref_identity_cert_details");
        // Example: with no certificate the summary shows the no-certificate label and both the
        // details and remove entries are disabled; with one, the summary is its common name and
        // both are enabled.
        if (certificate != null) {
            details.setSummary(CryptoUtil.getCertificateCommonName(certificate));
        } else {
            details.setSummary(R.string.label_no_installed_client_certificate);
        }
        details.setEnabled(certificate != null);
        findPreference("pref_identity_cert_remove").setEnabled(certificate != null);
        findPreference("pref_identity_cert_scep").setVisible(identityCertificateManager.isScepConfigured());
    }

    @Override
    public void onPkcs12CredentialsNotProvided() {
        log.debug("PKCS#12 file password not provided");
        updateCertificatePreferences();
    }

    @Override
    public void onScepCredentialsNotProvided() {
        log.debug("SCEP credentials not provided");
        updateCertificatePreferences();
    }

    @Override
    public void onLocalCertificateImportSucceeded() {
        // These four callbacks post the refresh through the inherited handler instead of running
        // it on the calling thread, unlike the two "not provided" callbacks.
        handler.post(this::updateCertificatePreferences);
    }

    @Override
    public void onLocalCertificateImportFailed() {
        handler.post(this::updateCertificatePreferences);
    }

    @Override
    public void onIdentityCertificateInstalled() {
        handler.post(this::updateCertificatePreferences);
    }

    @Override
    public void onIdentityCertificateUninstalled() {
        handler.post(this::updateCertificatePreferences);
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.identity_certificate;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "pref_client_identity_cert";
    }
}
