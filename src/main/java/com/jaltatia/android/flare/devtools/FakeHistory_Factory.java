/*
 * Supplies FakeHistory instances to Dagger. get() calls the no-argument constructor and then sets
 * recentsManager through FakeHistory_MembersInjector, taking a fresh value from the provider on
 * each call.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FakeHistory_Factory implements Factory<FakeHistory> {
  private final Provider<RecentsManager> recentsManagerProvider;

  public FakeHistory_Factory(Provider<RecentsManager> recentsManagerProvider) {
    this.recentsManagerProvider = recentsManagerProvider;
  }

  @Override
  public FakeHistory get() {
    FakeHistory instance = newInstance();
    // Injection must follow construction. newInstance alone returns an object whose recentsManager
    // is still null.
    FakeHistory_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    return instance;
  }

  public static FakeHistory_Factory create(Provider<RecentsManager> recentsManagerProvider) {
    return new FakeHistory_Factory(recentsManagerProvider);
  }

  public static FakeHistory newInstance() {
    return new FakeHistory();
  }
}
