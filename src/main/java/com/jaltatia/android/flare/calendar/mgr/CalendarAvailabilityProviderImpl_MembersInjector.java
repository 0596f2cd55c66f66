/*
 * Injects an existing CalendarAvailabilityProviderImpl. It sets its sharedPreferences field from
 * the provider and then calls initialize, which reads the stored list.
 * CalendarAvailabilityProviderImpl_Factory uses the same static setters in the same order.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarAvailabilityProviderImpl_MembersInjector implements MembersInjector<CalendarAvailabilityProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CalendarAvailabilityProviderImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(CalendarAvailabilityProviderImpl instance) {  
    // A new SharedPreferences value is taken on every call, and initialize then reloads the list
    // from it.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectInitialize(instance);
  }

  public static MembersInjector<CalendarAvailabilityProviderImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new CalendarAvailabilityProviderImpl_MembersInjector(sharedPreferencesProvider);
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(CalendarAvailabilityProviderImpl instance, SharedPreferences sharedPreferences) {  
    // Writes the protected field directly, which works because this class shares the package.
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Calling this before injectSharedPreferences would make initialize read through an unset field.
   */
  public static void injectInitialize(CalendarAvailabilityProviderImpl instance) {  
    instance.initialize();
  }
}
