/*
 * Builds TtsManagerImpl for the injection graph. Every get call pulls a lifecycle tracker and a
 * context from their providers, so each call yields a new manager. create wraps the providers, and
 * newInstance builds one directly from values already in hand.
 */
package com.jaltatia.android.flare.tts;

import android.content.Context;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtsManagerImpl_Factory implements Factory<TtsManagerImpl> {
  private final Provider<ApplicationLifecycleTracker> lifecycleTrackerProvider;

  private final Provider<Context> contextProvider;

  public TtsManagerImpl_Factory(
      Provider<ApplicationLifecycleTracker> lifecycleTrackerProvider,
      Provider<Context> contextProvider) {
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TtsManagerImpl get() {
    // The tracker provider is queried before the context provider, in the constructor's argument
    // order.
    return newInstance(lifecycleTrackerProvider.get(), contextProvider.get());
  }

  public static TtsManagerImpl_Factory create(
      Provider<ApplicationLifecycleTracker> lifecycleTrackerProvider,
      Provider<Context> contextProvider) {
    return new TtsManagerImpl_Factory(lifecycleTrackerProvider, contextProvider);
  }

  public static TtsManagerImpl newInstance(ApplicationLifecycleTracker lifecycleTracker,
      Context context) {
    return new TtsManagerImpl(lifecycleTracker, context);
  }
}
