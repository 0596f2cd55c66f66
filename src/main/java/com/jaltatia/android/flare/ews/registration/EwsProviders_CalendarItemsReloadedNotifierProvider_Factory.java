/*
 * Dagger Factory for EwsProviders.CalendarItemsReloadedNotifierProvider; each get constructs a
 * fresh wrapper from the Application fetched at call time, and the static create simply calls the
 * constructor with the same provider.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsProviders_CalendarItemsReloadedNotifierProvider_Factory implements Factory<EwsProviders.CalendarItemsReloadedNotifierProvider> {
  private final Provider<Application> applicationProvider;

  public EwsProviders_CalendarItemsReloadedNotifierProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwsProviders.CalendarItemsReloadedNotifierProvider get() {
    // The Application provider is asked on every call, not once.
    return new EwsProviders.CalendarItemsReloadedNotifierProvider(applicationProvider.get());
  }

  public static EwsProviders_CalendarItemsReloadedNotifierProvider_Factory create(Provider<Application> applicationProvider) {
    return new EwsProviders_CalendarItemsReloadedNotifierProvider_Factory(applicationProvider);
  }
}
