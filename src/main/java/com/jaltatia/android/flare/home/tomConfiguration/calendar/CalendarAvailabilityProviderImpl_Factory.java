/*
 * Dagger factory that builds the provider. It constructs the object, sets its preferences from the
 * supplied provider, then calls initialize so the stored list is loaded.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarAvailabilityProviderImpl_Factory implements Factory<CalendarAvailabilityProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CalendarAvailabilityProviderImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CalendarAvailabilityProviderImpl get() {  
    CalendarAvailabilityProviderImpl instance = new CalendarAvailabilityProviderImpl();
    // The preferences must be injected before initialize, because initialize reads the stored list
    // through them.
    CalendarAvailabilityProviderImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    CalendarAvailabilityProviderImpl_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static CalendarAvailabilityProviderImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {    
    return new CalendarAvailabilityProviderImpl_Factory(sharedPreferencesProvider);
  }

  /** Proxies {@link CalendarAvailabilityProviderImpl#CalendarAvailabilityProviderImpl()}. */
  public static CalendarAvailabilityProviderImpl newCalendarAvailabilityProviderImpl() {  
    // Returns a bare instance with no preferences injected and initialize not yet called.
    return new CalendarAvailabilityProviderImpl();
  }
}
