/*
 * Fills the four dependency fields of an already built missed call notification manager, for when
 * Dagger injects into an existing object instead of creating one through the factory. It holds the
 * same four providers as the factory and hands each assignment to the static methods of
 * AbstractCallHistoryNotificationManager_MembersInjector.
 */
package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AbstractCallHistoryNotificationManager_MissedCallNotificationManager_MembersInjector implements MembersInjector<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider;

  private final Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider;

  public AbstractCallHistoryNotificationManager_MissedCallNotificationManager_MembersInjector(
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
   * Static entry point that wraps the four providers; each call returns a new injector.
   */
  public static MembersInjector<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    return new AbstractCallHistoryNotificationManager_MissedCallNotificationManager_MembersInjector(notificationManagerProvider, backgroundExecutorProvider, missedCallNotificationRaiserProvider, voicemailNotificationRaiserProvider);
  }

  /**
   * Sets the same fields in the same order as the factory's get(). The voicemail raiser is set
   * too, although this subclass's getNotificationRaiser returns only the missed call raiser.
   * Calling it again on the same manager replaces the executor and notification manager for tasks
   * posted afterwards, but nothing here clears recentsItems or touches the lock.
   */
  @Override
  public void injectMembers(
      AbstractCallHistoryNotificationManager.MissedCallNotificationManager instance) {
    AbstractCallHistoryNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectMissedCallNotificationRaiser(instance, missedCallNotificationRaiserProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectVoicemailNotificationRaiser(instance, voicemailNotificationRaiserProvider.get());
  }
}
