package com.jaltatia.android.flare.certs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @generated
 */
public final class CertsProviders_Pkcs12FileImportOperationProvider_Factory implements Factory<CertsProviders.Pkcs12FileImportOperationProvider> {
  private final Provider<Application> applicationProvider;

  public CertsProviders_Pkcs12FileImportOperationProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CertsProviders.Pkcs12FileImportOperationProvider get() {
    return new CertsProviders.Pkcs12FileImportOperationProvider(applicationProvider.get());
  }

  public static CertsProviders_Pkcs12FileImportOperationProvider_Factory create(Provider<Application> applicationProvider) {
    return new CertsProviders_Pkcs12FileImportOperationProvider_Factory(applicationProvider);
  }
}
