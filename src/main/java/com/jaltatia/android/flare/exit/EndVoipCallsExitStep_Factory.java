/*
 * Builds an EndVoipCallsExitStep from three providers. Each get() call creates the step with its
 * no-argument constructor, then sets the call detector, the session-ended notifier and the session
 * manager through the members injector before returning it.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndVoipCallsExitStep_Factory implements Factory<EndVoipCallsExitStep> {
  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<VoipSessionManager> voipSessionManagerProvider;

  public EndVoipCallsExitStep_Factory(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider) {
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.voipSessionManagerProvider = voipSessionManagerProvider;
  }

  @Override
  public EndVoipCallsExitStep get() {
    // The constructor sets nothing, so a step from newInstance alone has null collaborators and
    // would throw in isNeeded; all three fields are set here before the step is handed out.
    EndVoipCallsExitStep instance = newInstance();
    EndVoipCallsExitStep_MembersInjector.injectActiveVoipCallDetector(
        instance, activeVoipCallDetectorProvider.get());
    EndVoipCallsExitStep_MembersInjector.injectVoipAllSessionsEndedNotifier(
        instance, voipAllSessionsEndedNotifierProvider.get());
    EndVoipCallsExitStep_MembersInjector.injectVoipSessionManager(
        instance, voipSessionManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, with the same provider order.
   */
  public static EndVoipCallsExitStep_Factory create(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider) {
    return new EndVoipCallsExitStep_Factory(
        activeVoipCallDetectorProvider,
        voipAllSessionsEndedNotifierProvider,
        voipSessionManagerProvider);
  }

  /**
   * Returns a bare step; the caller must set the three fields before the exit processor calls
   * isNeeded or begin.
   */
  public static EndVoipCallsExitStep newInstance() {
    return new EndVoipCallsExitStep();
  }
}
