/*
 * Sets the single registration manager field on a receiver that already exists, pulling the value
 * from the held provider each time injectMembers runs.
 */
package com.jaltatia.android.flare.ews.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EwsShutdownBroadcastReceiver_MembersInjector implements MembersInjector<EwsShutdownBroadcastReceiver> {
  private final Provider<EwsRegistrationManager> registrationManagerProvider;

  public EwsShutdownBroadcastReceiver_MembersInjector(
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
  }

  public static MembersInjector<EwsShutdownBroadcastReceiver> create(
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    return new EwsShutdownBroadcastReceiver_MembersInjector(registrationManagerProvider);
  }

  @Override
  public void injectMembers(EwsShutdownBroadcastReceiver instance) {
    injectRegistrationManager(instance, registrationManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the receiver's
   * package; a null manager is stored as given.
   */
  public static void injectRegistrationManager(EwsShutdownBroadcastReceiver instance,
      EwsRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }
}
