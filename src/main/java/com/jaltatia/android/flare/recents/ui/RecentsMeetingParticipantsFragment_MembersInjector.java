/*
 * Dagger members injector for the participants fragment: it holds one provider per injected
 * dependency and, in injectMembers, calls each provider's get and writes the results into the
 * given fragment instance.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class RecentsMeetingParticipantsFragment_MembersInjector implements MembersInjector<RecentsMeetingParticipantsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  public RecentsMeetingParticipantsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  public static MembersInjector<RecentsMeetingParticipantsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new RecentsMeetingParticipantsFragment_MembersInjector(androidInjectorProvider, recentsManagerProvider);
  }

  @Override
  public void injectMembers(RecentsMeetingParticipantsFragment instance) {
    // The base DaggerFragment's android injector is set before the fragment's own field, and both
    // providers are queried afresh on every injection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class lives in the fragment's
   * package.
   */
  public static void injectRecentsManager(
      RecentsMeetingParticipantsFragment instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
