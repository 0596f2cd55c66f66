package com.jaltatia.android.flare.injection;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.VerboseLoggingControllerImpl;
import com.jaltatia.android.flare.aads.registration.AcsProviders;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.AnalyticsProviders;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;
import com.jaltatia.android.flare.app.ApplicationProviders;
import com.jaltatia.android.flare.autoconfig.AutoConfigProviders;
import com.jaltatia.android.flare.callOrigination.CallOriginationAdapterImpl;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationImpl;
import com.jaltatia.android.flare.calls.CallAnsweredNotifier;
import com.jaltatia.android.flare.calls.CallFactory;
import com.jaltatia.android.flare.calls.CallFactoryImpl;
import com.jaltatia.android.flare.calls.CallListAdapter;
import com.jaltatia.android.flare.calls.CallListAdapterImpl;
import com.jaltatia.android.flare.calls.CallListItemFactory;
import com.jaltatia.android.flare.calls.CallListItemFactoryImpl;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.CallLockImpl;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.CallMakerImpl;
import com.jaltatia.android.flare.calls.CallsProviders;
import com.jaltatia.android.flare.calls.LinkQualityIndicator;
import com.jaltatia.android.flare.calls.LinkQualityIndicatorImpl;
import com.jaltatia.android.flare.calls.OffHookStateSource;
import com.jaltatia.android.flare.calls.OffHookStateUpdateReceiver;
import com.jaltatia.android.flare.calls.PrivilegedCallListener;
import com.jaltatia.android.flare.calls.banner.CallBannerDisplayer;
import com.jaltatia.android.flare.calls.banner.CallBannerDisplayerImpl;
import com.jaltatia.android.flare.calls.banner.CallBannerFragment;
import com.jaltatia.android.flare.calls.banner.CallBannerFragmentImpl;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.calls.banner.CallBannerManagerImpl;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.capabilities.CapabilitiesProvider;
import com.jaltatia.android.flare.capabilities.EC500ServerProvider;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifierImpl;
import com.jaltatia.android.flare.capabilities.ServerManager;
import com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl;
import com.jaltatia.android.flare.certs.CertsProviders;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl;
import com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation;
import com.jaltatia.android.flare.certs.model.ScepEnroller;
import com.jaltatia.android.flare.ces.CesProviders;
import com.jaltatia.android.flare.commonViews.ContactsSourcesSpinnerImpl;
import com.jaltatia.android.flare.commonViews.MessageOptionsSpinnerImpl;
import com.jaltatia.android.flare.contacts.AllContactsServiceAdapter;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsPresenceNotifier;
import com.jaltatia.android.flare.contacts.ContactsProviders;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooser;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolver;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifierImpl;
import com.jaltatia.android.flare.credentials.AcsCredentialsCache;
import com.jaltatia.android.flare.credentials.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.CesCredentialsCache;
import com.jaltatia.android.flare.credentials.CredentialsDialogEventListener;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.MessagingCredentialsCache;
import com.jaltatia.android.flare.credentials.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.UnifiedLoginCredentialsCache;
import com.jaltatia.android.flare.credentials.UnifiedPortalCredentialsCache;
import com.jaltatia.android.flare.credentials.VoipCredentialsCache;
import com.jaltatia.android.flare.credentials.provider.CredentialsProviders;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeProviders;
import com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.ews.registration.EwsProviders;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.home.adapter.HomeListAdapterImpl;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProviderImpl;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProviderImpl;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifierImpl;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.login.LoginProviders;
import com.jaltatia.android.flare.login.unified.UnifiedLoginStateManagerImpl;
import com.jaltatia.android.flare.meeting.MeetingsProviders;
import com.jaltatia.android.flare.meeting.parsing.CalendarItemSettingsCache;
import com.jaltatia.android.flare.meeting.parsing.MeetingTokenParser;
import com.jaltatia.android.flare.multimediamessaging.ConversationCacheImpl;
import com.jaltatia.android.flare.multimediamessaging.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.MessageSendBarImpl;
import com.jaltatia.android.flare.multimediamessaging.MessagingAddressingHelper;
import com.jaltatia.android.flare.multimediamessaging.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.MessagingProviders;
import com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapperImpl;
import com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxy;
import com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxyImpl;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchChangeNotifierImpl;
import com.jaltatia.android.flare.multimediamessaging.search.adapter.ConversationSearchAdapterImpl;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewControllerImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactoryImpl;
import com.jaltatia.android.flare.notifications.NotificationsProviders;
import com.jaltatia.android.flare.notifications.VoipNotificationBroadcastReceiver;
import com.jaltatia.android.flare.notifications.VoipNotificationBroadcastReceiverImpl;
import com.jaltatia.android.flare.presence.PresenceProviders;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.recents.RecentsProviders;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsListChangeNotifier;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.android.flare.recents.db.CesRecentsHandlerImpl;
import com.jaltatia.android.flare.recents.db.CesRecentsNotificationHandler;
import com.jaltatia.android.flare.recents.db.RecentsItemsOwner;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandlerImpl;
import com.jaltatia.android.flare.recents.ui.RecentsListAdapter;
import com.jaltatia.android.flare.recents.ui.RecentsListAdapterImpl;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscoveryImpl;
import com.jaltatia.android.flare.servicediscovery.CloudServicesProviders;
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccounts;
import com.jaltatia.android.flare.settings.FeatureListAdapterImpl;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.settings.RingMyPhonesRingphones;
import com.jaltatia.android.flare.settings.RingMyPhonesRingphonesImpl;
import com.jaltatia.android.flare.settings.SettingsProviders;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplierImpl;
import com.jaltatia.android.flare.topbarErrorSpinner.ErrorProviders;
import com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorSpinnerAdapter;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactoryImpl;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManagerImpl;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalProviders;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.util.DateTimeChangeReceiverImpl;
import com.jaltatia.android.flare.util.PostInjectionListener;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.util.UtilityProviders;
import com.jaltatia.android.flare.voip.bla.BridgeLineBadgeNotifier;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;
import com.jaltatia.android.flare.voip.media.MediaProviders;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.media.RingtoneProvider;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.mwi.MwiStatusChangeNotifier;
import com.jaltatia.android.flare.voip.mwi.MwiStatusChangeNotifierImpl;
import com.jaltatia.android.flare.voip.mwi.VoipMwiHandler;
import com.jaltatia.android.flare.voip.mwi.VoipMwiHandlerImpl;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.CellularDirectProcessor;
import com.jaltatia.android.flare.voip.session.CellularDirectProcessorImpl;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferencesImpl;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionContactFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionFactory;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonManager;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.android.flare.zang.ZangProviders;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.handlers.DeviceHandler;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.AbstractMatcher;
import com.google.inject.spi.InjectionListener;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import de.greenrobot.event.EventBus;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContextSingleton;
import roboguice.inject.NullProvider;

