/*
 * Fills the dependency fields of a MainActivity after the activity object already exists, because
 * the platform, not the injection graph, constructs activities. Forty-eight providers are captured
 * once through the constructor or create, and nothing is resolved until injectMembers runs. Each
 * injectMembers call then reads them in a fixed sequence: the helpers of
 * DaggerAppCompatActivity_MembersInjector and CallBannerActivity_MembersInjector set three
 * inherited fields first, then the static helpers below write MainActivity's own fields directly.
 * Thirteen dependencies are handed over as Dagger Lazy wrappers rather than as instances, so their
 * objects are built only when the activity first asks for them. The class keeps no state besides
 * the providers, so one injector can serve many activities.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.PrivilegedCallListener;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.error.mgr.ErrorManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;
import com.jaltatia.android.flare.notifications.PushNotificationsManager;
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for MainActivity by holding one Provider per
 * dependency. The helpers assign MainActivity fields directly, so every field they touch must stay
 * visible from this package. Making one of those fields private, or moving MainActivity so that it
 * can no longer see them, breaks compilation here rather than at runtime.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Supplies the dagger.android injector. It is read first in injectMembers, so this inherited
   * member is set before any MainActivity field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and ttsManagerProvider feed fields that MainActivity does not declare itself.
   * They are set through CallBannerActivity_MembersInjector, not through a helper in this class.
   */
  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * An unwrapped provider: injectMembers calls get() on it once per injected activity and stores
   * the result directly. Whether that result is a shared or a fresh SharedPreferences depends on
   * the binding's scope.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  /**
   * Fields whose names end in LazyProvider are still plain Providers. The Lazy behavior comes only
   * from wrapping them with DoubleCheck.lazy inside injectMembers, so nothing is built from this
   * provider during injection itself.
   */
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorLazyProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerLazyProvider;

  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperLazyProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider;

  private final Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider;

  /**
   * Resolved eagerly. With an unscoped binding each injected activity gets its own state machine,
   * while a scoped binding hands every activity the same one.
   */
  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider;

  private final Provider<VoipSessionManager> voipSessionManagerProvider;

  /**
   * Holds a Provider of VoipSessionProvider. Its name lacks the Provider suffix the neighbouring
   * fields use, but it is resolved eagerly like them.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryLazyProvider;

  /**
   * ProfileIconController, and FlareApplication further down, need no import because they are
   * referenced unqualified from this same package.
   */
  private final Provider<ProfileIconController> profileIconControllerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ErrorManager> errorManagerProvider;

  private final Provider<ConfigurationProxy> configurationProxyLazyProvider;

  private final Provider<RecentsManager> recentsManagerLazyProvider;

  /**
   * Held as a plain Provider here. It reaches the activity's callServiceLazy field only after
   * injectMembers wraps it.
   */
  private final Provider<VariableAvailabilityCallService> callServiceLazyProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerLazyProvider;

  private final Provider<ContactFormatter> contactFormatterLazyProvider;

  private final Provider<PrivilegedCallListener> privilegedCallListenerLazyProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider;

  private final Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  /**
   * applicationProvider and contextProvider are independent providers. Each is read with its own
   * get() call and written to its own field, so changing one binding leaves the other untouched.
   */
  private final Provider<FlareApplication> applicationProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers: no get() runs here, so building the injector never constructs a
   * dependency. Every parameter has a distinct generic type, so passing two providers in swapped
   * positions fails to compile instead of silently crossing fields. To add a dependency, extend
   * this list, the matching field, create and injectMembers together.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<ApplicationExitProcessor> exitProcessorLazyProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<BridgeLineManager> bridgeLineManagerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperLazyProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryLazyProvider,
      Provider<ProfileIconController> profileIconControllerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<ConfigurationProxy> configurationProxyLazyProvider,
      Provider<RecentsManager> recentsManagerLazyProvider,
      Provider<VariableAvailabilityCallService> callServiceLazyProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerLazyProvider,
      Provider<ContactFormatter> contactFormatterLazyProvider,
      Provider<PrivilegedCallListener> privilegedCallListenerLazyProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider,
      Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<Context> contextProvider) {
    // These assignments copy references only. A null provider is accepted at this point and fails
    // only later, inside injectMembers, when it is read or wrapped.
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.analyticsCallsTrackingLazyProvider = analyticsCallsTrackingLazyProvider;
    this.exitProcessorLazyProvider = exitProcessorLazyProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.bridgeLineManagerLazyProvider = bridgeLineManagerLazyProvider;
    this.callMakerLazyProvider = callMakerLazyProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.conversationPickerHelperLazyProvider = conversationPickerHelperLazyProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.switchFragmentNotifierProvider = switchFragmentNotifierProvider;
    this.navigationDrawerFactoryProvider = navigationDrawerFactoryProvider;
    this.notificationStateMachineProvider = notificationStateMachineProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.presenceAccessControlListProvider = presenceAccessControlListProvider;
    this.voipSessionManagerProvider = voipSessionManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    this.calendarItemsRepositoryLazyProvider = calendarItemsRepositoryLazyProvider;
    this.profileIconControllerProvider = profileIconControllerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.configurationProxyLazyProvider = configurationProxyLazyProvider;
    this.recentsManagerLazyProvider = recentsManagerLazyProvider;
    this.callServiceLazyProvider = callServiceLazyProvider;
    this.joinMeetingHandlerFactoryLazyProvider = joinMeetingHandlerFactoryLazyProvider;
    this.multimediaMessagingManagerLazyProvider = multimediaMessagingManagerLazyProvider;
    this.contactFormatterLazyProvider = contactFormatterLazyProvider;
    this.privilegedCallListenerLazyProvider = privilegedCallListenerLazyProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.settingsRefreshSchedulerProvider = settingsRefreshSchedulerProvider;
    this.agentStatusBarViewControllerProvider = agentStatusBarViewControllerProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.clientSdkFacadeProvider = clientSdkFacadeProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    // After this line the injector cannot change, because every field is final.
    this.contextProvider = contextProvider;
  }

  /**
   * A static factory that returns the interface type, so callers depend only on MembersInjector of
   * MainActivity. The argument order matches the constructor's and is forwarded unchanged.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<ApplicationExitProcessor> exitProcessorLazyProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<BridgeLineManager> bridgeLineManagerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperLazyProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<NavigationDrawerFactory> navigationDrawerFactoryProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<SIPPresenceAccessControlList> presenceAccessControlListProvider,
      Provider<VoipSessionManager> voipSessionManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryLazyProvider,
      Provider<ProfileIconController> profileIconControllerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<ConfigurationProxy> configurationProxyLazyProvider,
      Provider<RecentsManager> recentsManagerLazyProvider,
      Provider<VariableAvailabilityCallService> callServiceLazyProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerLazyProvider,
      Provider<ContactFormatter> contactFormatterLazyProvider,
      Provider<PrivilegedCallListener> privilegedCallListenerLazyProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<SettingsRefreshScheduler> settingsRefreshSchedulerProvider,
      Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<Context> contextProvider) {
    // Each call builds a new injector object. Two injectors built from the same providers behave
    // identically, because the class holds no other state.
    return new MainActivity_MembersInjector(
        androidInjectorProvider,
        callBannerManagerProvider,
        ttsManagerProvider,
        preferencesProvider,
        activeVoipCallDetectorProvider,
        analyticsCallsTrackingLazyProvider,
        exitProcessorLazyProvider,
        serviceConfigCheckerProvider,
        bridgeLineManagerLazyProvider,
        callMakerLazyProvider,
        capabilitiesProvider,
        cesEngineProvider,
        conversationPickerHelperLazyProvider,
        dateTimeChangeReceiverProvider,
        fragmentViewControllerProvider,
        switchFragmentNotifierProvider,
        navigationDrawerFactoryProvider,
        notificationStateMachineProvider,
        selfPresenceManagerProvider,
        presenceAccessControlListProvider,
        voipSessionManagerProvider,
        voipSessionProvider,
        voipRegistrationManagerProvider,
        pushNotificationsManagerProvider,
        calendarItemsRepositoryLazyProvider,
        profileIconControllerProvider,
        loginManagerProvider,
        credentialsManagerProvider,
        errorManagerProvider,
        configurationProxyLazyProvider,
        recentsManagerLazyProvider,
        callServiceLazyProvider,
        joinMeetingHandlerFactoryLazyProvider,
        multimediaMessagingManagerLazyProvider,
        contactFormatterLazyProvider,
        privilegedCallListenerLazyProvider,
        uriHandlerProvider,
        cameraAvailabilityManagerProvider,
        settingsRefreshSchedulerProvider,
        agentStatusBarViewControllerProvider,
        agentRegistrationManagerProvider,
        applicationProvider,
        telephonyManagerProvider,
        clientSdkFacadeProvider,
        presenceServiceProvider,
        viewModelFactoryProvider,
        callFeatureServiceProvider,
        contextProvider);
  }

  /**
   * Sets every dependency on an already constructed activity, reading the providers in declaration
   * order. Inherited members go first: the dagger.android injector and the two CallBannerActivity
   * fields, then MainActivity's own fields. Each eager entry is resolved by one get() call per
   * injection. If any get() throws, the method stops at that point, leaving earlier fields set and
   * every later field untouched.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Both CallBannerActivity fields go through that class's own helpers, because this class
    // defines helpers only for fields MainActivity declares.
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // From here on, every assignment targets a field of MainActivity itself and goes through a
    // static helper below.
    injectPreferences(instance, preferencesProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    // DoubleCheck.lazy wraps the provider without calling it. When the activity first calls get()
    // on the resulting Lazy, the provider runs once and its value is cached, so a second get() on
    // the same Lazy returns that same object. For example, two get() calls made during one
    // screen's lifetime yield one AnalyticsCallsTracking, not two.
    injectAnalyticsCallsTrackingLazy(instance, DoubleCheck.lazy(analyticsCallsTrackingLazyProvider));
    // Same pattern for the exit processor: the activity receives a Lazy, so no
    // ApplicationExitProcessor is built unless something calls get() on it.
    injectExitProcessorLazy(instance, DoubleCheck.lazy(exitProcessorLazyProvider));
    // Back to eager resolution: get() runs now, so any cost or failure of building
    // ServiceConfigChecker happens inside this injectMembers call.
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectBridgeLineManagerLazy(instance, DoubleCheck.lazy(bridgeLineManagerLazyProvider));
    injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectConversationPickerHelperLazy(instance, DoubleCheck.lazy(conversationPickerHelperLazyProvider));
    injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectSwitchFragmentNotifier(instance, switchFragmentNotifierProvider.get());
    injectNavigationDrawerFactory(instance, navigationDrawerFactoryProvider.get());
    injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectPresenceAccessControlList(instance, presenceAccessControlListProvider.get());
    injectVoipSessionManager(instance, voipSessionManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    injectPushNotificationsManager(instance, pushNotificationsManagerProvider.get());
    // The calendar repository is likewise deferred. Moving an entry between eager and Lazy means
    // changing the MainActivity field type and the helper's parameter type too, not just this
    // line.
    injectCalendarItemsRepositoryLazy(instance, DoubleCheck.lazy(calendarItemsRepositoryLazyProvider));
    injectProfileIconController(instance, profileIconControllerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectErrorManager(instance, errorManagerProvider.get());
    // Lines from here to the privileged call listener form a run of seven deferred dependencies.
    // Their order among themselves has no observable effect, since wrapping calls no provider.
    injectConfigurationProxyLazy(instance, DoubleCheck.lazy(configurationProxyLazyProvider));
    injectRecentsManagerLazy(instance, DoubleCheck.lazy(recentsManagerLazyProvider));
    injectCallServiceLazy(instance, DoubleCheck.lazy(callServiceLazyProvider));
    injectJoinMeetingHandlerFactoryLazy(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
    injectMultimediaMessagingManagerLazy(instance, DoubleCheck.lazy(multimediaMessagingManagerLazyProvider));
    injectContactFormatterLazy(instance, DoubleCheck.lazy(contactFormatterLazyProvider));
    injectPrivilegedCallListenerLazy(instance, DoubleCheck.lazy(privilegedCallListenerLazyProvider));
    // Eager resolution resumes for the remaining twelve entries, ending with the context.
    injectUriHandler(instance, uriHandlerProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectSettingsRefreshScheduler(instance, settingsRefreshSchedulerProvider.get());
    injectAgentStatusBarViewController(instance, agentStatusBarViewControllerProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    // The application and the context come from two different providers. Each is resolved
    // separately, even if they end up referring to related objects.
    injectApplication(instance, applicationProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectClientSdkFacade(instance, clientSdkFacadeProvider.get());
    injectPresenceService(instance, presenceServiceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    // This is the last assignment. When it returns without throwing, all forty-eight providers
    // have been read or wrapped for this instance.
    injectContext(instance, contextProvider.get());
  }

  /**
   * The qualifier annotation has no effect on the body, which stores whatever SharedPreferences it
   * receives without checking which binding produced it.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    // A plain field write with no null check. Calling the helper again replaces the earlier value.
    instance.preferences = preferences;
  }

  /**
   * Each helper is public and static, so it can be called without an injector instance, for
   * example by another class's injector or by a test that sets a single field.
   */
  public static void injectActiveVoipCallDetector(MainActivity instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  /**
   * Stores the Lazy wrapper itself, not an AnalyticsCallsTracking. The wrapper decides when the
   * object is built; with the DoubleCheck wrapper from injectMembers, that is the first get().
   */
  public static void injectAnalyticsCallsTrackingLazy(MainActivity instance,
      Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy) {
    instance.analyticsCallsTrackingLazy = analyticsCallsTrackingLazy;
  }

  public static void injectExitProcessorLazy(MainActivity instance,
      Lazy<ApplicationExitProcessor> exitProcessorLazy) {
    instance.exitProcessorLazy = exitProcessorLazy;
  }

  public static void injectServiceConfigChecker(MainActivity instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectBridgeLineManagerLazy(MainActivity instance,
      Lazy<BridgeLineManager> bridgeLineManagerLazy) {
    instance.bridgeLineManagerLazy = bridgeLineManagerLazy;
  }

  /**
   * Takes the Lazy as given, so a caller may pass any Lazy implementation, including one that
   * returns a preset CallMaker.
   */
  public static void injectCallMakerLazy(MainActivity instance, Lazy<CallMaker> callMakerLazy) {
    instance.callMakerLazy = callMakerLazy;
  }

  /**
   * Eager helpers like this one store the resolved object, so the activity sees exactly the
   * instance the provider returned at injection time.
   */
  public static void injectCapabilities(MainActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCesEngine(MainActivity instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectConversationPickerHelperLazy(MainActivity instance,
      Lazy<ConversationPickerHelper> conversationPickerHelperLazy) {
    instance.conversationPickerHelperLazy = conversationPickerHelperLazy;
  }

  /**
   * The receiver object is only stored here; nothing in this class registers it anywhere.
   */
  public static void injectDateTimeChangeReceiver(MainActivity instance,
      DateTimeChangeReceiver dateTimeChangeReceiver) {
    instance.dateTimeChangeReceiver = dateTimeChangeReceiver;
  }

  public static void injectFragmentViewController(MainActivity instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectSwitchFragmentNotifier(MainActivity instance,
      SwitchFragmentNotifier switchFragmentNotifier) {
    instance.switchFragmentNotifier = switchFragmentNotifier;
  }

  public static void injectNavigationDrawerFactory(MainActivity instance,
      NavigationDrawerFactory navigationDrawerFactory) {
    instance.navigationDrawerFactory = navigationDrawerFactory;
  }

  public static void injectNotificationStateMachine(MainActivity instance,
      NotificationStateMachine notificationStateMachine) {
    instance.notificationStateMachine = notificationStateMachine;
  }

  public static void injectSelfPresenceManager(MainActivity instance,
      SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectPresenceAccessControlList(MainActivity instance,
      SIPPresenceAccessControlList presenceAccessControlList) {
    instance.presenceAccessControlList = presenceAccessControlList;
  }

  public static void injectVoipSessionManager(MainActivity instance,
      VoipSessionManager voipSessionManager) {
    instance.voipSessionManager = voipSessionManager;
  }

  public static void injectVoipSessionProvider(MainActivity instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipRegistrationManager(MainActivity instance,
      VoipRegistrationManager voipRegistrationManager) {
    instance.voipRegistrationManager = voipRegistrationManager;
  }

  public static void injectPushNotificationsManager(MainActivity instance,
      PushNotificationsManager pushNotificationsManager) {
    instance.pushNotificationsManager = pushNotificationsManager;
  }

  /**
   * Deferred like the other Lazy helpers: the repository exists only after the first get() on the
   * stored wrapper.
   */
  public static void injectCalendarItemsRepositoryLazy(MainActivity instance,
      Lazy<CalendarItemsRepository> calendarItemsRepositoryLazy) {
    instance.calendarItemsRepositoryLazy = calendarItemsRepositoryLazy;
  }

  public static void injectProfileIconController(MainActivity instance,
      ProfileIconController profileIconController) {
    instance.profileIconController = profileIconController;
  }

  public static void injectLoginManager(MainActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCredentialsManager(MainActivity instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectErrorManager(MainActivity instance, ErrorManager errorManager) {
    instance.errorManager = errorManager;
  }

  /**
   * The configuration proxy sits behind a Lazy, so the activity must call get() before using it.
   * With the wrapper from injectMembers, repeated calls return the same object.
   */
  public static void injectConfigurationProxyLazy(MainActivity instance,
      Lazy<ConfigurationProxy> configurationProxyLazy) {
    instance.configurationProxyLazy = configurationProxyLazy;
  }

  public static void injectPreferencesConfigurationAdapterLazy(MainActivity instance,
      Lazy<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazy) {
    instance.preferencesConfigurationAdapterLazy = preferencesConfigurationAdapterLazy;
  }

  public static void injectRecentsManagerLazy(MainActivity instance,
      Lazy<RecentsManager> recentsManagerLazy) {
    instance.recentsManagerLazy = recentsManagerLazy;
  }

  public static void injectCallServiceLazy(MainActivity instance,
      Lazy<VariableAvailabilityCallService> callServiceLazy) {
    instance.callServiceLazy = callServiceLazy;
  }

  public static void injectJoinMeetingHandlerFactoryLazy(MainActivity instance,
      Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy) {
    instance.joinMeetingHandlerFactoryLazy = joinMeetingHandlerFactoryLazy;
  }

  public static void injectMultimediaMessagingManagerLazy(MainActivity instance,
      Lazy<MultimediaMessagingManager> multimediaMessagingManagerLazy) {
    instance.multimediaMessagingManagerLazy = multimediaMessagingManagerLazy;
  }

  public static void injectContactFormatterLazy(MainActivity instance,
      Lazy<ContactFormatter> contactFormatterLazy) {
    instance.contactFormatterLazy = contactFormatterLazy;
  }

  public static void injectPrivilegedCallListenerLazy(MainActivity instance,
      Lazy<PrivilegedCallListener> privilegedCallListenerLazy) {
    instance.privilegedCallListenerLazy = privilegedCallListenerLazy;
  }

  /**
   * Stored eagerly, unlike most of the call, meeting and messaging helpers just above it.
   */
  public static void injectUriHandler(MainActivity instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }

  public static void injectCameraAvailabilityManager(MainActivity instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  public static void injectSettingsRefreshScheduler(MainActivity instance,
      SettingsRefreshScheduler settingsRefreshScheduler) {
    instance.settingsRefreshScheduler = settingsRefreshScheduler;
  }

  public static void injectAgentStatusBarViewController(MainActivity instance,
      AgentStatusBarViewController agentStatusBarViewController) {
    instance.agentStatusBarViewController = agentStatusBarViewController;
  }

  public static void injectAgentRegistrationManager(MainActivity instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }

  /**
   * Stores the instance typed as FlareApplication, independently of the Context that injectContext
   * stores.
   */
  public static void injectApplication(MainActivity instance, FlareApplication application) {
    instance.application = application;
  }

  /**
   * The TelephonyManager arrives from the injection graph and is stored as given, with no check on
   * its value.
   */
  public static void injectTelephonyManager(MainActivity instance,
      TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void injectClientSdkFacade(MainActivity instance,
      ClientSdkFacadeImpl clientSdkFacade) {
    instance.clientSdkFacade = clientSdkFacade;
  }

  public static void injectPresenceService(MainActivity instance,
      PresenceService presenceService) {
    instance.presenceService = presenceService;
  }

  /**
   * The factory is stored directly, not behind a Lazy, so it is already resolved once injection
   * finishes.
   */
  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCallFeatureService(MainActivity instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  /**
   * As with injectPreferences, the qualifier annotation does not affect the body, which stores
   * whatever Context it is given.
   */
  @ApplicationContext
  public static void injectContext(MainActivity instance, Context context) {
    // Last helper reached from injectMembers. A later injection of the same instance overwrites
    // this value, like all the others.
    instance.context = context;
  }
}
