/*
 * Binds ZangErrorSourcePlugin under ErrorSourcePlugin by running the plugin from its provider
 * through ErrorSourcesModule.provideZangErrorSource on every get().
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideZangErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<ZangErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideZangErrorSourceFactory(
      Provider<ZangErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideZangErrorSource(errorSourceProvider.get());
  }

  /**
   * Only captures the provider; resolution waits for get().
   */
  public static ErrorSourcesModule_ProvideZangErrorSourceFactory create(
      Provider<ZangErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideZangErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideZangErrorSource(ZangErrorSourcePlugin errorSource) {
    // Throws NullPointerException when the module method returns null, so callers never get a null
    // plugin from here.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideZangErrorSource(errorSource));
  }
}
