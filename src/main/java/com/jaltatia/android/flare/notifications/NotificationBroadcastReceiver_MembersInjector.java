/*
 * Sets the five injected manager fields of a NotificationBroadcastReceiver. injectMembers sets
 * them all at once on an existing instance, and the static setters set them one at a time when the
 * factory calls them. The setters write the protected fields directly, which relies on sharing the
 * receiver's package.
 */
package com.jaltatia.android.flare.notifications;

import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationBroadcastReceiver_MembersInjector implements MembersInjector<NotificationBroadcastReceiver> {
  /**
   * Providers are asked for a value only when injectMembers runs, once per field per call.
   */
  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  public NotificationBroadcastReceiver_MembersInjector(
      Provider<RecentsManager> recentsManagerProvider,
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

  public static MembersInjector<NotificationBroadcastReceiver> create(
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider) {
    // Each provider is only stored here, not called.
    return new NotificationBroadcastReceiver_MembersInjector(recentsManagerProvider, voipSessionProvider, incomingCallProvider, messagingManagerProvider, messagingNotificationManagerProvider);
  }

  @Override
  public void injectMembers(NotificationBroadcastReceiver instance) {
    // The order mirrors the factory's get(), so an instance injected either way ends up with the
    // same fields set.
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
  }

  public static void injectRecentsManager(NotificationBroadcastReceiver instance,
      RecentsManager recentsManager) {
    // Overwrites any earlier value; the mark-read handlers read the field at the moment each
    // broadcast arrives.
    instance.recentsManager = recentsManager;
  }

  public static void injectVoipSessionProvider(NotificationBroadcastReceiver instance,
      VoipSessionProvider voipSessionProvider) {
    // Used by getVoipSessionById for the mute and end-call lookups.
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(NotificationBroadcastReceiver instance,
      IncomingCallProvider incomingCallProvider) {
    // Used by both ignore handlers.
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectMessagingManager(NotificationBroadcastReceiver instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }

  public static void injectMessagingNotificationManager(NotificationBroadcastReceiver instance,
      MessagingNotificationManager messagingNotificationManager) {
    // Used by handleMarkConversationRead to clear a conversation's notification.
    instance.messagingNotificationManager = messagingNotificationManager;
  }
}
