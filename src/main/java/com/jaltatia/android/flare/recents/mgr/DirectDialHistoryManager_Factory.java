/*
 * Dagger factory for DirectDialHistoryManager. get() calls the no-argument constructor, then fills
 * the five injected fields through the members injector's static setters, drawing a value from
 * each provider on every call. The factory keeps no instance, so each get() yields a new manager.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectDialHistoryManager_Factory implements Factory<DirectDialHistoryManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  /**
   * The providers are only stored here; no dependency is resolved until get() runs.
   */
  public DirectDialHistoryManager_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  @Override
  public DirectDialHistoryManager get() {
    // Fields are set after construction, so the constructor cannot use them; they stay null until
    // the injector calls below have finished.
    DirectDialHistoryManager instance = newInstance();
    DirectDialHistoryManager_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    DirectDialHistoryManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    DirectDialHistoryManager_MembersInjector.injectContentResolver(
        instance, contentResolverProvider.get());
    DirectDialHistoryManager_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    DirectDialHistoryManager_MembersInjector.injectRecentsManager(
        instance, recentsManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same five providers in the same order.
   */
  public static DirectDialHistoryManager_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new DirectDialHistoryManager_Factory(
        preferencesProvider,
        resourcesProvider,
        contentResolverProvider,
        cellularCallsObserverProvider,
        recentsManagerProvider);
  }

  /**
   * Builds a bare instance whose injected fields are all null.
   */
  public static DirectDialHistoryManager newInstance() {
    return new DirectDialHistoryManager();
  }
}
