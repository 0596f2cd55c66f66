package com.jaltatia.android.flare.certs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @generated
 */
public final class CertsProviders_IdentityCertificateManagerProvider_Factory implements Factory<CertsProviders.IdentityCertificateManagerProvider> {
  private final Provider<Application> applicationProvider;

  public CertsProviders_IdentityCertificateManagerProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CertsProviders.IdentityCertificateManagerProvider get() {
    return new CertsProviders.IdentityCertificateManagerProvider(applicationProvider.get());
  }

  public static CertsProviders_IdentityCertificateManagerProvider_Factory create(Provider<Application> applicationProvider) {
    return new CertsProviders_IdentityCertificateManagerProvider_Factory(applicationProvider);
  }
}
