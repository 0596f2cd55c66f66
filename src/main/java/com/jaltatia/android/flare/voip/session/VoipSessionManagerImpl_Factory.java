/*
 * Builds a VoipSessionManagerImpl on every get() call from one javax.inject Provider per
 * dependency, and calls those providers only while building. get() first makes a bare object
 * through the no-argument constructor. It then assigns the dependency fields in a fixed order
 * through the static helpers of VoipSessionManagerImpl_MembersInjector. Finally it calls
 * startListeningForEvents with four more resolved values. Four dependencies are not resolved
 * during get() at all: they are wrapped by DoubleCheck.lazy and handed over as dagger.Lazy
 * handles. The static create method is how a factory is obtained, while newInstance gives an
 * object with nothing injected and no listening started.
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
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionManagerImpl_Factory implements Factory<VoipSessionManagerImpl> {
  /**
   * Every dependency is held as an unresolved Provider, so nothing is looked up when the factory
   * is built; each provider field is read only inside get(), once per object built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  /**
   * This provider, like those for the proximity sensor, the video capture manager and
   * VoipFnuManager, is never called by get() itself; it is only wrapped in a Lazy, which moves the
   * lookup to the manager's first use of that handle.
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
   * The three ForEvents providers have the same types as callServiceProvider,
   * callFeatureServiceProvider and groupCallManagerProvider but are separate fields. They feed
   * only the startListeningForEvents call and never the matching fields, so each pair may be bound
   * to different providers.
   */
  private final Provider<CallService> callServiceForEventsProvider;

  private final Provider<CallFeatureService> callFeatureServiceForEventsProvider;

  private final Provider<GroupCallManager> groupCallManagerForEventsProvider;

  /**
   * Only stores the 24 providers and calls none of them, so a missing or failing dependency shows
   * up on the first get(), not here. The argument order must match create and the field list.
   * Because three pairs of arguments share a type, swapping two of them still compiles but
   * silently sends the wrong provider to startListeningForEvents.
   */
  public VoipSessionManagerImpl_Factory(Provider<Context> contextProvider,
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
   * Returns a new object on every call, since newInstance uses new. If any Provider.get() throws
   * part-way, the exception leaves this method and the partly filled object is dropped, because no
   * other code holds a reference to it before the return.
   */
  @Override
  public VoipSessionManagerImpl get() {
    VoipSessionManagerImpl instance = newInstance();
    VoipSessionManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectCallTonesProvider(instance, callTonesProvider.get());
    // DoubleCheck.lazy wraps the provider without calling it. The returned Lazy calls
    // voipSessionFactoryProvider at most once, on its own first get(), and hands back the cached
    // value afterwards, with locking so that two threads racing on the first call still see one
    // value. A fresh wrapper is made on each factory get(), so that cache belongs to this manager
    // object only.
    VoipSessionManagerImpl_MembersInjector.injectLazyVoipSessionFactory(instance, DoubleCheck.lazy(voipSessionFactoryProvider));
    // The setter name has no Lazy prefix, but it still receives a Lazy handle rather than a
    // sensor; the sensor provider is not consulted until the manager calls get() on it.
    VoipSessionManagerImpl_MembersInjector.injectProximitySensor(instance, DoubleCheck.lazy(proximitySensorProvider));
    VoipSessionManagerImpl_MembersInjector.injectIncomingCallFactory(instance, incomingCallFactoryProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // Deferred in the same way: the video capture manager is looked up only when the manager first
    // asks the handle for it.
    VoipSessionManagerImpl_MembersInjector.injectLazyVideoCaptureManager(instance, DoubleCheck.lazy(videoCaptureManagerProvider));
    VoipSessionManagerImpl_MembersInjector.injectCentralCallTimer(instance, centralCallTimerProvider.get());
    // Also passed as a Lazy, although the setter and field names do not say so; readers of the
    // field must call get() to reach the VoipFnuManager.
    VoipSessionManagerImpl_MembersInjector.injectVoipFnuManager(instance, DoubleCheck.lazy(voipFnuManagerProvider));
    VoipSessionManagerImpl_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectGroupCallManager(instance, groupCallManagerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    VoipSessionManagerImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    // Runs after all twenty field assignments, so any field that startListeningForEvents reads is
    // already set; moving it earlier could let it run against unassigned fields. Its four
    // arguments are resolved here from the exit notifier and ForEvents providers. For example, the
    // CallService it receives comes from a separate callServiceForEventsProvider.get(), not from
    // the callService field assigned above.
    VoipSessionManagerImpl_MembersInjector.injectStartListeningForEvents(instance, applicationExitNotifierProvider.get(), callServiceForEventsProvider.get(), callFeatureServiceForEventsProvider.get(), groupCallManagerForEventsProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards its 24 providers unchanged, and in the same order, to the
   * constructor. It resolves nothing, just like the constructor.
   */
  public static VoipSessionManagerImpl_Factory create(Provider<Context> contextProvider,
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
    return new VoipSessionManagerImpl_Factory(contextProvider, preferencesProvider, cellularCallsObserverProvider, selfPresenceManagerProvider, callServiceProvider, callTonesProvider, voipSessionFactoryProvider, proximitySensorProvider, incomingCallFactoryProvider, voipRegistrationManagerProvider, capabilitiesProvider, videoCaptureManagerProvider, centralCallTimerProvider, voipFnuManagerProvider, offHookDialerProvider, bridgeLineManagerProvider, groupCallManagerProvider, analyticsCallsTrackingProvider, applicationLifecycleTrackerProvider, callFeatureServiceProvider, applicationExitNotifierProvider, callServiceForEventsProvider, callFeatureServiceForEventsProvider, groupCallManagerForEventsProvider);
  }

  /**
   * Uses only the no-argument constructor, so the returned manager has no dependencies injected
   * and has not started listening for events. Code that uses it directly must still assign the
   * fields and call startListeningForEvents, for example through
   * VoipSessionManagerImpl_MembersInjector.
   */
  public static VoipSessionManagerImpl newInstance() {
    return new VoipSessionManagerImpl();
  }
}
