package com.jaltatia.android.flare.login.registration;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

import javax.inject.Inject;

public abstract class AbstractSdkBasedRegistrationManager extends AbstractRegistrationManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected ConfigurationProxy configurationProxy;

    protected AbstractSdkBasedRegistrationManager() {
        super();
    }

    /**
     * Construct an instance of the class with the supplied initial state.
     *
     * @param state the state
     */
    protected AbstractSdkBasedRegistrationManager(RegistrationState state) {
        super(state);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // A relevant configuration change after a manual logout returns the manager to
        // UNREGISTERED, so automatic login can run again.
        if (isAutomaticLoginConfigurationKey(key) && state == RegistrationState.UNREGISTERED_MANUALLY) {
            changeState(RegistrationState.UNREGISTERED);
        }
    }

    /**
     * Read, modify, write: the whole configuration is fetched, changed in place by the edit, and
     * written back with the second argument set to true.
     */
    protected void editConfiguration(ConfigurationEdit edit) {
        ConfigurationData configurationData = configurationProxy.getConfiguration();
        edit.editConfiguration(configurationData);
        configurationProxy.updateConfiguration(configurationData, true);
    }

    /**
     * Indicate if the configuration has changed to a key which determines automatic login. If so it allows
     * re-enabling automatic login so it can login and logout again, subject to its own service login-specific flags.
     * @return true if it's an automatic login configuration and so can re-enable automatic login. Otherwise false.
     */
    protected boolean isAutomaticLoginConfigurationKey(String key) {
        // By default no key re-enables automatic login; subclasses name their own keys.
        return false;
    }

    @FunctionalInterface
    public interface ConfigurationEdit {

        /**
         * Edits the {@link ConfigurationData}.
         * <p>
         * This method gets called by {@link AbstractSdkBasedRegistrationManager#editConfiguration(ConfigurationEdit)}
         * after it reads the current {@link ConfigurationData}, and before it hands the modified configuration back
         * to the {@link ConfigurationProxy}.
         *
         * @param configuration the configuration to modify. Make changes to this object.
         */
        void editConfiguration(ConfigurationData configuration);
    }
}
