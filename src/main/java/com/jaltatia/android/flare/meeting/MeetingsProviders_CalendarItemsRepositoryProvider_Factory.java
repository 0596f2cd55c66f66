/*
 * Dagger Factory that builds a MeetingsProviders.CalendarItemsRepositoryProvider from a provider
 * of the Application.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsProviders_CalendarItemsRepositoryProvider_Factory implements Factory<MeetingsProviders.CalendarItemsRepositoryProvider> {
  private final Provider<Application> applicationProvider;

  public MeetingsProviders_CalendarItemsRepositoryProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MeetingsProviders.CalendarItemsRepositoryProvider get() {
    // A new wrapper is built per call from whatever Application the provider yields now, so the
    // component lookup and cast run again each time.
    return new MeetingsProviders.CalendarItemsRepositoryProvider(applicationProvider.get());
  }

  public static MeetingsProviders_CalendarItemsRepositoryProvider_Factory create(Provider<Application> applicationProvider) {
    // Static entry point with the same effect as the constructor.
    return new MeetingsProviders_CalendarItemsRepositoryProvider_Factory(applicationProvider);
  }
}
