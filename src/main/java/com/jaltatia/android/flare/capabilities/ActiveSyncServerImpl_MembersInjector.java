/*
 * Injects an existing ActiveSyncServerImpl with the base fields, the application context and then
 * the AccountManager registration, in the factory's order. Its static helpers accept Object and
 * cast it, so they throw ClassCastException if handed anything other than an ActiveSyncServerImpl.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveSyncServerImpl_MembersInjector implements MembersInjector<ActiveSyncServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<Context> contextProvider;

  public ActiveSyncServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ActiveSyncServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<Context> contextProvider) {
    return new ActiveSyncServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, contextProvider);
  }

  @Override
  public void injectMembers(ActiveSyncServerImpl instance) {
    // Providers are read on every call, so repeated injection calls registerForAccountsUpdates on
    // the instance again.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    injectContext(instance, contextProvider.get());
    injectRegisterForAccountsUpdates(instance);
  }

  /**
   * The ApplicationContext qualifier means the Context bound under it is the one stored, and
   * AccountManager.get later uses it.
   */
  @ApplicationContext
  public static void injectContext(Object instance, Context context) {
    ((ActiveSyncServerImpl) instance).context = context;
  }

  /**
   * Must run after injectContext, since AccountManager.get cannot work from a null context.
   */
  public static void injectRegisterForAccountsUpdates(Object instance) {
    ((ActiveSyncServerImpl) instance).registerForAccountsUpdates();
  }
}
