/*
 * Builds PushNotificationsManager objects. The constructor and create keep four providers. get
 * creates a bare instance, fills its four fields through the members injector's static setters,
 * and finally runs initialize. Each get call produces a new instance and asks every provider for a
 * value; this class keeps no instance of its own.
 */
package com.jaltatia.android.flare.notifications;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationsManager_Factory implements Factory<PushNotificationsManager> {
  /**
   * Providers are held as given and not called until get runs.
   */
  private final Provider<PushNotificationService> pushNotificationServiceProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public PushNotificationsManager_Factory(
      Provider<PushNotificationService> pushNotificationServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    this.pushNotificationServiceProvider = pushNotificationServiceProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
  }

  @Override
  public PushNotificationsManager get() {
    // The order matters here. initialize registers the manager with pushNotificationService, so it
    // must run after that field is set, or it would call through a null field. The other three
    // fields are also set first, so the manager is complete before it can receive any listener
    // callback.
    PushNotificationsManager instance = newInstance();
    PushNotificationsManager_MembersInjector.injectPushNotificationService(instance, pushNotificationServiceProvider.get());
    PushNotificationsManager_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    PushNotificationsManager_MembersInjector.injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    PushNotificationsManager_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    PushNotificationsManager_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static PushNotificationsManager_Factory create(
      Provider<PushNotificationService> pushNotificationServiceProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    return new PushNotificationsManager_Factory(pushNotificationServiceProvider,
        multimediaMessagingManagerProvider, messagingNotificationManagerProvider,
        applicationLifecycleTrackerProvider);
  }

  /**
   * Calls the no-argument constructor only. The result has every injected field null and is not
   * yet registered as a listener.
   */
  public static PushNotificationsManager newInstance() {
    return new PushNotificationsManager();
  }
}
