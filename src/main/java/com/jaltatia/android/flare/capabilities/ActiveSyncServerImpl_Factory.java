/*
 * Builds a wired ActiveSyncServerImpl. get() constructs it, sets preferences and
 * serviceConfigChecker, then the application context, and finally registers it with
 * AccountManager. Context must be set before that last call because AccountManager.get(context)
 * uses it. Each get() call creates and registers a new instance.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveSyncServerImpl_Factory implements Factory<ActiveSyncServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<Context> contextProvider;

  public ActiveSyncServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveSyncServerImpl get() {  ActiveSyncServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    ActiveSyncServerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    // Last step, so AccountManager.get receives the context injected just above.
    ActiveSyncServerImpl_MembersInjector.injectRegisterForAccountsUpdates(instance);
    return instance;
  }

  public static ActiveSyncServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<Context> contextProvider) {
    return new ActiveSyncServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, contextProvider);
  }

  /**
   * Returns an instance with a null context and no AccountManager registration.
   */
  public static ActiveSyncServerImpl newInstance() {
    return new ActiveSyncServerImpl();
  }
}
