/*
 * Dagger factory for the SQLiteDatabase binding. Each get() call pulls a DAOFactory from its
 * provider and forwards it to CesModule.provideSQLiteDatabase, then null-checks the result.
 */
package com.jaltatia.android.flare.ces;

import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.onex.db.DAOFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CesModule_ProvideSQLiteDatabaseFactory implements Factory<SQLiteDatabase> {
  private final Provider<DAOFactory> factoryProvider;

  public CesModule_ProvideSQLiteDatabaseFactory(Provider<DAOFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SQLiteDatabase get() {
    return provideSQLiteDatabase(factoryProvider.get());
  }

  public static CesModule_ProvideSQLiteDatabaseFactory create(
      Provider<DAOFactory> factoryProvider) {
    return new CesModule_ProvideSQLiteDatabaseFactory(factoryProvider);
  }

  public static SQLiteDatabase provideSQLiteDatabase(DAOFactory factory) {
    // checkNotNullFromProvides throws if the module method returns null, because the @Provides
    // method is not marked nullable.
    return Preconditions.checkNotNullFromProvides(CesModule.provideSQLiteDatabase(factory));
  }
}
