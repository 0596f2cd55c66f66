/*
 * Writes the four dependencies of the call history notification managers straight into their
 * protected fields, taking each one from a javax.inject Provider. As a Dagger MembersInjector, an
 * instance holds the providers and fills all four fields in injectMembers. The static inject
 * methods each set one field. The missed call and voicemail factories and injectors call these
 * same static methods, so this class is the single place where those fields are assigned. Every
 * manager receives both raisers, whichever subclass it is.
 */
package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.injection.ThreadPoolExecutorUnboundedQueue;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AbstractCallHistoryNotificationManager_MembersInjector implements MembersInjector<AbstractCallHistoryNotificationManager> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private final Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider;

  private final Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider;

  public AbstractCallHistoryNotificationManager_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.missedCallNotificationRaiserProvider = missedCallNotificationRaiserProvider;
    this.voicemailNotificationRaiserProvider = voicemailNotificationRaiserProvider;
  }

  public static MembersInjector<AbstractCallHistoryNotificationManager> create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Executor> backgroundExecutorProvider,
      Provider<MissedCallNotificationRaiser> missedCallNotificationRaiserProvider,
      Provider<VoicemailNotificationRaiser> voicemailNotificationRaiserProvider) {
    return new AbstractCallHistoryNotificationManager_MembersInjector(notificationManagerProvider, backgroundExecutorProvider, missedCallNotificationRaiserProvider, voicemailNotificationRaiserProvider);
  }

  /**
   * Calls get() on every provider on each call, so whether two managers share an executor or
   * raiser depends on how that binding is scoped. All four fields must be set before any public
   * manager method runs, because those methods post tasks to backgroundExecutor and the posted
   * main-thread tasks use notificationManager.
   */
  @Override
  public void injectMembers(AbstractCallHistoryNotificationManager instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
    injectMissedCallNotificationRaiser(instance, missedCallNotificationRaiserProvider.get());
    injectVoicemailNotificationRaiser(instance, voicemailNotificationRaiserProvider.get());
  }

  /**
   * Takes Object and casts it, so passing anything other than an
   * AbstractCallHistoryNotificationManager fails with ClassCastException. The direct write works
   * because the field is protected and this class shares its package.
   */
  public static void injectNotificationManager(Object instance,
      NotificationManagerCompat notificationManager) {
    ((AbstractCallHistoryNotificationManager) instance).notificationManager = notificationManager;
  }

  /**
   * Carries the same qualifier as the backgroundExecutor field it writes, so it matches the
   * executor binding that field asks for.
   */
  @ThreadPoolExecutorUnboundedQueue
  public static void injectBackgroundExecutor(Object instance, Executor backgroundExecutor) {
    ((AbstractCallHistoryNotificationManager) instance).backgroundExecutor = backgroundExecutor;
  }

  public static void injectMissedCallNotificationRaiser(Object instance,
      MissedCallNotificationRaiser missedCallNotificationRaiser) {
    ((AbstractCallHistoryNotificationManager) instance).missedCallNotificationRaiser = missedCallNotificationRaiser;
  }

  public static void injectVoicemailNotificationRaiser(Object instance,
      VoicemailNotificationRaiser voicemailNotificationRaiser) {
    ((AbstractCallHistoryNotificationManager) instance).voicemailNotificationRaiser = voicemailNotificationRaiser;
  }
}
