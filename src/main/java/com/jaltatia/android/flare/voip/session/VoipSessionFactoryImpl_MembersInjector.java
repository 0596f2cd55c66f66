/*
 * Dagger MembersInjector that fills the protected @Inject fields of an existing
 * VoipSessionFactoryImpl and then invokes its @Inject method, which starts the QoS thread.
 * injectMembers resolves each stored Provider once per call, except the CallLock provider, which
 * is handed over as a Provider. Each static inject helper writes a single field.
 * VoipSessionFactoryImpl_Factory.get() calls the same helpers in the same order, so both
 * construction paths leave the instance in the same state. Because the helpers assign fields
 * directly, this class must stay in VoipSessionFactoryImpl's package.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionFactoryImpl_MembersInjector
    implements MembersInjector<VoipSessionFactoryImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<AudioModeManager> audioModeManagerProvider;

  /**
   * Kept as a Provider and stored on the instance without being invoked, so CallLock instances are
   * drawn later, one per created session.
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
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public VoipSessionFactoryImpl_MembersInjector(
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

  /**
   * Static entry point with the same thirteen providers in constructor order.
   */
  public static MembersInjector<VoipSessionFactoryImpl> create(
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
    return new VoipSessionFactoryImpl_MembersInjector(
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
   * Meant to run once per instance. A second call reassigns every field and calls
   * startVoipQosThread again, and starting an already-started thread throws
   * IllegalThreadStateException. The same applies to an instance already built by
   * VoipSessionFactoryImpl_Factory.get(), which has run the same steps.
   */
  @Override
  public void injectMembers(VoipSessionFactoryImpl instance) {
    // Each get() here is called once for this injection, so every field holds whatever its binding
    // yields at this moment.
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallTonesProvider(instance, callTonesProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectAudioModeManager(instance, audioModeManagerProvider.get());
    // Hands over the Provider unresolved, unlike the neighbouring lines.
    injectCallLockProvider(instance, callLockProvider);
    injectCollaborationManager(instance, collaborationManagerProvider.get());
    injectVoipSessionAnalyticsFacade(
        instance, voipSessionAnalyticsFacadeProvider.get());
    injectVoipSessionCallFeatureFacade(
        instance, voipSessionCallFeatureFacadeProvider.get());
    injectVoipSessionContactFacade(instance, voipSessionContactFacadeProvider.get());
    injectVoipSessionMediaFacade(instance, voipSessionMediaFacadeProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipSessionUnifiedPortalFacade(
        instance, voipSessionUnifiedPortalFacadeProvider.get());
    // Runs after all field assignments, matching Dagger's order of fields before methods.
    injectStartVoipQosThread(instance);
  }

  /**
   * The qualifier mirrors the one on the field and marks which Resources binding this helper
   * expects; getDefaultContact uses it to build the restricted contact.
   */
  @ApplicationResources
  public static void injectResources(VoipSessionFactoryImpl instance,
      Resources resources) {
    // Direct write to a protected field, which compiles only because this class shares the field's
    // package.
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(VoipSessionFactoryImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallTonesProvider(VoipSessionFactoryImpl instance,
      CallTonesProvider callTonesProvider) {
    instance.callTonesProvider = callTonesProvider;
  }

  public static void injectCellularCallsObserver(VoipSessionFactoryImpl instance,
      CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectAudioModeManager(VoipSessionFactoryImpl instance,
      AudioModeManager audioModeManager) {
    instance.audioModeManager = audioModeManager;
  }

  public static void injectCallLockProvider(VoipSessionFactoryImpl instance,
      Provider<CallLock> callLockProvider) {
    // Stores the Provider object itself; resolving it here would fix one CallLock for every
    // session.
    instance.callLockProvider = callLockProvider;
  }

  public static void injectCollaborationManager(VoipSessionFactoryImpl instance,
      CollaborationManager collaborationManager) {
    instance.collaborationManager = collaborationManager;
  }

  public static void injectVoipSessionAnalyticsFacade(
      VoipSessionFactoryImpl instance,
      VoipSessionAnalyticsFacade voipSessionAnalyticsFacade) {
    instance.voipSessionAnalyticsFacade = voipSessionAnalyticsFacade;
  }

  public static void injectVoipSessionCallFeatureFacade(
      VoipSessionFactoryImpl instance,
      VoipSessionCallFeatureFacade voipSessionCallFeatureFacade) {
    instance.voipSessionCallFeatureFacade = voipSessionCallFeatureFacade;
  }

  public static void injectVoipSessionContactFacade(VoipSessionFactoryImpl instance,
      VoipSessionContactFacade voipSessionContactFacade) {
    // The facade set here also builds the fallback contact for calls that arrive without a matched
    // contact.
    instance.voipSessionContactFacade = voipSessionContactFacade;
  }

  public static void injectVoipSessionMediaFacade(VoipSessionFactoryImpl instance,
      VoipSessionMediaFacade voipSessionMediaFacade) {
    instance.voipSessionMediaFacade = voipSessionMediaFacade;
  }

  public static void injectVoipSessionProvider(VoipSessionFactoryImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionUnifiedPortalFacade(
      VoipSessionFactoryImpl instance,
      VoipSessionUnifiedPortalFacade voipSessionUnifiedPortalFacade) {
    instance.voipSessionUnifiedPortalFacade = voipSessionUnifiedPortalFacade;
  }

  /**
   * Calls startVoipQosThread, whose Thread.start() can succeed only once per instance; a repeated
   * call throws IllegalThreadStateException.
   */
  public static void injectStartVoipQosThread(VoipSessionFactoryImpl instance) {
    instance.startVoipQosThread();
  }
}
