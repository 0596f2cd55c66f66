/*
 * Fills the injectable fields of a VideoCaptureActivity from six providers. injectMembers first
 * sets the Android injector through the shared activity injector. It then assigns the audio focus
 * controller, the messaging service, both managers and the capture analytics, in that order. Each
 * static inject method writes one field directly, so it can also be used on its own, and those
 * fields must be visible from this package.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;
import dagger.android.DaggerActivity_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VideoCaptureActivity_MembersInjector implements MembersInjector<VideoCaptureActivity> {
  /**
   * Passed to DaggerActivity_MembersInjector instead of being assigned by a method of this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AudioFocusController> audioFocusControllerProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;

  private final Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public VideoCaptureActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.audioFocusControllerProvider = audioFocusControllerProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
  }

  /**
   * Equivalent to the constructor. The argument order matches the field order and must be kept
   * when a dependency is added.
   */
  public static MembersInjector<VideoCaptureActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider) {
    return new VideoCaptureActivity_MembersInjector(androidInjectorProvider, audioFocusControllerProvider, messagingServiceProvider, multimediaMessagingManagerProvider, messagingAttachmentManagerProvider, messagingAnalyticsProvider);
  }

  /**
   * Calls get() on every provider once per injection, so whether the activity receives a new or a
   * shared object depends on each provider's binding. A provider that throws leaves the fields
   * after it unset.
   */
  @Override
  public void injectMembers(VideoCaptureActivity instance) {
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAudioFocusController(instance, audioFocusControllerProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null argument is stored as is.
   */
  public static void injectAudioFocusController(VideoCaptureActivity instance,
      AudioFocusController audioFocusController) {
    instance.audioFocusController = audioFocusController;
  }

  public static void injectMessagingService(VideoCaptureActivity instance,
      MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectMultimediaMessagingManager(VideoCaptureActivity instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingAttachmentManager(VideoCaptureActivity instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }

  /**
   * Stores the capture analytics tracker; like the other setters, it overwrites any existing
   * value.
   */
  public static void injectMessagingAnalytics(VideoCaptureActivity instance,
      AnalyticsMessagingCaptureTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }
}
