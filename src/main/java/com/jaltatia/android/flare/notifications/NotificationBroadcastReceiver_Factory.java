/*
 * Dagger factory for NotificationBroadcastReceiver. Each get() calls the no-argument constructor
 * and then sets all five manager fields through the members injector's static setters, taking one
 * value from each provider per call.
 */
package com.jaltatia.android.flare.notifications;

import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationBroadcastReceiver_Factory implements Factory<NotificationBroadcastReceiver> {
  /**
   * One provider per injected field; values are resolved at get() time, not when the factory is
   * built.
   */
  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  public NotificationBroadcastReceiver_Factory(Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider) {
    this.recentsManagerProvider = recentsManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
  }

  @Override
  public NotificationBroadcastReceiver get() {
    // Fields are assigned after construction in a fixed order: recents, VoIP sessions, incoming
    // calls, messaging, then messaging notifications.
    NotificationBroadcastReceiver instance = newInstance();
    NotificationBroadcastReceiver_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    NotificationBroadcastReceiver_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    NotificationBroadcastReceiver_MembersInjector.injectIncomingCallProvider(instance, incomingCallProvider.get());
    NotificationBroadcastReceiver_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
    NotificationBroadcastReceiver_MembersInjector.injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    return instance;
  }

  public static NotificationBroadcastReceiver_Factory create(
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider) {
    // Same as the constructor; providers must be given in this order, which each have a distinct
    // type.
    return new NotificationBroadcastReceiver_Factory(recentsManagerProvider, voipSessionProvider, incomingCallProvider, messagingManagerProvider, messagingNotificationManagerProvider);
  }

  public static NotificationBroadcastReceiver newInstance() {
    // Returns a receiver with all manager fields null; a caller using this directly must inject
    // them before any broadcast is handled.
    return new NotificationBroadcastReceiver();
  }
}
