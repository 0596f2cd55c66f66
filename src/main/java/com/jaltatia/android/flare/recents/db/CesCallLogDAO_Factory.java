/*
 * Dagger factory for CesCallLogDAO: it keeps one provider per constructor argument, and get pulls
 * a value from each and builds a new DAO through newInstance, while create and newInstance let
 * generated components build the factory or the DAO directly.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesCallLogDAO_Factory implements Factory<CesCallLogDAO> {
  private final Provider<SQLiteDatabase> databaseProvider;
  private final Provider<RecentsManager> recentsManagerProvider;
  private final Provider<VoicemailDAO> voicemailDAOProvider;

  public CesCallLogDAO_Factory(
      Provider<SQLiteDatabase> databaseProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoicemailDAO> voicemailDAOProvider) {  
    this.databaseProvider = databaseProvider;  
    this.recentsManagerProvider = recentsManagerProvider;  
    this.voicemailDAOProvider = voicemailDAOProvider;
  }

  @Override
  public CesCallLogDAO get() {  
    // No instance is cached here, so each get call constructs another DAO; any single-instance
    // scoping has to be applied by whatever calls this factory.
    return newInstance(databaseProvider.get(), recentsManagerProvider.get(), voicemailDAOProvider.get());
  }

  public static CesCallLogDAO_Factory create(
      Provider<SQLiteDatabase> databaseProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoicemailDAO> voicemailDAOProvider) {  
    return new CesCallLogDAO_Factory(databaseProvider, recentsManagerProvider, voicemailDAOProvider);
  }

  public static CesCallLogDAO newInstance(SQLiteDatabase database, RecentsManager recentsManager, VoicemailDAO voicemailDAO) {  
    return new CesCallLogDAO(database, recentsManager, voicemailDAO);
  }
}
