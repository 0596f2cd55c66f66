/*
 * Sets the two injected fields of AbstractServer. Subclass factories and injectors call its static
 * helpers first, so preferences and serviceConfigChecker exist before any subclass registration
 * method runs.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractServer_MembersInjector implements MembersInjector<AbstractServer> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public AbstractServer_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<AbstractServer> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new AbstractServer_MembersInjector(preferencesProvider, serviceConfigCheckerProvider);
  }

  /**
   * Gets a fresh value from each provider per call; no method call follows because AbstractServer
   * declares no injected methods.
   */
  @Override
  public void injectMembers(AbstractServer instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }

  /**
   * Carries the DefaultSharedPreferences qualifier, matching the field, so the preferences passed
   * in are the ones bound under that qualifier.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(AbstractServer instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectServiceConfigChecker(AbstractServer instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }
}
