/*
 * Supplies ClientSdkFacadeImpl.CertificateManagerProvider objects, which need no dependencies.
 * Because the factory holds no state, create returns one shared factory kept in a nested holder
 * class that the JVM initialises on first use, while get builds a new provider each time.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

public final class ClientSdkFacadeImpl_CertificateManagerProvider_Factory 
        implements Factory<ClientSdkFacadeImpl.CertificateManagerProvider> {

  @Override
  public ClientSdkFacadeImpl.CertificateManagerProvider get() {    return newInstance();
  }

  public static ClientSdkFacadeImpl_CertificateManagerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientSdkFacadeImpl.CertificateManagerProvider newInstance() {    return new ClientSdkFacadeImpl.CertificateManagerProvider();
  }

  private static final class InstanceHolder {
    private static final ClientSdkFacadeImpl_CertificateManagerProvider_Factory INSTANCE =
        new ClientSdkFacadeImpl_CertificateManagerProvider_Factory();
  }
}
