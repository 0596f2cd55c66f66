/*
 * Dagger factory for the certificate manager binding. Each get runs the module method, which
 * builds a new proxy, and the shared factory instance sits in a lazy holder; this class caches no
 * manager.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsdkServiceModule_ProvideCertificateManagerFactory implements Factory<CertificateManager> {
  @Override
  public CertificateManager get() {
    return provideCertificateManager();
  }

  public static CsdkServiceModule_ProvideCertificateManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The null check is applied to the module result before it is returned.
   */
  public static CertificateManager provideCertificateManager() {
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideCertificateManager());
  }

  private static final class InstanceHolder {
    private static final CsdkServiceModule_ProvideCertificateManagerFactory INSTANCE = new CsdkServiceModule_ProvideCertificateManagerFactory();
  }
}
