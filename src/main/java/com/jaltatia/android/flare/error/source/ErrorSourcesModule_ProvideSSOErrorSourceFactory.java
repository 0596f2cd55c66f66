/*
 * Supplies SSOErrorSourcePlugin as an ErrorSourcePlugin: get() fetches the concrete plugin, hands
 * it to ErrorSourcesModule.provideSSOErrorSource and null-checks what comes back.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideSSOErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<SSOErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideSSOErrorSourceFactory(
      Provider<SSOErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    // The provider is consulted once per get() call, not cached by this factory.
    return provideSSOErrorSource(errorSourceProvider.get());
  }

  public static ErrorSourcesModule_ProvideSSOErrorSourceFactory create(
      Provider<SSOErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideSSOErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideSSOErrorSource(SSOErrorSourcePlugin errorSource) {
    // Throws NullPointerException if the module method gives back null.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideSSOErrorSource(errorSource));
  }
}
