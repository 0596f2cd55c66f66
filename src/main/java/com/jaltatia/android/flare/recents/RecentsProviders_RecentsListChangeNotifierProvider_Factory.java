/*
 * A Dagger factory for RecentsProviders.RecentsListChangeNotifierProvider. It stores only the
 * Application provider, and each get() resolves it and constructs a new
 * RecentsListChangeNotifierProvider, so no instance is shared between calls. create simply
 * forwards to the constructor.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProviders_RecentsListChangeNotifierProvider_Factory
    implements Factory<RecentsProviders.RecentsListChangeNotifierProvider> {
  private final Provider<Application> applicationProvider;

  public RecentsProviders_RecentsListChangeNotifierProvider_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentsProviders.RecentsListChangeNotifierProvider get() {
    return new RecentsProviders.RecentsListChangeNotifierProvider(applicationProvider.get());
  }

  public static RecentsProviders_RecentsListChangeNotifierProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new RecentsProviders_RecentsListChangeNotifierProvider_Factory(applicationProvider);
  }
}
