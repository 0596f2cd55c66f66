/*
 * Injects members into an already constructed MediaCleanupImpl, in the same order as its factory:
 * the lazy capture-manager field first, then the registration method. The static methods each hold
 * one step and are also called by the factory. They can reach the protected members because they
 * share the package.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MediaCleanupImpl_MembersInjector
    implements MembersInjector<MediaCleanupImpl> {
  private final Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider;

  private final Provider<ApplicationExitNotifier> applicationExitNotifierProvider;

  public MediaCleanupImpl_MembersInjector(
      Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider) {
    this.lazyVideoCaptureManagerProvider = lazyVideoCaptureManagerProvider;
    this.applicationExitNotifierProvider = applicationExitNotifierProvider;
  }

  public static MembersInjector<MediaCleanupImpl> create(
      Provider<VideoCaptureManager> lazyVideoCaptureManagerProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider) {
    return new MediaCleanupImpl_MembersInjector(lazyVideoCaptureManagerProvider,
        applicationExitNotifierProvider);
  }

  @Override
  public void injectMembers(MediaCleanupImpl instance) {
    injectLazyVideoCaptureManager(
        instance, DoubleCheck.lazy(lazyVideoCaptureManagerProvider));
    // Each call requests the notifier and runs the registration method again, so injecting the
    // same instance twice calls addApplicationExitListener twice with it.
    injectStartListeningForExitEvents(instance, applicationExitNotifierProvider.get());
  }

  public static void injectLazyVideoCaptureManager(
      MediaCleanupImpl instance, Lazy<VideoCaptureManager> lazyVideoCaptureManager) {
    // Overwrites any earlier value of the field.
    instance.lazyVideoCaptureManager = lazyVideoCaptureManager;
  }

  public static void injectStartListeningForExitEvents(
      MediaCleanupImpl instance, ApplicationExitNotifier applicationExitNotifier) {
    instance.startListeningForExitEvents(applicationExitNotifier);
  }
}
