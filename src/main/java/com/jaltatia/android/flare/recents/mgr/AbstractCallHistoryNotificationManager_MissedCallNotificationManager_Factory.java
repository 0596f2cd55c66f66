/*
 * Builds a missed call notification manager for Dagger. get() creates the object with its
 * no-argument constructor, then fills its four fields through the static inject methods of
 * AbstractCallHistoryNotificationManager_MembersInjector before returning it. The constructor
 * fixes the channel to MISSED_CALL_CHANNEL, so only the injected dependencies come from providers.
 */
package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AbstractCallHistoryNotificationManager_MissedCallNotificationManager_Factory implements Factory<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider;

  private final Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider;

  public AbstractCallHistoryNotificationManager_MissedCallNotificationManager_Factory(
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
   * Construction comes before injection, so the manager's constructor may only touch the channel
   * and logger. A constructor that used notificationManager, backgroundExecutor or either raiser
   * would see null. Each call asks every provider afresh and returns a new manager, so each
   * manager has its own item list and lock.
   */
  @Override
  public AbstractCallHistoryNotificationManager.MissedCallNotificationManager get() {
    AbstractCallHistoryNotificationManager.MissedCallNotificationManager instance = newInstance();
    AbstractCallHistoryNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectMissedCallNotificationRaiser(instance, missedCallNotificationRaiserProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectVoicemailNotificationRaiser(instance, voicemailNotificationRaiserProvider.get());
    return instance;
  }

  public static AbstractCallHistoryNotificationManager_MissedCallNotificationManager_Factory create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    return new AbstractCallHistoryNotificationManager_MissedCallNotificationManager_Factory(notificationManagerProvider, backgroundExecutorProvider, missedCallNotificationRaiserProvider, voicemailNotificationRaiserProvider);
  }

  /**
   * Takes no arguments because the injected constructor has none. The object returned still has
   * all four dependency fields null until the inject methods run.
   */
  public static AbstractCallHistoryNotificationManager.MissedCallNotificationManager newInstance(
      ) {
    return new AbstractCallHistoryNotificationManager.MissedCallNotificationManager();
  }
}
