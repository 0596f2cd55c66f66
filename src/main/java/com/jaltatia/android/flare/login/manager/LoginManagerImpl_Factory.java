/*
 * Builds a LoginManagerImpl from twenty-five providers. The first nine supply login service
 * objects that newInstance passes to the constructor. The other sixteen are applied to the built
 * object through the static setters of LoginManagerImpl_MembersInjector, in a fixed order that
 * ends with a call to onInjectionComplete. create wraps the providers in a factory, and each later
 * get call resolves every provider and returns a new object. The notification raiser is the one
 * dependency not resolved on the spot; it is handed over as a Lazy wrapper instead.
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
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.recents.mgr.RecentsNotificationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract: get must return a ready LoginManagerImpl each time the
 * graph asks for one, so every dependency has to be in place before get returns.
 */
public final class LoginManagerImpl_Factory implements Factory<LoginManagerImpl> {
  /**
   * The nine service provider fields, starting here, keep the constructor's parameter order, and
   * get resolves them in that order.
   */
  private final Provider<LoginManagerPhoneService> loginManagerPhoneServiceProvider;

  private final Provider<LoginManagerAgentService> loginManagerAgentServiceProvider;

  private final Provider<LoginManagerACSService> loginManagerACSServiceProvider;

  private final Provider<LoginManagerAMMService> loginManagerAMMServiceProvider;

  private final Provider<LoginManagerCESService> loginManagerCESServiceProvider;

  private final Provider<LoginManagerEWSService> loginManagerEWSServiceProvider;

  private final Provider<LoginManagerUnifiedPortalService>
      loginManagerUnifiedPortalServiceProvider;

  private final Provider<LoginManagerZangService> loginManagerZangServiceProvider;

  private final Provider<LoginManagerIPOService> loginManagerIPOServiceProvider;

