/*
 * A Dagger factory for RecentsProviders.RecentsManagerProvider. Each get() reads the Application
 * from applicationProvider and returns a new RecentsManagerProvider built from it; this factory
 * does no caching. create is a static shortcut that takes the same provider.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProviders_RecentsManagerProvider_Factory
    implements Factory<RecentsProviders.RecentsManagerProvider> {
  private final Provider<Application> applicationProvider;

  public RecentsProviders_RecentsManagerProvider_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentsProviders.RecentsManagerProvider get() {
    return new RecentsProviders.RecentsManagerProvider(applicationProvider.get());
  }

  public static RecentsProviders_RecentsManagerProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new RecentsProviders_RecentsManagerProvider_Factory(applicationProvider);
  }
}
