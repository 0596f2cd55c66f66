/*
 * Turns the EC500ErrorSourcePlugin supplied by its provider into an ErrorSourcePlugin binding by
 * passing it through ErrorSourcesModule.provideEC500ErrorSource on every get() call.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideEC500ErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<EC500ErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideEC500ErrorSourceFactory(
      Provider<EC500ErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideEC500ErrorSource(errorSourceProvider.get());
  }

  /**
   * Static counterpart to the constructor; it only stores the provider and does not call it.
   */
  public static ErrorSourcesModule_ProvideEC500ErrorSourceFactory create(
      Provider<EC500ErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideEC500ErrorSourceFactory(errorSourceProvider);
  }

  /**
   * Usable without a factory instance; a null from the module method ends in NullPointerException
   * rather than being returned.
   */
  public static ErrorSourcePlugin provideEC500ErrorSource(EC500ErrorSourcePlugin errorSource) {
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideEC500ErrorSource(errorSource));
  }
}