/**
 * Guice module that binds the application's classes.
 * **/
@SuppressWarnings({"checkstyle:linelength", "checkstyle:methodcount"})
public class FlareAndroidModule extends AbstractModule {

    // Binding order here does not matter to Guice: a binding can name a type that is bound by a
    // later method, and the type listener bound last still sees every instance the injector
    // creates.
    @Override
    protected void configure() {
        bindConvenience();
        bindAcs();
        bindAnalytics();
        bindAutoConfiguration();
        bindBaseApplication();
        bindCalls();
        bindCes();
        bindContacts();
        bindCredentials();
        bindEws();
        bindMessaging();
        bindZang();
        bindMissingRoboGuice();
        bindOtherThirdPartyLibraries();
        bindPresence();
        bindRecents();
        bindCsdkServiceProxies();
        bindSDKAndUCCL();
        bindSecurity();
        bindVoip();
        bindCalendar();
        bindUnifiedPortal();
        bindCloudDiscovery();
        bindListenerForPostInjection();
    }

    // Anything injected as an Executor marked with @SerialExecutor shares AsyncTask's process-wide
    // serial executor. Tasks sent to it run one at a time in submission order, so one slow task
    // delays every task queued after it.
    private void bindConvenience() {
        //Convenience bindings
        superbind(java.util.concurrent.Executor.class).annotatedWith(SerialExecutor.class).toInstance(AsyncTask.SERIAL_EXECUTOR);
    }

