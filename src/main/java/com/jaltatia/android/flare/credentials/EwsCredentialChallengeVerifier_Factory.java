/*
 * Builds an EwsCredentialChallengeVerifier from four dependencies taken from providers. get
 * resolves the preferences, access token manager and EWS credentials cache at once, but wraps the
 * CredentialsManager provider in a Lazy, then passes all four to newInstance. newInstance calls
 * the constructor directly, so unlike the module factories there is no null check on the result.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsCredentialChallengeVerifier_Factory implements Factory<EwsCredentialChallengeVerifier> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<CredentialsManager> credentialsManagerProvider;
  private final Provider<AccessTokenManager> accessTokenManagerProvider;
  private final Provider<EwsCredentialsCache> ewsCredentialsCacheProvider;

  public EwsCredentialChallengeVerifier_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.ewsCredentialsCacheProvider = ewsCredentialsCacheProvider;
  }

  @Override
  public EwsCredentialChallengeVerifier get() {
    return newInstance(
        preferencesProvider.get(),
        DoubleCheck.lazy(credentialsManagerProvider),
        accessTokenManagerProvider.get(),
        ewsCredentialsCacheProvider.get());
  }

  public static EwsCredentialChallengeVerifier_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider) {
    return new EwsCredentialChallengeVerifier_Factory(
        preferencesProvider,
        credentialsManagerProvider,
        accessTokenManagerProvider,
        ewsCredentialsCacheProvider);
  }

  /**
   * Takes the CredentialsManager as a Lazy rather than an instance; callers using this directly
   * must supply one, and the manager is only obtained when the verifier asks for it.
   */
  public static EwsCredentialChallengeVerifier newInstance(
      SharedPreferences preferences,
      Lazy<CredentialsManager> credentialsManagerLazy,
      AccessTokenManager accessTokenManager,
      EwsCredentialsCache ewsCredentialsCache) {
    return new EwsCredentialChallengeVerifier(
        preferences, credentialsManagerLazy, accessTokenManager, ewsCredentialsCache);
  }
}
