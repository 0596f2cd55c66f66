/*
 * Fills in an already constructed cache object for Dagger. injectMembers runs the same five steps,
 * in the same order, as the factory's get: four direct field assignments, then the
 * startListeningForEvents call. The static inject methods are also the ones the factory calls, so
 * both paths set the object's dependencies in one place. They can write the protected fields
 * directly because they are in the same package as the cache class.
 */
package com.jaltatia.android.flare.unifiedportal.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class UnifiedPortalConnectionCacheImpl_MembersInjector implements MembersInjector<UnifiedPortalConnectionCacheImpl> {
  /**
   * There is one provider per injected field, plus the UserFactory. The UserFactory is only passed
   * to startListeningForEvents and is never stored on the instance.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CredentialProvider> upsCredentialProvider;

  private final Provider<UserFactory> userFactoryProvider;

  public UnifiedPortalConnectionCacheImpl_MembersInjector(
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

  public static MembersInjector<UnifiedPortalConnectionCacheImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialProvider> upsCredentialProvider,
      Provider<UserFactory> userFactoryProvider) {
    return new UnifiedPortalConnectionCacheImpl_MembersInjector(preferencesProvider, unifiedPortalServiceProvider, networkStatusReceiverProvider, upsCredentialProvider, userFactoryProvider);
  }

  @Override
  public void injectMembers(UnifiedPortalConnectionCacheImpl instance) {
    // Each provider's get is called once for each injectMembers call, in the same order as the
    // fields are declared on the cache class.
    injectPreferences(instance, preferencesProvider.get());
    injectUnifiedPortalService(instance, unifiedPortalServiceProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    // This must stay after injectNetworkStatusReceiver. startListeningForEvents uses that field to
    // register the instance for network changes, and it would fail on a null receiver.
    injectStartListeningForEvents(instance, userFactoryProvider.get());
  }

  /**
   * The qualifier matches the one on the preferences field. It marks which SharedPreferences
   * binding the value must come from. The Named("UPS") on injectUpsCredentialProvider does the
   * same for the CredentialProvider.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(UnifiedPortalConnectionCacheImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUnifiedPortalService(UnifiedPortalConnectionCacheImpl instance, UnifiedPortalService unifiedPortalService) {
    instance.unifiedPortalService = unifiedPortalService;
  }

  public static void injectNetworkStatusReceiver(UnifiedPortalConnectionCacheImpl instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  @Named("UPS")
  public static void injectUpsCredentialProvider(UnifiedPortalConnectionCacheImpl instance, CredentialProvider upsCredentialProvider) {
    instance.upsCredentialProvider = upsCredentialProvider;
  }

  /**
   * This calls the protected setup method instead of assigning a field. Its side effects, adding
   * the instance to the UserFactory and to the network receiver, happen every time this method
   * runs.
   */
  public static void injectStartListeningForEvents(UnifiedPortalConnectionCacheImpl instance, UserFactory userFactory) {
    instance.startListeningForEvents(userFactory);
  }
}
