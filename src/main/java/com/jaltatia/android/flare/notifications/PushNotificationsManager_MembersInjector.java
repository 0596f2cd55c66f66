/*
 * Injects dependencies into an existing PushNotificationsManager, the same way the factory does
 * for a new one. injectMembers pulls one value from each of four providers and assigns them
 * through static setters that write the fields directly. It ends by calling initialize. The
 * factory's get also calls these static setters one by one, so both paths share the same field
 * order and the same final registration step.
 */
package com.jaltatia.android.flare.notifications;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationsManager_MembersInjector implements MembersInjector<PushNotificationsManager> {
  /**
   * Each provider is asked for a value once per injectMembers call.
   */
  private final Provider<PushNotificationService> pushNotificationServiceProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public PushNotificationsManager_MembersInjector(
      Provider<PushNotificationService> pushNotificationServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    this.pushNotificationServiceProvider = pushNotificationServiceProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
  }

  public static MembersInjector<PushNotificationsManager> create(
      Provider<PushNotificationService> pushNotificationServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    return new PushNotificationsManager_MembersInjector(pushNotificationServiceProvider,
        multimediaMessagingManagerProvider, messagingNotificationManagerProvider,
        applicationLifecycleTrackerProvider);
  }

  /**
   * The field setters come before injectInitialize so that initialize finds
   * pushNotificationService already assigned; moving that call earlier would make it use a null
   * field.
   */
  @Override
  public void injectMembers(PushNotificationsManager instance) {
    injectPushNotificationService(instance, pushNotificationServiceProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectInitialize(instance);
  }

  /**
   * Each setter only assigns a field and does no check, so passing null leaves that field null.
   */
  public static void injectPushNotificationService(PushNotificationsManager instance,
      PushNotificationService pushNotificationService) {
    instance.pushNotificationService = pushNotificationService;
  }

  public static void injectMultimediaMessagingManager(PushNotificationsManager instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingNotificationManager(PushNotificationsManager instance,
      MessagingNotificationManager messagingNotificationManager) {
    instance.messagingNotificationManager = messagingNotificationManager;
  }

  public static void injectApplicationLifecycleTracker(PushNotificationsManager instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Runs the manager's injected initialize method, which adds it as a listener on the push
   * notification service. The method is reachable from here because it is protected and both
   * classes share a package.
   */
  public static void injectInitialize(PushNotificationsManager instance) {
    instance.initialize();
  }
}