    // Bindings for application-wide services. An interface bound with to() goes to the concrete
    // class's own binding, and a provider class named in toProvider() is itself obtained from the
    // injector.
    private void bindBaseApplication() {
        //Base Application
        superbind(com.jaltatia.android.flare.credentials.AccountChangeNotifier.class).toProvider(LoginProviders.AccountChangeNotifierProvider.class);
        superbind(com.jaltatia.android.flare.ActivityLifecycleNotifier.class).toProvider(ApplicationProviders.ActivityLifecycleNotifierProvider.class);
        superbind(com.jaltatia.android.flare.ActivityLifecycleTracker.class).toProvider(ApplicationProviders.ActivityLifecycleTrackerProvider.class);
        superbind(com.jaltatia.android.flare.util.AppInfo.class).toProvider(ApplicationProviders.AppInfoProvider.class);
        superbind(com.jaltatia.android.flare.ApplicationDataDirectories.class).toProvider(ApplicationProviders.ApplicationDataDirectoriesProvider.class);
        superbind(com.jaltatia.android.flare.ApplicationExitNotifier.class).toProvider(ApplicationProviders.ApplicationExitNotifierProvider.class);
        superbind(com.jaltatia.android.flare.exit.ApplicationExitProcessor.class).toProvider(ApplicationProviders.ApplicationExitProcessorProvider.class);
        superbind(com.jaltatia.android.flare.app.ApplicationStartingNotifier.class).toProvider(ApplicationProviders.ApplicationStartingNotifierProvider.class);
        superbind(com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProvider.class).to(CalendarItemsProviderImpl.class);
        superbind(com.jaltatia.android.flare.callOrigination.CallOriginationAdapter.class).to(CallOriginationAdapterImpl.class);
        superbind(com.jaltatia.android.flare.capabilities.Capabilities.class).toProvider(CapabilitiesProvider.class);
        superbind(com.jaltatia.android.flare.util.DataLocker.class).toProvider(UtilityProviders.DataLockerProvider.class);
        superbind(com.jaltatia.android.flare.util.DateTimeChangeReceiver.class).to(DateTimeChangeReceiverImpl.class);
        superbind(com.jaltatia.android.flare.util.DateTimeSystemSettings.class).toProvider(UtilityProviders.DateTimeSystemSettingsProvider.class);
        superbind(DestroyablesManager.class).to(DestroyablesManagerImpl.class);
        superbind(com.jaltatia.android.flare.capabilities.EC500ServerImpl.class).toProvider(EC500ServerProvider.class);
        superbind(com.jaltatia.android.flare.settings.EmailDetector.class).toProvider(UtilityProviders.EmailDetectorProvider.class);
        superbind(com.jaltatia.android.flare.topbarErrorSpinner.ErrorDisplayer.class).toProvider(ErrorProviders.ErrorDisplayerProvider.class);
        superbind(com.jaltatia.android.flare.capabilities.ErrorEventNotifier.class).to(ErrorEventNotifierImpl.class);
        superbind(com.jaltatia.android.flare.topbarErrorSpinner.ErrorManager.class).toProvider(ErrorProviders.ErrorManagerProvider.class);
        superbind(com.jaltatia.android.flare.settings.FeatureListAdapter.class).to(FeatureListAdapterImpl.class);
        superbind(com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController.class).to(FragmentViewControllerImpl.class);
        superbind(com.jaltatia.android.flare.home.adapter.HomeListAdapter.class).to(HomeListAdapterImpl.class);
        superbind(com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier.class).to(HomeListChangeNotifierImpl.class);
        superbind(com.jaltatia.clientservices.uccl.config.InitialConfigurationProvider.class).to(PreferencesConfigurationAdapter.class);
        superbind(com.jaltatia.android.flare.login.manager.LoginManager.class).toProvider(LoginProviders.LoginManagerProvider.class);
        superbind(com.jaltatia.android.flare.login.manager.LoginManagerNotifier.class).toProvider(LoginProviders.LoginManagerNotifierProvider.class);
        // MainActivityStateNotifier resolves to MainActivity, so anything injecting it gets
        // whatever the injector supplies for MainActivity, not a separate implementation.
        superbind(com.jaltatia.android.flare.MainActivityStateNotifier.class).to(MainActivity.class);
        superbind(com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider.class).to(MessagesItemsProviderImpl.class);
        superbind(com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.class).to(NavigationDrawerImpl.class);
        superbind(com.jaltatia.android.flare.util.NetworkStatusProvider.class).toProvider(UtilityProviders.NetworkStatusProviderProvider.class);
        superbind(com.jaltatia.android.flare.util.NetworkStatusReceiver.class).toProvider(UtilityProviders.NetworkStatusReceiverProvider.class);
        superbind(com.jaltatia.android.flare.notifications.NotificationRaiser.class).toProvider(NotificationsProviders.NotificationRaiserProvider.class);
        superbind(com.jaltatia.android.flare.notifications.NotificationStateMachine.class).toProvider(NotificationsProviders.NotificationStateMachineProvider.class);
        superbind(PreferencesApplier.class).to(PreferencesApplierImpl.class);
        superbind(com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter.class).toProvider(SettingsProviders.PreferencesConfigurationAdapterProvider.class);
        superbind(com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier.class).to(SearchListChangeNotifierImpl.class);
        superbind(ServerManager.class).toProvider(ApplicationProviders.ServerManagerProvider.class);
        superbind(com.jaltatia.android.flare.login.ServiceConfigChecker.class).toProvider(CredentialsProviders.ServiceConfigCheckerProvider.class);
        superbind(com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler.class).toProvider(AutoConfigProviders.SettingsRefreshSchedulerProvider.class);
        // SQLiteDatabase is supplied by DAOFactory acting as its provider. DAOFactory is in turn
        // bound in bindCes() to CesProviders.DAOFactoryProvider, so a database is only obtained
        // after that factory is built.
        superbind(SQLiteDatabase.class).toProvider(DAOFactory.class);
        superbind(com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactory.class).to(TabFragmentFactoryImpl.class);
        superbind(com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorProvider.class).toProvider(ErrorProviders.TopbarErrorProviderProvider.class);
        superbind(TopbarErrorSpinnerAdapter.class).toProvider(ErrorProviders.TopbarErrorSpinnerAdapterProvider.class);
        superbind(com.jaltatia.android.flare.login.unified.UnifiedLoginStateManager.class).to(UnifiedLoginStateManagerImpl.class);
        superbind(com.jaltatia.android.flare.VerboseLoggingController.class).to(VerboseLoggingControllerImpl.class);
    }

    // Every credentials cache comes from a provider class, so how many instances exist and when
    // they are created is decided in CredentialsProviders, not here.
    private void bindCredentials() {
        //Credentials
        superbind(AcsCredentialsCache.class).toProvider(CredentialsProviders.AcsCredentialsCacheProvider.class);
        superbind(AutoConfigCredentialsCache.class).toProvider(CredentialsProviders.AutoConfigCredentialsCacheProvider.class);
        superbind(CesCredentialsCache.class).toProvider(CredentialsProviders.CesCredentialsCacheProvider.class);
        superbind(CredentialsManager.class).toProvider(CredentialsProviders.CredentialsManagerProvider.class);
        superbind(EwsCredentialsCache.class).toProvider(CredentialsProviders.EwsCredentialsCacheProvider.class);
        superbind(com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider.class).toProvider(CredentialsProviders.HttpProxyCredentialProviderProvider.class);
        superbind(MessagingCredentialsCache.class).toProvider(CredentialsProviders.MessagingCredentialsCacheProvider.class);
        superbind(ScepCredentialsCache.class).toProvider(CredentialsProviders.ScepCredentialsCacheProvider.class);
        superbind(UnifiedLoginCredentialsCache.class).toProvider(CredentialsProviders.UnifiedLoginCredentialsCacheProvider.class);
        superbind(UnifiedPortalCredentialsCache.class).toProvider(CredentialsProviders.UnifiedPortalCredentialsCacheProvider.class);
        superbind(com.jaltatia.android.flare.credentials.provider.UpsCredentialProvider.class).toProvider(CredentialsProviders.UpsCredentialProviderProvider.class);
        superbind(VoipCredentialsCache.class).toProvider(CredentialsProviders.VoipCredentialsCacheProvider.class);
    }

