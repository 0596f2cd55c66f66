/*
 * Fills in a LoginManagerImpl that already exists by writing sixteen dependencies into it.
 * injectMembers resolves each provider and hands the value to a matching static setter.
 * LoginManagerImpl_Factory.get calls the same setters one by one, so they have to stay public and
 * static. Fourteen setters assign a resolved dependency and one assigns a Lazy wrapper. The last
 * step calls onInjectionComplete instead of assigning a field, so it has to run after all the
 * others.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.recents.mgr.RecentsNotificationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so one injector can fill any number of instances, calling
 * every provider's get again on each injectMembers call.
 */
public final class LoginManagerImpl_MembersInjector implements MembersInjector<LoginManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipSessionManager> voipSessionManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<RecentsNotificationManager> recentsNotificationManagerProvider;

  /**
   * Never has get called on it by this class. It is only wrapped in DoubleCheck.lazy, so the
   * NotificationRaiser is built when first used, not at injection.
   */
  private final Provider<NotificationRaiser> notificationRaiserLazyProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  /**
   * Feeds the onInjectionComplete call, not a field assignment.
   */
  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  /**
   * Only stores the providers, so building the injector resolves nothing. create forwards its
   * arguments here by position, so the two parameter lists must keep the same order.
   */
  public LoginManagerImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<RecentsNotificationManager> recentsNotificationManagerProvider,
      Provider<NotificationRaiser> notificationRaiserLazyProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipSessionManagerProvider = voipSessionManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.settingsRefreshSchedulerProvider = settingsRefreshSchedulerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.recentsNotificationManagerProvider = recentsNotificationManagerProvider;
    this.notificationRaiserLazyProvider = notificationRaiserLazyProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on injectMembers
   * and not on this class.
   */
  public static MembersInjector<LoginManagerImpl> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<RecentsNotificationManager> recentsNotificationManagerProvider,
      Provider<NotificationRaiser> notificationRaiserLazyProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    return new LoginManagerImpl_MembersInjector(contextProvider, preferencesProvider, loginManagerNotifierProvider, activeVoipCallDetectorProvider, voipSessionManagerProvider, capabilitiesProvider, errorRaiserProvider, settingsRefreshSchedulerProvider, credentialsManagerProvider, serviceConfigCheckerProvider, recentsNotificationManagerProvider, notificationRaiserLazyProvider, networkStatusReceiverProvider, missingCredentialsNotifierProvider, applicationLifecycleTrackerProvider, voipSessionEndedNotifierProvider);
  }

  /**
   * instance must not be null: the first setter dereferences it and would throw
   * NullPointerException. The order matches LoginManagerImpl_Factory.get, so an object built by
   * either path ends in the same state.
   */
  @Override
  public void injectMembers(LoginManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLoginManagerNotifier(instance, loginManagerNotifierProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectVoipSessionManager(instance, voipSessionManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectSettingsRefreshScheduler(instance, settingsRefreshSchedulerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectRecentsNotificationManager(instance, recentsNotificationManagerProvider.get());
    // A new Lazy is made on every injectMembers call, so two instances filled by the same injector
    // each hold their own wrapper. Whether they end up with the same NotificationRaiser depends on
    // the provider.
    injectNotificationRaiserLazy(instance, DoubleCheck.lazy(notificationRaiserLazyProvider));
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectMissingCredentialsNotifier(instance, missingCredentialsNotifierProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    // Kept last so that onInjectionComplete sees every field above already assigned.
    injectOnInjectionComplete(instance, voipSessionEndedNotifierProvider.get());
  }

  @ApplicationContext
  public static void injectContext(LoginManagerImpl instance, Context context) {
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(LoginManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLoginManagerNotifier(LoginManagerImpl instance,
      LoginManagerNotifier loginManagerNotifier) {
    instance.loginManagerNotifier = loginManagerNotifier;
  }

  public static void injectActiveVoipCallDetector(LoginManagerImpl instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectVoipSessionManager(LoginManagerImpl instance,
      VoipSessionManager voipSessionManager) {
    instance.voipSessionManager = voipSessionManager;
  }

  public static void injectCapabilities(LoginManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectErrorRaiser(LoginManagerImpl instance, ErrorRaiser errorRaiser) {
    instance.errorRaiser = errorRaiser;
  }

  public static void injectSettingsRefreshScheduler(LoginManagerImpl instance,
      SettingsRefreshScheduler settingsRefreshScheduler) {
    instance.settingsRefreshScheduler = settingsRefreshScheduler;
  }

  public static void injectCredentialsManager(LoginManagerImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectServiceConfigChecker(LoginManagerImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectRecentsNotificationManager(LoginManagerImpl instance,
      RecentsNotificationManager recentsNotificationManager) {
    instance.recentsNotificationManager = recentsNotificationManager;
  }

  /**
   * Stores the Lazy itself; nothing is built here, and the NotificationRaiser comes into being on
   * the first get call made through the field.
   */
  public static void injectNotificationRaiserLazy(LoginManagerImpl instance,
      Lazy<NotificationRaiser> notificationRaiserLazy) {
    instance.notificationRaiserLazy = notificationRaiserLazy;
  }

  public static void injectNetworkStatusReceiver(LoginManagerImpl instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectMissingCredentialsNotifier(LoginManagerImpl instance,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.missingCredentialsNotifier = missingCredentialsNotifier;
  }

  public static void injectApplicationLifecycleTracker(LoginManagerImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Unlike the other setters, this calls a method on the instance. The name refers to that method,
   * not to a field, and the notifier argument is passed straight through.
   */
  public static void injectOnInjectionComplete(LoginManagerImpl instance,
      VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.onInjectionComplete(voipSessionEndedNotifier);
  }
}
