/*
 * Builds VoicemailHandlerImpl for Dagger in two steps: the constructor receives the engine,
 * database and two DAOs, then the two field dependencies are set on the new instance. Each get()
 * asks every provider again and returns a new handler; keeping one instance for the @Singleton
 * scope is left to the caller of this factory.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoicemailHandlerImpl_Factory implements Factory<VoicemailHandlerImpl> {
  private final Provider<CesEngine> engineProvider;
  private final Provider<SQLiteDatabase> databaseProvider;
  private final Provider<VoicemailDAO> voicemailDAOProvider;
  private final Provider<CesCallLogDAO> cesCallLogDAOProvider;
  private final Provider<VoicemailFiles> mVoicemailFilesProvider;
  /**
   * Kept as a provider and wrapped with DoubleCheck.lazy in get(), so the recents handler is not
   * requested while the voicemail handler is built.
   */
  private final Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider;

  public VoicemailHandlerImpl_Factory(
      Provider<CesEngine> engineProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<VoicemailDAO> voicemailDAOProvider,
      Provider<CesCallLogDAO> cesCallLogDAOProvider,
      Provider<VoicemailFiles> mVoicemailFilesProvider,
      Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider) {
    this.engineProvider = engineProvider;
    this.databaseProvider = databaseProvider;
    this.voicemailDAOProvider = voicemailDAOProvider;
    this.cesCallLogDAOProvider = cesCallLogDAOProvider;
    this.mVoicemailFilesProvider = mVoicemailFilesProvider;
    this.cesRecentsHandlerLazyProvider = cesRecentsHandlerLazyProvider;
  }

  @Override
  public VoicemailHandlerImpl get() {
    // Construction must come first because the injected fields can only be set on an existing
    // instance.
    VoicemailHandlerImpl instance =
        newInstance(
            engineProvider.get(),
            databaseProvider.get(),
            voicemailDAOProvider.get(),
            cesCallLogDAOProvider.get());
    // Uses the same static setters as VoicemailHandlerImpl_MembersInjector, so both paths fill the
    // fields the same way.
    VoicemailHandlerImpl_MembersInjector.injectMVoicemailFiles(
        instance, mVoicemailFilesProvider.get());
    // DoubleCheck.lazy asks the provider once, on the first get(), and returns that same value
    // afterwards.
    VoicemailHandlerImpl_MembersInjector.injectCesRecentsHandlerLazy(
        instance, DoubleCheck.lazy(cesRecentsHandlerLazyProvider));
    return instance;
  }

  /**
   * Only stores the providers; nothing is requested from them until get() is called.
   */
  public static VoicemailHandlerImpl_Factory create(
      Provider<CesEngine> engineProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<VoicemailDAO> voicemailDAOProvider,
      Provider<CesCallLogDAO> cesCallLogDAOProvider,
      Provider<VoicemailFiles> mVoicemailFilesProvider,
      Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider) {
    return new VoicemailHandlerImpl_Factory(
        engineProvider,
        databaseProvider,
        voicemailDAOProvider,
        cesCallLogDAOProvider,
        mVoicemailFilesProvider,
        cesRecentsHandlerLazyProvider);
  }

  /**
   * Runs the constructor alone; mVoicemailFiles and cesRecentsHandlerLazy stay null until they are
   * injected.
   */
  public static VoicemailHandlerImpl newInstance(
      CesEngine engine,
      SQLiteDatabase db,
      VoicemailDAO voicemailDao,
      CesCallLogDAO callLogDAO) {
    return new VoicemailHandlerImpl(engine, db, voicemailDao, callLogDAO);
  }
}
