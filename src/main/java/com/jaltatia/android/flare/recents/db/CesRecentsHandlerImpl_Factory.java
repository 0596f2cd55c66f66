/*
 * Builds CesRecentsHandlerImpl for Dagger in two steps: get() passes the engine and the two DAOs
 * to the constructor through newInstance, then sets the two @Inject fields through
 * CesRecentsHandlerImpl_MembersInjector. The constructor wraps those DAOs and the engine in its
 * own database and server-access helpers, while recentsManager and recentsItemContactMatcher
 * arrive only afterwards, so the constructor cannot rely on them.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesRecentsHandlerImpl_Factory implements Factory<CesRecentsHandlerImpl> {
  private final Provider<CesEngine> engineProvider;

  private final Provider<CesCallLogDAO> cesCallLogDAOProvider;

  private final Provider<VoicemailDAO> voicemailDAOProvider;

  private final Provider<RecentsItemsOwner> recentsManagerProvider;

  private final Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider;

  public CesRecentsHandlerImpl_Factory(
      Provider<CesEngine> engineProvider,
      Provider<CesCallLogDAO> cesCallLogDAOProvider,
      Provider<VoicemailDAO> voicemailDAOProvider,
      Provider<RecentsItemsOwner> recentsManagerProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider) {  
    this.engineProvider = engineProvider;
    this.cesCallLogDAOProvider = cesCallLogDAOProvider;
    this.voicemailDAOProvider = voicemailDAOProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.recentsItemContactMatcherProvider = recentsItemContactMatcherProvider;
  }

  @Override
  public CesRecentsHandlerImpl get() {  
    // Every call builds a new handler and calls get() once on each of the five providers; nothing
    // in this factory keeps or reuses an earlier instance.
    CesRecentsHandlerImpl instance =
    newInstance(engineProvider.get(), cesCallLogDAOProvider.get(), voicemailDAOProvider.get());
    // Field injection runs only after construction has finished; until these two lines execute,
    // recentsManager and recentsItemContactMatcher are null, and methods such as
    // getRecentsItemForCallLog dereference them.
    CesRecentsHandlerImpl_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    CesRecentsHandlerImpl_MembersInjector.injectRecentsItemContactMatcher(instance, recentsItemContactMatcherProvider.get());
    return instance;
  }

  public static CesRecentsHandlerImpl_Factory create(
      Provider<CesEngine> engineProvider,
      Provider<CesCallLogDAO> cesCallLogDAOProvider,
      Provider<VoicemailDAO> voicemailDAOProvider,
      Provider<RecentsItemsOwner> recentsManagerProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider) {  
    return new CesRecentsHandlerImpl_Factory(engineProvider, cesCallLogDAOProvider, voicemailDAOProvider, recentsManagerProvider, recentsItemContactMatcherProvider);
  }

  /**
   * Returns a handler whose two field-injected members are still unset; a caller using this
   * directly must supply them, for example through the MembersInjector's static methods.
   */
  public static CesRecentsHandlerImpl newInstance(CesEngine engine, CesCallLogDAO cesCallLogDAO, VoicemailDAO voicemailDAO) {
    return new CesRecentsHandlerImpl(engine, cesCallLogDAO, voicemailDAO);
  }
}
