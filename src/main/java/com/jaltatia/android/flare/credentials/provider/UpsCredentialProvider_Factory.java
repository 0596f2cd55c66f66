/*
 * Dagger factory that builds an UpsCredentialProvider by calling its no-argument constructor. It
 * then sets the two fields the class inherits, shared preferences and credentials manager, through
 * AbstractCredentialProvider_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpsCredentialProvider_Factory implements Factory<UpsCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public UpsCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public UpsCredentialProvider get() {
    // A new instance on every get(), with each Provider queried once per call.
    UpsCredentialProvider instance = new UpsCredentialProvider();
    AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    return instance;
  }

  public static UpsCredentialProvider_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new UpsCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider);
  }

  /**
   * Returns the object without running any field injection, unlike get().
   */
  public static UpsCredentialProvider newUpsCredentialProvider() {
    return new UpsCredentialProvider();
  }
}
