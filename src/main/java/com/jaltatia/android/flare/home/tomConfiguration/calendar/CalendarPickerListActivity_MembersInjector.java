/*
 * Sets the only injectable field of a CalendarPickerListActivity, its DispatchingAndroidInjector.
 * The provider is kept from the constructor or create, and the value is written through
 * DaggerAppCompatActivity's helper rather than by this class.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CalendarPickerListActivity_MembersInjector implements MembersInjector<CalendarPickerListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public CalendarPickerListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<CalendarPickerListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new CalendarPickerListActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(CalendarPickerListActivity instance) {
    // A null provider passed at construction fails here with a NullPointerException, not earlier.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
