/*
 * Fills the injected fields of a CallBannerFragmentImpl from ten Dagger providers. The providers
 * are stored once, through the constructor or the static create factory. Each injectMembers call
 * asks every provider for a value with get() and assigns it. The Android injector goes first, into
 * the DaggerFragment base class. The nine fragment fields follow in a fixed order, each through a
 * static inject helper. Those helpers write straight into the fragment's fields, so the fields
 * must be reachable from this package, and any helper can also be called on its own to set a
 * single dependency.
 */
package com.jaltatia.android.flare.calls.banner;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.media.VideoInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per dependency and resolves none of them until injectMembers runs, so a
 * provider that fails only fails at injection time.
 */
public final class CallBannerFragmentImpl_MembersInjector implements MembersInjector<CallBannerFragmentImpl> {
  /**
   * Its value goes into the DaggerFragment base-class field through
   * DaggerFragment_MembersInjector, not into a field declared by CallBannerFragmentImpl.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CentralCallTimer> centralCallTimerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VideoInterface> videoInterfaceProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  /**
   * Bound under the DefaultSharedPreferences qualifier that is placed on injectPreferences below.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  /**
   * Only stores the providers and calls none of them; the parameter order is the same as in
   * create, which forwards to this constructor unchanged.
   */
  public CallBannerFragmentImpl_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CentralCallTimer> centralCallTimerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoInterface> videoInterfaceProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.centralCallTimerProvider = centralCallTimerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.muteStatusTrackerFactoryProvider = muteStatusTrackerFactoryProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.videoInterfaceProvider = videoInterfaceProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.callTonesProvider = callTonesProvider;
  }

  /**
   * Static factory that passes all ten providers to the constructor in the same order, so callers
   * must keep that order because several parameters share the Provider type.
   */
  public static MembersInjector<CallBannerFragmentImpl> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CentralCallTimer> centralCallTimerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoInterface> videoInterfaceProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider) {
    return new CallBannerFragmentImpl_MembersInjector(androidInjectorProvider, centralCallTimerProvider, voipSessionProvider, contactFormatterProvider, muteStatusTrackerFactoryProvider, videoCaptureManagerProvider, videoInterfaceProvider, videoUXManagerProvider, preferencesProvider, callTonesProvider);
  }

  /**
   * Calls get() on each provider and assigns the result in this order; if any provider throws, the
   * fields after it in the sequence stay unassigned.
   */
  @Override
  public void injectMembers(CallBannerFragmentImpl instance) {
    // The base-class injector is set before any of the fragment's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCentralCallTimer(instance, centralCallTimerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectMuteStatusTrackerFactory(instance, muteStatusTrackerFactoryProvider.get());
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectVideoInterface(instance, videoInterfaceProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallTonesProvider(instance, callTonesProvider.get());
  }

  /**
   * Each static helper is a single field store with no null check, so passing null leaves the
   * field null.
   */
  public static void injectCentralCallTimer(CallBannerFragmentImpl instance,
      CentralCallTimer centralCallTimer) {
    instance.centralCallTimer = centralCallTimer;
  }

  public static void injectVoipSessionProvider(CallBannerFragmentImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectContactFormatter(CallBannerFragmentImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectMuteStatusTrackerFactory(CallBannerFragmentImpl instance,
      MuteStatusTrackerFactory muteStatusTrackerFactory) {
    instance.muteStatusTrackerFactory = muteStatusTrackerFactory;
  }

  public static void injectVideoCaptureManager(CallBannerFragmentImpl instance,
      VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectVideoInterface(CallBannerFragmentImpl instance,
      VideoInterface videoInterface) {
    instance.videoInterface = videoInterface;
  }

  public static void injectVideoUXManager(CallBannerFragmentImpl instance,
      VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }

  /**
   * The qualifier marks which SharedPreferences binding feeds this field; the method body itself
   * only assigns.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CallBannerFragmentImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallTonesProvider(CallBannerFragmentImpl instance,
      CallTonesProvider callTonesProvider) {
    // Last of the nine field stores made by injectMembers.
    instance.callTonesProvider = callTonesProvider;
  }
}
