/*
 * Fills the four dependency fields of an existing voicemail notification manager, for when Dagger
 * injects into an object it did not create through the factory. It keeps the same four providers
 * as the factory and delegates every assignment to the static methods of
 * AbstractCallHistoryNotificationManager_MembersInjector.
 */
package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AbstractCallHistoryNotificationManager_VoicemailNotificationManager_MembersInjector implements MembersInjector<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider;

  private final Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider;

  public AbstractCallHistoryNotificationManager_VoicemailNotificationManager_MembersInjector(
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
   * Static entry point that wraps the four providers; each call gives a new injector.
   */
  public static MembersInjector<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    return new AbstractCallHistoryNotificationManager_VoicemailNotificationManager_MembersInjector(notificationManagerProvider, backgroundExecutorProvider, missedCallNotificationRaiserProvider, voicemailNotificationRaiserProvider);
  }

  /**
   * Sets the same fields in the same order as the factory's get(). The missed call raiser is set
   * as well, although this subclass's getNotificationRaiser returns only the voicemail raiser.
   * Running it twice on one manager swaps the executor and notification manager for later tasks
   * but leaves recentsItems and the lock as they were.
   */
  @Override
  public void injectMembers(
      AbstractCallHistoryNotificationManager.VoicemailNotificationManager instance) {
    AbstractCallHistoryNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectMissedCallNotificationRaiser(instance, missedCallNotificationRaiserProvider.get());
    AbstractCallHistoryNotificationManager_MembersInjector.injectVoicemailNotificationRaiser(instance, voicemailNotificationRaiserProvider.get());
  }
}
