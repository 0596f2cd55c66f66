/*
 * A Dagger factory for RecentsProviders.RecentsItemsOwnerProvider. Each get() builds a fresh
 * RecentsItemsOwnerProvider from the current Application, so the FlareApplication cast inside that
 * provider's constructor runs again on every call. create is the static equivalent of the
 * constructor.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProviders_RecentsItemsOwnerProvider_Factory
    implements Factory<RecentsProviders.RecentsItemsOwnerProvider> {
  private final Provider<Application> applicationProvider;

  public RecentsProviders_RecentsItemsOwnerProvider_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentsProviders.RecentsItemsOwnerProvider get() {
    return new RecentsProviders.RecentsItemsOwnerProvider(applicationProvider.get());
  }

  public static RecentsProviders_RecentsItemsOwnerProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new RecentsProviders_RecentsItemsOwnerProvider_Factory(applicationProvider);
  }
}
