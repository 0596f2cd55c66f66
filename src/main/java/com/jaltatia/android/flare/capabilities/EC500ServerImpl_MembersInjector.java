/*
 * Sets up an EC500ServerImpl that already exists from three providers, in a fixed order.
 * injectMembers takes one value from each provider on every call, passes the preferences and
 * config checker to AbstractServer's setters, writes the telephony manager straight into the
 * field, and only then calls registerForEvents.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills fields on an existing EC500ServerImpl, including those declared in AbstractServer, then
 * calls registerForEvents.
 */
public final class EC500ServerImpl_MembersInjector implements MembersInjector<EC500ServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  public EC500ServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  public static MembersInjector<EC500ServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new EC500ServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, telephonyManagerProvider);
  }

  @Override
  public void injectMembers(EC500ServerImpl instance) {
    // The fields go in first and registerForEvents runs last, so that hook finds every field set;
    // calling it earlier would leave it seeing nulls.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectRegisterForEvents(instance);
  }

  public static void injectTelephonyManager(EC500ServerImpl instance,
      TelephonyManager telephonyManager) {
    // Writing the field directly requires telephonyManager to be visible from this package rather
    // than private.
    instance.telephonyManager = telephonyManager;
  }

  public static void injectRegisterForEvents(EC500ServerImpl instance) {
    instance.registerForEvents();
  }
}
