/*
 * Builds AutoConfigCredentialProvider instances for Dagger in two stages. First the constructor
 * receives only SharedPreferences and CredentialsManager. Then the AutoConfigurationFacade and
 * OAuth2ServerRegistry are written into its fields through
 * AutoConfigCredentialProvider_MembersInjector. Each get() call asks all four providers for a
 * value, so whether callers share objects depends on how those bindings are scoped, not on this
 * factory.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoConfigCredentialProvider_Factory implements Factory<AutoConfigCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<AutoConfigurationFacade> configurationFacadeProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  public AutoConfigCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AutoConfigurationFacade> configurationFacadeProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.configurationFacadeProvider = configurationFacadeProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
  }

  @Override
  public AutoConfigCredentialProvider get() {
    // The object must exist before its fields can be set, so the constructor of
    // AutoConfigCredentialProvider runs before configurationFacade and oauth2ServerRegistry are
    // injected and cannot rely on them.
    AutoConfigCredentialProvider instance = newInstance(preferencesProvider.get(), credentialsManagerProvider.get());
    // The facade is set before the registry, matching the order in the members injector's
    // injectMembers; keeping both orders aligned keeps the two construction paths equivalent.
    AutoConfigCredentialProvider_MembersInjector.injectConfigurationFacade(instance, configurationFacadeProvider.get());
    AutoConfigCredentialProvider_MembersInjector.injectOauth2ServerRegistry(instance, oauth2ServerRegistryProvider.get());
    return instance;
  }

  /**
   * Only stores the four providers; none of them is asked for a value until get() is called.
   */
  public static AutoConfigCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<AutoConfigurationFacade> configurationFacadeProvider, Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    return new AutoConfigCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider, configurationFacadeProvider, oauth2ServerRegistryProvider);
  }

  /**
   * Takes just the constructor arguments, so an instance built through this method alone has
   * neither injected field set.
   */
  public static AutoConfigCredentialProvider newInstance(SharedPreferences preferences, CredentialsManager credentialsManager) {
    return new AutoConfigCredentialProvider(preferences, credentialsManager);
  }
}
