/*
 * Builds EwsCredentialsCache instances for Dagger. Unlike the other cache factories here, the
 * constructor takes an AccessTokenManager, so get() first obtains one from its provider and passes
 * it through newInstance(). It then sets preferences and DataLocker and calls the registration
 * method last through AbstractCredentialsCache_MembersInjector, so registration runs after both
 * fields are set.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;
import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsCredentialsCache_Factory
    implements Factory<EwsCredentialsCache> {
  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public EwsCredentialsCache_Factory(
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public EwsCredentialsCache get() {
    // The AccessTokenManager is fetched before the member steps, so it is in place during
    // construction, while preferences and DataLocker are not yet set.
    EwsCredentialsCache instance = newInstance(accessTokenManagerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  /**
   * Only stores the three providers; nothing is created until get().
   */
  public static EwsCredentialsCache_Factory create(
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new EwsCredentialsCache_Factory(accessTokenManagerProvider, preferencesProvider, dataLockerProvider);
  }

  /**
   * Plain constructor call with only the AccessTokenManager supplied; callers that use it directly
   * must still inject the other members themselves.
   */
  public static EwsCredentialsCache newInstance(AccessTokenManager accessTokenManager) {
    return new EwsCredentialsCache(accessTokenManager);
  }
}
