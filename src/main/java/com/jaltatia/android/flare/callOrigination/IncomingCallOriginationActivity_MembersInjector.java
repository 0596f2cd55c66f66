/*
 * Supplies an IncomingCallOriginationActivity with its dependencies by copying one value from each
 * stored Provider into the matching field of the activity. The factory method and the constructor
 * only keep the providers, so no dependency is obtained until injectMembers runs. injectMembers
 * first fills the androidInjector field that the activity inherits from DaggerAppCompatActivity,
 * through that class's own injector, and then sets the activity's own fields one by one through
 * the static inject methods. Those static methods assign package-visible fields directly, so the
 * activity must stay in this package and keep those fields non-private.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.RingMyPhonesRingphones;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureActivity;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IncomingCallOriginationActivity_MembersInjector implements MembersInjector<IncomingCallOriginationActivity> {
  
  /**
   * Supplies the DispatchingAndroidInjector for the field inherited from DaggerAppCompatActivity,
   * not for a field declared on IncomingCallOriginationActivity.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  
  private final Provider<Capabilities> capabilitiesProvider;
  
  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;
  
  private final Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider;
  
  private final Provider<DeviceHandler> deviceHandlerProvider;
  
  /**
   * The type is the adapter factory nested in IncomingCallFeatureActivity, so this dependency
   * changes whenever that nested type does.
   */
  private final Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory> incomingCallFeatureActivityAdapterFactoryProvider;
  
  private final Provider<CesEngine> engineProvider;
  
  private final Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider;
  
  private final Provider<LoginManager> loginManagerProvider;
  
  private final Provider<VoipFnuManager> voipFnuManagerProvider;
  
  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;
  
  /**
   * Paired with injectPreferences, which carries the DefaultSharedPreferences qualifier, so this
   * provider is expected to yield that qualified preferences instance.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Keeps the twelve providers as they are, with no null checks and no get() calls. A null
   * provider only fails later, with a NullPointerException inside injectMembers.
   */
  public IncomingCallOriginationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<Capabilities> capabilitiesProvider, 
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider, 
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider, 
      Provider<DeviceHandler> deviceHandlerProvider, 
      Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory> incomingCallFeatureActivityAdapterFactoryProvider, 
      Provider<CesEngine> engineProvider, 
      Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider, 
      Provider<LoginManager> loginManagerProvider, 
      Provider<VoipFnuManager> voipFnuManagerProvider, 
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider, 
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.modeUpdatedNotifierProvider = modeUpdatedNotifierProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.incomingCallFeatureActivityAdapterFactoryProvider = incomingCallFeatureActivityAdapterFactoryProvider;
    this.engineProvider = engineProvider;
    this.ringMyPhoneManagerProvider = ringMyPhoneManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, which it calls directly.
   * Callers must pass the providers in exactly this order, because several of them would still
   * compile if two were swapped.
   */
  public static MembersInjector<IncomingCallOriginationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<Capabilities> capabilitiesProvider, 
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider, 
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider, 
      Provider<DeviceHandler> deviceHandlerProvider, 
      Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory> incomingCallFeatureActivityAdapterFactoryProvider, 
      Provider<CesEngine> engineProvider, 
      Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider, 
      Provider<LoginManager> loginManagerProvider, 
      Provider<VoipFnuManager> voipFnuManagerProvider, 
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider, 
      Provider<SharedPreferences> preferencesProvider) {
    return new IncomingCallOriginationActivity_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkStatusReceiverProvider, modeUpdatedNotifierProvider, deviceHandlerProvider, incomingCallFeatureActivityAdapterFactoryProvider, engineProvider, ringMyPhoneManagerProvider, loginManagerProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, preferencesProvider);
  }

  /**
   * Calls get() once on each provider for every activity injected. Whether two activities share an
   * instance depends on how each provider is bound, not on this class.
   */
  @Override
  public void injectMembers(IncomingCallOriginationActivity instance) {
    // The inherited androidInjector is set first, through DaggerAppCompatActivity's injector, so
    // superclass state is in place before any of the subclass fields are written.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The remaining assignments follow the constructor's parameter order. None of them reads
    // another field, so their order only matters if a provider's get() has side effects.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectModeUpdatedNotifier(instance, modeUpdatedNotifierProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectIncomingCallFeatureActivityAdapterFactory(instance, incomingCallFeatureActivityAdapterFactoryProvider.get());
    injectEngine(instance, engineProvider.get());
    injectRingMyPhoneManager(instance, ringMyPhoneManagerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * InjectedFieldSignature records the fully qualified field that this static setter writes.
   * Renaming the field means updating both this string and the assignment.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.capabilities")
  public static void injectCapabilities(IncomingCallOriginationActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.networkStatusReceiver")
  public static void injectNetworkStatusReceiver(IncomingCallOriginationActivity instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.modeUpdatedNotifier")
  public static void injectModeUpdatedNotifier(IncomingCallOriginationActivity instance, ModeUpdatedNotifier modeUpdatedNotifier) {
    instance.modeUpdatedNotifier = modeUpdatedNotifier;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.deviceHandler")
  public static void injectDeviceHandler(IncomingCallOriginationActivity instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  /**
   * Static, like the other setters, so another injector can set this single field without building
   * this class.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.incomingCallFeatureActivityAdapterFactory")
  public static void injectIncomingCallFeatureActivityAdapterFactory(IncomingCallOriginationActivity instance, IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory incomingCallFeatureActivityAdapterFactory) {
    instance.incomingCallFeatureActivityAdapterFactory = incomingCallFeatureActivityAdapterFactory;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.engine")
  public static void injectEngine(IncomingCallOriginationActivity instance, CesEngine engine) {
    instance.engine = engine;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.ringMyPhoneManager")
  public static void injectRingMyPhoneManager(IncomingCallOriginationActivity instance, RingMyPhonesRingphones ringMyPhoneManager) {
    instance.ringMyPhoneManager = ringMyPhoneManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.loginManager")
  public static void injectLoginManager(IncomingCallOriginationActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.voipFnuManager")
  public static void injectVoipFnuManager(IncomingCallOriginationActivity instance, VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.featureStatusChangeNotifier")
  public static void injectFeatureStatusChangeNotifier(IncomingCallOriginationActivity instance, FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  /**
   * The DefaultSharedPreferences qualifier is repeated here to match the qualified field, which
   * keeps it apart from any unqualified SharedPreferences binding.
   */
  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallOriginationActivity.preferences")
  public static void injectPreferences(IncomingCallOriginationActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
