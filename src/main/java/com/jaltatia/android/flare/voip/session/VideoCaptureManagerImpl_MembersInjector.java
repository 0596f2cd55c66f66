/*
 * Fills the injected fields of an existing VideoCaptureManagerImpl, either all at once through
 * injectMembers or one field at a time through its static methods, which the factory also calls
 * after construction. Each static method writes straight into a protected field, which works
 * because it shares the manager's package. injectMembers calls each Provider's get() on every call
 * and wraps the video UX provider with DoubleCheck.lazy, so that dependency is resolved only when
 * first needed. The order of assignment does not matter to the manager, which reads none of these
 * fields until one of its methods is called.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.media.VideoUXManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VideoCaptureManagerImpl_MembersInjector implements MembersInjector<VideoCaptureManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  private final Provider<VideoUXManager> videoUXManagerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public VideoCaptureManagerImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<VideoUXManager> videoUXManagerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    this.contextProvider = contextProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.applicationLifecycleNotifierProvider = applicationLifecycleNotifierProvider;
    this.videoUXManagerLazyProvider = videoUXManagerLazyProvider;
    this.preferencesProvider = preferencesProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<VideoCaptureManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<VideoUXManager> videoUXManagerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    return new VideoCaptureManagerImpl_MembersInjector(
        contextProvider,
        voipSessionProvider,
        applicationLifecycleNotifierProvider,
        videoUXManagerLazyProvider,
        preferencesProvider,
        applicationLifecycleTrackerProvider);
  }

  @Override
  public void injectMembers(VideoCaptureManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectApplicationLifecycleNotifier(instance, applicationLifecycleNotifierProvider.get());
    // A new Lazy wrapper is made for each injection, so every injected instance caches its own
    // video UX manager.
    injectVideoUXManagerLazy(instance, DoubleCheck.lazy(videoUXManagerLazyProvider));
    injectPreferences(instance, preferencesProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
  }

  /**
   * The qualifier matches the one on the field, marking which Context binding fills it.
   */
  @ApplicationContext
  public static void injectContext(
      VideoCaptureManagerImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectVoipSessionProvider(
      VideoCaptureManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectApplicationLifecycleNotifier(
      VideoCaptureManagerImpl instance,
      ApplicationLifecycleNotifier applicationLifecycleNotifier) {
    instance.applicationLifecycleNotifier = applicationLifecycleNotifier;
  }

  public static void injectVideoUXManagerLazy(
      VideoCaptureManagerImpl instance, Lazy<VideoUXManager> videoUXManagerLazy) {
    instance.videoUXManagerLazy = videoUXManagerLazy;
  }

  /**
   * The qualifier matches the one on the field, marking which SharedPreferences binding fills it.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      VideoCaptureManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApplicationLifecycleTracker(
      VideoCaptureManagerImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }
}
