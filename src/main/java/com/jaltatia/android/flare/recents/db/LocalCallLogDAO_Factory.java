/*
 * Creates LocalCallLogDAO instances for Dagger: each get() builds a new DAO around the database
 * its provider returns, and the static newInstance builds one from a database already in hand.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCallLogDAO_Factory implements Factory<LocalCallLogDAO> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public LocalCallLogDAO_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalCallLogDAO get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalCallLogDAO_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new LocalCallLogDAO_Factory(databaseProvider);
  }

  public static LocalCallLogDAO newInstance(SQLiteDatabase database) {
    return new LocalCallLogDAO(database);
  }
}
