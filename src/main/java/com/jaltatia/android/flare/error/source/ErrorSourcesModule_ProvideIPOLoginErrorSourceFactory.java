/*
 * Hands Dagger the IPOLoginErrorSourcePlugin as an ErrorSourcePlugin; each get() takes the fully
 * injected plugin from its provider, so whatever setup IPOLoginErrorSourcePlugin_Factory does has
 * already happened before the module method sees it.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideIPOLoginErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<IPOLoginErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideIPOLoginErrorSourceFactory(
      Provider<IPOLoginErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideIPOLoginErrorSource(errorSourceProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static ErrorSourcesModule_ProvideIPOLoginErrorSourceFactory create(
      Provider<IPOLoginErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideIPOLoginErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideIPOLoginErrorSource(IPOLoginErrorSourcePlugin errorSource) {
    // The result of ErrorSourcesModule.provideIPOLoginErrorSource must be non-null; otherwise this
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideIPOLoginErrorSource(errorSource));
  }
}
