/*
 * Builds AutoConfigProviders.SettingsRefreshSchedulerProvider instances from a Provider of
 * Application. The Application is pulled only when get() runs, not when the factory is created.
 */
package com.jaltatia.android.flare.autoconfig;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoConfigProviders_SettingsRefreshSchedulerProvider_Factory implements Factory<AutoConfigProviders.SettingsRefreshSchedulerProvider> {
  /**
   * Read anew on each get(), so the Provider's own scoping decides which Application each new
   * instance sees.
   */
  private final Provider<Application> applicationProvider;

  public AutoConfigProviders_SettingsRefreshSchedulerProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AutoConfigProviders.SettingsRefreshSchedulerProvider get() {
    // Creates a fresh SettingsRefreshSchedulerProvider on every call with no caching here, so two
    // calls give two distinct instances.
    return new AutoConfigProviders.SettingsRefreshSchedulerProvider(applicationProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static AutoConfigProviders_SettingsRefreshSchedulerProvider_Factory create(Provider<Application> applicationProvider) {
    return new AutoConfigProviders_SettingsRefreshSchedulerProvider_Factory(applicationProvider);
  }
}
