/*
 * A Dagger factory that builds a RecentsProviders.RecentsBadgeNotifierProvider from the
 * Application its provider supplies. Each get() resolves the Application and constructs a new
 * RecentsBadgeNotifierProvider, so a caller that wants one shared instance has to keep it. create
 * is a static shortcut for the constructor.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsProviders_RecentsBadgeNotifierProvider_Factory
    implements Factory<RecentsProviders.RecentsBadgeNotifierProvider> {
  private final Provider<Application> applicationProvider;

  public RecentsProviders_RecentsBadgeNotifierProvider_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentsProviders.RecentsBadgeNotifierProvider get() {
    return new RecentsProviders.RecentsBadgeNotifierProvider(applicationProvider.get());
  }

  public static RecentsProviders_RecentsBadgeNotifierProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new RecentsProviders_RecentsBadgeNotifierProvider_Factory(applicationProvider);
  }
}
