/*
 * Dagger factory that builds a VoicemailDAO from the provided SQLiteDatabase. get() constructs a
 * new instance on each call, and newInstance lets other code build one straight from a database.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoicemailDAO_Factory implements Factory<VoicemailDAO> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public VoicemailDAO_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VoicemailDAO get() {
    return newInstance(databaseProvider.get());
  }

  public static VoicemailDAO_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new VoicemailDAO_Factory(databaseProvider);
  }

  public static VoicemailDAO newInstance(SQLiteDatabase database) {
    return new VoicemailDAO(database);
  }
}
