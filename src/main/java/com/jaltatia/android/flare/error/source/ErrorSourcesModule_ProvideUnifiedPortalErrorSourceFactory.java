/*
 * Makes UnifiedPortalErrorSourcePlugin available as an ErrorSourcePlugin; each get() obtains the
 * concrete plugin from its provider and returns it after it passes through
 * ErrorSourcesModule.provideUnifiedPortalErrorSource.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideUnifiedPortalErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  /**
   * Resolved only when get() runs, once per call.
   */
  private final Provider<UnifiedPortalErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideUnifiedPortalErrorSourceFactory(
      Provider<UnifiedPortalErrorSourcePlugin> errorSourceProvider) {
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {
    return provideUnifiedPortalErrorSource(errorSourceProvider.get());
  }

  /**
   * Static builder that stores the provider without calling it.
   */
  public static ErrorSourcesModule_ProvideUnifiedPortalErrorSourceFactory create(
      Provider<UnifiedPortalErrorSourcePlugin> errorSourceProvider) {
    return new ErrorSourcesModule_ProvideUnifiedPortalErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideUnifiedPortalErrorSource(
      UnifiedPortalErrorSourcePlugin errorSource) {
    // A null result from the module method surfaces here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideUnifiedPortalErrorSource(errorSource));
  }
}
