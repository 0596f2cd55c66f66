package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.capabilities.MessagingServer;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Default implementation of {@link AmmRegistrationManager} that permits to register and unregister
 * for the Jaltatia Multimedia Messaging service through the messaging service in the SDK.
 */
@Singleton
public class AmmRegistrationManagerImpl extends AbstractMessagingServiceRegistrationManager implements AmmRegistrationManager {

    @Inject
    protected AMMServerImpl ammServer;

    @Inject
    public AmmRegistrationManagerImpl() {
        // Fixes the SDK messaging provider this manager registers with to Jaltatia Multimedia
        // Messaging.
        super(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.AMM_SERVICE;
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.AMM;
    }

    @Override
    protected MessagingServer getMessagingServer() {
        return ammServer;
    }

    @Override
    protected boolean isEnabled() {
        // Defaults to false, so the account counts as disabled until the preference is written.
        return preferences.getBoolean("prefs_messaging_account_enabled", false);
    }

    /**
     * Package-private state access, usable only from within this package.
     */
    RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        // Goes through changeState rather than assigning the field, so any side effects of
        // changeState still happen.
        changeState(state);
    }

    @Override
    public boolean isRegistered() {
        // Both conditions must hold: the AMM preference from PreferencesUtil, and a registered
        // state. REGISTERED_NOT_CONNECTED counts as registered even without a live connection.
        return PreferencesUtil.isAMMEnabled(preferences)
                && (state == RegistrationState.REGISTERED || state == RegistrationState.REGISTERED_NOT_CONNECTED);
    }

    @Override
    protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLoginConfigurationEdit(String username) {
        // Login turns AMM on and records the username in the SDK configuration.
        return new EnableAmmConfigurationEdit(username);
    }

    @Override
    protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLogoutConfigurationEdit() {
        // Logout only clears ammEnabled. The stored username is left in place.
        return new DisableAmmConfigurationEdit();
    }

    /**
     * This class is responsible for enabling the AMM configuration.
     * It sets values for "ammEnabled" and "ammUsername" keys.
     */
    private static final class EnableAmmConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {

        private final String username;

        private EnableAmmConfigurationEdit(String username) {
            this.username = username;
        }

        @Override
        public void editConfiguration(ConfigurationData configuration) {
            AMMConfiguration ammConfiguration = configuration.getAMMConfiguration();
            // The enabled flag is set before the username, and both are written into the same
            // configuration object.
            ammConfiguration.ammEnabled.set(true);
            ammConfiguration.ammUsername.set(username);
        }
    }

    /**
     * This class is responsible for disabling the AMM configuration.
     * It sets the value for "ammEnabled" key.
     */
    private static final class DisableAmmConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {

        @Override
        public void editConfiguration(ConfigurationData configuration) {
            configuration.getAMMConfiguration().ammEnabled.set(false);
        }
    }

}
