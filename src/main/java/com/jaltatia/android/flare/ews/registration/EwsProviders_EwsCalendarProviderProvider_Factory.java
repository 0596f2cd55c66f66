/*
 * Dagger Factory yielding a new EwsProviders.EwsCalendarProviderProvider on every get, built from
 * the Application the supplied provider returns at that call; create is an alias for the
 * constructor.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsProviders_EwsCalendarProviderProvider_Factory implements Factory<EwsProviders.EwsCalendarProviderProvider> {
  private final Provider<Application> applicationProvider;

  public EwsProviders_EwsCalendarProviderProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwsProviders.EwsCalendarProviderProvider get() {
    // No instance is kept between calls.
    return new EwsProviders.EwsCalendarProviderProvider(applicationProvider.get());
  }

  public static EwsProviders_EwsCalendarProviderProvider_Factory create(Provider<Application> applicationProvider) {
    return new EwsProviders_EwsCalendarProviderProvider_Factory(applicationProvider);
  }
}
