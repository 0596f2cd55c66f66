/*
 * Dagger Factory that produces VoipSessionFactoryImpl instances. It stores one Provider per
 * dependency and resolves none of them until get() runs. get() builds the object with the
 * no-argument constructor and assigns each field through the static helpers of
 * VoipSessionFactoryImpl_MembersInjector. It starts the QoS thread last, so the thread only starts
 * once every field is set. Every get() call builds a fresh instance and starts a fresh thread.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionFactoryImpl_Factory
    implements Factory<VoipSessionFactoryImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<AudioModeManager> audioModeManagerProvider;

  /**
   * Unlike the other providers, this one is passed on without being invoked, so the created
   * factory can obtain a CallLock for each session.
   */
  private final Provider<CallLock> callLockProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<VoipSessionAnalyticsFacade> voipSessionAnalyticsFacadeProvider;

  private final Provider<VoipSessionCallFeatureFacade> voipSessionCallFeatureFacadeProvider;

  private final Provider<VoipSessionContactFacade> voipSessionContactFacadeProvider;

  private final Provider<VoipSessionMediaFacade> voipSessionMediaFacadeProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionUnifiedPortalFacade>
      voipSessionUnifiedPortalFacadeProvider;

  /**
   * Only stores the providers; no dependency is created here, so resolving them is deferred to
   * get().
   */
  public VoipSessionFactoryImpl_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AudioModeManager> audioModeManagerProvider,
      Provider<CallLock> callLockProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VoipSessionAnalyticsFacade> voipSessionAnalyticsFacadeProvider,
      Provider<VoipSessionCallFeatureFacade> voipSessionCallFeatureFacadeProvider,
      Provider<VoipSessionContactFacade> voipSessionContactFacadeProvider,
      Provider<VoipSessionMediaFacade> voipSessionMediaFacadeProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionUnifiedPortalFacade>
          voipSessionUnifiedPortalFacadeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.callTonesProvider = callTonesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.audioModeManagerProvider = audioModeManagerProvider;
    this.callLockProvider = callLockProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.voipSessionAnalyticsFacadeProvider = voipSessionAnalyticsFacadeProvider;
    this.voipSessionCallFeatureFacadeProvider = voipSessionCallFeatureFacadeProvider;
    this.voipSessionContactFacadeProvider = voipSessionContactFacadeProvider;
    this.voipSessionMediaFacadeProvider = voipSessionMediaFacadeProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionUnifiedPortalFacadeProvider = voipSessionUnifiedPortalFacadeProvider;
  }

  @Override
  public VoipSessionFactoryImpl get() {
    VoipSessionFactoryImpl instance = newInstance();
    VoipSessionFactoryImpl_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectCallTonesProvider(
        instance, callTonesProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectAudioModeManager(
        instance, audioModeManagerProvider.get());
    // Passes the Provider itself rather than a resolved CallLock, because createVoipSession calls
    // get() on it once per call.
    VoipSessionFactoryImpl_MembersInjector.injectCallLockProvider(
        instance, callLockProvider);
    VoipSessionFactoryImpl_MembersInjector.injectCollaborationManager(
        instance, collaborationManagerProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionAnalyticsFacade(
        instance, voipSessionAnalyticsFacadeProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionCallFeatureFacade(
        instance, voipSessionCallFeatureFacadeProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionContactFacade(
        instance, voipSessionContactFacadeProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionMediaFacade(
        instance, voipSessionMediaFacadeProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionProvider(
        instance, voipSessionProvider.get());
    VoipSessionFactoryImpl_MembersInjector.injectVoipSessionUnifiedPortalFacade(
        instance, voipSessionUnifiedPortalFacadeProvider.get());
    // Must stay after the field assignments. startVoipQosThread calls Thread.start(), which can
    // succeed only once per instance, so this instance must not also be passed through member
    // injection afterwards.
    VoipSessionFactoryImpl_MembersInjector.injectStartVoipQosThread(instance);
    return instance;
  }

  /**
   * Static entry point taking the same thirteen providers, in the same order, as the constructor.
   */
  public static VoipSessionFactoryImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AudioModeManager> audioModeManagerProvider,
      Provider<CallLock> callLockProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VoipSessionAnalyticsFacade> voipSessionAnalyticsFacadeProvider,
      Provider<VoipSessionCallFeatureFacade> voipSessionCallFeatureFacadeProvider,
      Provider<VoipSessionContactFacade> voipSessionContactFacadeProvider,
      Provider<VoipSessionMediaFacade> voipSessionMediaFacadeProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionUnifiedPortalFacade>
          voipSessionUnifiedPortalFacadeProvider) {
    return new VoipSessionFactoryImpl_Factory(
        resourcesProvider,
        preferencesProvider,
        callTonesProvider,
        cellularCallsObserverProvider,
        audioModeManagerProvider,
        callLockProvider,
        collaborationManagerProvider,
        voipSessionAnalyticsFacadeProvider,
        voipSessionCallFeatureFacadeProvider,
        voipSessionContactFacadeProvider,
        voipSessionMediaFacadeProvider,
        voipSessionProvider,
        voipSessionUnifiedPortalFacadeProvider);
  }

  /**
   * Returns a bare object whose injected fields are all null and whose QoS thread is not started.
   * It needs member injection before createVoipSession can use it.
   */
  public static VoipSessionFactoryImpl newInstance() {
    return new VoipSessionFactoryImpl();
  }
}
