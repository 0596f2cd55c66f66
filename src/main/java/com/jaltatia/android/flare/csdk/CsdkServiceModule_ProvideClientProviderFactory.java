/*
 * Dagger factory that rebinds the client as a ClientProvider. get takes the current UCClient from
 * its provider and passes it through the module method, which returns it unchanged, then
 * null-checks it.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.ClientProvider;
import com.jaltatia.clientservices.uccl.UCClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CsdkServiceModule_ProvideClientProviderFactory implements Factory<ClientProvider> {
  private final Provider<UCClient> ucClientProvider;

  public CsdkServiceModule_ProvideClientProviderFactory(Provider<UCClient> ucClientProvider) {
    this.ucClientProvider = ucClientProvider;
  }

  @Override
  public ClientProvider get() {
    // The provider is asked on every get, so this class adds no caching of its own.
    return provideClientProvider(ucClientProvider.get());
  }

  public static CsdkServiceModule_ProvideClientProviderFactory create(Provider<UCClient> ucClientProvider) {
    return new CsdkServiceModule_ProvideClientProviderFactory(ucClientProvider);
  }

  public static ClientProvider provideClientProvider(UCClient ucClient) {
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideClientProvider(ucClient));
  }
}
