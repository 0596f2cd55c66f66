/*
 * Builds VideoCaptureManagerImpl instances for Dagger. get() calls the no-argument constructor,
 * then fills each injected field through the static setters of
 * VideoCaptureManagerImpl_MembersInjector, taking each value from its Provider at that moment. The
 * video UX dependency is wrapped with DoubleCheck.lazy, so it is fetched only when the manager
 * first calls get() on it and is then reused. create and the constructor only store the providers;
 * nothing is resolved until get() runs.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.voip.media.VideoUXManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCaptureManagerImpl_Factory implements Factory<VideoCaptureManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  private final Provider<VideoUXManager> videoUXManagerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public VideoCaptureManagerImpl_Factory(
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

  @Override
  public VideoCaptureManagerImpl get() {
    // Fields are filled after construction, so the manager's constructor must not use any injected
    // field.
    VideoCaptureManagerImpl instance = newInstance();
    VideoCaptureManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    VideoCaptureManagerImpl_MembersInjector.injectVoipSessionProvider(
        instance, voipSessionProvider.get());
    VideoCaptureManagerImpl_MembersInjector.injectApplicationLifecycleNotifier(
        instance, applicationLifecycleNotifierProvider.get());
    VideoCaptureManagerImpl_MembersInjector.injectVideoUXManagerLazy(
        instance, DoubleCheck.lazy(videoUXManagerLazyProvider));
    VideoCaptureManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    VideoCaptureManagerImpl_MembersInjector.injectApplicationLifecycleTracker(
        instance, applicationLifecycleTrackerProvider.get());
    return instance;
  }

  public static VideoCaptureManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<VideoUXManager> videoUXManagerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    return new VideoCaptureManagerImpl_Factory(
        contextProvider,
        voipSessionProvider,
        applicationLifecycleNotifierProvider,
        videoUXManagerLazyProvider,
        preferencesProvider,
        applicationLifecycleTrackerProvider);
  }

  /**
   * Plain construction with every injected field still null; callers must inject members before
   * using the instance.
   */
  public static VideoCaptureManagerImpl newInstance() {
    return new VideoCaptureManagerImpl();
  }
}
