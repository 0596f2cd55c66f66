/*
 * Dagger factory for MediaCleanupImpl that builds a fresh instance on each get. It constructs the
 * object with no arguments, sets the lazy capture-manager field, and then calls the method that
 * registers the instance with the exit notifier.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCleanupImpl_Factory implements Factory<MediaCleanupImpl> {
  private final Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider;

  private final Provider<ApplicationExitNotifier> applicationExitNotifierProvider;

  public MediaCleanupImpl_Factory(
      Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider) {
    this.lazyVideoCaptureManagerProvider = lazyVideoCaptureManagerProvider;
    this.applicationExitNotifierProvider = applicationExitNotifierProvider;
  }

  @Override
  public MediaCleanupImpl get() {
    MediaCleanupImpl instance = newInstance();
    // DoubleCheck.lazy wraps the provider so that the first get on the Lazy creates the manager
    // and later gets return the same one.
    MediaCleanupImpl_MembersInjector.injectLazyVideoCaptureManager(
        instance, DoubleCheck.lazy(lazyVideoCaptureManagerProvider));
    // Done after the field so the instance is complete before the notifier holds a reference to
    // it.
    MediaCleanupImpl_MembersInjector.injectStartListeningForExitEvents(
        instance, applicationExitNotifierProvider.get());
    return instance;
  }

  public static MediaCleanupImpl_Factory create(
      Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider) {
    return new MediaCleanupImpl_Factory(lazyVideoCaptureManagerProvider,
        applicationExitNotifierProvider);
  }

  /**
   * Returns an instance with nothing injected; the caller must inject its members.
   */
  public static MediaCleanupImpl newInstance() {
    return new MediaCleanupImpl();
  }
}
