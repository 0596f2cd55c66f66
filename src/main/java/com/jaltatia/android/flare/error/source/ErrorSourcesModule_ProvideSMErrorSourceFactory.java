/*
 * Binds SMErrorSourcePlugin under the ErrorSourcePlugin type by feeding the plugin from its
 * provider into ErrorSourcesModule.provideSMErrorSource on each get().
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideSMErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<SMErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideSMErrorSourceFactory(
      Provider<SMErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideSMErrorSource(errorSourceProvider.get());
  }

  /**
   * Wraps the provider only; nothing is resolved here.
   */
  public static ErrorSourcesModule_ProvideSMErrorSourceFactory create(
      Provider<SMErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideSMErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideSMErrorSource(SMErrorSourcePlugin errorSource) {
    // Rejects a null module result with NullPointerException, so an ErrorSourcePlugin is always
    // returned when this completes.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideSMErrorSource(errorSource));
  }
}
