/*
 * Dagger Factory that turns a Provider of Application into new
 * EwsProviders.CalendarItemsUpdateNotifierProvider instances, one per get, with the Application
 * looked up lazily at each call; create just wraps the constructor.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsProviders_CalendarItemsUpdateNotifierProvider_Factory implements Factory<EwsProviders.CalendarItemsUpdateNotifierProvider> {
  private final Provider<Application> applicationProvider;

  public EwsProviders_CalendarItemsUpdateNotifierProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwsProviders.CalendarItemsUpdateNotifierProvider get() {
    // Two get calls yield two distinct wrappers.
    return new EwsProviders.CalendarItemsUpdateNotifierProvider(applicationProvider.get());
  }

  public static EwsProviders_CalendarItemsUpdateNotifierProvider_Factory create(Provider<Application> applicationProvider) {
    return new EwsProviders_CalendarItemsUpdateNotifierProvider_Factory(applicationProvider);
  }
}
