/*
 * Injects dependencies into an already constructed ProfileIconController. injectMembers takes one
 * value from each of eight providers, assigns it to the matching protected field through a static
 * setter, and finally calls injectRegisterAsListener so the listener registrations run with all
 * fields set. The static setters write the fields directly, which works because the fields are
 * protected and this class shares their package. The factory reuses these same setters, so both
 * injection paths assign fields in one order and register listeners at the end.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Used when an instance already exists; the factory covers creating one.
 */
public final class ProfileIconController_MembersInjector implements MembersInjector<ProfileIconController> {
  /**
   * Providers are stored, not their values, so every injectMembers call obtains dependencies anew.
   */
  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<IncomingCallFeatureList> incomingCallFeatureListProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  /**
   * Parameter order matches the field order and the order used by create and the factory.
   */
  public ProfileIconController_MembersInjector(
      Provider<BridgeLineManager> bridgeLineManagerProvider,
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

  /**
   * Returns the interface type so callers depend only on MembersInjector, not on this class.
   */
  public static MembersInjector<ProfileIconController> create(
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    return new ProfileIconController_MembersInjector(bridgeLineManagerProvider, capabilitiesProvider, incomingCallFeatureListProvider, localUserManagerProvider, selfPresenceManagerProvider, callFeatureServiceProvider, featureStatusChangeNotifierProvider, voipFnuManagerProvider);
  }

  /**
   * Calling this twice on one instance calls registerAsListener twice and so adds each listener
   * again.
   */
  @Override
  public void injectMembers(ProfileIconController instance) {
    // Eight field assignments come first; none of them has side effects beyond setting the field.
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectIncomingCallFeatureList(instance, incomingCallFeatureListProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    // Kept last because registerAsListener reads the six listener-source fields assigned above.
    injectRegisterAsListener(instance);
  }

  /**
   * Each setter assigns its value unchecked, so passing null leaves the field null.
   */
  public static void injectBridgeLineManager(ProfileIconController instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCapabilities(ProfileIconController instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectIncomingCallFeatureList(ProfileIconController instance,
      IncomingCallFeatureList incomingCallFeatureList) {
    instance.incomingCallFeatureList = incomingCallFeatureList;
  }

  public static void injectLocalUserManager(ProfileIconController instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectSelfPresenceManager(ProfileIconController instance,
      SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectCallFeatureService(ProfileIconController instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectFeatureStatusChangeNotifier(ProfileIconController instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  public static void injectVoipFnuManager(ProfileIconController instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  /**
   * Invokes the instance's registerAsListener, which subscribes it to six event sources.
   */
  public static void injectRegisterAsListener(ProfileIconController instance) {
    instance.registerAsListener();
  }
}
