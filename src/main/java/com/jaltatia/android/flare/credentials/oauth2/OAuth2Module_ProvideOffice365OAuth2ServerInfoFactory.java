/*
 * Adapts OAuth2Module.provideOffice365OAuth2ServerInfo to a Factory: each get() takes
 * SharedPreferences from its Provider, calls the module method with it and rejects a null result
 * through Preconditions.checkNotNullFromProvides.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OAuth2Module_ProvideOffice365OAuth2ServerInfoFactory
    implements Factory<OAuth2ServerInfo> {
  private final OAuth2Module module;

  private final Provider<SharedPreferences> preferencesProvider;

  public OAuth2Module_ProvideOffice365OAuth2ServerInfoFactory(
      OAuth2Module module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OAuth2ServerInfo get() {
    return provideOffice365OAuth2ServerInfo(module, preferencesProvider.get());
  }

  public static OAuth2Module_ProvideOffice365OAuth2ServerInfoFactory create(
      OAuth2Module module, Provider<SharedPreferences> preferencesProvider) {
    return new OAuth2Module_ProvideOffice365OAuth2ServerInfoFactory(module, preferencesProvider);
  }

  public static OAuth2ServerInfo provideOffice365OAuth2ServerInfo(
      OAuth2Module instance, SharedPreferences preferences) {
    // A null returned by the module method throws here rather than reaching any consumer of
    // OAuth2ServerInfo.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOffice365OAuth2ServerInfo(preferences));
  }
}
