/*
 * Sets the SharedPreferences, CredentialsManager and OAuth2ServerRegistry fields of a
 * ServiceConfigCheckerImpl. injectMembers reads each of the three providers once per call and
 * passes the value to the matching public static inject method, which writes the field directly.
 * Because the static methods stand alone, another injector can set any single field without
 * building this class, as the other injectors here do with their base types' helpers.
 */
package com.jaltatia.android.flare.login;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ServiceConfigCheckerImpl_MembersInjector implements MembersInjector<ServiceConfigCheckerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider;

  public ServiceConfigCheckerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.oauth2ServiceRegistryProvider = oauth2ServiceRegistryProvider;
  }

  public static MembersInjector<ServiceConfigCheckerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider) {
    return new ServiceConfigCheckerImpl_MembersInjector(preferencesProvider, credentialsManagerProvider, oauth2ServiceRegistryProvider);
  }

  /**
   * The order is preferences, credentials manager, then registry. A throwing provider stops the
   * sequence with the earlier fields already written.
   */
  @Override
  public void injectMembers(ServiceConfigCheckerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectOauth2ServiceRegistry(instance, oauth2ServiceRegistryProvider.get());
  }

  /**
   * The annotation names the field written below. The direct assignment needs that field to be
   * visible from this package, so it cannot be private.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.ServiceConfigCheckerImpl.preferences")
  public static void injectPreferences(ServiceConfigCheckerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.ServiceConfigCheckerImpl.credentialsManager")
  public static void injectCredentialsManager(ServiceConfigCheckerImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * Writes the value as given, null included, without touching the other two fields.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.ServiceConfigCheckerImpl.oauth2ServiceRegistry")
  public static void injectOauth2ServiceRegistry(ServiceConfigCheckerImpl instance,
      OAuth2ServerRegistry oauth2ServiceRegistry) {
    instance.oauth2ServiceRegistry = oauth2ServiceRegistry;
  }
}
