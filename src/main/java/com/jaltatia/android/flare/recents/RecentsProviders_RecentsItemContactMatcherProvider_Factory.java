/*
 * A Dagger factory for RecentsProviders.RecentsItemContactMatcherProvider. Each get() asks
 * applicationProvider for the Application and passes it to a newly constructed
 * RecentsItemContactMatcherProvider, which then looks up the component. create only wraps the
 * constructor, and nothing is resolved until get() is called.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProviders_RecentsItemContactMatcherProvider_Factory
    implements Factory<RecentsProviders.RecentsItemContactMatcherProvider> {
  private final Provider<Application> applicationProvider;

  public RecentsProviders_RecentsItemContactMatcherProvider_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentsProviders.RecentsItemContactMatcherProvider get() {
    return new RecentsProviders.RecentsItemContactMatcherProvider(applicationProvider.get());
  }

  public static RecentsProviders_RecentsItemContactMatcherProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new RecentsProviders_RecentsItemContactMatcherProvider_Factory(applicationProvider);
  }
}
