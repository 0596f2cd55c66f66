/*
 * Builds IPOMessagingCredentialProvider from the VoIP credentials cache, preferences and
 * credentials manager. It then passes an IPOfficeServerImpl to the instance's
 * registerAsResourceListener method instead of storing it in a field. That call happens once per
 * get(), strictly after construction. An object made only through newInstance never has it.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.IPOfficeServerImpl;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPOMessagingCredentialProvider_Factory implements Factory<IPOMessagingCredentialProvider> {
  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Used only as the argument to the post-construction method call; the factory itself keeps no
   * reference to the resolved server.
   */
  private final Provider<IPOfficeServerImpl> serverProvider;

  public IPOMessagingCredentialProvider_Factory(
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<IPOfficeServerImpl> serverProvider) {
    this.voipCredentialsCacheProvider = voipCredentialsCacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.serverProvider = serverProvider;
  }

  @Override
  public IPOMessagingCredentialProvider get() {
    IPOMessagingCredentialProvider instance = newInstance(voipCredentialsCacheProvider.get(), preferencesProvider.get(), credentialsManagerProvider.get());
    // Placed after the constructor so the method acts on a fully built object. Two get() calls
    // produce two instances, each handed whatever server value the provider returned at that call.
    IPOMessagingCredentialProvider_MembersInjector.injectRegisterAsResourceListener(instance, serverProvider.get());
    return instance;
  }

  public static IPOMessagingCredentialProvider_Factory create(Provider<VoipCredentialsCache> voipCredentialsCacheProvider, Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<IPOfficeServerImpl> serverProvider) {
    return new IPOMessagingCredentialProvider_Factory(voipCredentialsCacheProvider, preferencesProvider, credentialsManagerProvider, serverProvider);
  }

  /**
   * Skips registerAsResourceListener; callers using this directly must invoke that step themselves
   * to match get().
   */
  public static IPOMessagingCredentialProvider newInstance(VoipCredentialsCache voipCredentialsCache, SharedPreferences preferences, CredentialsManager credentialsManager) {
    return new IPOMessagingCredentialProvider(voipCredentialsCache, preferences, credentialsManager);
  }
}
