/*
 * Assigns DirectDialHistoryManager's five protected injected fields in one of two ways: all at
 * once from the stored providers in injectMembers, or one at a time through the static setters
 * that the factory calls. Both routes write the fields directly. That works because this class
 * sits in the same package and the fields are protected rather than private.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectDialHistoryManager_MembersInjector
    implements MembersInjector<DirectDialHistoryManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  /**
   * Only providers are held; the actual dependencies are fetched at each injectMembers call.
   */
  public DirectDialHistoryManager_MembersInjector(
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

  public static MembersInjector<DirectDialHistoryManager> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new DirectDialHistoryManager_MembersInjector(
        preferencesProvider,
        resourcesProvider,
        contentResolverProvider,
        cellularCallsObserverProvider,
        recentsManagerProvider);
  }

  @Override
  public void injectMembers(DirectDialHistoryManager instance) {
    instance.preferences = preferencesProvider.get();
    instance.resources = resourcesProvider.get();
    instance.contentResolver = contentResolverProvider.get();
    instance.cellularCallsObserver = cellularCallsObserverProvider.get();
    instance.recentsManager = recentsManagerProvider.get();
  }

  /**
   * The qualifier matches the one on the field and names which SharedPreferences binding this
   * setter is meant to receive.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      DirectDialHistoryManager instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The qualifier matches the one on the field and selects the application Resources binding.
   */
  @ApplicationResources
  public static void injectResources(
      DirectDialHistoryManager instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Plain setter used by the factory; unlike injectMembers, it needs the value already resolved.
   */
  public static void injectContentResolver(
      DirectDialHistoryManager instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectCellularCallsObserver(
      DirectDialHistoryManager instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectRecentsManager(
      DirectDialHistoryManager instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
