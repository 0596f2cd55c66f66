/*
 * Dagger factory that exposes ClientSdkFacadeImpl under the ClientSdkFacade type. create wraps a
 * provider of the implementation, and each get obtains it and passes it through the module method,
 * which returns the same object.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CsdkServiceModule_ProvideClientSdkFacadeFactory implements Factory<ClientSdkFacade> {
  private final Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider;

  public CsdkServiceModule_ProvideClientSdkFacadeFactory(
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
    this.clientSdkFacadeProvider = clientSdkFacadeProvider;
  }

  @Override
  public ClientSdkFacade get() {
    return provideClientSdkFacade(clientSdkFacadeProvider.get());
  }

  public static CsdkServiceModule_ProvideClientSdkFacadeFactory create(
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
    return new CsdkServiceModule_ProvideClientSdkFacadeFactory(clientSdkFacadeProvider);
  }

  public static ClientSdkFacade provideClientSdkFacade(ClientSdkFacadeImpl clientSdkFacadeImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // missing implementation fails here.
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideClientSdkFacade(clientSdkFacadeImpl));
  }
}
