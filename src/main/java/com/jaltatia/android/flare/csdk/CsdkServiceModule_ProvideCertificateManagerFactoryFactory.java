/*
 * Dagger factory for the Factory<CertificateManager> binding, so get returns a factory rather than
 * a certificate manager. The outer factory instance is shared through a lazily initialized holder
 * class.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsdkServiceModule_ProvideCertificateManagerFactoryFactory implements Factory<Factory<CertificateManager>> {
  @Override
  public Factory<CertificateManager> get() {
    return provideCertificateManagerFactory();
  }

  public static CsdkServiceModule_ProvideCertificateManagerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Factory<CertificateManager> provideCertificateManagerFactory() {
    // The module's method-reference factory is null-checked before it is returned.
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideCertificateManagerFactory());
  }

  private static final class InstanceHolder {
    private static final CsdkServiceModule_ProvideCertificateManagerFactoryFactory INSTANCE = new CsdkServiceModule_ProvideCertificateManagerFactoryFactory();
  }
}
