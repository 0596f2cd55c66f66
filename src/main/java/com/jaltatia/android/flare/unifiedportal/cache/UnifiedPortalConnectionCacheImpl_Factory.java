/*
 * Builds ready-to-use cache objects for Dagger. Its get creates one with the empty constructor,
 * sets the four injected fields through the members injector's static methods, then calls
 * startListeningForEvents with a UserFactory. The order matters: startListeningForEvents registers
 * the cache with networkStatusReceiver, so that field must be set before the last step. The
 * factory keeps no instance, so each call to get builds and wires a new object.
 */
package com.jaltatia.android.flare.unifiedportal.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalConnectionCacheImpl_Factory implements Factory<UnifiedPortalConnectionCacheImpl> {
  /**
   * Providers are held instead of values, so each dependency is fetched when get runs, not when
   * the factory is built.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CredentialProvider> upsCredentialProvider;

  private final Provider<UserFactory> userFactoryProvider;

  public UnifiedPortalConnectionCacheImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialProvider> upsCredentialProvider,
      Provider<UserFactory> userFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.unifiedPortalServiceProvider = unifiedPortalServiceProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.upsCredentialProvider = upsCredentialProvider;
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public UnifiedPortalConnectionCacheImpl get() {
    UnifiedPortalConnectionCacheImpl instance = newInstance();
    UnifiedPortalConnectionCacheImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    UnifiedPortalConnectionCacheImpl_MembersInjector.injectUnifiedPortalService(instance, unifiedPortalServiceProvider.get());
    UnifiedPortalConnectionCacheImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    UnifiedPortalConnectionCacheImpl_MembersInjector.injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    // This has to come last because startListeningForEvents calls registerListener on the
    // networkStatusReceiver set just above. It also adds the instance as a UserFactory listener.
    UnifiedPortalConnectionCacheImpl_MembersInjector.injectStartListeningForEvents(instance, userFactoryProvider.get());
    return instance;
  }

  /**
   * Passes the five providers to the constructor in the same order.
   */
  public static UnifiedPortalConnectionCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialProvider> upsCredentialProvider,
      Provider<UserFactory> userFactoryProvider) {
    return new UnifiedPortalConnectionCacheImpl_Factory(preferencesProvider, unifiedPortalServiceProvider, networkStatusReceiverProvider, upsCredentialProvider, userFactoryProvider);
  }

  /**
   * Only runs the empty constructor. An object from here has null injected fields and no listener
   * registrations until the steps in get have run on it.
   */
  public static UnifiedPortalConnectionCacheImpl newInstance() {
    return new UnifiedPortalConnectionCacheImpl();
  }
}
