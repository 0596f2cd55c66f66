/*
 * Builds a voicemail notification manager for Dagger. A new object is made with the no-argument
 * constructor, which binds it to VOICEMAIL_CHANNEL, and then its four dependency fields are set
 * through the shared static inject methods before get() returns it. Only the dependencies come
 * from providers; the channel is fixed by the subclass.
 */
package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AbstractCallHistoryNotificationManager_VoicemailNotificationManager_Factory implements Factory<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider;

  private final Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider;

  public AbstractCallHistoryNotificationManager_VoicemailNotificationManager_Factory(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.missedCallNotificationRaiserProvider = missedCallNotificationRaiserProvider;
    this.voicemailNotificationRaiserProvider = voicemailNotificationRaiserProvider;
  }

  /**
   * Construction runs before any field is set, so nothing in the manager's constructor may rely on
   * the notification manager, executor or raisers. Every call fetches from each provider again and
   * yields a separate manager with its own item list and lock.
   */
  @Override
  public AbstractCallHistoryNotificationManager.VoicemailNotificationManager get() {
    AbstractCallHistoryNotificationManager.VoicemailNotificationManager instance = newInstance();
    AbstractCallHistoryNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectMissedCallNotificationRaiser(instance, missedCallNotificationRaiserProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectVoicemailNotificationRaiser(instance, voicemailNotificationRaiserProvider.get());
    return instance;
  }

  public static AbstractCallHistoryNotificationManager_VoicemailNotificationManager_Factory create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    return new AbstractCallHistoryNotificationManager_VoicemailNotificationManager_Factory(notificationManagerProvider, backgroundExecutorProvider, missedCallNotificationRaiserProvider, voicemailNotificationRaiserProvider);
  }

  /**
   * Needs no arguments because the voicemail subclass passes its channel to the superclass itself.
   * The object comes back with its four dependency fields still null.
   */
  public static AbstractCallHistoryNotificationManager.VoicemailNotificationManager newInstance(
      ) {
    return new AbstractCallHistoryNotificationManager.VoicemailNotificationManager();
  }
}
