/*
 * A Dagger factory that builds ZangAccountsProvider. It pulls the Application from the given javax
 * Provider on every get(), so each call returns a new provider object.
 */
package com.jaltatia.android.flare.zang;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangProviders_ZangAccountsProvider_Factory implements Factory<ZangProviders.ZangAccountsProvider> {
  private final Provider<Application> applicationProvider;

  public ZangProviders_ZangAccountsProvider_Factory(Provider<Application> applicationProvider) {  
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ZangProviders.ZangAccountsProvider get() {  
    return new ZangProviders.ZangAccountsProvider(applicationProvider.get());
  }

  /**
   * A static entry point that does the same as the constructor.
   */
  public static ZangProviders_ZangAccountsProvider_Factory create(Provider<Application> applicationProvider) {  
    return new ZangProviders_ZangAccountsProvider_Factory(applicationProvider);
  }
}
