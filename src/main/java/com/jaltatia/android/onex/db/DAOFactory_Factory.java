/*
 * Dagger factory for DAOFactory. get builds an instance from the provided context and immediately
 * runs prepareDatabase on it, so callers receive a factory whose database is already open and
 * whose scripts have run.
 */
package com.jaltatia.android.onex.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DAOFactory_Factory implements Factory<DAOFactory> {
  private final Provider<Context> contextProvider;

  public DAOFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DAOFactory get() {
    DAOFactory instance = newInstance(contextProvider.get());
    DAOFactory_MembersInjector.injectPrepareDatabase(instance);
    return instance;
  }

  public static DAOFactory_Factory create(Provider<Context> contextProvider) {
    return new DAOFactory_Factory(contextProvider);
  }

  public static DAOFactory newInstance(Context context) {
    return new DAOFactory(context);
  }
}
