/*
 * Assigns the twelve dependencies of EwsRegistrationManagerImpl onto an instance that already
 * exists, then triggers its completion hook. Each injector carries one Provider per dependency,
 * and injectMembers pulls a value from each and hands it to the matching static setter. The
 * setters are public and static, so EwsRegistrationManagerImpl_Factory can reuse them without an
 * injector instance. Both paths therefore make the same field assignments and the same final hook
 * call. Every setter writes straight to a field of the manager, so those fields must stay
 * reachable from this package.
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
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EwsRegistrationManagerImpl_MembersInjector implements MembersInjector<EwsRegistrationManagerImpl> {
  /**
   * One provider per field of the manager; none is read until injectMembers runs, so building the
   * injector resolves no dependency.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ApplicationLifecycleNotifier>
      applicationLifecycleNotifierProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<EwsCalendarProvider> ewsCalendarProvider;

  private final Provider<ApplicationStartingNotifier>
      applicationStartingNotifierProvider;

  private final Provider<CredentialProvider> credentialProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<ApplicationLifecycleTracker>
      applicationLifecycleTrackerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Keeps the providers exactly as passed, without null checks; a null one shows up only when
   * injectMembers calls it.
   */
  public EwsRegistrationManagerImpl_MembersInjector(Provider<Context> contextProvider,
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

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this class.
   */
  public static MembersInjector<EwsRegistrationManagerImpl> create(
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
    return new EwsRegistrationManagerImpl_MembersInjector(contextProvider, preferencesProvider, networkStatusReceiverProvider, applicationLifecycleNotifierProvider, serviceConfigCheckerProvider, ewsCalendarProvider, applicationStartingNotifierProvider, credentialProvider, alarmManagerProvider, refreshTokenCacheProvider, applicationLifecycleTrackerProvider, credentialsManagerProvider);
  }

  /**
   * Fills an instance that already exists; calling it twice re-reads every provider, overwrites
   * each field and runs the completion hook again.
   */
  @Override
  public void injectMembers(EwsRegistrationManagerImpl instance) {
    // These calls run in the same order as get() in the factory; dependencies are fetched one at a
    // time, so a provider that throws leaves the fields after it unset and skips the hook.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectApplicationLifecycleNotifier(instance, applicationLifecycleNotifierProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectEwsCalendarProvider(instance, ewsCalendarProvider.get());
    injectApplicationStartingNotifier(instance, applicationStartingNotifierProvider.get());
    injectCredentialProvider(instance, credentialProvider.get());
    injectAlarmManager(instance, alarmManagerProvider.get());
    injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    // This runs only after every setter above, so the hook can read all twelve fields.
    injectOnInjectionComplete(instance);
  }

  /**
   * The ApplicationContext qualifier on this setter names which Context binding it takes, keeping
   * it apart from any other Context in the graph.
   */
  @ApplicationContext
  public static void injectContext(EwsRegistrationManagerImpl instance, Context context) {
    // This is a plain field write from another class, which compiles only because the target field
    // is not private; making that field private would break both injection paths.
    instance.context = context;
  }

  /**
   * DefaultSharedPreferences picks one SharedPreferences binding out of any that may exist.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(EwsRegistrationManagerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like every setter here, this stores a null value as given; no setter checks its argument.
   */
  public static void injectNetworkStatusReceiver(EwsRegistrationManagerImpl instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectApplicationLifecycleNotifier(EwsRegistrationManagerImpl instance,
      ApplicationLifecycleNotifier applicationLifecycleNotifier) {
    instance.applicationLifecycleNotifier = applicationLifecycleNotifier;
  }

  public static void injectServiceConfigChecker(EwsRegistrationManagerImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectEwsCalendarProvider(EwsRegistrationManagerImpl instance,
      EwsCalendarProvider ewsCalendarProvider) {
    instance.ewsCalendarProvider = ewsCalendarProvider;
  }

  public static void injectApplicationStartingNotifier(EwsRegistrationManagerImpl instance,
      ApplicationStartingNotifier applicationStartingNotifier) {
    instance.applicationStartingNotifier = applicationStartingNotifier;
  }

  /**
   * The qualifier ties this setter to the CredentialProvider bound under exactly this name; the
   * name is part of the binding key, so changing one side without the other leaves the binding
   * unmatched.
   */
  @Named("HTTP Proxy")
  public static void injectCredentialProvider(EwsRegistrationManagerImpl instance,
      CredentialProvider credentialProvider) {
    instance.credentialProvider = credentialProvider;
  }

  public static void injectAlarmManager(EwsRegistrationManagerImpl instance,
      AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectRefreshTokenCache(EwsRegistrationManagerImpl instance,
      RefreshTokenCache refreshTokenCache) {
    instance.refreshTokenCache = refreshTokenCache;
  }

  public static void injectApplicationLifecycleTracker(EwsRegistrationManagerImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  public static void injectCredentialsManager(EwsRegistrationManagerImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * A static wrapper for the manager's hook, so the factory can call it too; it must run after all
   * setters, as it does in both injectMembers and the factory's get().
   */
  public static void injectOnInjectionComplete(EwsRegistrationManagerImpl instance) {
    instance.onInjectionComplete();
  }
}
