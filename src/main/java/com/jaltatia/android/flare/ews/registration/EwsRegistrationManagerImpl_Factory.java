/*
 * Builds a fully wired EwsRegistrationManagerImpl on demand for Dagger. The factory holds one
 * javax.inject Provider per dependency and reads none of them until get() runs, so each build
 * pulls the values current at that time. get() creates the object with its no-argument constructor
 * and fills its fields through the static setters on EwsRegistrationManagerImpl_MembersInjector.
 * It then calls the completion hook through that same class. The create and newInstance statics
 * give callers the factory or a bare, uninjected instance without using the constructor directly.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsRegistrationManagerImpl_Factory implements Factory<EwsRegistrationManagerImpl> {
  /**
   * Twelve providers are kept, one for each field that get() assigns; their order matches the
   * constructor parameters and the setter calls in get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ApplicationLifecycleNotifier>
      applicationLifecycleNotifierProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * Holds a Provider of EwsCalendarProvider, not a calendar provider itself; get() calls .get() on
   * it before injecting the result.
   */
  private final Provider<EwsCalendarProvider> ewsCalendarProvider;

  private final Provider<ApplicationStartingNotifier>
      applicationStartingNotifierProvider;

  /**
   * This is also a Provider wrapping a CredentialProvider; get() takes its value with .get().
   */
  private final Provider<CredentialProvider> credentialProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<ApplicationLifecycleTracker>
      applicationLifecycleTrackerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Stores each provider as given, with no null checks, so a null provider fails only later, when
   * get() calls it.
   */
  public EwsRegistrationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<EwsCalendarProvider> ewsCalendarProvider,
      Provider<ApplicationStartingNotifier> applicationStartingNotifierProvider,
      Provider<CredentialProvider> credentialProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.applicationLifecycleNotifierProvider = applicationLifecycleNotifierProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.ewsCalendarProvider = ewsCalendarProvider;
    this.applicationStartingNotifierProvider = applicationStartingNotifierProvider;
    this.credentialProvider = credentialProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public EwsRegistrationManagerImpl get() {
    // The instance starts with every injected field unset; nothing below may rely on it until the
    // setters have run.
    EwsRegistrationManagerImpl instance = newInstance();
    // Each provider is asked exactly once per build, in the same order as injectMembers in the
    // members injector; whether a call returns a new or a shared object depends on how that
    // binding is scoped.
    EwsRegistrationManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectApplicationLifecycleNotifier(instance, applicationLifecycleNotifierProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectEwsCalendarProvider(instance, ewsCalendarProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectApplicationStartingNotifier(instance, applicationStartingNotifierProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectCredentialProvider(instance, credentialProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectAlarmManager(instance, alarmManagerProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    EwsRegistrationManagerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    // The completion hook is called last, so it runs only after all twelve fields are assigned;
    // calling it earlier would let it see unset fields.
    EwsRegistrationManagerImpl_MembersInjector.injectOnInjectionComplete(instance);
    return instance;
  }

  /**
   * Static entry point that forwards the twelve providers, in constructor order, to a new factory.
   */
  public static EwsRegistrationManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<EwsCalendarProvider> ewsCalendarProvider,
      Provider<ApplicationStartingNotifier> applicationStartingNotifierProvider,
      Provider<CredentialProvider> credentialProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new EwsRegistrationManagerImpl_Factory(contextProvider, preferencesProvider, networkStatusReceiverProvider, applicationLifecycleNotifierProvider, serviceConfigCheckerProvider, ewsCalendarProvider, applicationStartingNotifierProvider, credentialProvider, alarmManagerProvider, refreshTokenCacheProvider, applicationLifecycleTrackerProvider, credentialsManagerProvider);
  }

  /**
   * Returns a bare instance with no fields set and no completion hook run; callers must inject it
   * themselves, as get() does.
   */
  public static EwsRegistrationManagerImpl newInstance() {
    return new EwsRegistrationManagerImpl();
  }
}
