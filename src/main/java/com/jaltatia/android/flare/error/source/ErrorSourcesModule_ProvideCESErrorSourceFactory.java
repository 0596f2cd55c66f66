/*
 * Supplies CESErrorSourcePlugin to Dagger under the wider ErrorSourcePlugin type: get() pulls the
 * concrete plugin from the stored provider and hands it to
 * ErrorSourcesModule.provideCESErrorSource, while the static helpers build the factory or run the
 * provision step without an instance.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideCESErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<CESErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideCESErrorSourceFactory(
      Provider<CESErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideCESErrorSource(errorSourceProvider.get());
  }

  public static ErrorSourcesModule_ProvideCESErrorSourceFactory create(
      Provider<CESErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideCESErrorSourceFactory(errorSourceProvider);
  }

  /**
   * A null returned by the module method becomes a NullPointerException here instead of reaching
   * code that asked for an ErrorSourcePlugin.
   */
  public static ErrorSourcePlugin provideCESErrorSource(CESErrorSourcePlugin errorSource) {
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideCESErrorSource(errorSource));
  }
}
