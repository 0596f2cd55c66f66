/*
 * Sets the two field dependencies on an AutoConfigCredentialProvider that already exists.
 * injectMembers pulls one value from each provider and writes the facade first, then the registry.
 * The public static inject methods let the factory perform the same writes with values it resolved
 * itself. The fields are assigned directly, so they must be accessible from this package.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AutoConfigCredentialProvider_MembersInjector implements MembersInjector<AutoConfigCredentialProvider> {
  private final Provider<AutoConfigurationFacade> configurationFacadeProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  public AutoConfigCredentialProvider_MembersInjector(
      Provider<AutoConfigurationFacade> configurationFacadeProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    this.configurationFacadeProvider = configurationFacadeProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
  }

  public static MembersInjector<AutoConfigCredentialProvider> create(
      Provider<AutoConfigurationFacade> configurationFacadeProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    return new AutoConfigCredentialProvider_MembersInjector(configurationFacadeProvider, oauth2ServerRegistryProvider);
  }

  @Override
  public void injectMembers(AutoConfigCredentialProvider instance) {
    // Each call asks both providers again, so injecting the same instance twice can replace the
    // fields with different objects when the bindings are unscoped.
    injectConfigurationFacade(instance, configurationFacadeProvider.get());
    injectOauth2ServerRegistry(instance, oauth2ServerRegistryProvider.get());
  }

  /**
   * The annotation names the fully qualified target field. The body is a plain assignment with no
   * null check, so a null facade is stored as given.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider.configurationFacade")
  public static void injectConfigurationFacade(
      AutoConfigCredentialProvider instance,
      AutoConfigurationFacade configurationFacade) {
    instance.configurationFacade = configurationFacade;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider.oauth2ServerRegistry")
  public static void injectOauth2ServerRegistry(
      AutoConfigCredentialProvider instance,
      OAuth2ServerRegistry oauth2ServerRegistry) {
    // Same direct-assignment pattern as the facade; overwrites any registry already on the
    // instance.
    instance.oauth2ServerRegistry = oauth2ServerRegistry;
  }
}
