/*
 * Supplies ApplicationDataDirectories to Dagger from a single context provider; get reads that
 * provider and delegates to newInstance, which uses the one-argument constructor.
 */
package com.jaltatia.android.flare;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDataDirectories_Factory implements Factory<ApplicationDataDirectories> {
  private final Provider<Context> contextProvider;

  public ApplicationDataDirectories_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationDataDirectories get() {
    // Each call builds a new instance, and that constructor creates directories and moves old
    // files on disk.
    return newInstance(contextProvider.get());
  }

  public static ApplicationDataDirectories_Factory create(Provider<Context> contextProvider) {
    return new ApplicationDataDirectories_Factory(contextProvider);
  }

  public static ApplicationDataDirectories newInstance(Context context) {
    return new ApplicationDataDirectories(context);
  }
}
