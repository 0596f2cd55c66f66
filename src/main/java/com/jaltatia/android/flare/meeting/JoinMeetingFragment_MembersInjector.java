/*
 * Fills the three injected fields of JoinMeetingFragment from Dagger providers. injectMembers asks
 * each provider for a value on every call, so a provider that is not scoped to a single instance
 * gives each fragment new objects. The static inject methods assign the protected fields directly,
 * which works because they share the fragment's package.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinMeetingFragment_MembersInjector implements MembersInjector<JoinMeetingFragment> {
  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<JoinMeetingHandlerFactory> factoryProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  public JoinMeetingFragment_MembersInjector(
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.callServiceProvider = callServiceProvider;
    this.factoryProvider = factoryProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  public static MembersInjector<JoinMeetingFragment> create(
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new JoinMeetingFragment_MembersInjector(
        callServiceProvider, factoryProvider, ttsManagerProvider);
  }

  /**
   * Each get() happens at injection time, so the fragment holds the values that were current when
   * it attached; the three assignments do not depend on each other's order.
   */
  @Override
  public void injectMembers(JoinMeetingFragment instance) {
    injectCallService(instance, callServiceProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  public static void injectCallService(
      JoinMeetingFragment instance, VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectFactory(
      JoinMeetingFragment instance, JoinMeetingHandlerFactory factory) {
    instance.factory = factory;
  }

  public static void injectTtsManager(
      JoinMeetingFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
