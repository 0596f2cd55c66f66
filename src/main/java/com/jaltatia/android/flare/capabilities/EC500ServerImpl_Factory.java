/*
 * Builds EC500ServerImpl instances: get() constructs one, sets the two fields inherited from
 * AbstractServer and the TelephonyManager field from providers, and then calls the
 * registerForEvents injection method. Each call returns a new instance, resolving each provider
 * once.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EC500ServerImpl_Factory implements Factory<EC500ServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public EC500ServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public EC500ServerImpl get() {
    EC500ServerImpl instance = newInstance();
    // Inherited fields are filled first; registerForEvents reads preferences, so this must happen
    // before that call.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    EC500ServerImpl_MembersInjector.injectTelephonyManager(instance, telephonyManagerProvider.get());
    // The method-injection step goes last, after every field it relies on has been set, and
    // registers the instance as a preference change listener.
    EC500ServerImpl_MembersInjector.injectRegisterForEvents(instance);
    return instance;
  }

  public static EC500ServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new EC500ServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, telephonyManagerProvider);
  }

  public static EC500ServerImpl newInstance() {
    return new EC500ServerImpl();
  }
}
