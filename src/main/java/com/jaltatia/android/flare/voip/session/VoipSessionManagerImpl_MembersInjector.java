/*
 * Fills the dependency fields of an already constructed VoipSessionManagerImpl and then starts its
 * event listening. It holds the same 24 providers as VoipSessionManagerImpl_Factory. In
 * injectMembers it assigns twenty fields straight from those providers, in a fixed order, and then
 * calls startListeningForEvents with four more resolved values. Four of the twenty fields receive
 * dagger.Lazy wrappers built by DoubleCheck.lazy instead of resolved objects. The public static
 * inject helpers each do one assignment or call and touch no provider, which lets
 * VoipSessionManagerImpl_Factory apply the same steps to values it resolves itself.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCallFactory;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoipSessionManagerImpl_MembersInjector implements MembersInjector<VoipSessionManagerImpl> {
  /**
   * The providers are kept unresolved and called only inside injectMembers, so one injector can
   * fill many objects, and each fill calls its providers again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  /**
   * injectMembers never calls this provider, nor those for the proximity sensor, the video capture
   * manager or VoipFnuManager; it only wraps them, so their lookups wait until the manager first
   * uses the Lazy handle.
   */
  private final Provider<VoipSessionFactory> voipSessionFactoryProvider;

  private final Provider<ProximitySensor> proximitySensorProvider;

  private final Provider<IncomingCallFactory> incomingCallFactoryProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<CentralCallTimer> centralCallTimerProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<GroupCallManager> groupCallManagerProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<ApplicationExitNotifier> applicationExitNotifierProvider;

  /**
   * This and the next two providers have the same types as three earlier fields, but they supply
   * only the arguments of startListeningForEvents, never a field.
   */
  private final Provider<CallService> callServiceForEventsProvider;

  private final Provider<CallFeatureService> callFeatureServiceForEventsProvider;

  private final Provider<GroupCallManager> groupCallManagerForEventsProvider;

  /**
   * Only stores the providers, in the same order as the factory's constructor. The position of
   * each same-typed pair decides which provider fills a field and which one reaches
   * startListeningForEvents, so reordering the arguments changes that wiring without a compile
   * error.
   */
  public VoipSessionManagerImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<CallService> callServiceProvider, Provider<CallTonesProvider> callTonesProvider,
      Provider<VoipSessionFactory> voipSessionFactoryProvider,
      Provider<ProximitySensor> proximitySensorProvider,
      Provider<IncomingCallFactory> incomingCallFactoryProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<CentralCallTimer> centralCallTimerProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<CallService> callServiceForEventsProvider,
      Provider<CallFeatureService> callFeatureServiceForEventsProvider,
      Provider<GroupCallManager> groupCallManagerForEventsProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.callServiceProvider = callServiceProvider;
    this.callTonesProvider = callTonesProvider;
    this.voipSessionFactoryProvider = voipSessionFactoryProvider;
    this.proximitySensorProvider = proximitySensorProvider;
    this.incomingCallFactoryProvider = incomingCallFactoryProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.centralCallTimerProvider = centralCallTimerProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.groupCallManagerProvider = groupCallManagerProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.applicationExitNotifierProvider = applicationExitNotifierProvider;
    this.callServiceForEventsProvider = callServiceForEventsProvider;
    this.callFeatureServiceForEventsProvider = callFeatureServiceForEventsProvider;
    this.groupCallManagerForEventsProvider = groupCallManagerForEventsProvider;
  }

  /**
   * Assigns the fields directly, which relies on VoipSessionManagerImpl keeping them non-private
   * and in this same package. If a provider throws part-way, the fields assigned before it stay
   * set and startListeningForEvents is never reached. Calling this twice on one object reassigns
   * every field and starts listening a second time, each time with newly resolved arguments.
   */
  @Override
  public void injectMembers(VoipSessionManagerImpl instance) {
    // The order matches the factory's get(): plain fields first, with the startListeningForEvents
    // call last.
    instance.context = contextProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.cellularCallsObserver = cellularCallsObserverProvider.get();
    instance.selfPresenceManager = selfPresenceManagerProvider.get();
    instance.callService = callServiceProvider.get();
    instance.callTonesProvider = callTonesProvider.get();
    // A new DoubleCheck wrapper is made for each injected object. It calls
    // voipSessionFactoryProvider at most once, on its first get(), and then returns the cached
    // value, so two filled managers never share this cache.
    instance.lazyVoipSessionFactory = DoubleCheck.lazy(voipSessionFactoryProvider);
    // The field is named proximitySensor but holds a Lazy, so code reading it must call get() to
    // reach the sensor. The sensor provider is not consulted until then.
    instance.proximitySensor = DoubleCheck.lazy(proximitySensorProvider);
    instance.incomingCallFactory = incomingCallFactoryProvider.get();
    instance.voipRegistrationManager = voipRegistrationManagerProvider.get();
    instance.capabilities = capabilitiesProvider.get();
    // Same deferral: the video capture manager is looked up only when the manager first calls
    // get() on this handle.
    instance.lazyVideoCaptureManager = DoubleCheck.lazy(videoCaptureManagerProvider);
    instance.centralCallTimer = centralCallTimerProvider.get();
    // Holds a Lazy despite the plain field name, with the same at-most-once, cached lookup as the
    // other wrapped fields.
    instance.voipFnuManager = DoubleCheck.lazy(voipFnuManagerProvider);
    instance.offHookDialer = offHookDialerProvider.get();
    instance.bridgeLineManager = bridgeLineManagerProvider.get();
    instance.groupCallManager = groupCallManagerProvider.get();
    instance.analyticsCallsTracking = analyticsCallsTrackingProvider.get();
    instance.applicationLifecycleTracker = applicationLifecycleTrackerProvider.get();
    instance.callFeatureService = callFeatureServiceProvider.get();
    // Kept after every field assignment, so any field that startListeningForEvents reads is
    // already set. Its arguments come from the exit notifier and the three ForEvents providers,
    // resolved here, not from the callService, callFeatureService and groupCallManager fields just
    // assigned.
    instance.startListeningForEvents(applicationExitNotifierProvider.get(), callServiceForEventsProvider.get(), callFeatureServiceForEventsProvider.get(), groupCallManagerForEventsProvider.get());
  }

  /**
   * Returns the injector as a MembersInjector and forwards the 24 providers in the same order as
   * the constructor; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<VoipSessionManagerImpl> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<CallService> callServiceProvider, Provider<CallTonesProvider> callTonesProvider,
      Provider<VoipSessionFactory> voipSessionFactoryProvider,
      Provider<ProximitySensor> proximitySensorProvider,
      Provider<IncomingCallFactory> incomingCallFactoryProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<CentralCallTimer> centralCallTimerProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<CallService> callServiceForEventsProvider,
      Provider<CallFeatureService> callFeatureServiceForEventsProvider,
      Provider<GroupCallManager> groupCallManagerForEventsProvider) {
    return new VoipSessionManagerImpl_MembersInjector(contextProvider, preferencesProvider, cellularCallsObserverProvider, selfPresenceManagerProvider, callServiceProvider, callTonesProvider, voipSessionFactoryProvider, proximitySensorProvider, incomingCallFactoryProvider, voipRegistrationManagerProvider, capabilitiesProvider, videoCaptureManagerProvider, centralCallTimerProvider, voipFnuManagerProvider, offHookDialerProvider, bridgeLineManagerProvider, groupCallManagerProvider, analyticsCallsTrackingProvider, applicationLifecycleTrackerProvider, callFeatureServiceProvider, applicationExitNotifierProvider, callServiceForEventsProvider, callFeatureServiceForEventsProvider, groupCallManagerForEventsProvider);
  }

  /**
   * The ApplicationContext qualifier marks which Context binding this field takes. The method
   * itself assigns whatever Context it receives, null included, without any check.
   */
  @ApplicationContext
  public static void injectContext(VoipSessionManagerImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * The DefaultSharedPreferences qualifier marks which SharedPreferences binding this field takes;
   * the value passed in is assigned as it is.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(VoipSessionManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCellularCallsObserver(VoipSessionManagerImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectSelfPresenceManager(VoipSessionManagerImpl instance, SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  /**
   * Sets only the callService field; the CallService used for event listening reaches the manager
   * separately, through injectStartListeningForEvents.
   */
  public static void injectCallService(VoipSessionManagerImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectCallTonesProvider(VoipSessionManagerImpl instance, CallTonesProvider callTonesProvider) {
    instance.callTonesProvider = callTonesProvider;
  }

  /**
   * Stores the Lazy exactly as given and wraps nothing, so it is the caller that decides whether
   * the handle caches; the factory passes a DoubleCheck.lazy wrapper.
   */
  public static void injectLazyVoipSessionFactory(VoipSessionManagerImpl instance, Lazy<VoipSessionFactory> lazyVoipSessionFactory) {
    instance.lazyVoipSessionFactory = lazyVoipSessionFactory;
  }

  /**
   * Takes a Lazy handle, not a sensor, even though the parameter name suggests a sensor.
   */
  public static void injectProximitySensor(VoipSessionManagerImpl instance, Lazy<ProximitySensor> proximitySensor) {
    instance.proximitySensor = proximitySensor;
  }

  public static void injectIncomingCallFactory(VoipSessionManagerImpl instance, IncomingCallFactory incomingCallFactory) {
    instance.incomingCallFactory = incomingCallFactory;
  }

  public static void injectVoipRegistrationManager(VoipSessionManagerImpl instance, VoipRegistrationManager voipRegistrationManager) {
    instance.voipRegistrationManager = voipRegistrationManager;
  }

  public static void injectCapabilities(VoipSessionManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Stores the Lazy as given; the video capture manager is resolved only when the manager calls
   * get() on it.
   */
  public static void injectLazyVideoCaptureManager(VoipSessionManagerImpl instance, Lazy<VideoCaptureManager> lazyVideoCaptureManager) {
    instance.lazyVideoCaptureManager = lazyVideoCaptureManager;
  }

  public static void injectCentralCallTimer(VoipSessionManagerImpl instance, CentralCallTimer centralCallTimer) {
    instance.centralCallTimer = centralCallTimer;
  }

  /**
   * Like the other Lazy setters, it passes the handle through unchanged and resolves nothing here.
   */
  public static void injectVoipFnuManager(VoipSessionManagerImpl instance, Lazy<VoipFnuManager> voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectOffHookDialer(VoipSessionManagerImpl instance, OffHookDialer offHookDialer) {
    instance.offHookDialer = offHookDialer;
  }

  public static void injectBridgeLineManager(VoipSessionManagerImpl instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  /**
   * Sets only the field. The GroupCallManager given to startListeningForEvents arrives separately
   * and may come from a different provider.
   */
  public static void injectGroupCallManager(VoipSessionManagerImpl instance, GroupCallManager groupCallManager) {
    instance.groupCallManager = groupCallManager;
  }

  public static void injectAnalyticsCallsTracking(VoipSessionManagerImpl instance, AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectApplicationLifecycleTracker(VoipSessionManagerImpl instance, ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Sets only the field; the CallFeatureService used for listening is passed to
   * injectStartListeningForEvents on its own.
   */
  public static void injectCallFeatureService(VoipSessionManagerImpl instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  /**
   * Unlike the other static helpers, this one calls a method instead of setting a field. Both
   * injectMembers and the factory call it only after every field setter, so
   * startListeningForEvents runs on a fully populated object. Calling it earlier would break that
   * ordering.
   */
  public static void injectStartListeningForEvents(VoipSessionManagerImpl instance, ApplicationExitNotifier applicationExitNotifier, CallService callService, CallFeatureService callFeatureService, GroupCallManager groupCallManager) {
    instance.startListeningForEvents(applicationExitNotifier, callService, callFeatureService, groupCallManager);
  }
}
