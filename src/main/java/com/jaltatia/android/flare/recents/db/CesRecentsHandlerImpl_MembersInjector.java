/*
 * Assigns the two @Inject fields of CesRecentsHandlerImpl, recentsManager and
 * recentsItemContactMatcher, on an object that already exists; injectMembers takes one value from
 * each provider, while the static inject methods let the factory pass in values it already
 * fetched.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CesRecentsHandlerImpl_MembersInjector implements MembersInjector<CesRecentsHandlerImpl> {
  private final Provider<RecentsItemsOwner> recentsManagerProvider;

  private final Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider;

  public CesRecentsHandlerImpl_MembersInjector(
      Provider<RecentsItemsOwner> recentsManagerProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider) {  
    this.recentsManagerProvider = recentsManagerProvider;
    this.recentsItemContactMatcherProvider = recentsItemContactMatcherProvider;
  }

  public static MembersInjector<CesRecentsHandlerImpl> create(
      Provider<RecentsItemsOwner> recentsManagerProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider) {  
    return new CesRecentsHandlerImpl_MembersInjector(recentsManagerProvider, recentsItemContactMatcherProvider);
  }

  /**
   * The two assignments are independent of each other, and each one writes a protected field
   * directly, which Java allows because this class sits in the same package.
   */
  @Override
  public void injectMembers(CesRecentsHandlerImpl instance) {
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectRecentsItemContactMatcher(instance, recentsItemContactMatcherProvider.get());
  }

  public static void injectRecentsManager(CesRecentsHandlerImpl instance, RecentsItemsOwner recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectRecentsItemContactMatcher(CesRecentsHandlerImpl instance, RecentsItemContactMatcher recentsItemContactMatcher) {
    instance.recentsItemContactMatcher = recentsItemContactMatcher;
  }
}
