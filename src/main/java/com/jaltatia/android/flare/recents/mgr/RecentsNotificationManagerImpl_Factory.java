/*
 * Creates RecentsNotificationManagerImpl objects for Dagger. get() calls the no-argument
 * constructor, then writes the missed-call and voicemail manager fields through
 * RecentsNotificationManagerImpl_MembersInjector. Each get() call returns a new object; the
 * factory does not itself apply the @Singleton scope declared on the target class.
 */
package com.jaltatia.android.flare.recents.mgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsNotificationManagerImpl_Factory implements Factory<RecentsNotificationManagerImpl> {
  private final Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider;

  private final Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider;

  public RecentsNotificationManagerImpl_Factory(
      Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider,
      Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider) {
    this.missedCallNotificationManagerProvider = missedCallNotificationManagerProvider;
    this.voicemailNotificationManagerProvider = voicemailNotificationManagerProvider;
  }

  @Override
  public RecentsNotificationManagerImpl get() {
    // The new instance has both delegate fields null until the two inject calls below complete, so
    // it must not be used before then.
    RecentsNotificationManagerImpl instance = newInstance();
    RecentsNotificationManagerImpl_MembersInjector.injectMissedCallNotificationManager(
        instance, missedCallNotificationManagerProvider.get());
    RecentsNotificationManagerImpl_MembersInjector.injectVoicemailNotificationManager(
        instance, voicemailNotificationManagerProvider.get());
    return instance;
  }

  public static RecentsNotificationManagerImpl_Factory create(
      Provider<AbstractCallHistoryNotificationManager.MissedCallNotificationManager> missedCallNotificationManagerProvider,
      Provider<AbstractCallHistoryNotificationManager.VoicemailNotificationManager> voicemailNotificationManagerProvider) {
    return new RecentsNotificationManagerImpl_Factory(
        missedCallNotificationManagerProvider, voicemailNotificationManagerProvider);
  }

  /**
   * Returns an object with no delegates set; callers must inject both fields before calling any of
   * its methods.
   */
  public static RecentsNotificationManagerImpl newInstance() {
    return new RecentsNotificationManagerImpl();
  }
}
