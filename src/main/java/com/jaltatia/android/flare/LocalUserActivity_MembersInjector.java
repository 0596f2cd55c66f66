/*
 * Fills the dependency fields of a LocalUserActivity from eighteen Providers that one injector
 * instance holds for its whole life. The constructor or create captures the providers once. Each
 * injectMembers call then takes a value from every provider through get() and writes it straight
 * into the activity's fields, through static setters that each assign one field. The first value,
 * the dispatching Android injector, goes to the DaggerAppCompatActivity base class rather than to
 * a LocalUserActivity field. Whether get() hands back a shared or a new object is decided by each
 * provider's binding, not by this class.
 */
package com.jaltatia.android.flare;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphones;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * All state is final and fixed at construction, so one injector can fill any number of activity
 * instances, each with its own round of get() calls.
 */
public final class LocalUserActivity_MembersInjector implements MembersInjector<LocalUserActivity> {
  /**
   * Feeds the base activity's injector field through DaggerAppCompatActivity_MembersInjector, not
   * a field declared on LocalUserActivity.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<VoipSessionEndedNotifier> sessionEndedNotifierProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<IncomingCallFeatureList> incomingCallFeatureListProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Provider whose values are VoipSessionProvider objects, written to the activity field of the
   * same name.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionManager> voipSessionManagerProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  /**
   * Supplies a RingMyPhonesRingphones, which is stored in the activity field ringMyPhoneManager.
   */
  private final Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  /**
   * Only stores the providers and never calls them. A null provider therefore goes unnoticed here
   * and fails with a NullPointerException at the first injectMembers call.
   */
  public LocalUserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<VoipSessionEndedNotifier> sessionEndedNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider,
      Provider<CesEngine> cesEngineProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.agentServiceProvider = agentServiceProvider;
    this.sessionEndedNotifierProvider = sessionEndedNotifierProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.incomingCallFeatureListProvider = incomingCallFeatureListProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionManagerProvider = voipSessionManagerProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.ringMyPhoneManagerProvider = ringMyPhoneManagerProvider;
    this.cesEngineProvider = cesEngineProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor. Every parameter
   * has a distinct Provider type, so a call that puts the arguments in the wrong order does not
   * compile.
   */
  public static MembersInjector<LocalUserActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<VoipSessionEndedNotifier> sessionEndedNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider,
      Provider<CesEngine> cesEngineProvider) {
    return new LocalUserActivity_MembersInjector(androidInjectorProvider,
        agentRegistrationManagerProvider, agentServiceProvider, sessionEndedNotifierProvider,
        sharedPreferencesProvider, selfPresenceManagerProvider, incomingCallFeatureListProvider,
        capabilitiesProvider, networkStatusReceiverProvider, featureStatusChangeNotifierProvider,
        callOriginationProvider, callFeatureServiceProvider, loginManagerProvider,
        voipSessionProvider, voipSessionManagerProvider, localUserManagerProvider,
        ringMyPhoneManagerProvider, cesEngineProvider);
  }

  /**
   * Calls get() on each provider in turn and writes the result at once. If one provider throws,
   * the fields before it are already set and the ones after it keep their earlier values, so the
   * activity is left partly filled.
   */
  @Override
  public void injectMembers(LocalUserActivity instance) {
    // Runs first so the base activity's injector is in place before any LocalUserActivity field is
    // written.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    injectAgentService(instance, agentServiceProvider.get());
    injectSessionEndedNotifier(instance, sessionEndedNotifierProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectIncomingCallFeatureList(instance, incomingCallFeatureListProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipSessionManager(instance, voipSessionManagerProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectRingMyPhoneManager(instance, ringMyPhoneManagerProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
  }

  /**
   * Assigns without any null check, so passing null clears the field. Like the other static
   * setters, it can set a single field on its own.
   */
  public static void injectAgentRegistrationManager(LocalUserActivity instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }

  public static void injectAgentService(LocalUserActivity instance, AgentService agentService) {
    instance.agentService = agentService;
  }

  public static void injectSessionEndedNotifier(LocalUserActivity instance,
      VoipSessionEndedNotifier sessionEndedNotifier) {
    instance.sessionEndedNotifier = sessionEndedNotifier;
  }

  /**
   * The qualifier records that this field wants the SharedPreferences bound under
   * DefaultSharedPreferences. The setter itself accepts any instance it is given.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(LocalUserActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectSelfPresenceManager(LocalUserActivity instance,
      SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectIncomingCallFeatureList(LocalUserActivity instance,
      IncomingCallFeatureList incomingCallFeatureList) {
    instance.incomingCallFeatureList = incomingCallFeatureList;
  }

  public static void injectCapabilities(LocalUserActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNetworkStatusReceiver(LocalUserActivity instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectFeatureStatusChangeNotifier(LocalUserActivity instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  public static void injectCallOrigination(LocalUserActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCallFeatureService(LocalUserActivity instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectLoginManager(LocalUserActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * The parameter shares its name with the provider field, but inside this static method it means
   * the VoipSessionProvider value.
   */
  public static void injectVoipSessionProvider(LocalUserActivity instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionManager(LocalUserActivity instance,
      VoipSessionManager voipSessionManager) {
    instance.voipSessionManager = voipSessionManager;
  }

  public static void injectLocalUserManager(LocalUserActivity instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectRingMyPhoneManager(LocalUserActivity instance,
      RingMyPhonesRingphones ringMyPhoneManager) {
    instance.ringMyPhoneManager = ringMyPhoneManager;
  }

  /**
   * Last field written, so a failure in any earlier provider leaves cesEngine unset on a fresh
   * activity.
   */
  public static void injectCesEngine(LocalUserActivity instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }
}
