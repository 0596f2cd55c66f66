/*
 * Builds MainActivityViewModel instances from five stored providers. The constructor and create
 * only keep the providers. get() takes one value from each provider and passes them to
 * newInstance, which calls the view model's constructor with the arguments in the same order.
 * Nothing is cached, so every get() call produces a separate view model.
 */
package com.jaltatia.android.flare;

import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  public MainActivityViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider,
      Provider<PresenceService> presenceServiceProvider) {
    this.resourcesProvider = resourcesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.presenceAccessControlListProvider = presenceAccessControlListProvider;
    this.presenceServiceProvider = presenceServiceProvider;
  }

  /**
   * Each call takes fresh values from all five providers, so two calls give two view models, even
   * when some providers hand back shared objects.
   */
  @Override
  public MainActivityViewModel get() {
    return newInstance(resourcesProvider.get(), dispatcherProvider.get(), capabilitiesProvider.get(), presenceAccessControlListProvider.get(), presenceServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same argument order. It stores the providers
   * and does not call them.
   */
  public static MainActivityViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider,
      Provider<PresenceService> presenceServiceProvider) {
    return new MainActivityViewModel_Factory(resourcesProvider, dispatcherProvider, capabilitiesProvider, presenceAccessControlListProvider, presenceServiceProvider);
  }

  /**
   * Lets callers build a view model from plain dependency values, without any providers.
   */
  public static MainActivityViewModel newInstance(Resources resources,
      CoroutineDispatcher dispatcher, Capabilities capabilities,
      SIPPresenceAccessControlList presenceAccessControlList,
      PresenceService presenceService) {
    return new MainActivityViewModel(resources, dispatcher, capabilities, presenceAccessControlList, presenceService);
  }
}
