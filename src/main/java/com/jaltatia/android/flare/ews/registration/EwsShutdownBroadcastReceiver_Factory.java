/*
 * Creates EwsShutdownBroadcastReceiver instances for Dagger by calling the empty constructor, then
 * setting the registration manager through the members injector's static setter.
 */
package com.jaltatia.android.flare.ews.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsShutdownBroadcastReceiver_Factory implements Factory<EwsShutdownBroadcastReceiver> {
  private final Provider<EwsRegistrationManager> registrationManagerProvider;

  public EwsShutdownBroadcastReceiver_Factory(
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
  }

  @Override
  public EwsShutdownBroadcastReceiver get() {
    EwsShutdownBroadcastReceiver instance = newInstance();
    EwsShutdownBroadcastReceiver_MembersInjector.injectRegistrationManager(instance, registrationManagerProvider.get());
    return instance;
  }

  public static EwsShutdownBroadcastReceiver_Factory create(
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    return new EwsShutdownBroadcastReceiver_Factory(registrationManagerProvider);
  }

  public static EwsShutdownBroadcastReceiver newInstance() {
    return new EwsShutdownBroadcastReceiver();
  }
}
