/*
 * Binds EWSErrorSourcePlugin as an ErrorSourcePlugin: get() fetches the concrete plugin once per
 * call, and provideEWSErrorSource runs it through the module method and rejects a null result.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideEWSErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<EWSErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideEWSErrorSourceFactory(
      Provider<EWSErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideEWSErrorSource(errorSourceProvider.get());
  }

  /**
   * Only wraps the provider; no plugin is requested until get() runs.
   */
  public static ErrorSourcesModule_ProvideEWSErrorSourceFactory create(
      Provider<EWSErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideEWSErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideEWSErrorSource(EWSErrorSourcePlugin errorSource) {
    // Throws NullPointerException when ErrorSourcesModule.provideEWSErrorSource returns null.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideEWSErrorSource(errorSource));
  }
}
