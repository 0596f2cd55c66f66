/*
 * Creates a PresenceFollowersViewModel through constructor injection. get() takes one value from
 * each of the six providers and passes them straight to the constructor through newInstance, so
 * the view model is complete when it is returned and no field step follows. Each call to get()
 * builds a new view model.
 */
package com.jaltatia.android.flare.settings;

import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PresenceFollowersViewModel_Factory implements Factory<PresenceFollowersViewModel> {
  /**
   * The six providers are held unresolved, and each is queried once for every get() call.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider;

  /**
   * The six providers are stored in the same order that get() later uses to supply the
   * constructor's arguments.
   */
  public PresenceFollowersViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider) {
    this.resourcesProvider = resourcesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.presenceAccessControlListProvider = presenceAccessControlListProvider;
  }

  @Override
  public PresenceFollowersViewModel get() {
    // The arguments are positional, so their order must match newInstance's parameters, which in
    // turn match the view model's constructor.
    return newInstance(resourcesProvider.get(), networkStatusReceiverProvider.get(), dispatcherProvider.get(), capabilitiesProvider.get(), presenceServiceProvider.get(), presenceAccessControlListProvider.get());
  }

  public static PresenceFollowersViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider) {
    // A static equivalent of the constructor that keeps the same six-provider order.
    return new PresenceFollowersViewModel_Factory(resourcesProvider, networkStatusReceiverProvider, dispatcherProvider, capabilitiesProvider, presenceServiceProvider, presenceAccessControlListProvider);
  }

  public static PresenceFollowersViewModel newInstance(Resources resources,
      NetworkStatusReceiver networkStatusReceiver, CoroutineDispatcher dispatcher,
      Capabilities capabilities, PresenceService presenceService,
      SIPPresenceAccessControlList presenceAccessControlList) {
    // The dependencies are passed as constructor arguments rather than assigned to fields, so this
    // class needs no members injector.
    return new PresenceFollowersViewModel(resources, networkStatusReceiver, dispatcher, capabilities, presenceService, presenceAccessControlList);
  }
}
