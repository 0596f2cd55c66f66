/*
 * Answers configuration confirmation requests by setting a pending-confirmation flag in the
 * default shared preferences. During a scheduled refresh with an active local VoIP call, it adds a
 * top-bar error instead. Its three collaborators are field-injected, and the no-argument
 * constructor leaves them null, so onConfirmationRequested must only run after injection. Request
 * types other than CUSTOM_URI and SCHEDULED_REFRESH fall through both branches and do nothing.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.uccl.AutoConfigConfirmationProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * An implementation of {@link AutoConfigConfirmationProvider} that is used to react when UCCL asks for confirmation
 * of requested configuration operation.
 */
public class AutoConfigConfirmationProviderImpl implements AutoConfigConfirmationProvider {
    private final Logger log = LoggerFactory.getLogger(AutoConfigConfirmationProviderImpl.class);

    @Inject
    protected ErrorDisplayer errorDisplayer;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    @Inject
    public AutoConfigConfirmationProviderImpl() {
    }

    @Override
    public void onConfirmationRequested(ConfigurationRequestType insecureConfigRequested) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a reader in this process sees the flag right away.
        if (insecureConfigRequested == ConfigurationRequestType.CUSTOM_URI) {
            // Flag that confirmation of the custom URI configuration is required.
            sharedPreferences.edit().putBoolean("prefs_custom_uri_config_confirmation_required", true).apply();
        } else if (insecureConfigRequested == ConfigurationRequestType.SCHEDULED_REFRESH) {
            // While a local call is active the refresh flag is not set, so no refresh confirmation
            // is recorded; the user only sees the top-bar error.
            if (activeVoipCallDetector.isActiveLocalVoipCall()) {
                log.warn("Settings Refresh: There are active local calls, adding settings refresh error to top bar");
                errorDisplayer.addError(TopbarErrorType.AUTO_CONFIG,
                        R.string.configuration_settings_update_title,
                        R.string.configuration_settings_update_message);
            } else {
                // Flag that confirmation of the settings refresh is required.
                sharedPreferences.edit().putBoolean("prefs_settings_refresh_confirmation_required", true).apply();
            }
        }
    }
}
