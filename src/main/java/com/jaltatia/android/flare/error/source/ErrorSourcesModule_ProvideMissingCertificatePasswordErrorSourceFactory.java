/*
 * Provides MissingCertificatePasswordErrorSourcePlugin as an ErrorSourcePlugin: get() asks its
 * provider for the concrete plugin, passes it to
 * ErrorSourcesModule.provideMissingCertificatePasswordErrorSource and returns the result after a
 * null check, and the static methods offer the same steps without a live factory.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideMissingCertificatePasswordErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<MissingCertificatePasswordErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideMissingCertificatePasswordErrorSourceFactory(
      Provider<MissingCertificatePasswordErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    // One provider lookup per call, so the provider decides whether callers share an instance.
    return provideMissingCertificatePasswordErrorSource(errorSourceProvider.get());
  }

  public static ErrorSourcesModule_ProvideMissingCertificatePasswordErrorSourceFactory create(
      Provider<MissingCertificatePasswordErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideMissingCertificatePasswordErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideMissingCertificatePasswordErrorSource(
      MissingCertificatePasswordErrorSourcePlugin errorSource) {
    // A null from the module method is turned into NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideMissingCertificatePasswordErrorSource(errorSource));
  }
}
