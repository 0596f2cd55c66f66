/*
 * Sets the injectable fields of AudioCaptureDialog from Provider instances. The constructor and
 * create store one provider per dependency. injectMembers calls get() on each provider once per
 * injection and assigns the results: first the base class's android injector, then the six fields.
 * Each static inject method assigns a single field and can be called on its own.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AudioCaptureDialog_MembersInjector
    implements MembersInjector<AudioCaptureDialog> {
  /**
   * Passed to the base class injector; the other providers map one-to-one onto the dialog's
   * injectable fields.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;

  private final Provider<MediaRecorderWrapper> mediaRecorderWrapperProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<AudioFocusController> audioFocusControllerProvider;

  private final Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public AudioCaptureDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MediaRecorderWrapper> mediaRecorderWrapperProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.mediaRecorderWrapperProvider = mediaRecorderWrapperProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.audioFocusControllerProvider = audioFocusControllerProvider;
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
  }

  /**
   * Factory with the same arguments as the constructor; it returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<AudioCaptureDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MediaRecorderWrapper> mediaRecorderWrapperProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider) {
    return new AudioCaptureDialog_MembersInjector(androidInjectorProvider, multimediaMessagingManagerProvider, messagingAttachmentManagerProvider, mediaRecorderWrapperProvider, activeVoipCallDetectorProvider, audioFocusControllerProvider, messagingAnalyticsProvider);
  }

  @Override
  public void injectMembers(AudioCaptureDialog instance) {
    // The base class's injector is assigned before the dialog's own fields; the order among the
    // six field assignments does not matter, because each one only writes a field.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Every injection calls get() again, so whether two dialogs share an instance depends on how
    // each provider is scoped.
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    injectMediaRecorderWrapper(instance, mediaRecorderWrapperProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectAudioFocusController(instance, audioFocusControllerProvider.get());
    injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectMultimediaMessagingManager(AudioCaptureDialog instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingAttachmentManager(AudioCaptureDialog instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }

  public static void injectMediaRecorderWrapper(AudioCaptureDialog instance,
      MediaRecorderWrapper mediaRecorderWrapper) {
    instance.mediaRecorderWrapper = mediaRecorderWrapper;
  }

  public static void injectActiveVoipCallDetector(AudioCaptureDialog instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectAudioFocusController(AudioCaptureDialog instance,
      AudioFocusController audioFocusController) {
    instance.audioFocusController = audioFocusController;
  }

  public static void injectMessagingAnalytics(AudioCaptureDialog instance,
      AnalyticsMessagingCaptureTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }
}
