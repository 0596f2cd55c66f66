/*
 * Advanced settings screen that decides which entries to hide, fills in certificate-related
 * summaries, and reports echo cancellation changes to analytics. Visibility depends on a
 * direct-dial capability check and on shared preferences, and the summaries come from the injected
 * certificate manager. The echo cancellation listener is attached once, in onCreate. A change to
 * pref_admin_mode makes the screen re-run updateObscuredPreferences.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.android.flare.util.EchoCancellationMode;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator;

import java.security.cert.X509Certificate;
import java.util.Set;

import javax.inject.Inject;

public class AdvancedPreferenceFragment extends GenericPreferenceFragment {

    /**
     * Used only to check the DIRECT_DIAL capability for the FNE setup delay entry.
     */
    @Inject
    protected Capabilities capabilities;

    @Inject
    protected CertificateManager certificateManager;

    @Inject
    protected SettingsDefaultsValidator settingsDefaultsValidator;

    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;

    public static AdvancedPreferenceFragment newInstance() {
        return new AdvancedPreferenceFragment();
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.ADVANCED_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureEchoCancellationSettingsOnChangeListener();
    }

    @Override
    protected boolean shouldHidePreference(String prefKey) {
        // Acoustic features are always hidden here. FneSetupDelay is hidden if the superclass
        // would hide it or DIRECT_DIAL is unavailable. Dialing rules are decided only by
        // PreferencesUtil, without consulting the superclass.
        switch (prefKey) {
            case "prefs_acoustic_features":
                return true;
            case "FneSetupDelay":
                return super.shouldHidePreference(prefKey) || !canEnableEC500Features();
            case "pref_dialing_rules":
                return !PreferencesUtil.shouldShowPreferenceScreen(sharedPreferences, "pref_dialing_rules");
            default:
                return super.shouldHidePreference(prefKey);
        }
    }

    @Override
    protected void updatePreference(Preference preference) {
        // The superclass runs first, so the key-specific summaries below overwrite whatever it
        // set.
        super.updatePreference(preference);
        switch(preference.getKey()) {
            case "prefs_trusted_credentials":
                updateTrustedCredentialsSummary(preference);
                break;
            case "prefs_identity_certificate":
                updateIdentityCertificateSummary(preference);
                break;
            case "FneSetupDelay":
                // No summary is set for FneSetupDelay; instead the validator runs each time this
                // preference is updated.
                settingsDefaultsValidator.validateFneDelayValue();
                break;
        }
    }

    private boolean canEnableEC500Features() {
        return capabilities.can(Capabilities.Capability.DIRECT_DIAL);
    }

    private void configureEchoCancellationSettingsOnChangeListener() {
        final ListPreference echoCancellationPreference = (ListPreference) findPreference("EchoCancellation");
        // Returning true lets the new value be saved; the analytics event is sent before that.
        echoCancellationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value is cast to String because ListPreference values are strings.
                EchoCancellationMode echoCancellationMode = EchoCancellationMode.getEcModeSetting((String) newValue);
                analyticsCallsTracking.analyticsSendEchoCancellationChangedByUserEvent(echoCancellationMode);
                return true;
            }
        });
    }

    private void updateTrustedCredentialsSummary(Preference preference) {
        // When the private store is in use, the summary depends on TrustStore, which defaults to
        // true when unset: true shows the private-credentials label, false shows the exclusive
        // label, and the entry stays enabled. Otherwise the platform label is shown and the entry
        // is disabled.
        if (certificateManager.isCertificateStoreInUse()) {
            boolean trustStoreEnabled = sharedPreferences.getBoolean("TrustStore", true);
            int summaryStringResource = (trustStoreEnabled) ?
                    R.string.label_using_private_trusted_credentials :
                    R.string.label_using_private_trusted_credentials_exclusively;
            preference.setSummary(summaryStringResource);
            preference.setEnabled(true);
        } else {
            preference.setSummary(R.string.label_using_platform_trusted_credentials);
            preference.setEnabled(false);
        }
    }

    private void updateIdentityCertificateSummary(Preference preference) {
        final X509Certificate clientIdentityCertificate = certificateManager.getClientIdentityCertificate();
        // A null certificate means none is installed, so the placeholder label is shown instead of
        // a common name.
        if (clientIdentityCertificate != null) {
            String certName = CryptoUtil.getCertificateCommonName(clientIdentityCertificate);
            preference.setSummary(certName);

        } else {
            preference.setSummary(R.string.label_no_installed_client_certificate);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The superclass handles the change first; an admin-mode change then re-evaluates which
        // preferences are obscured.
        super.onSharedPreferenceChanged(sharedPreferences, key);
        if ("pref_admin_mode".equals(key)) {
            updateObscuredPreferences();
        }
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.advanced;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_advanced_group";
    }

}
