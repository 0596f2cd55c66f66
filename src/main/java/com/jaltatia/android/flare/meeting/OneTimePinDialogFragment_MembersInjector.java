/*
 * Sets the single injected field of OneTimePinDialogFragment. Its JoinMeetingHandlerFactory
 * provider is wrapped in a memoizing Lazy, so nothing is created until the fragment first calls
 * get(). create is a static alternative to the constructor, and
 * injectLazyJoinMeetingHandlerFactory writes the field directly.
 */
package com.jaltatia.android.flare.meeting;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class OneTimePinDialogFragment_MembersInjector
    implements MembersInjector<OneTimePinDialogFragment> {
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  public OneTimePinDialogFragment_MembersInjector(
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
  }

  public static MembersInjector<OneTimePinDialogFragment> create(
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    return new OneTimePinDialogFragment_MembersInjector(joinMeetingHandlerFactoryProvider);
  }

  @Override
  public void injectMembers(OneTimePinDialogFragment instance) {
    // Each injectMembers call makes a fresh Lazy, so each fragment instance caches its own single
    // factory.
    injectLazyJoinMeetingHandlerFactory(
        instance, DoubleCheck.lazy(joinMeetingHandlerFactoryProvider));
  }

  public static void injectLazyJoinMeetingHandlerFactory(
      OneTimePinDialogFragment instance,
      Lazy<JoinMeetingHandlerFactory> lazyJoinMeetingHandlerFactory) {
    instance.lazyJoinMeetingHandlerFactory = lazyJoinMeetingHandlerFactory;
  }
}
