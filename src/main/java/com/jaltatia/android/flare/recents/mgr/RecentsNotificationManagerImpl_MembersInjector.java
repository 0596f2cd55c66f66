/*
 * Fills the two notification-manager fields of a RecentsNotificationManagerImpl that already
 * exists, taking the missed-call and voicemail managers from the providers passed to create or the
 * constructor. injectMembers pulls one value from each provider per call and hands it to the
 * matching static setter, missed-call first and voicemail second. The static setters can also be
 * called on their own.
 */
package com.jaltatia.android.flare.recents.mgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsNotificationManagerImpl_MembersInjector implements MembersInjector<RecentsNotificationManagerImpl> {
  private final Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider;

  private final Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider;

  public RecentsNotificationManagerImpl_MembersInjector(Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider, Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider) {
    this.missedCallNotificationManagerProvider = missedCallNotificationManagerProvider;
    this.voicemailNotificationManagerProvider = voicemailNotificationManagerProvider;
  }

  public static MembersInjector<RecentsNotificationManagerImpl> create(Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider, Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider) {
    return new RecentsNotificationManagerImpl_MembersInjector(missedCallNotificationManagerProvider, voicemailNotificationManagerProvider);
  }

  @Override
  public void injectMembers(RecentsNotificationManagerImpl instance) {
    // Each injection calls get() again, so whether the same manager object is reused depends on
    // how the provider is scoped.
    injectMissedCallNotificationManager(instance, missedCallNotificationManagerProvider.get());
    injectVoicemailNotificationManager(instance, voicemailNotificationManagerProvider.get());
  }

  /**
   * The parameter is typed Object and cast here, so anything other than a
   * MissedCallNotificationManager throws ClassCastException. The field is written directly, so it
   * cannot be private in RecentsNotificationManagerImpl.
   */
  public static void injectMissedCallNotificationManager(RecentsNotificationManagerImpl instance, Object missedCallNotificationManager) {
    instance.missedCallNotificationManager = (AbstractCallHistoryNotificationManager.MissedCallNotificationManager) missedCallNotificationManager;
  }

  public static void injectVoicemailNotificationManager(RecentsNotificationManagerImpl instance, Object voicemailNotificationManager) {
    instance.voicemailNotificationManager = (AbstractCallHistoryNotificationManager.VoicemailNotificationManager) voicemailNotificationManager;
  }
}
