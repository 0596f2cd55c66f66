/*
 * Injects HuntGroupDetailsFragment's fields from three providers: the Android injector used by
 * DaggerFragment, then the call feature service, then the network status receiver. Each
 * injectMembers call asks every provider for a value again, so whether fragments share instances
 * depends on how the providers are scoped. The static inject methods assign a single field
 * directly and need no instance of this class, and create is a factory equivalent to the
 * constructor.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HuntGroupDetailsFragment_MembersInjector
    implements MembersInjector<HuntGroupDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  public HuntGroupDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  public static MembersInjector<HuntGroupDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    return new HuntGroupDetailsFragment_MembersInjector(
        androidInjectorProvider, callFeatureServiceProvider, networkStatusReceiverProvider);
  }

  @Override
  public void injectMembers(HuntGroupDetailsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
  }

  public static void injectCallFeatureService(
      HuntGroupDetailsFragment instance, CallFeatureService callFeatureService) {
    // Assigns the protected field directly, which works because this class is in the same package
    // as the fragment.
    instance.callFeatureService = callFeatureService;
  }

  public static void injectNetworkStatusReceiver(
      HuntGroupDetailsFragment instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }
}
