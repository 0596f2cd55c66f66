/*
 * Exposes CertificateExpirationErrorSourcePlugin as an ErrorSourcePlugin: each get() asks the held
 * provider for the concrete plugin, routes it through
 * ErrorSourcesModule.provideCertificateExpirationErrorSource and returns the null-checked result.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideCertificateExpirationErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  /**
   * Queried only inside get(), once per call; constructing the factory or calling create() fetches
   * nothing.
   */
  private final Provider<CertificateExpirationErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideCertificateExpirationErrorSourceFactory(
      Provider<CertificateExpirationErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideCertificateExpirationErrorSource(errorSourceProvider.get());
  }

  public static ErrorSourcesModule_ProvideCertificateExpirationErrorSourceFactory create(
      Provider<CertificateExpirationErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideCertificateExpirationErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideCertificateExpirationErrorSource(
      CertificateExpirationErrorSourcePlugin errorSource) {
    // Dagger's check throws NullPointerException if the module method yields null, so dependents
    // never receive a null ErrorSourcePlugin.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideCertificateExpirationErrorSource(errorSource));
  }
}
