/*
 * Fills a PreCallFeaturesFragment's injected fields from Dagger providers. The constructor or the
 * static create method stores one provider per dependency. injectMembers then calls get() on each
 * provider and passes the value either to DaggerFragment's injector for the base-class field or to
 * the static inject methods here, which write straight into the fragment's protected fields.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector so Dagger can fill the fields of a fragment that Android has already
 * constructed.
 */
public final class PreCallFeaturesFragment_MembersInjector implements MembersInjector<PreCallFeaturesFragment> {
  /**
   * Supplies the dispatching injector for DaggerFragment's own field, not for one declared in
   * PreCallFeaturesFragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<GroupCallManager> groupCallManagerProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public PreCallFeaturesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<GroupCallManager> groupCallManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.groupCallManagerProvider = groupCallManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<PreCallFeaturesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<GroupCallManager> groupCallManagerProvider) {
    return new PreCallFeaturesFragment_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkStatusReceiverProvider, callFeatureServiceProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, groupCallManagerProvider);
  }

  @Override
  public void injectMembers(PreCallFeaturesFragment instance) {
    // The base-class field is set first, then the six PreCallFeaturesFragment fields in
    // declaration order; each provider is asked once per call, so whether instances are shared
    // depends on that provider's scope.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectGroupCallManager(instance, groupCallManagerProvider.get());
  }

  /**
   * The static setters rely on same-package access to the protected fields, and each assigns its
   * argument as given, so they can also be used to inject a fragment by hand.
   */
  public static void injectCapabilities(PreCallFeaturesFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNetworkStatusReceiver(PreCallFeaturesFragment instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectCallFeatureService(PreCallFeaturesFragment instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectVoipFnuManager(PreCallFeaturesFragment instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectFeatureStatusChangeNotifier(PreCallFeaturesFragment instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  public static void injectGroupCallManager(PreCallFeaturesFragment instance,
      GroupCallManager groupCallManager) {
    instance.groupCallManager = groupCallManager;
  }
}
