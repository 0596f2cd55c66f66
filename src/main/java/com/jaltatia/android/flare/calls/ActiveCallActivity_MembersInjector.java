/*
 * Fills an ActiveCallActivity with dependencies through Dagger's MembersInjector contract, in
 * three layers. The first is the android injector field of its DaggerAppCompatActivity base, the
 * second the banner manager and text-to-speech fields set through CallBannerActivity's injector,
 * and the third the activity's own fields. Ten of the twelve providers are read during
 * injectMembers. The call timer and the call list adapter factory are wrapped in Lazy holders
 * instead, so their providers are consulted only when the activity first asks for them.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so one injector can fill any number of activities, each
 * drawing new results from the providers.
 */
public final class ActiveCallActivity_MembersInjector implements MembersInjector<ActiveCallActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  /**
   * Unlike the other providers, this one is never called during injection; it is wrapped in a Lazy
   * and invoked only when the activity first calls get on that Lazy.
   */
  private final Provider<CentralCallTimer> centralCallTimerLazyProvider;

  private final Provider<CallListAdapterFactory> callListAdapterFactoryLazyProvider;

  /**
   * All twelve Provider types differ, so misordered arguments fail to compile. A null provider is
   * accepted here and only fails once it is used.
   */
  public ActiveCallActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<CentralCallTimer> centralCallTimerLazyProvider,
      Provider<CallListAdapterFactory> callListAdapterFactoryLazyProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.navigationDrawerFactoryProvider = navigationDrawerFactoryProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
    this.centralCallTimerLazyProvider = centralCallTimerLazyProvider;
    this.callListAdapterFactoryLazyProvider = callListAdapterFactoryLazyProvider;
  }

  public static MembersInjector<ActiveCallActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<CentralCallTimer> centralCallTimerLazyProvider,
      Provider<CallListAdapterFactory> callListAdapterFactoryLazyProvider) {
    return new ActiveCallActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, preferencesProvider, voipSessionProvider, incomingCallProvider, navigationDrawerFactoryProvider, videoCaptureManagerProvider, collaborationManagerProvider, videoUXManagerProvider, centralCallTimerLazyProvider, callListAdapterFactoryLazyProvider);
  }

  /**
   * Sets fields in the order base class, CallBannerActivity, then this activity, so a get that
   * throws part-way leaves the earlier layers set and the later ones unset.
   */
  @Override
  public void injectMembers(ActiveCallActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These two fields are set through CallBannerActivity's static setters, so ActiveCallActivity
    // must stay a type those setters accept. Moving callBannerManager or ttsManager to another
    // class means changing these calls.
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectNavigationDrawerFactory(instance, navigationDrawerFactoryProvider.get());
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectCollaborationManager(instance, collaborationManagerProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
    // DoubleCheck.lazy defers the provider's get to the first Lazy.get call and returns that same
    // timer on later calls. If the activity calls get three times, the provider runs once. A
    // second injectMembers builds a new Lazy, so the cache lasts only for one injection.
    injectCentralCallTimerLazy(instance, DoubleCheck.lazy(centralCallTimerLazyProvider));
    // Same deferral for the adapter factory; if the activity never reads it, its provider is never
    // called.
    injectCallListAdapterFactoryLazy(instance, DoubleCheck.lazy(callListAdapterFactoryLazyProvider));
  }

  @DefaultSharedPreferences
  public static void injectPreferences(ActiveCallActivity instance, SharedPreferences preferences) {
    // A bare assignment with no null check, like every setter in this class; the field must be
    // visible from this package.
    instance.preferences = preferences;
  }

  public static void injectVoipSessionProvider(ActiveCallActivity instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(ActiveCallActivity instance,
      IncomingCallProvider incomingCallProvider) {
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectNavigationDrawerFactory(ActiveCallActivity instance,
      NavigationDrawerFactory navigationDrawerFactory) {
    instance.navigationDrawerFactory = navigationDrawerFactory;
  }

  public static void injectVideoCaptureManager(ActiveCallActivity instance,
      VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectCollaborationManager(ActiveCallActivity instance,
      CollaborationManager collaborationManager) {
    instance.collaborationManager = collaborationManager;
  }

  public static void injectVideoUXManager(ActiveCallActivity instance,
      VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }

  /**
   * Stores the Lazy itself without resolving the timer, so a direct caller passing its own Lazy
   * decides when the timer is produced.
   */
  public static void injectCentralCallTimerLazy(ActiveCallActivity instance,
      Lazy<CentralCallTimer> centralCallTimerLazy) {
    instance.centralCallTimerLazy = centralCallTimerLazy;
  }

  public static void injectCallListAdapterFactoryLazy(ActiveCallActivity instance,
      Lazy<CallListAdapterFactory> callListAdapterFactoryLazy) {
    instance.callListAdapterFactoryLazy = callListAdapterFactoryLazy;
  }
}
