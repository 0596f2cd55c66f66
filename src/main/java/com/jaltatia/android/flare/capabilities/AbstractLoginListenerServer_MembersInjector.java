/*
 * Gives an AbstractLoginListenerServer its SharedPreferences and ServiceConfigChecker. The two
 * providers are stored by the constructor or by create. injectMembers resolves each one and passes
 * it to the static setters in AbstractServer_MembersInjector.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLoginListenerServer_MembersInjector implements MembersInjector<AbstractLoginListenerServer> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public AbstractLoginListenerServer_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<AbstractLoginListenerServer> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new AbstractLoginListenerServer_MembersInjector(preferencesProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(AbstractLoginListenerServer instance) {
    // No Android injector is set here; only the two members handled by
    // AbstractServer_MembersInjector are filled, each from a get() made at this call.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }
}
