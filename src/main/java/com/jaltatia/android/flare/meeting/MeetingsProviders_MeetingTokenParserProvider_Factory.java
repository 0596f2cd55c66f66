/*
 * Dagger Factory that builds a MeetingsProviders.MeetingTokenParserProvider from a provider of the
 * Application.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsProviders_MeetingTokenParserProvider_Factory implements Factory<MeetingsProviders.MeetingTokenParserProvider> {
  private final Provider<Application> applicationProvider;

  public MeetingsProviders_MeetingTokenParserProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MeetingsProviders.MeetingTokenParserProvider get() {
    // No caching here: each call resolves the Application and creates another parser provider
    // around its component.
    return new MeetingsProviders.MeetingTokenParserProvider(applicationProvider.get());
  }

  public static MeetingsProviders_MeetingTokenParserProvider_Factory create(Provider<Application> applicationProvider) {
    // Static entry point with the same effect as the constructor.
    return new MeetingsProviders_MeetingTokenParserProvider_Factory(applicationProvider);
  }
}
