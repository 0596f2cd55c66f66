/*
 * Builds CalendarAvailabilityProviderImpl for Dagger. The no-argument constructor runs first, then
 * sharedPreferences is set, and then initialize loads the stored list. Each get() call builds a
 * new object with a fresh value from the provider.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarAvailabilityProviderImpl_Factory implements Factory<CalendarAvailabilityProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CalendarAvailabilityProviderImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CalendarAvailabilityProviderImpl get() {  
    CalendarAvailabilityProviderImpl instance = newInstance();
    CalendarAvailabilityProviderImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Must follow the preferences injection, since initialize reads the stored list through that
    // field.
    CalendarAvailabilityProviderImpl_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static CalendarAvailabilityProviderImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new CalendarAvailabilityProviderImpl_Factory(sharedPreferencesProvider);
  }

  /**
   * Construction only: sharedPreferences is unset and nothing has been loaded yet.
   */
  public static CalendarAvailabilityProviderImpl newInstance() {  
    return new CalendarAvailabilityProviderImpl();
  }
}
