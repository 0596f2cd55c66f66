package com.jaltatia.android.flare.certs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @generated
 */
public final class CertsProviders_CertificateHelperProvider_Factory implements Factory<CertsProviders.CertificateHelperProvider> {
  private final Provider<Application> applicationProvider;

  public CertsProviders_CertificateHelperProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CertsProviders.CertificateHelperProvider get() {
    return new CertsProviders.CertificateHelperProvider(applicationProvider.get());
  }

  public static CertsProviders_CertificateHelperProvider_Factory create(Provider<Application> applicationProvider) {
    return new CertsProviders_CertificateHelperProvider_Factory(applicationProvider);
  }
}
