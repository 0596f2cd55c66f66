/*
 * Builds an UnregisterSipExitStep by calling its no-argument constructor and then passing the
 * registration manager to injectVoipRegistrationManager; isNeeded and begin both depend on that
 * manager.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnregisterSipExitStep_Factory implements Factory<UnregisterSipExitStep> {
  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  public UnregisterSipExitStep_Factory(
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
  }

  @Override
  public UnregisterSipExitStep get() {
    UnregisterSipExitStep instance = newInstance();
    UnregisterSipExitStep_MembersInjector.injectVoipRegistrationManager(
        instance, voipRegistrationManagerProvider.get());
    return instance;
  }

  public static UnregisterSipExitStep_Factory create(
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider) {
    return new UnregisterSipExitStep_Factory(voipRegistrationManagerProvider);
  }

  /**
   * Returns the step without its registration manager, which must be set before isNeeded or begin
   * is called.
   */
  public static UnregisterSipExitStep newInstance() {
    return new UnregisterSipExitStep();
  }
}
