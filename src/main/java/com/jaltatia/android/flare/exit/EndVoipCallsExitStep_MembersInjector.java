/*
 * Sets the three injected fields of an existing EndVoipCallsExitStep, either all at once from
 * stored providers through injectMembers or one at a time through the static setters that the
 * step's factory calls. The step's exit manager field is not touched; begin sets it.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndVoipCallsExitStep_MembersInjector implements MembersInjector<EndVoipCallsExitStep> {
  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<VoipSessionManager> voipSessionManagerProvider;

  public EndVoipCallsExitStep_MembersInjector(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider) {
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.voipSessionManagerProvider = voipSessionManagerProvider;
  }

  public static MembersInjector<EndVoipCallsExitStep> create(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider) {
    return new EndVoipCallsExitStep_MembersInjector(
        activeVoipCallDetectorProvider,
        voipAllSessionsEndedNotifierProvider,
        voipSessionManagerProvider);
  }

  @Override
  public void injectMembers(EndVoipCallsExitStep instance) {
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
    injectVoipSessionManager(instance, voipSessionManagerProvider.get());
  }

  /**
   * The detector decides, through isNeeded, whether the exit processor runs this step at all.
   */
  public static void injectActiveVoipCallDetector(
      EndVoipCallsExitStep instance, ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  /**
   * begin adds the step as a listener on this notifier and onAllVoipSessionsEnded removes it, so
   * the field must not change between those calls.
   */
  public static void injectVoipAllSessionsEndedNotifier(
      EndVoipCallsExitStep instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
  }

  /**
   * The manager whose endAllVoipSessions method begin calls.
   */
  public static void injectVoipSessionManager(
      EndVoipCallsExitStep instance, VoipSessionManager voipSessionManager) {
    instance.voipSessionManager = voipSessionManager;
  }
}
