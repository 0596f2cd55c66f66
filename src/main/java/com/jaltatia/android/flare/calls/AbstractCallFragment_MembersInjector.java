/*
 * Assigns a CentralCallTimer to an AbstractCallFragment's callTimer field under Dagger's
 * MembersInjector contract. The constructor or create keeps a Provider, and every injectMembers
 * call asks it for a timer and passes that to the public static setter. Any code holding a
 * fragment and a timer can call the setter directly.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.timer.CentralCallTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractCallFragment_MembersInjector implements MembersInjector<AbstractCallFragment> {
  private final Provider<CentralCallTimer> callTimerProvider;

  public AbstractCallFragment_MembersInjector(Provider<CentralCallTimer> callTimerProvider) {
    this.callTimerProvider = callTimerProvider;
  }

  public static MembersInjector<AbstractCallFragment> create(Provider<CentralCallTimer> callTimerProvider) {
    return new AbstractCallFragment_MembersInjector(callTimerProvider);
  }

  @Override
  public void injectMembers(AbstractCallFragment instance) {
    injectCallTimer(instance, callTimerProvider.get());
  }

  public static void injectCallTimer(AbstractCallFragment instance, CentralCallTimer callTimer) {
    instance.callTimer = callTimer;
  }
}
