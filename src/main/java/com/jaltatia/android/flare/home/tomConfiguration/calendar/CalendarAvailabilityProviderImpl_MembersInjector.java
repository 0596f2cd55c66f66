/*
 * Performs Dagger member injection on an existing provider instance. It assigns the shared
 * preferences field and then invokes initialize.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarAvailabilityProviderImpl_MembersInjector implements MembersInjector<CalendarAvailabilityProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CalendarAvailabilityProviderImpl_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CalendarAvailabilityProviderImpl> create(Provider<SharedPreferences> sharedPreferencesProvider) {
      return new CalendarAvailabilityProviderImpl_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CalendarAvailabilityProviderImpl instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    instance.initialize();
  }

  /**
   * Writes the protected field directly, which works because this class sits in the same package.
   */
  public static void injectSharedPreferences(CalendarAvailabilityProviderImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectInitialize(CalendarAvailabilityProviderImpl instance) {
    instance.initialize();
  }
}