  /**
   * From here on, each provider feeds a setter or method call applied after construction, not a
   * constructor argument.
   */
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
   * Stays a Provider instead of being resolved in get. It is wrapped by DoubleCheck.lazy, so a
   * NotificationRaiser is built only when LoginManagerImpl first asks the wrapper for it.
   */
  private final Provider<NotificationRaiser> notificationRaiserLazyProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  /**
   * Its value goes to onInjectionComplete instead of being assigned to a field, so it reaches
   * LoginManagerImpl through a method call that runs after every field has been set.
   */
  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency. Its parameters must stay in the same order as create's, which forwards them by
   * position.
   */
  public LoginManagerImpl_Factory(
      Provider<LoginManagerPhoneService> loginManagerPhoneServiceProvider,
      Provider<LoginManagerAgentService> loginManagerAgentServiceProvider,
      Provider<LoginManagerACSService> loginManagerACSServiceProvider,
      Provider<LoginManagerAMMService> loginManagerAMMServiceProvider,
      Provider<LoginManagerCESService> loginManagerCESServiceProvider,
      Provider<LoginManagerEWSService> loginManagerEWSServiceProvider,
      Provider<LoginManagerUnifiedPortalService> loginManagerUnifiedPortalServiceProvider,
      Provider<LoginManagerZangService> loginManagerZangServiceProvider,
      Provider<LoginManagerIPOService> loginManagerIPOServiceProvider,
      Provider<Context> contextProvider,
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
    this.loginManagerPhoneServiceProvider = loginManagerPhoneServiceProvider;
    this.loginManagerAgentServiceProvider = loginManagerAgentServiceProvider;
    this.loginManagerACSServiceProvider = loginManagerACSServiceProvider;
    this.loginManagerAMMServiceProvider = loginManagerAMMServiceProvider;
    this.loginManagerCESServiceProvider = loginManagerCESServiceProvider;
    this.loginManagerEWSServiceProvider = loginManagerEWSServiceProvider;
    this.loginManagerUnifiedPortalServiceProvider = loginManagerUnifiedPortalServiceProvider;
    this.loginManagerZangServiceProvider = loginManagerZangServiceProvider;
    this.loginManagerIPOServiceProvider = loginManagerIPOServiceProvider;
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

  @Override
  public LoginManagerImpl get() {
    // The nine service providers are resolved and the object is constructed first, because every
    // setter below needs an existing instance. Each get call constructs a new LoginManagerImpl.
    // Whether the services inside are shared between calls depends only on the providers passed
    // in.
    LoginManagerImpl instance = newInstance(loginManagerPhoneServiceProvider.get(), loginManagerAgentServiceProvider.get(), loginManagerACSServiceProvider.get(), loginManagerAMMServiceProvider.get(), loginManagerCESServiceProvider.get(), loginManagerEWSServiceProvider.get(), loginManagerUnifiedPortalServiceProvider.get(), loginManagerZangServiceProvider.get(), loginManagerIPOServiceProvider.get());
    // Fields are set in the same order as in LoginManagerImpl_MembersInjector.injectMembers, so
    // both paths leave the instance in the same state. Every field set here is already visible to
    // the onInjectionComplete call at the end.
    LoginManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    LoginManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    LoginManagerImpl_MembersInjector.injectLoginManagerNotifier(instance, loginManagerNotifierProvider.get());
    LoginManagerImpl_MembersInjector.injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    LoginManagerImpl_MembersInjector.injectVoipSessionManager(instance, voipSessionManagerProvider.get());
    LoginManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    LoginManagerImpl_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    LoginManagerImpl_MembersInjector.injectSettingsRefreshScheduler(instance, settingsRefreshSchedulerProvider.get());
    LoginManagerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    LoginManagerImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    LoginManagerImpl_MembersInjector.injectRecentsNotificationManager(instance, recentsNotificationManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider's get at most once and caches the
    // result under a lock. Creating LoginManagerImpl therefore never forces a NotificationRaiser
    // into existence; the first get on the wrapper does.
    LoginManagerImpl_MembersInjector.injectNotificationRaiserLazy(instance, DoubleCheck.lazy(notificationRaiserLazyProvider));
    LoginManagerImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    LoginManagerImpl_MembersInjector.injectMissingCredentialsNotifier(instance, missingCredentialsNotifierProvider.get());
    LoginManagerImpl_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    // Must stay last. onInjectionComplete runs with every field above already assigned. Moving it
    // earlier would let it see fields that are still null, since Java leaves reference fields null
    // until they are assigned.
    LoginManagerImpl_MembersInjector.injectOnInjectionComplete(instance, voipSessionEndedNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   * Arguments must follow the constructor's order, as they are forwarded by position.
   */
  public static LoginManagerImpl_Factory create(
      Provider<LoginManagerPhoneService> loginManagerPhoneServiceProvider,
      Provider<LoginManagerAgentService> loginManagerAgentServiceProvider,
      Provider<LoginManagerACSService> loginManagerACSServiceProvider,
      Provider<LoginManagerAMMService> loginManagerAMMServiceProvider,
      Provider<LoginManagerCESService> loginManagerCESServiceProvider,
      Provider<LoginManagerEWSService> loginManagerEWSServiceProvider,
      Provider<LoginManagerUnifiedPortalService> loginManagerUnifiedPortalServiceProvider,
      Provider<LoginManagerZangService> loginManagerZangServiceProvider,
      Provider<LoginManagerIPOService> loginManagerIPOServiceProvider,
      Provider<Context> contextProvider,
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
    return new LoginManagerImpl_Factory(loginManagerPhoneServiceProvider, loginManagerAgentServiceProvider, loginManagerACSServiceProvider, loginManagerAMMServiceProvider, loginManagerCESServiceProvider, loginManagerEWSServiceProvider, loginManagerUnifiedPortalServiceProvider, loginManagerZangServiceProvider, loginManagerIPOServiceProvider, contextProvider, preferencesProvider, loginManagerNotifierProvider, activeVoipCallDetectorProvider, voipSessionManagerProvider, capabilitiesProvider, errorRaiserProvider, settingsRefreshSchedulerProvider, credentialsManagerProvider, serviceConfigCheckerProvider, recentsNotificationManagerProvider, notificationRaiserLazyProvider, networkStatusReceiverProvider, missingCredentialsNotifierProvider, applicationLifecycleTrackerProvider, voipSessionEndedNotifierProvider);
  }

  /**
   * Runs only the constructor, with no field or method injection. A caller using it directly gets
   * an instance whose injected fields stay null until the LoginManagerImpl_MembersInjector setters
   * or injectMembers are applied, and onInjectionComplete is not called.
   */
  public static LoginManagerImpl newInstance(LoginManagerPhoneService loginManagerPhoneService,
      LoginManagerAgentService loginManagerAgentService,
      LoginManagerACSService loginManagerACSService,
      LoginManagerAMMService loginManagerAMMService,
      LoginManagerCESService loginManagerCESService,
      LoginManagerEWSService loginManagerEWSService,
      LoginManagerUnifiedPortalService loginManagerUnifiedPortalService,
      LoginManagerZangService loginManagerZangService,
      LoginManagerIPOService loginManagerIPOService) {
    return new LoginManagerImpl(loginManagerPhoneService, loginManagerAgentService, loginManagerACSService, loginManagerAMMService, loginManagerCESService, loginManagerEWSService, loginManagerUnifiedPortalService, loginManagerZangService, loginManagerIPOService);
  }
}
