/*
 * Builds ProfileIconController instances for dependency injection. get creates a bare object with
 * the no-argument constructor, then assigns one value from each of the eight providers to the
 * matching field through the static setters of ProfileIconController_MembersInjector, and calls
 * registerAsListener last. Each get call asks every provider again; whether that yields shared or
 * new dependencies is up to the providers. create only wraps the constructor, and newInstance
 * returns an object with no dependencies and no listener registration.
 */
package com.jaltatia.android.flare;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileIconController_Factory implements Factory<ProfileIconController> {
  /**
   * One provider per injected field of ProfileIconController, held unchanged and queried on every
   * get call.
   */
  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<IncomingCallFeatureList> incomingCallFeatureListProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  public ProfileIconController_Factory(Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.incomingCallFeatureListProvider = incomingCallFeatureListProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
  }

  @Override
  public ProfileIconController get() {
    // The fresh instance has enabled false and null dependencies until the injections below
    // complete.
    ProfileIconController instance = newInstance();
    // Field injections come first, in a fixed order; registerAsListener needs six of them set.
    ProfileIconController_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    ProfileIconController_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    ProfileIconController_MembersInjector.injectIncomingCallFeatureList(instance, incomingCallFeatureListProvider.get());
    ProfileIconController_MembersInjector.injectLocalUserManager(instance, localUserManagerProvider.get());
    ProfileIconController_MembersInjector.injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    ProfileIconController_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    ProfileIconController_MembersInjector.injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    ProfileIconController_MembersInjector.injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    // Must stay last, since registerAsListener calls addListener on six injected services and
    // would fail on any still null.
    ProfileIconController_MembersInjector.injectRegisterAsListener(instance);
    return instance;
  }

  public static ProfileIconController_Factory create(
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    // Static entry point that passes the eight providers straight to the constructor in the same
    // order.
    return new ProfileIconController_Factory(bridgeLineManagerProvider, capabilitiesProvider, incomingCallFeatureListProvider, localUserManagerProvider, selfPresenceManagerProvider, callFeatureServiceProvider, featureStatusChangeNotifierProvider, voipFnuManagerProvider);
  }

  /**
   * Bypasses injection entirely; the caller must set the fields and call registerAsListener before
   * using the instance.
   */
  public static ProfileIconController newInstance() {
    return new ProfileIconController();
  }
}
