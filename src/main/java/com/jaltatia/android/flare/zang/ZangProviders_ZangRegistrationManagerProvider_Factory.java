/*
 * A Dagger factory for ZangRegistrationManagerProvider. Each get() fetches the Application from
 * applicationProvider and wraps it in a new provider instance, so no instance is cached here.
 */
package com.jaltatia.android.flare.zang;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangProviders_ZangRegistrationManagerProvider_Factory implements Factory<ZangProviders.ZangRegistrationManagerProvider> {
  private final Provider<Application> applicationProvider;

  public ZangProviders_ZangRegistrationManagerProvider_Factory(Provider<Application> applicationProvider) {  
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ZangProviders.ZangRegistrationManagerProvider get() {  
    return new ZangProviders.ZangRegistrationManagerProvider(applicationProvider.get());
  }

  /**
   * A static entry point that does the same as the constructor.
   */
  public static ZangProviders_ZangRegistrationManagerProvider_Factory create(Provider<Application> applicationProvider) {  
    return new ZangProviders_ZangRegistrationManagerProvider_Factory(applicationProvider);
  }
}
