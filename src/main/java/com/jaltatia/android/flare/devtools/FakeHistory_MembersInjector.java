/*
 * Writes a RecentsManager into FakeHistory's recentsManager field in one of two ways.
 * injectMembers takes the value from the held provider. The static injectRecentsManager takes a
 * supplied value and is the path FakeHistory_Factory uses.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FakeHistory_MembersInjector implements MembersInjector<FakeHistory> {
  private final Provider<RecentsManager> recentsManagerProvider;

  public FakeHistory_MembersInjector(Provider<RecentsManager> recentsManagerProvider) {
    this.recentsManagerProvider = recentsManagerProvider;
  }

  public static MembersInjector<FakeHistory> create(
      Provider<RecentsManager> recentsManagerProvider) {
    return new FakeHistory_MembersInjector(recentsManagerProvider);
  }

  @Override
  public void injectMembers(FakeHistory instance) {
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  /**
   * Assigns the field directly. This compiles because the field is protected and this class is in
   * FakeHistory's package.
   */
  public static void injectRecentsManager(FakeHistory instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
