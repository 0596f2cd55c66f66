/*
 * Dagger Factory that builds a MeetingsProviders.CalendarItemSettingsCacheProvider from a provider
 * of the Application.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsProviders_CalendarItemSettingsCacheProvider_Factory implements Factory<MeetingsProviders.CalendarItemSettingsCacheProvider> {
  private final Provider<Application> applicationProvider;

  public MeetingsProviders_CalendarItemSettingsCacheProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MeetingsProviders.CalendarItemSettingsCacheProvider get() {
    // Each call resolves the Application and constructs a fresh provider; nothing is cached, so
    // the component lookup in that provider's constructor runs again on every call.
    return new MeetingsProviders.CalendarItemSettingsCacheProvider(applicationProvider.get());
  }

  public static MeetingsProviders_CalendarItemSettingsCacheProvider_Factory create(Provider<Application> applicationProvider) {
    // Static entry point with the same effect as the constructor.
    return new MeetingsProviders_CalendarItemSettingsCacheProvider_Factory(applicationProvider);
  }
}