    // These activity types resolve to RoboGuice's NullProvider, which yields null. The binding is
    // scoped per Context, so an injection point of these types receives null unless something else
    // supplies the activity.
    private void bindMissingRoboGuice() {
        //Empty RoboGuice bindings
        superbind(FragmentActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<FragmentActivity>>() {}))
                .in(ContextSingleton.class);
        superbind(RoboFragmentActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<RoboFragmentActivity>>() {}))
                .in(ContextSingleton.class);
        superbind(RoboAppCompatActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<RoboAppCompatActivity>>() {}))
                .in(ContextSingleton.class);
    }

    // Certificate-related bindings. ScepEnroller is routed through IdentityCertificateManager, so
    // both keys are served by CertsProviders.IdentityCertificateManagerProvider.
    private void bindSecurity() {
        //Security
        superbind(com.jaltatia.clientservices.provider.certificate.CertificateManager.class).toProvider(ClientSdkFacadeImpl.CertificateManagerProvider.class);
        superbind(com.jaltatia.android.flare.certs.model.IdentityCertificateManager.class).toProvider(CertsProviders.IdentityCertificateManagerProvider.class);
        superbind(IdentityCertificateManagerImpl.ScepConfigurationFactory.class).to(IdentityCertificateManagerImpl.DefaultScepConfigurationFactory.class);
        // Points at the IdentityCertificateManager interface, not IdentityCertificateManagerImpl,
        // so the object comes from the provider bound just above.
        superbind(ScepEnroller.class).to(IdentityCertificateManager.class);
    }

    // Messaging bindings. The server classes are concrete types bound straight to providers, so
    // injecting AMMServerImpl or ZangMessagingServerImpl never uses a plain constructor.
    private void bindMessaging() {
        //Messaging
        superbind(com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManager.class).toProvider(MessagingProviders.AmmRegistrationManagerProvider.class);
        superbind(AMMServerImpl.class).toProvider(MessagingProviders.AMMServerImplProvider.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.ConversationCache.class).to(ConversationCacheImpl.class);
        superbind(ConversationManager.class).toProvider(MessagingProviders.ConversationManagerProvider.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.ConversationPickerHelper.class).toProvider(MessagingProviders.ConversationPickerHelperProvider.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.search.adapter.ConversationSearchAdapter.class).to(ConversationSearchAdapterImpl.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchChangeNotifier.class).to(ConversationSearchChangeNotifierImpl.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapper.class).to(MediaRecorderWrapperImpl.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.MessageSendBar.class).to(MessageSendBarImpl.class);
        superbind(MessagingAddressingHelper.class).toProvider(MessagingProviders.MessagingAddressingHelperProvider.class);
        superbind(MessagingAttachmentManager.class).toProvider(MessagingProviders.MessagingAttachmentManagerProvider.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.MessagingBadgeNotifier.class).toProvider(MessagingProviders.MessagingBadgeNotifierProvider.class);
        superbind(MessagingCapabilityProxy.class).to(MessagingCapabilityProxyImpl.class);
        superbind(MessagingNotificationManager.class).toProvider(MessagingProviders.MessagingNotificationManagerProvider.class);
        superbind(com.jaltatia.android.flare.commonViews.MessageOptionsSpinner.class).to(MessageOptionsSpinnerImpl.class);
        superbind(com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManager.class).toProvider(MessagingProviders.MultimediaMessagingManagerProvider.class);
        superbind(ZangMessagingServerImpl.class).toProvider(MessagingProviders.ZangMessagingServerImplProvider.class);
    }

    private void bindZang() {
        //Zang
        superbind(ZangAccounts.class).toProvider(ZangProviders.ZangAccountsProvider.class);
        superbind(com.jaltatia.android.flare.zang.ZangRegistrationManager.class).toProvider(ZangProviders.ZangRegistrationManagerProvider.class);
    }

    private void bindContacts() {
        //Contacts
        superbind(AllContactsServiceAdapter.class).toProvider(ContactsProviders.AllContactsServiceAdapterProvider.class);
        superbind(CESFavoriteOperator.class).toProvider(CesProviders.CESFavoriteOperatorProvider.class);
        superbind(ContactDataSetChangeNotifier.class).toProvider(ContactsProviders.ContactDataSetChangeNotifierProvider.class);
        superbind(ContactFormatter.class).toProvider(ContactsProviders.ContactFormatterProvider.class);
        superbind(ContactGroupPickerCache.class).toProvider(ContactsProviders.ContactGroupPickerCacheProvider.class);
        superbind(com.jaltatia.android.flare.contacts.match.ContactMatcher.class).toProvider(ContactsProviders.ContactMatcherProvider.class);
        superbind(ContactOrderer.class).toProvider(ContactsProviders.ContactOrdererProvider.class);
        superbind(ContactsImageStore.class).toProvider(ContactsProviders.ContactsImageStoreProvider.class);
        superbind(ContactsManager.class).toProvider(ContactsProviders.ContactsManagerProvider.class);
        superbind(ContactsPresenceNotifier.class).toProvider(ContactsProviders.ContactsPresenceNotifierProvider.class);
        superbind(ContactsResolver.class).toProvider(ContactsProviders.ContactsResolverProvider.class);
        superbind(ContactsResolverResultChooser.class).toProvider(ContactsProviders.ContactsResolverResultChooserProvider.class);
        superbind(com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier.class).toProvider(ContactsProviders.ContactsSourcesChangeNotifierProvider.class);
        superbind(com.jaltatia.android.flare.commonViews.ContactsSourcesSpinner.class).to(ContactsSourcesSpinnerImpl.class);
        superbind(com.jaltatia.android.flare.contacts.CorporateContactDataStore.class).toProvider(ContactsProviders.CorporateContactDataStoreProvider.class);
        superbind(LocaleChangedNotifier.class).toProvider(ContactsProviders.LocaleChangedNotifierProvider.class);
        superbind(com.jaltatia.android.flare.contacts.self.LocalUserManager.class).toProvider(ContactsProviders.LocalUserManagerProvider.class);
        superbind(ParticipantContactMatchChangedNotifier.class).toProvider(ContactsProviders.ParticipantContactMatchChangedNotifierProvider.class);
        superbind(ParticipantContactMatcher.class).toProvider(ContactsProviders.ParticipantContactMatcherProvider.class);
        superbind(ParticipantContactResolver.class).toProvider(ContactsProviders.ParticipantContactResolverProvider.class);
        superbind(QuickSearchContactsCache.class).toProvider(ContactsProviders.QuickSearchContactsCacheProvider.class);
        superbind(SdkEnterpriseContactServiceAdapter.class).toProvider(ContactsProviders.SdkEnterpriseContactServiceAdapterProvider.class);
        superbind(com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapter.class).toProvider(ContactsProviders.UnifiedContactsSearchAdapterProvider.class);
        superbind(MessagingParticipantImageAddedNotifier.class).toProvider(ContactsProviders.MessagingParticipantImageAddedNotifierProvider.class);
    }

    // PresenceChangeNotifier is routed through SelfPresenceManager, whose own binding below uses a
    // provider, so both keys get what SelfPresenceManagerProvider returns.
    private void bindPresence() {
        //Presence
        superbind(com.jaltatia.android.flare.presence.BuddyPresenceManager.class).toProvider(PresenceProviders.BuddyPresenceManagerProvider.class);
        superbind(com.jaltatia.android.flare.presence.CESBuddyPresenceDelegate.class).toProvider(PresenceProviders.CESBuddyPresenceDelegateProvider.class);
        superbind(com.jaltatia.android.flare.presence.PresenceChangeNotifier.class).to(SelfPresenceManager.class);
        superbind(com.jaltatia.android.flare.presence.SelfPresenceManager.class).toProvider(PresenceProviders.SelfPresenceManagerProvider.class);
        superbind(com.jaltatia.android.flare.presence.SIPBuddyPresenceDelegate.class).toProvider(PresenceProviders.SIPBuddyPresenceDelegateProvider.class);
    }

    // Several call interfaces point at VoipSessionManagerImpl, which is bound to
    // CallsProviders.VoipSessionManagerImplProvider. All those interfaces are therefore served by
    // that one provider, and any sharing between them depends on what it returns.
    private void bindCalls() {
        //Calls
        superbind(ActiveVoipCallDetector.class).to(VoipSessionManagerImpl.class);
        superbind(AudioDeviceManager.class).toProvider(MediaProviders.AudioDeviceManagerProvider.class);
        superbind(AudioModeManager.class).toProvider(MediaProviders.AudioModeManagerProvider.class);
        // BridgeLineBadgeNotifier and BridgeLineManager both lead to BridgeLineManagerImpl, which
        // uses CallsProviders.BridgeLineManagerProvider.
        superbind(BridgeLineBadgeNotifier.class).to(BridgeLineManagerImpl.class);
        superbind(BridgeLineManager.class).to(BridgeLineManagerImpl.class);
        // Binding the concrete class to a provider is what makes the interface bindings above go
        // through the provider. Removing this line would let Guice build BridgeLineManagerImpl by
        // itself.
        superbind(BridgeLineManagerImpl.class).toProvider(CallsProviders.BridgeLineManagerProvider.class);
        superbind(TeamButtonManager.class).to(TeamButtonManagerImpl.class);
        // TeamButtonManager and TeamButtonManagerImpl both end at this provider. The same
        // interface-to-concrete-to-provider pattern is used for TeamButtonAlertPreferences just
        // below.
        superbind(TeamButtonManagerImpl.class).toProvider(CallsProviders.TeamButtonManagerProvider.class);
        superbind(TeamButtonAlertPreferences.class).to(TeamButtonAlertPreferencesImpl.class);
        superbind(TeamButtonAlertPreferencesImpl.class).toProvider(CallsProviders.TeamButtonAlertPreferencesProvider.class);
        // CallAnsweredNotifier is resolved through MainActivity, like MainActivityStateNotifier.
        superbind(CallAnsweredNotifier.class).to(MainActivity.class);
        superbind(CallFactory.class).to(CallFactoryImpl.class);
        superbind(CallListAdapter.class).to(CallListAdapterImpl.class);
        superbind(CallListItemFactory.class).to(CallListItemFactoryImpl.class);
        superbind(CallLock.class).to(CallLockImpl.class);
        superbind(CallMaker.class).to(CallMakerImpl.class);
        superbind(com.jaltatia.android.flare.callOrigination.models.CallOrigination.class).to(CallOriginationImpl.class);
        superbind(CellularDirectProcessor.class).to(CellularDirectProcessorImpl.class);
        superbind(CentralCallTimer.class).toProvider(CallsProviders.CentralCallTimerProvider.class);
        superbind(CollaborationManager.class).toProvider(CallsProviders.CollaborationManagerProvider.class);
        superbind(SliderManager.class).toProvider(CallsProviders.SliderManagerProvider.class);

        superbind(ConferenceChatNotificationManager.class).toProvider(CallsProviders.ConferenceChatNotificationManagerProvider.class);
        superbind(ConferenceEventNotificationManager.class).toProvider(CallsProviders.ConferenceEventNotificationManagerProvider.class);
        superbind(IncomingCallFeatureList.class).toProvider(CallsProviders.IncomingCallFeatureListProvider.class);
        superbind(IncomingCallProvider.class).to(VoipSessionManagerImpl.class);
        superbind(LinkQualityIndicator.class).to(LinkQualityIndicatorImpl.class);
        superbind(OffHookStateSource.class).toProvider(CallsProviders.OffHookStateSourceProvider.class);
        superbind(OffHookStateUpdateReceiver.class).toProvider(CallsProviders.OffHookStateUpdateReceiverProvider.class);
        superbind(ParticipantEventNotificationManager.class).toProvider(CallsProviders.ParticipantEventNotificationManagerProvider.class);
        superbind(PrivilegedCallListener.class).to(VoipSessionManagerImpl.class);
        superbind(ProximitySensor.class).toProvider(MediaProviders.ProximitySensorProvider.class);
        superbind(RingToneManager.class).toProvider(MediaProviders.RingToneManagerProvider.class);
        superbind(RingtoneProvider.class).toProvider(MediaProviders.RingtoneProviderProvider.class);
        superbind(VoipAllSessionsEndedNotifier.class).to(VoipSessionManagerImpl.class);
        superbind(VoipNotificationBroadcastReceiver.class).to(VoipNotificationBroadcastReceiverImpl.class);
        superbind(VoipSessionContactFacade.class).toProvider(CallsProviders.VoipSessionContactFacadeProvider.class);
        superbind(VoipSessionEndedNotifier.class).to(VoipSessionManagerImpl.class);
        superbind(VoipSessionFactory.class).toProvider(CallsProviders.VoipSessionFactoryProvider.class);
        superbind(VoipSessionManager.class).to(VoipSessionManagerImpl.class);
        // VoipSessionManager, VoipSessionProvider, IncomingCallProvider, PrivilegedCallListener,
        // ActiveVoipCallDetector and the session started/ended notifiers all resolve through this
        // provider.
        superbind(VoipSessionManagerImpl.class).toProvider(CallsProviders.VoipSessionManagerImplProvider.class);
        superbind(VoipSessionProvider.class).to(VoipSessionManagerImpl.class);
        superbind(VoipSessionStartedNotifier.class).to(VoipSessionManagerImpl.class);

        // Call banner bindings are kept in a separate method but are installed as part of the call
        // bindings.
        bindCallBanner();
    }

    private void bindCallBanner() {
        //CallBanner
        superbind(CallBannerDisplayer.class).to(CallBannerDisplayerImpl.class);
        superbind(CallBannerFragment.class).to(CallBannerFragmentImpl.class);
        superbind(CallBannerManager.class).to(CallBannerManagerImpl.class);
    }

    // CesRecentsHandler and CesRecentsNotificationHandler both resolve to CesRecentsHandlerImpl.
    private void bindRecents() {
        //Recents
        superbind(CesRecentsHandler.class).to(CesRecentsHandlerImpl.class);
        superbind(CesRecentsNotificationHandler.class).to(CesRecentsHandlerImpl.class);
        superbind(RecentsBadgeNotifier.class).toProvider(RecentsProviders.RecentsBadgeNotifierProvider.class);
        superbind(RecentsListAdapter.class).to(RecentsListAdapterImpl.class);
        superbind(RecentsItemContactMatcher.class).toProvider(RecentsProviders.RecentsItemContactMatcherProvider.class);
        superbind(RecentsItemsOwner.class).toProvider(RecentsProviders.RecentsItemsOwnerProvider.class);
        superbind(RecentsListChangeNotifier.class).toProvider(RecentsProviders.RecentsListChangeNotifierProvider.class);
        superbind(com.jaltatia.android.flare.recents.base.RecentsManager.class).toProvider(RecentsProviders.RecentsManagerProvider.class);
    }

    private void bindCes() {
        //Ces
        superbind(com.jaltatia.android.flare.ces.engine.CesEngine.class).toProvider(CesProviders.CesEngineProvider.class);
        superbind(com.jaltatia.android.flare.login.CesLoginManager.class).toProvider(CesProviders.CesLoginManagerProvider.class);
        superbind(DAOFactory.class).toProvider(CesProviders.DAOFactoryProvider.class);
        superbind(DeviceHandler.class).toProvider(CesProviders.DeviceHandlerProvider.class);
        superbind(RingMyPhonesRingphones.class).to(RingMyPhonesRingphonesImpl.class);
        superbind(VoicemailHandler.class).to(VoicemailHandlerImpl.class);
    }

    // VoipFnuManager and VoipFnuManagerImpl both use CallsProviders.VoipFnuManagerProvider.
    // FeatureStatusChangeNotifier and GroupCallManager reach the same provider through the
    // VoipFnuManagerImpl binding.
    private void bindVoip() {
        //Voip
        superbind(BluetoothMuteManager.class).toProvider(CallsProviders.BluetoothMuteManagerProvider.class);
        superbind(FeatureStatusChangeNotifier.class).to(VoipFnuManagerImpl.class);
        superbind(MuteStatusTrackerFactory.class).toProvider(CallsProviders.MuteStatusTrackerFactoryProvider.class);
        superbind(MwiStatusChangeNotifier.class).to(MwiStatusChangeNotifierImpl.class);
        superbind(VideoCaptureManager.class).toProvider(CallsProviders.VideoCaptureManagerProvider.class);
        superbind(VideoUXManager.class).toProvider(CallsProviders.VideoUXManagerProvider.class);
        superbind(VoipFnuManager.class).toProvider(CallsProviders.VoipFnuManagerProvider.class);
        // Without this line, FeatureStatusChangeNotifier and GroupCallManager would build
        // VoipFnuManagerImpl directly instead of going through the provider.
        superbind(VoipFnuManagerImpl.class).toProvider(CallsProviders.VoipFnuManagerProvider.class);
        superbind(GroupCallManager.class).to(VoipFnuManagerImpl.class);
        superbind(VoipMwiHandler.class).to(VoipMwiHandlerImpl.class);
        superbind(com.jaltatia.android.flare.voip.registration.VoipRegistrationManager.class).toProvider(LoginProviders.VoipRegistrationManagerProvider.class);
    }

    // Client SDK service interfaces are obtained through proxy providers. The VariableAvailability
    // variants have their own separate providers.
    private void bindCsdkServiceProxies() {
        //CSDK Service Proxies
        superbind(CallFeatureService.class).toProvider(CsdkServiceProxiesProvider.CallFeatureServiceProvider.class);
        superbind(VariableAvailabilityCallFeatureService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityCallFeatureServiceProvider.class);
        superbind(CallLogService.class).toProvider(CsdkServiceProxiesProvider.CallLogServiceProvider.class);
        superbind(CallService.class).toProvider(CsdkServiceProxiesProvider.CallServiceProvider.class);
        superbind(VariableAvailabilityCallService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityCallServiceProvider.class);
        superbind(CollaborationService.class).toProvider(CsdkServiceProxiesProvider.CollaborationServiceProvider.class);
        superbind(ContactService.class).toProvider(CsdkServiceProxiesProvider.ContactServiceProvider.class);
        superbind(MessagingService.class).toProvider(CsdkServiceProxiesProvider.MessagingServiceProvider.class);
        superbind(PresenceService.class).toProvider(CsdkServiceProxiesProvider.PresenceServiceProvider.class);
        superbind(UnifiedPortalService.class).toProvider(CsdkServiceProxiesProvider.UnifiedPortalServiceProvider.class);
        superbind(VoiceMessagingService.class).toProvider(CsdkServiceProxiesProvider.VoiceMessagingServiceProvider.class);
        superbind(VariableAvailabilityVoiceMessagingService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityVoiceMessagingServiceProvider.class);
    }

    private void bindCalendar() {
        //Calendar
        superbind(CalendarAvailabilityProvider.class).toProvider(EwsProviders.CalendarAvailabilityProviderProvider.class);
        superbind(CalendarItemSettingsCache.class).toProvider(MeetingsProviders.CalendarItemSettingsCacheProvider.class);
        superbind(CalendarItemsReloadedNotifier.class).toProvider(EwsProviders.CalendarItemsReloadedNotifierProvider.class);
        superbind(CalendarItemsRepository.class).toProvider(MeetingsProviders.CalendarItemsRepositoryProvider.class);
        superbind(CalendarItemsUpdateNotifier.class).toProvider(EwsProviders.CalendarItemsUpdateNotifierProvider.class);
        superbind(MeetingTokenParser.class).toProvider(MeetingsProviders.MeetingTokenParserProvider.class);
    }

    private void bindAcs() {
        //ACS
        superbind(com.jaltatia.android.flare.aads.registration.AcsRegistrationManager.class).toProvider(AcsProviders.AcsRegistrationManagerProvider.class);
    }

    private void bindEws() {
        //EWS
        superbind(EwsRegistrationManager.class).toProvider(EwsProviders.EwsRegistrationManagerProvider.class);
        superbind(EwsCalendarProvider.class).toProvider(EwsProviders.EwsCalendarProviderProvider.class);
    }

    // ClientSdkFacade and UserFactory both resolve to ClientSdkFacadeImpl, which is bound to
    // ClientSdkFacadeProviders.ClientSdkFacadeImplProvider. Several SDK objects also come from
    // providers nested in ClientSdkFacadeImpl.
    private void bindSDKAndUCCL() {
        //SDK
        superbind(ApplicationCredentialProvider.class).toProvider(CredentialsProviders.ApplicationCredentialProviderProvider.class);
        superbind(CredentialsDialogEventListener.class).toProvider(CredentialsProviders.CredentialsDialogEventListenerProvider.class);
        superbind(AutoConfigurationFacade.class).toProvider(ClientSdkFacadeImpl.AutoConfigurationFacadeProvider.class);
        superbind(com.jaltatia.clientservices.media.AudioInterface.class).toProvider(ClientSdkFacadeImpl.AudioInterfaceProvider.class);
        superbind(ClientSdkFacade.class).to(ClientSdkFacadeImpl.class);
        superbind(ClientSdkFacadeImpl.class).toProvider(ClientSdkFacadeProviders.ClientSdkFacadeImplProvider.class);
        superbind(com.jaltatia.clientservices.uccl.config.ConfigurationProxy.class).toProvider(ClientSdkFacadeImpl.ConfigurationProxyProvider.class);
        // DeskPhoneServicesFacade is served by DeskPhoneApplicationListener, so that class must
        // implement the facade interface.
        superbind(DeskPhoneServicesFacade.class).to(DeskPhoneApplicationListener.class);
        superbind(com.jaltatia.clientservices.media.Device.class).toProvider(ClientSdkFacadeImpl.DeviceProvider.class);
        superbind(com.jaltatia.clientservices.downloadservice.DownloadService.class).toProvider(ClientSdkFacadeImpl.DownloadServiceProvider.class);
        // This provider is unscoped, so get() runs on every injection. Each injection point
        // receives whatever UCClientCreationNotifierImpl.getInstance() returns at that moment.
        superbind(UCClientCreationNotifier.class).toProvider(new Provider<UCClientCreationNotifier>() {
            @Override
            public UCClientCreationNotifier get() {
                return UCClientCreationNotifierImpl.getInstance();
            }
        });
        superbind(UCCLPreferencesManager.class).toProvider(ClientSdkFacadeImpl.UCCLPreferencesManagerProvider.class);
        // Goes through the ClientSdkFacadeImpl binding, so UserFactory and ClientSdkFacade are
        // served by the same provider.
        superbind(UserFactory.class).to(ClientSdkFacadeImpl.class);
        superbind(com.jaltatia.clientservices.media.VideoInterface.class).toProvider(ClientSdkFacadeImpl.VideoInterfaceProvider.class);
    }

    private void bindAnalytics() {
        //Analytics
        superbind(FlareGoogleAnalytics.class).toProvider(AnalyticsProviders.FlareGoogleAnalyticsProvider.class);
        superbind(AnalyticsAudioAcousticFeaturesTracking.class).toProvider(AnalyticsProviders.AnalyticsAudioAcousticFeaturesTrackingProvider.class);
        superbind(AnalyticsCallFeatureTracking.class).toProvider(AnalyticsProviders.AnalyticsCallFeatureTrackingProvider.class);
        superbind(AnalyticsCallRemoteTracking.class).toProvider(AnalyticsProviders.AnalyticsCallRemoteTrackingProvider.class);
        superbind(AnalyticsCallsTracking.class).toProvider(AnalyticsProviders.AnalyticsCallsTrackingProvider.class);
        superbind(AnalyticsConfigTracking.class).toProvider(AnalyticsProviders.AnalyticsConfigTrackingProvider.class);
        superbind(AnalyticsContactsTracking.class).toProvider(AnalyticsProviders.AnalyticsContactsTrackingProvider.class);
        superbind(AnalyticsErrorTracking.class).toProvider(AnalyticsProviders.AnalyticsErrorTrackingProvider.class);
        superbind(AnalyticsFeatureTracking.class).toProvider(AnalyticsProviders.AnalyticsFeatureTrackingProvider.class);
        superbind(AnalyticsMessagingAddressValidationTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingAddressValidationTrackingProvider.class);
        superbind(AnalyticsMessagingAttachmentsTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingAttachmentsTrackingProvider.class);
        superbind(AnalyticsMessagingCaptureTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingCaptureTrackingProvider.class);
        superbind(AnalyticsMessagingNewConversationTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingNewConversationTrackingProvider.class);
        superbind(AnalyticsMessagingTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingTrackingProvider.class);
        superbind(AnalyticsNetworkTracking.class).toProvider(AnalyticsProviders.AnalyticsNetworkTrackingProvider.class);
        superbind(AnalyticsTrackingProfileManager.class).toProvider(AnalyticsProviders.AnalyticsTrackingProfileManagerProvider.class);
    }

    private void bindAutoConfiguration() {
        //Auto-configuration
        superbind(CertificateHelper.class).toProvider(CertsProviders.CertificateHelperProvider.class);
        superbind(Pkcs12FileImportOperation.class).toProvider(CertsProviders.Pkcs12FileImportOperationProvider.class);
    }

    // CloudServicesDiscovery resolves through the concrete binding below, so it is always obtained
    // from CloudServicesDiscoveryImpl's provider.
    private void bindCloudDiscovery() {
        //Cloud discovery
        superbind(CloudServicesDiscovery.class).to(CloudServicesDiscoveryImpl.class);
        superbind(CloudServicesDiscoveryImpl.class).toProvider(CloudServicesProviders.CloudServicesDiscoveryImplProvider.class);
    }

    private void bindUnifiedPortal() {
        //Unified Portal
        superbind(BrandingUrlAvailableNotifier.class).toProvider(UnifiedPortalProviders.BrandingUrlAvailableNotifierProvider.class);
        superbind(DownloadBrandingImageAsyncTaskFactory.class).to(DownloadBrandingImageAsyncTaskFactoryImpl.class);
        superbind(UnifiedPortalConnectionCache.class).toProvider(UnifiedPortalProviders.UnifiedPortalConnectionCacheProvider.class);
        superbind(UnifiedPortalMeetingsManager.class).to(UnifiedPortalMeetingsManagerImpl.class);
        superbind(UnifiedPortalRegistrationManager.class).toProvider(UnifiedPortalProviders.UnifiedPortalRegistrationManagerProvider.class);
        superbind(EquinoxMeetingsAccounts.class).toProvider(UnifiedPortalProviders.EquinoxMeetingsAccountProvider.class);
    }

    /**
     * Binds a listener that listens to injection events, and calls {@link PostInjectionListener#onInjectionComplete()}
     * on every implementation of {@link PostInjectionListener} after it has been injected.</br>
     *
     * Uses Guice's {@link TypeListener}, {@link InjectionListener}, {@link AbstractMatcher} mechanisms.</br>
     **/
    private void bindListenerForPostInjection() {
        // Called by Guice after an instance's fields and methods have been injected. This is why
        // onInjectionComplete() can rely on injected members being set.
        InjectionListener<PostInjectionListener> injectionListener = new InjectionListener<PostInjectionListener>() {
            @Override
            public void afterInjection(PostInjectionListener injectingInstance) {
                injectingInstance.onInjectionComplete();
            }
        };

        // Guice calls hear() once per injectable type the matcher accepts. Registering here
        // attaches the injection listener to every instance of that type.
        TypeListener typeListener = new TypeListener() {
            @Override
            public <I> void hear(TypeLiteral<I> typeLiteral, TypeEncounter<I> typeEncounter) {
                // The matcher already filters the types; this check guards the unchecked cast below.
                if (PostInjectionListener.class.isAssignableFrom(typeLiteral.getRawType())) {
                    @SuppressWarnings("unchecked")  // Safe because of the preceding if statement
                    TypeEncounter<PostInjectionListener> disposableEncounter =
                            (TypeEncounter<PostInjectionListener>) typeEncounter;

                    // Only types that implement PostInjectionListener get the listener, so other
                    // types pay no per-instance cost.
                    disposableEncounter.register(injectionListener);
                }
            }
        };

        // Matches on the raw type, so generic subtypes of PostInjectionListener are included
        // regardless of their type arguments.
        AbstractMatcher<TypeLiteral<?>> matcher = new AbstractMatcher<TypeLiteral<?>>() {
            @Override
            public boolean matches(TypeLiteral<?> typeLiteral) {
                return PostInjectionListener.class.isAssignableFrom(typeLiteral.getRawType());
            }
        };

        // bindListener() passes a matcher so that type listener receives only matching types
        bindListener(matcher, typeListener);
    }

    // Bindings for third-party libraries that are not part of the app or the client SDK.
    private void bindOtherThirdPartyLibraries() {
        //EventBus
        superbind(EventBus.class).toProvider(new Provider<EventBus>() {
            @Override
            public EventBus get() {
                return EventBus.getDefault();
            }
        });
    }
}
