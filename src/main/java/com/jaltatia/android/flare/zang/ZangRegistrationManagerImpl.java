/*
 * Plugs the Zang provider into the shared messaging-service registration flow: the base class
 * drives login and logout, and this class supplies the server type, service type, messaging
 * server, enable check and the configuration edits to apply. On login, the stored "zang_username"
 * preference replaces the value passed in before the base login runs. The login edit turns
 * zangLogin on and writes the given address, and the logout edit turns it off and blanks the
 * address. A registered state counts only while Zang is also enabled in preferences.
 */
package com.jaltatia.android.flare.zang;

import com.jaltatia.android.flare.capabilities.MessagingServer;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ZangRegistrationManagerImpl extends AbstractMessagingServiceRegistrationManager implements ZangRegistrationManager {

    /**
     * Set by member injection after construction, so it is still null while the constructor runs;
     * getMessagingServer hands it to the base class.
     */
    @Inject
    protected ZangMessagingServerImpl zangServer;

    @Inject
    public ZangRegistrationManagerImpl() {
        // Only passes the messaging provider type up; the injected fields are filled in later by
        // the factory or members injector.
        super(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.ZANG;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.ZANG_SERVICE;
    }

    @Override
    protected MessagingServer getMessagingServer() {
        return zangServer;
    }

    @Override
    protected boolean isEnabled() {
        // Reads the preference on every call, so toggling Zang takes effect at the next check
        // without re-creating this singleton.
        return PreferencesUtil.isZangEnabled(preferences);
    }

    /**
     * Goes through changeState rather than assigning the field, so the base class's transition
     * handling still runs.
     */
    void setState(RegistrationState state) {
        changeState(state);
    }

    RegistrationState getState() {
        return state;
    }

    @Override
    protected boolean shouldLoginForUser(String username) {
        // Every user name qualifies; no per-user filtering happens for Zang.
        return true;
    }

    @Override
    public boolean isRegistered() {
        // For example, state REGISTERED with Zang disabled in preferences yields false; enabled
        // with REGISTERED_NOT_CONNECTED yields true.
        return isEnabled() && (
                state == RegistrationState.REGISTERED ||
                state == RegistrationState.REGISTERED_NOT_CONNECTED);
    }

    @Override
    public void onCredentialsFailure() {
        // Reports a credential failure to the base flow as a WRONG_CREDENTIALS login result.
        loginFailed(LoginResult.WRONG_CREDENTIALS);
    }

    // The stored Zang user name is always used instead of the passed-in value
    @Override
    protected void performLogin(String ssoToken, RegistrationTrigger reason ){
        // A missing preference passes an empty string on, and the ssoToken argument is dropped
        // entirely.
        super.performLogin(preferences.getString("zang_username", ""), reason);
    }

    @Override
    protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLoginConfigurationEdit(String serverAddress) {
        return new LoginZangConfigurationEdit(serverAddress);
    }

    @Override
    protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLogoutConfigurationEdit() {
        return new LogoutZangConfigurationEdit();
    }

    private static final class LoginZangConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {

        private final String username;

        /**
         * Receives the string given to createLoginConfigurationEdit, which here is the server
         * address, and later writes it as the user address.
         */
        private LoginZangConfigurationEdit(String username) {
            this.username = username;
        }

        @Override
        public void editConfiguration(ConfigurationData configuration) {
            ZangConfiguration zangConfig = configuration.getZangConfiguration();
            // Both Zang fields are set together; the logout edit resets exactly these two.
            zangConfig.zangLogin.set(true);
            zangConfig.zangUserAddress.set(username);
        }
    }

    private static final class LogoutZangConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {

        @Override
        public void editConfiguration(ConfigurationData configuration) {
            ZangConfiguration zangConfig = configuration.getZangConfiguration();
            zangConfig.zangLogin.set(false);
            // Blanks the address so no login address survives after logout.
            zangConfig.zangUserAddress.set("");
        }
    }
}
