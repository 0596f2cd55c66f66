/*
 * Registration manager for the AMM messaging service, built on the shared messaging registration
 * base class. It gives that base class the provider type, the service and server types, the
 * injected server and an enabled flag read from preferences. It also supplies configuration edits
 * that turn AMM on with a username at login and off at logout. isRegistered combines a preference
 * check with the inherited registration state.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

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
 * An {@link AmmRegistrationManager} implementation for Jaltatia Multimedia Messaging service.
 */
@Singleton
public class AmmRegistrationManagerImpl extends AbstractMessagingServiceRegistrationManager
    implements AmmRegistrationManager {

  /**
   * Field injection; protected so the same-package injector can assign it. It stays null until
   * after the constructor has run.
   */
  @Inject
  protected AMMServerImpl ammServer;

  @Inject
  public AmmRegistrationManagerImpl() {
    // The provider type is fixed here and handed to the base class before any field is injected.
    super(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
  }

  @NonNull
  @Override
  public ServiceType getServiceType() {
    return ServiceType.AMM_SERVICE;
  }

  @Override
  @NonNull
  protected Server.ServerType getServerType() {
    return Server.ServerType.AMM;
  }

  @Override
  protected MessagingServer getMessagingServer() {
    return ammServer;
  }

  @Override
  protected boolean isEnabled() {
    // A missing key reads as false, so the account counts as disabled until the preference is
    // written.
    return preferences.getBoolean("prefs_messaging_account_enabled", false);
  }

  @NonNull
  @VisibleForTesting
  RegistrationState getState() {
    return state;
  }

  @VisibleForTesting
  void setState(@NonNull final RegistrationState state) {
    // Goes through changeState instead of writing the field, so tests take the same path as
    // runtime state changes.
    changeState(state);
  }

  @Override
  public boolean isRegistered() {
    // The AMM preference and the state must both agree. REGISTERED_NOT_CONNECTED counts as
    // registered; any other state, or the preference being off, gives false.
    return PreferencesUtil.isAMMEnabled(preferences)
        && (state == RegistrationState.REGISTERED
        || state == RegistrationState.REGISTERED_NOT_CONNECTED);
  }

  @NonNull
  @Override
  protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLoginConfigurationEdit(@NonNull final String username) {
    return new EnableAmmConfigurationEdit(username);
  }

  @NonNull
  @Override
  protected AbstractSdkBasedRegistrationManager.ConfigurationEdit createLogoutConfigurationEdit() {
    return new DisableAmmConfigurationEdit();
  }

  private static final class EnableAmmConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {
    private final String username;

    private EnableAmmConfigurationEdit(@NonNull final String username) {
      this.username = username;
    }

    @Override
    public void editConfiguration(@NonNull final ConfigurationData configurationData) {
      final AMMConfiguration ammConfiguration = configurationData.getAMMConfiguration();
      // Sets the enabled flag and the username together, so the configuration names the account
      // being logged in.
      ammConfiguration.ammEnabled.set(true);
      ammConfiguration.ammUsername.set(username);
    }
  }

  private static final class DisableAmmConfigurationEdit implements AbstractSdkBasedRegistrationManager.ConfigurationEdit {
    @Override
    public void editConfiguration(@NonNull final ConfigurationData configurationData) {
      // Only clears the enabled flag; the stored username stays in the configuration.
      configurationData.getAMMConfiguration().ammEnabled.set(false);
    }
  }
}
