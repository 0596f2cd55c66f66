/*
 * Lets Dagger build AppInfoImpl: the factory keeps a Provider of Context and, on each get(), takes
 * a Context from it and constructs a new AppInfoImpl.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoImpl_Factory implements Factory<AppInfoImpl> {
  private final Provider<Context> contextProvider;

  public AppInfoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfoImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AppInfoImpl_Factory create(Provider<Context> contextProvider) {
    return new AppInfoImpl_Factory(contextProvider);
  }

  /**
   * Also callable directly when a Context is already at hand.
   */
  public static AppInfoImpl newInstance(Context context) {
    return new AppInfoImpl(context);
  }
}
