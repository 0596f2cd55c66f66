/*
 * Fills the @Inject fields of CallOriginationActivity from Dagger Provider objects. The ten
 * providers are stored when the injector is built, through the constructor or the static create
 * factory. injectMembers calls get() on each one at injection time, so each provider's binding
 * decides whether a fresh or shared instance arrives. The Android injector of the
 * DaggerAppCompatActivity base is set first, then the activity's own fields in a fixed order. The
 * static inject methods write the fields directly, which is why those fields cannot be private.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CallOriginationActivity_MembersInjector implements MembersInjector<CallOriginationActivity> {
  /**
   * Supplies the injector stored on the DaggerAppCompatActivity base rather than on
   * CallOriginationActivity itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers and calls no get(), so building the injector creates none of the
   * dependencies.
   */
  public CallOriginationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.modeUpdatedNotifierProvider = modeUpdatedNotifierProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and adds nothing beyond calling
   * it.
   */
  public static MembersInjector<CallOriginationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CallOriginationActivity_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkStatusReceiverProvider, modeUpdatedNotifierProvider, deviceHandlerProvider, callOriginationProvider, loginManagerProvider, cesEngineProvider, voipFnuManagerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CallOriginationActivity instance) {
    // The base-class injector is set before any of the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each get() runs here, once per injected activity and in this order. sharedPreferences comes
    // last even though it is the first field declared in the activity.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectModeUpdatedNotifier(instance, modeUpdatedNotifierProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Each static setter writes one field directly, with no null check, and can be used on its own
   * without building the injector.
   */
  public static void injectCapabilities(CallOriginationActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNetworkStatusReceiver(CallOriginationActivity instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectModeUpdatedNotifier(CallOriginationActivity instance,
      ModeUpdatedNotifier modeUpdatedNotifier) {
    instance.modeUpdatedNotifier = modeUpdatedNotifier;
  }

  public static void injectDeviceHandler(CallOriginationActivity instance,
      DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  public static void injectCallOrigination(CallOriginationActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectLoginManager(CallOriginationActivity instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCesEngine(CallOriginationActivity instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectVoipFnuManager(CallOriginationActivity instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  /**
   * The qualifier on the method records which SharedPreferences binding this field expects; it
   * does not change the assignment.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(CallOriginationActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
