/*
 * Dagger factory that builds RecentsItemsProvider from a RecentsManager provider and a
 * HomeListChangeNotifier provider, resolving both in get() and passing them to newInstance. get()
 * constructs a new provider, with its own timer and listeners, on every call, so the
 * single-instance scope declared on RecentsItemsProvider is not applied here and has to come from
 * whatever holds this factory.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsItemsProvider_Factory implements Factory<RecentsItemsProvider> {
  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  public RecentsItemsProvider_Factory(Provider<RecentsManager> recentsManagerProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider) {
    this.recentsManagerProvider = recentsManagerProvider;
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
  }

  @Override
  public RecentsItemsProvider get() {
    return newInstance(recentsManagerProvider.get(), homeListChangeNotifierProvider.get());
  }

  public static RecentsItemsProvider_Factory create(
      Provider<RecentsManager> recentsManagerProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider) {
    return new RecentsItemsProvider_Factory(recentsManagerProvider, homeListChangeNotifierProvider);
  }

  public static RecentsItemsProvider newInstance(RecentsManager recentsManager,
      HomeListChangeNotifier homeListChangeNotifier) {
    return new RecentsItemsProvider(recentsManager, homeListChangeNotifier);
  }
}
