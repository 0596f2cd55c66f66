/*
 * Sets the eight dependency fields of a BridgedLinesFragment from dagger Providers. create builds
 * the injector from one Provider per dependency. injectMembers then asks each Provider for a value
 * and passes it to a static per-field setter, which assigns the fragment's field directly. Because
 * the fields are assigned rather than passed to a constructor, the fragment must be injected
 * before any code that reads them runs. Nothing here checks for null values.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BridgedLinesFragment_MembersInjector implements MembersInjector<BridgedLinesFragment> {
  /**
   * One Provider is held for each injected field. They are kept unresolved, so each injectMembers
   * call fetches its values at the moment it runs.
   */
  private final Provider<CallService> callServiceProvider;

  private final Provider<CentralCallTimer> callTimerProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Keeps the Providers unresolved. Every parameter has a different type, so a wrong argument
   * order fails to compile rather than injecting the wrong object.
   */
  public BridgedLinesFragment_MembersInjector(Provider<CallService> callServiceProvider,
      Provider<CentralCallTimer> callTimerProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> voipSessionProvider, Provider<TtsManager> ttsManagerProvider) {
    this.callServiceProvider = callServiceProvider;
    this.callTimerProvider = callTimerProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Static factory that hands back the injector as a MembersInjector; it only forwards its
   * arguments to the constructor.
   */
  public static MembersInjector<BridgedLinesFragment> create(
      Provider<CallService> callServiceProvider, Provider<CentralCallTimer> callTimerProvider,
      Provider<PresenceService> presenceServiceProvider, Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> voipSessionProvider, Provider<TtsManager> ttsManagerProvider) {
    return new BridgedLinesFragment_MembersInjector(callServiceProvider, callTimerProvider, presenceServiceProvider, bridgeLineManagerProvider, callOriginationProvider, contactFormatterProvider, voipSessionProvider, ttsManagerProvider);
  }

  /**
   * Calls get() on every Provider once for each fragment passed in, so whether two fragments share
   * a CallService or any other object depends on how that Provider is bound. The assignments are
   * independent, so the order of the eight calls does not change the result. An exception from one
   * get() leaves the later fields unset.
   */
  @Override
  public void injectMembers(BridgedLinesFragment instance) {
    injectCallService(instance, callServiceProvider.get());
    injectCallTimer(instance, callTimerProvider.get());
    injectPresenceService(instance, presenceServiceProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * The static setters can also be called alone to set a single field. Each writes straight into a
   * field the fragment exposes to this package.
   */
  public static void injectCallService(BridgedLinesFragment instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectCallTimer(BridgedLinesFragment instance, CentralCallTimer callTimer) {
    instance.callTimer = callTimer;
  }

  public static void injectPresenceService(BridgedLinesFragment instance,
      PresenceService presenceService) {
    instance.presenceService = presenceService;
  }

  public static void injectBridgeLineManager(BridgedLinesFragment instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallOrigination(BridgedLinesFragment instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectContactFormatter(BridgedLinesFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectVoipSessionProvider(BridgedLinesFragment instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectTtsManager(BridgedLinesFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
