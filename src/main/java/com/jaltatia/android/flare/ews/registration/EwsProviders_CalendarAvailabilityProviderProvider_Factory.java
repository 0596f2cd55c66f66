/*
 * Dagger Factory that makes a new EwsProviders.CalendarAvailabilityProviderProvider on each get,
 * taking the Application from the supplied provider at that moment rather than when the factory is
 * built; create is a static shortcut for the constructor.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsProviders_CalendarAvailabilityProviderProvider_Factory implements Factory<EwsProviders.CalendarAvailabilityProviderProvider> {
  private final Provider<Application> applicationProvider;

  public EwsProviders_CalendarAvailabilityProviderProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwsProviders.CalendarAvailabilityProviderProvider get() {
    // No caching here: two get calls give two separate wrappers.
    return new EwsProviders.CalendarAvailabilityProviderProvider(applicationProvider.get());
  }

  public static EwsProviders_CalendarAvailabilityProviderProvider_Factory create(Provider<Application> applicationProvider) {
    return new EwsProviders_CalendarAvailabilityProviderProvider_Factory(applicationProvider);
  }
}
