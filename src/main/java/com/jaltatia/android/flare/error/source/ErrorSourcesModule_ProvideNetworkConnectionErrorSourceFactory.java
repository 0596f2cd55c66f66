/*
 * Exposes NetworkConnectionErrorSourcePlugin to consumers of ErrorSourcePlugin: every get()
 * resolves the concrete plugin from the stored provider, then routes it through
 * ErrorSourcesModule.provideNetworkConnectionErrorSource.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideNetworkConnectionErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  /**
   * Read lazily in get(), never during construction or create().
   */
  private final Provider<NetworkConnectionErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideNetworkConnectionErrorSourceFactory(
      Provider<NetworkConnectionErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideNetworkConnectionErrorSource(errorSourceProvider.get());
  }

  public static ErrorSourcesModule_ProvideNetworkConnectionErrorSourceFactory create(
      Provider<NetworkConnectionErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideNetworkConnectionErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideNetworkConnectionErrorSource(
      NetworkConnectionErrorSourcePlugin errorSource) {
    // Callable directly with an already built plugin; throws NullPointerException if the module
    // method returns null instead of passing it on.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideNetworkConnectionErrorSource(errorSource));
  }
}
