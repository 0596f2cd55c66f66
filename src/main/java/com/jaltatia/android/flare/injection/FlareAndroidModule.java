/*
 * Registers the Guice bindings that decide which implementation class, provider or fixed object
 * the injector supplies for each of the application's interfaces and service classes, with one
 * private method per feature area. configure() runs every group once. The groups only record
 * bindings, so their order does not matter, and a link may name a key whose own binding is
 * recorded later. A common pattern links several interfaces to one implementation key that is
 * itself bound to a provider, so all of them are answered by that one provider. The last step
 * registers a type listener that calls onInjectionComplete() on each PostInjectionListener once
 * Guice has finished injecting it.
 */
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

    // Guice calls configure() when this module is used to build an injector, and it collects all
    // bindings before resolving any. Each key may be bound only once. A second bind() of a key
    // already bound in another group does not override the first; it makes injector creation fail
    // with a CreationException. Adding a binding therefore means checking every group, not just
    // the one it seems to belong to.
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
        // Registered last, but the type listener still covers every matching type the injector
        // builds, wherever bindListener is called within configure().
        bindListenerForPostInjection();
    }

    // Only injection points annotated with @SerialExecutor receive this executor; a plain Executor
    // has no binding in this module. SerialExecutor is named without an import, so it is declared
    // in this package. toInstance hands the same AsyncTask.SERIAL_EXECUTOR object to every such
    // injection point. That executor runs submitted tasks one at a time, in submission order,
    // across the whole process. A long task submitted through it therefore delays every other task
    // queued on it, including AsyncTasks started with execute().
    private void bindConvenience() {
        //Convenience bindings
        bind(java.util.concurrent.Executor.class).annotatedWith(SerialExecutor.class).toInstance(AsyncTask.SERIAL_EXECUTOR);
    }

    // Three binding forms appear in this group, and the same rules apply in every other group.
    // to(Impl) forwards the key to Impl's own binding, or to constructor injection of Impl when
    // Impl has no binding. toProvider(Class) makes Guice obtain the provider object through the
    // injector and call its get() whenever the key is needed, since no scope is set here. Fully
    // qualified names are written where the simple name is not imported.
    private void bindBaseApplication() {
        //Base Application
        bind(com.jaltatia.android.flare.credentials.AccountChangeNotifier.class).toProvider(LoginProviders.AccountChangeNotifierProvider.class);
        bind(com.jaltatia.android.flare.ActivityLifecycleNotifier.class).toProvider(ApplicationProviders.ActivityLifecycleNotifierProvider.class);
        bind(com.jaltatia.android.flare.ActivityLifecycleTracker.class).toProvider(ApplicationProviders.ActivityLifecycleTrackerProvider.class);
        bind(com.jaltatia.android.flare.util.AppInfo.class).toProvider(ApplicationProviders.AppInfoProvider.class);
        bind(com.jaltatia.android.flare.ApplicationDataDirectories.class).toProvider(ApplicationProviders.ApplicationDataDirectoriesProvider.class);
        bind(com.jaltatia.android.flare.ApplicationExitNotifier.class).toProvider(ApplicationProviders.ApplicationExitNotifierProvider.class);
        bind(com.jaltatia.android.flare.exit.ApplicationExitProcessor.class).toProvider(ApplicationProviders.ApplicationExitProcessorProvider.class);
        bind(com.jaltatia.android.flare.app.ApplicationStartingNotifier.class).toProvider(ApplicationProviders.ApplicationStartingNotifierProvider.class);
        bind(com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProvider.class).to(CalendarItemsProviderImpl.class);
        bind(com.jaltatia.android.flare.callOrigination.CallOriginationAdapter.class).to(CallOriginationAdapterImpl.class);
        bind(com.jaltatia.android.flare.capabilities.Capabilities.class).toProvider(CapabilitiesProvider.class);
        bind(com.jaltatia.android.flare.util.DataLocker.class).toProvider(UtilityProviders.DataLockerProvider.class);
        bind(com.jaltatia.android.flare.util.DateTimeChangeReceiver.class).to(DateTimeChangeReceiverImpl.class);
        bind(com.jaltatia.android.flare.util.DateTimeSystemSettings.class).toProvider(UtilityProviders.DateTimeSystemSettingsProvider.class);
        // DestroyablesManager and DestroyablesManagerImpl are named without an import, so both
        // belong to this package. The Impl has no binding in this module, so Guice builds it by
        // constructor injection.
        bind(DestroyablesManager.class).to(DestroyablesManagerImpl.class);
        // A concrete class is the key here. Even code that asks for EC500ServerImpl itself
        // receives the object from EC500ServerProvider, not one built from EC500ServerImpl's
        // constructor.
        bind(com.jaltatia.android.flare.capabilities.EC500ServerImpl.class).toProvider(EC500ServerProvider.class);
        bind(com.jaltatia.android.flare.settings.EmailDetector.class).toProvider(UtilityProviders.EmailDetectorProvider.class);
        bind(com.jaltatia.android.flare.topbarErrorSpinner.ErrorDisplayer.class).toProvider(ErrorProviders.ErrorDisplayerProvider.class);
        bind(com.jaltatia.android.flare.capabilities.ErrorEventNotifier.class).to(ErrorEventNotifierImpl.class);
        bind(com.jaltatia.android.flare.topbarErrorSpinner.ErrorManager.class).toProvider(ErrorProviders.ErrorManagerProvider.class);
        bind(com.jaltatia.android.flare.settings.FeatureListAdapter.class).to(FeatureListAdapterImpl.class);
        bind(com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController.class).to(FragmentViewControllerImpl.class);
        bind(com.jaltatia.android.flare.home.adapter.HomeListAdapter.class).to(HomeListAdapterImpl.class);
        bind(com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier.class).to(HomeListChangeNotifierImpl.class);
        // The SDK's InitialConfigurationProvider key is linked to PreferencesConfigurationAdapter,
        // which is provider-bound further down this method. A request for
        // InitialConfigurationProvider therefore travels InitialConfigurationProvider, then
        // PreferencesConfigurationAdapter, then
        // SettingsProviders.PreferencesConfigurationAdapterProvider.get(). Asking for either key
        // yields an object from that same provider.
        bind(com.jaltatia.clientservices.uccl.config.InitialConfigurationProvider.class).to(PreferencesConfigurationAdapter.class);
        bind(com.jaltatia.android.flare.login.manager.LoginManager.class).toProvider(LoginProviders.LoginManagerProvider.class);
        bind(com.jaltatia.android.flare.login.manager.LoginManagerNotifier.class).toProvider(LoginProviders.LoginManagerNotifierProvider.class);
        // MainActivityStateNotifier is linked to MainActivity, and this module gives MainActivity
        // no binding of its own. The object supplied is whatever the injector's binding for
        // MainActivity produces. CallAnsweredNotifier in bindCalls goes through that same
        // MainActivity key.
        bind(com.jaltatia.android.flare.MainActivityStateNotifier.class).to(MainActivity.class);
        bind(com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider.class).to(MessagesItemsProviderImpl.class);
        bind(com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.class).to(NavigationDrawerImpl.class);
        bind(com.jaltatia.android.flare.util.NetworkStatusProvider.class).toProvider(UtilityProviders.NetworkStatusProviderProvider.class);
        bind(com.jaltatia.android.flare.util.NetworkStatusReceiver.class).toProvider(UtilityProviders.NetworkStatusReceiverProvider.class);
        bind(com.jaltatia.android.flare.notifications.NotificationRaiser.class).toProvider(NotificationsProviders.NotificationRaiserProvider.class);
        bind(com.jaltatia.android.flare.notifications.NotificationStateMachine.class).toProvider(NotificationsProviders.NotificationStateMachineProvider.class);
        bind(PreferencesApplier.class).to(PreferencesApplierImpl.class);
        // This is the binding that the InitialConfigurationProvider link earlier in this method
        // reaches. Without it, both keys would fall back to constructor injection of
        // PreferencesConfigurationAdapter, if that class has an injectable constructor.
        bind(com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter.class).toProvider(SettingsProviders.PreferencesConfigurationAdapterProvider.class);
        bind(com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier.class).to(SearchListChangeNotifierImpl.class);
        bind(ServerManager.class).toProvider(ApplicationProviders.ServerManagerProvider.class);
        bind(com.jaltatia.android.flare.login.ServiceConfigChecker.class).toProvider(CredentialsProviders.ServiceConfigCheckerProvider.class);
        bind(com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler.class).toProvider(AutoConfigProviders.SettingsRefreshSchedulerProvider.class);
        // DAOFactory acts as the Provider of SQLiteDatabase. toProvider(Class) fetches the
        // provider object through the injector, so the DAOFactory used here is the one produced by
        // CesProviders.DAOFactoryProvider in bindCes. A database request thus takes two provider
        // steps: DAOFactoryProvider.get() yields the factory, then the factory's get() yields the
        // SQLiteDatabase.
        bind(SQLiteDatabase.class).toProvider(DAOFactory.class);
        bind(com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactory.class).to(TabFragmentFactoryImpl.class);
        bind(com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorProvider.class).toProvider(ErrorProviders.TopbarErrorProviderProvider.class);
        bind(TopbarErrorSpinnerAdapter.class).toProvider(ErrorProviders.TopbarErrorSpinnerAdapterProvider.class);
        bind(com.jaltatia.android.flare.login.unified.UnifiedLoginStateManager.class).to(UnifiedLoginStateManagerImpl.class);
        bind(com.jaltatia.android.flare.VerboseLoggingController.class).to(VerboseLoggingControllerImpl.class);
    }

    // Each credential cache type is its own key with its own provider class in
    // CredentialsProviders, so changing how one cache is created leaves the others alone.
    // CredentialsProviders also serves other keys bound elsewhere. ApplicationCredentialProvider
    // and CredentialsDialogEventListener are bound in bindSDKAndUCCL, and ServiceConfigChecker in
    // the base-application group. A search for uses of this holder class has to cover those groups
    // too.
    private void bindCredentials() {
        //Credentials
        bind(AcsCredentialsCache.class).toProvider(CredentialsProviders.AcsCredentialsCacheProvider.class);
        bind(AutoConfigCredentialsCache.class).toProvider(CredentialsProviders.AutoConfigCredentialsCacheProvider.class);
        bind(CesCredentialsCache.class).toProvider(CredentialsProviders.CesCredentialsCacheProvider.class);
        bind(CredentialsManager.class).toProvider(CredentialsProviders.CredentialsManagerProvider.class);
        bind(EwsCredentialsCache.class).toProvider(CredentialsProviders.EwsCredentialsCacheProvider.class);
        bind(com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider.class).toProvider(CredentialsProviders.HttpProxyCredentialProviderProvider.class);
        bind(MessagingCredentialsCache.class).toProvider(CredentialsProviders.MessagingCredentialsCacheProvider.class);
        bind(ScepCredentialsCache.class).toProvider(CredentialsProviders.ScepCredentialsCacheProvider.class);
        bind(UnifiedLoginCredentialsCache.class).toProvider(CredentialsProviders.UnifiedLoginCredentialsCacheProvider.class);
        bind(UnifiedPortalCredentialsCache.class).toProvider(CredentialsProviders.UnifiedPortalCredentialsCacheProvider.class);
        bind(com.jaltatia.android.flare.credentials.provider.UpsCredentialProvider.class).toProvider(CredentialsProviders.UpsCredentialProviderProvider.class);
        bind(VoipCredentialsCache.class).toProvider(CredentialsProviders.VoipCredentialsCacheProvider.class);
    }

    // Binds three activity types to RoboGuice's NullProvider, whose get() returns null, inside
    // RoboGuice's ContextSingleton scope (one provisioned value per Context). The anonymous
    // TypeLiteral subclasses capture the full generic type, such as
    // NullProvider<FragmentActivity>, which Guice needs to build a key for a parameterized
    // provider class; NullProvider.class alone carries no type argument. Guice refuses to inject
    // null where the injection point is not marked @Nullable. Code that injects these types must
    // therefore declare them nullable, or provisioning fails.
    private void bindMissingRoboGuice() {
        //Empty RoboGuice bindings
        bind(FragmentActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<FragmentActivity>>() {}))
                .in(ContextSingleton.class);
        bind(RoboFragmentActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<RoboFragmentActivity>>() {}))
                .in(ContextSingleton.class);
        // RoboAppCompatActivity is named without an import, so it is declared in this package.
        bind(RoboAppCompatActivity.class).toProvider(Key.get(new TypeLiteral<NullProvider<RoboAppCompatActivity>>() {}))
                .in(ContextSingleton.class);
    }

    private void bindSecurity() {
        //Security
        bind(com.jaltatia.clientservices.provider.certificate.CertificateManager.class).toProvider(ClientSdkFacadeImpl.CertificateManagerProvider.class);
        bind(com.jaltatia.android.flare.certs.model.IdentityCertificateManager.class).toProvider(CertsProviders.IdentityCertificateManagerProvider.class);
        // Both classes are nested in IdentityCertificateManagerImpl. The default factory has no
        // binding here, so Guice builds it by constructor injection whenever a
        // ScepConfigurationFactory is requested.
        bind(IdentityCertificateManagerImpl.ScepConfigurationFactory.class).to(IdentityCertificateManagerImpl.DefaultScepConfigurationFactory.class);
        // to() accepts only a subtype of the key, so this compiles only because
        // IdentityCertificateManager extends ScepEnroller. A ScepEnroller request follows the link
        // to the IdentityCertificateManager key. That key is answered by
        // CertsProviders.IdentityCertificateManagerProvider, so both keys get their object from
        // the same provider.
        bind(ScepEnroller.class).to(IdentityCertificateManager.class);
    }

    // Interfaces with a directly constructible implementation use to(Impl); the managers and
    // helpers go through MessagingProviders. AMMServerImpl and ZangMessagingServerImpl are
    // concrete classes bound to providers. A request for either class is answered by its provider
    // rather than by constructor injection.
    private void bindMessaging() {
        //Messaging
        bind(com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManager.class).toProvider(MessagingProviders.AmmRegistrationManagerProvider.class);
        bind(AMMServerImpl.class).toProvider(MessagingProviders.AMMServerImplProvider.class);
        bind(com.jaltatia.android.flare.multimediamessaging.ConversationCache.class).to(ConversationCacheImpl.class);
        bind(ConversationManager.class).toProvider(MessagingProviders.ConversationManagerProvider.class);
        bind(com.jaltatia.android.flare.multimediamessaging.ConversationPickerHelper.class).toProvider(MessagingProviders.ConversationPickerHelperProvider.class);
        bind(com.jaltatia.android.flare.multimediamessaging.search.adapter.ConversationSearchAdapter.class).to(ConversationSearchAdapterImpl.class);
        bind(com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchChangeNotifier.class).to(ConversationSearchChangeNotifierImpl.class);
        bind(com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapper.class).to(MediaRecorderWrapperImpl.class);
        bind(com.jaltatia.android.flare.multimediamessaging.MessageSendBar.class).to(MessageSendBarImpl.class);
        bind(MessagingAddressingHelper.class).toProvider(MessagingProviders.MessagingAddressingHelperProvider.class);
        bind(MessagingAttachmentManager.class).toProvider(MessagingProviders.MessagingAttachmentManagerProvider.class);
        bind(com.jaltatia.android.flare.multimediamessaging.MessagingBadgeNotifier.class).toProvider(MessagingProviders.MessagingBadgeNotifierProvider.class);
        bind(MessagingCapabilityProxy.class).to(MessagingCapabilityProxyImpl.class);
        bind(MessagingNotificationManager.class).toProvider(MessagingProviders.MessagingNotificationManagerProvider.class);
        bind(com.jaltatia.android.flare.commonViews.MessageOptionsSpinner.class).to(MessageOptionsSpinnerImpl.class);
        bind(com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManager.class).toProvider(MessagingProviders.MultimediaMessagingManagerProvider.class);
        bind(ZangMessagingServerImpl.class).toProvider(MessagingProviders.ZangMessagingServerImplProvider.class);
    }

    private void bindZang() {
        //Zang
        bind(ZangAccounts.class).toProvider(ZangProviders.ZangAccountsProvider.class);
        bind(com.jaltatia.android.flare.zang.ZangRegistrationManager.class).toProvider(ZangProviders.ZangRegistrationManagerProvider.class);
    }

    private void bindContacts() {
        //Contacts
        bind(AllContactsServiceAdapter.class).toProvider(ContactsProviders.AllContactsServiceAdapterProvider.class);
        // CESFavoriteOperator is served from CesProviders. Every other key in this group comes
        // from ContactsProviders, except ContactsSourcesSpinner, which is linked to its Impl and
        // built by Guice.
        bind(CESFavoriteOperator.class).toProvider(CesProviders.CESFavoriteOperatorProvider.class);
        bind(ContactDataSetChangeNotifier.class).toProvider(ContactsProviders.ContactDataSetChangeNotifierProvider.class);
        bind(ContactFormatter.class).toProvider(ContactsProviders.ContactFormatterProvider.class);
        bind(ContactGroupPickerCache.class).toProvider(ContactsProviders.ContactGroupPickerCacheProvider.class);
        bind(com.jaltatia.android.flare.contacts.match.ContactMatcher.class).toProvider(ContactsProviders.ContactMatcherProvider.class);
        bind(ContactOrderer.class).toProvider(ContactsProviders.ContactOrdererProvider.class);
        bind(ContactsImageStore.class).toProvider(ContactsProviders.ContactsImageStoreProvider.class);
        bind(ContactsManager.class).toProvider(ContactsProviders.ContactsManagerProvider.class);
        bind(ContactsPresenceNotifier.class).toProvider(ContactsProviders.ContactsPresenceNotifierProvider.class);
        bind(ContactsResolver.class).toProvider(ContactsProviders.ContactsResolverProvider.class);
        bind(ContactsResolverResultChooser.class).toProvider(ContactsProviders.ContactsResolverResultChooserProvider.class);
        bind(com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier.class).toProvider(ContactsProviders.ContactsSourcesChangeNotifierProvider.class);
        bind(com.jaltatia.android.flare.commonViews.ContactsSourcesSpinner.class).to(ContactsSourcesSpinnerImpl.class);
        bind(com.jaltatia.android.flare.contacts.CorporateContactDataStore.class).toProvider(ContactsProviders.CorporateContactDataStoreProvider.class);
        bind(LocaleChangedNotifier.class).toProvider(ContactsProviders.LocaleChangedNotifierProvider.class);
        bind(com.jaltatia.android.flare.contacts.self.LocalUserManager.class).toProvider(ContactsProviders.LocalUserManagerProvider.class);
        bind(ParticipantContactMatchChangedNotifier.class).toProvider(ContactsProviders.ParticipantContactMatchChangedNotifierProvider.class);
        bind(ParticipantContactMatcher.class).toProvider(ContactsProviders.ParticipantContactMatcherProvider.class);
        bind(ParticipantContactResolver.class).toProvider(ContactsProviders.ParticipantContactResolverProvider.class);
        bind(QuickSearchContactsCache.class).toProvider(ContactsProviders.QuickSearchContactsCacheProvider.class);
        bind(SdkEnterpriseContactServiceAdapter.class).toProvider(ContactsProviders.SdkEnterpriseContactServiceAdapterProvider.class);
        bind(com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapter.class).toProvider(ContactsProviders.UnifiedContactsSearchAdapterProvider.class);
        bind(MessagingParticipantImageAddedNotifier.class).toProvider(ContactsProviders.MessagingParticipantImageAddedNotifierProvider.class);
    }

    private void bindPresence() {
        //Presence
        bind(com.jaltatia.android.flare.presence.BuddyPresenceManager.class).toProvider(PresenceProviders.BuddyPresenceManagerProvider.class);
        bind(com.jaltatia.android.flare.presence.CESBuddyPresenceDelegate.class).toProvider(PresenceProviders.CESBuddyPresenceDelegateProvider.class);
        // PresenceChangeNotifier is linked to SelfPresenceManager, whose provider binding is
        // recorded right after it. Guice resolves links only after collecting all bindings, so
        // that order works. A PresenceChangeNotifier request ends at
        // PresenceProviders.SelfPresenceManagerProvider.get().
        bind(com.jaltatia.android.flare.presence.PresenceChangeNotifier.class).to(SelfPresenceManager.class);
        bind(com.jaltatia.android.flare.presence.SelfPresenceManager.class).toProvider(PresenceProviders.SelfPresenceManagerProvider.class);
        bind(com.jaltatia.android.flare.presence.SIPBuddyPresenceDelegate.class).toProvider(PresenceProviders.SIPBuddyPresenceDelegateProvider.class);
    }

    // Several managers are exposed under many interfaces through one linked target. Eight
    // interfaces are linked to VoipSessionManagerImpl: ActiveVoipCallDetector,
    // IncomingCallProvider, PrivilegedCallListener, VoipAllSessionsEndedNotifier,
    // VoipSessionEndedNotifier, VoipSessionManager, VoipSessionProvider and
    // VoipSessionStartedNotifier. All eight are answered by
    // CallsProviders.VoipSessionManagerImplProvider. BridgeLineManagerImpl, TeamButtonManagerImpl
    // and TeamButtonAlertPreferencesImpl follow the same pattern. Whether the linked interfaces
    // receive one shared object depends on the provider, since no scope is set here.
    private void bindCalls() {
        //Calls
        bind(ActiveVoipCallDetector.class).to(VoipSessionManagerImpl.class);
        bind(AudioDeviceManager.class).toProvider(MediaProviders.AudioDeviceManagerProvider.class);
        bind(AudioModeManager.class).toProvider(MediaProviders.AudioModeManagerProvider.class);
        bind(BridgeLineBadgeNotifier.class).to(BridgeLineManagerImpl.class);
        bind(BridgeLineManager.class).to(BridgeLineManagerImpl.class);
        // The concrete class key itself is provider-bound, which is what makes the two links above
        // reach CallsProviders.BridgeLineManagerProvider. Without this binding, Guice would build
        // BridgeLineManagerImpl by constructor injection for both interfaces.
        bind(BridgeLineManagerImpl.class).toProvider(CallsProviders.BridgeLineManagerProvider.class);
        bind(TeamButtonManager.class).to(TeamButtonManagerImpl.class);
        // Same two-step arrangement as BridgeLineManagerImpl. TeamButtonManager forwards to this
        // key, and this key is answered by CallsProviders.TeamButtonManagerProvider.
        // TeamButtonAlertPreferences and its Impl follow the same shape just below.
        bind(TeamButtonManagerImpl.class).toProvider(CallsProviders.TeamButtonManagerProvider.class);
        bind(TeamButtonAlertPreferences.class).to(TeamButtonAlertPreferencesImpl.class);
        bind(TeamButtonAlertPreferencesImpl.class).toProvider(CallsProviders.TeamButtonAlertPreferencesProvider.class);
        // Goes through the same MainActivity key as MainActivityStateNotifier in the
        // base-application group.
        bind(CallAnsweredNotifier.class).to(MainActivity.class);
        bind(CallFactory.class).to(CallFactoryImpl.class);
        bind(CallListAdapter.class).to(CallListAdapterImpl.class);
        bind(CallListItemFactory.class).to(CallListItemFactoryImpl.class);
        bind(CallLock.class).to(CallLockImpl.class);
        bind(CallMaker.class).to(CallMakerImpl.class);
        bind(com.jaltatia.android.flare.callOrigination.models.CallOrigination.class).to(CallOriginationImpl.class);
        bind(CellularDirectProcessor.class).to(CellularDirectProcessorImpl.class);
        bind(CentralCallTimer.class).toProvider(CallsProviders.CentralCallTimerProvider.class);
        bind(CollaborationManager.class).toProvider(CallsProviders.CollaborationManagerProvider.class);
        bind(SliderManager.class).toProvider(CallsProviders.SliderManagerProvider.class);

        bind(ConferenceChatNotificationManager.class).toProvider(CallsProviders.ConferenceChatNotificationManagerProvider.class);
        bind(ConferenceEventNotificationManager.class).toProvider(CallsProviders.ConferenceEventNotificationManagerProvider.class);
        bind(IncomingCallFeatureList.class).toProvider(CallsProviders.IncomingCallFeatureListProvider.class);
        bind(IncomingCallProvider.class).to(VoipSessionManagerImpl.class);
        bind(LinkQualityIndicator.class).to(LinkQualityIndicatorImpl.class);
        bind(OffHookStateSource.class).toProvider(CallsProviders.OffHookStateSourceProvider.class);
        bind(OffHookStateUpdateReceiver.class).toProvider(CallsProviders.OffHookStateUpdateReceiverProvider.class);
        bind(ParticipantEventNotificationManager.class).toProvider(CallsProviders.ParticipantEventNotificationManagerProvider.class);
        bind(PrivilegedCallListener.class).to(VoipSessionManagerImpl.class);
        bind(ProximitySensor.class).toProvider(MediaProviders.ProximitySensorProvider.class);
        bind(RingToneManager.class).toProvider(MediaProviders.RingToneManagerProvider.class);
        bind(RingtoneProvider.class).toProvider(MediaProviders.RingtoneProviderProvider.class);
        bind(VoipAllSessionsEndedNotifier.class).to(VoipSessionManagerImpl.class);
        bind(VoipNotificationBroadcastReceiver.class).to(VoipNotificationBroadcastReceiverImpl.class);
        bind(VoipSessionContactFacade.class).toProvider(CallsProviders.VoipSessionContactFacadeProvider.class);
        bind(VoipSessionEndedNotifier.class).to(VoipSessionManagerImpl.class);
        bind(VoipSessionFactory.class).toProvider(CallsProviders.VoipSessionFactoryProvider.class);
        bind(VoipSessionManager.class).to(VoipSessionManagerImpl.class);
        // Provider binding for the concrete key. Every to(VoipSessionManagerImpl) link in this
        // method reaches CallsProviders.VoipSessionManagerImplProvider through it.
        bind(VoipSessionManagerImpl.class).toProvider(CallsProviders.VoipSessionManagerImplProvider.class);
        bind(VoipSessionProvider.class).to(VoipSessionManagerImpl.class);
        bind(VoipSessionStartedNotifier.class).to(VoipSessionManagerImpl.class);

        // The call-banner bindings are recorded from here rather than from configure(). Removing
        // this call would drop all three of them.
        bindCallBanner();
    }

    private void bindCallBanner() {
        //CallBanner
        bind(CallBannerDisplayer.class).to(CallBannerDisplayerImpl.class);
        bind(CallBannerFragment.class).to(CallBannerFragmentImpl.class);
        bind(CallBannerManager.class).to(CallBannerManagerImpl.class);
    }

    private void bindRecents() {
        //Recents
        bind(CesRecentsHandler.class).to(CesRecentsHandlerImpl.class);
        bind(CesRecentsNotificationHandler.class).to(CesRecentsHandlerImpl.class);
        bind(RecentsBadgeNotifier.class).toProvider(RecentsProviders.RecentsBadgeNotifierProvider.class);
        bind(RecentsListAdapter.class).to(RecentsListAdapterImpl.class);
        bind(RecentsItemContactMatcher.class).toProvider(RecentsProviders.RecentsItemContactMatcherProvider.class);
        bind(RecentsItemsOwner.class).toProvider(RecentsProviders.RecentsItemsOwnerProvider.class);
        bind(RecentsListChangeNotifier.class).toProvider(RecentsProviders.RecentsListChangeNotifierProvider.class);
        bind(com.jaltatia.android.flare.recents.base.RecentsManager.class).toProvider(RecentsProviders.RecentsManagerProvider.class);
    }

    private void bindCes() {
        //Ces
        bind(com.jaltatia.android.flare.ces.engine.CesEngine.class).toProvider(CesProviders.CesEngineProvider.class);
        bind(com.jaltatia.android.flare.login.CesLoginManager.class).toProvider(CesProviders.CesLoginManagerProvider.class);
        // This DAOFactory binding also determines where SQLiteDatabase comes from, because the
        // base-application group uses the DAOFactory key as the provider for SQLiteDatabase.
        bind(DAOFactory.class).toProvider(CesProviders.DAOFactoryProvider.class);
        bind(DeviceHandler.class).toProvider(CesProviders.DeviceHandlerProvider.class);
        bind(RingMyPhonesRingphones.class).to(RingMyPhonesRingphonesImpl.class);
        bind(VoicemailHandler.class).to(VoicemailHandlerImpl.class);
    }

    private void bindVoip() {
        //Voip
        bind(BluetoothMuteManager.class).toProvider(CallsProviders.BluetoothMuteManagerProvider.class);
        bind(FeatureStatusChangeNotifier.class).to(VoipFnuManagerImpl.class);
        bind(MuteStatusTrackerFactory.class).toProvider(CallsProviders.MuteStatusTrackerFactoryProvider.class);
        bind(MwiStatusChangeNotifier.class).to(MwiStatusChangeNotifierImpl.class);
        bind(VideoCaptureManager.class).toProvider(CallsProviders.VideoCaptureManagerProvider.class);
        bind(VideoUXManager.class).toProvider(CallsProviders.VideoUXManagerProvider.class);
        // VoipFnuManager and VoipFnuManagerImpl are two separate keys bound to one provider class,
        // so a request for either calls CallsProviders.VoipFnuManagerProvider.get(). The
        // provider's type argument must be VoipFnuManagerImpl or a subtype for the second binding
        // to compile. That type also satisfies VoipFnuManager.
        bind(VoipFnuManager.class).toProvider(CallsProviders.VoipFnuManagerProvider.class);
        bind(VoipFnuManagerImpl.class).toProvider(CallsProviders.VoipFnuManagerProvider.class);
        // GroupCallManager, like FeatureStatusChangeNotifier above, links to the
        // VoipFnuManagerImpl key. Both therefore end at the same VoipFnuManagerProvider.
        bind(GroupCallManager.class).to(VoipFnuManagerImpl.class);
        bind(VoipMwiHandler.class).to(VoipMwiHandlerImpl.class);
        bind(com.jaltatia.android.flare.voip.registration.VoipRegistrationManager.class).toProvider(LoginProviders.VoipRegistrationManagerProvider.class);
    }

    // Each SDK service interface has its own provider in CsdkServiceProxiesProvider. The call,
    // call-feature and voice-messaging services also have separate VariableAvailability keys with
    // providers of their own. Injecting CallService and injecting VariableAvailabilityCallService
    // therefore run different get() methods.
    private void bindCsdkServiceProxies() {
        //CSDK Service Proxies
        bind(CallFeatureService.class).toProvider(CsdkServiceProxiesProvider.CallFeatureServiceProvider.class);
        bind(VariableAvailabilityCallFeatureService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityCallFeatureServiceProvider.class);
        bind(CallLogService.class).toProvider(CsdkServiceProxiesProvider.CallLogServiceProvider.class);
        bind(CallService.class).toProvider(CsdkServiceProxiesProvider.CallServiceProvider.class);
        bind(VariableAvailabilityCallService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityCallServiceProvider.class);
        bind(CollaborationService.class).toProvider(CsdkServiceProxiesProvider.CollaborationServiceProvider.class);
        bind(ContactService.class).toProvider(CsdkServiceProxiesProvider.ContactServiceProvider.class);
        bind(MessagingService.class).toProvider(CsdkServiceProxiesProvider.MessagingServiceProvider.class);
        bind(PresenceService.class).toProvider(CsdkServiceProxiesProvider.PresenceServiceProvider.class);
        bind(UnifiedPortalService.class).toProvider(CsdkServiceProxiesProvider.UnifiedPortalServiceProvider.class);
        bind(VoiceMessagingService.class).toProvider(CsdkServiceProxiesProvider.VoiceMessagingServiceProvider.class);
        bind(VariableAvailabilityVoiceMessagingService.class).toProvider(CsdkServiceProxiesProvider.VariableAvailabilityVoiceMessagingServiceProvider.class);
    }

    // The six calendar and meeting keys are split between two holders. EwsProviders also serves
    // the keys in bindEws; the rest come from MeetingsProviders.
    private void bindCalendar() {
        //Calendar
        bind(CalendarAvailabilityProvider.class).toProvider(EwsProviders.CalendarAvailabilityProviderProvider.class);
        bind(CalendarItemSettingsCache.class).toProvider(MeetingsProviders.CalendarItemSettingsCacheProvider.class);
        bind(CalendarItemsReloadedNotifier.class).toProvider(EwsProviders.CalendarItemsReloadedNotifierProvider.class);
        bind(CalendarItemsRepository.class).toProvider(MeetingsProviders.CalendarItemsRepositoryProvider.class);
        bind(CalendarItemsUpdateNotifier.class).toProvider(EwsProviders.CalendarItemsUpdateNotifierProvider.class);
        bind(MeetingTokenParser.class).toProvider(MeetingsProviders.MeetingTokenParserProvider.class);
    }

    private void bindAcs() {
        //ACS
        bind(com.jaltatia.android.flare.aads.registration.AcsRegistrationManager.class).toProvider(AcsProviders.AcsRegistrationManagerProvider.class);
    }

    private void bindEws() {
        //EWS
        bind(EwsRegistrationManager.class).toProvider(EwsProviders.EwsRegistrationManagerProvider.class);
        bind(EwsCalendarProvider.class).toProvider(EwsProviders.EwsCalendarProviderProvider.class);
    }

    private void bindSDKAndUCCL() {
        //SDK
        bind(ApplicationCredentialProvider.class).toProvider(CredentialsProviders.ApplicationCredentialProviderProvider.class);
        bind(CredentialsDialogEventListener.class).toProvider(CredentialsProviders.CredentialsDialogEventListenerProvider.class);
        bind(AutoConfigurationFacade.class).toProvider(ClientSdkFacadeImpl.AutoConfigurationFacadeProvider.class);
        bind(com.jaltatia.clientservices.media.AudioInterface.class).toProvider(ClientSdkFacadeImpl.AudioInterfaceProvider.class);
        // ClientSdkFacade is linked to ClientSdkFacadeImpl, whose own key is provider-bound to
        // ClientSdkFacadeProviders.ClientSdkFacadeImplProvider just below. Requests for the
        // interface are answered by that provider.
        bind(ClientSdkFacade.class).to(ClientSdkFacadeImpl.class);
        bind(ClientSdkFacadeImpl.class).toProvider(ClientSdkFacadeProviders.ClientSdkFacadeImplProvider.class);
        bind(com.jaltatia.clientservices.uccl.config.ConfigurationProxy.class).toProvider(ClientSdkFacadeImpl.ConfigurationProxyProvider.class);
        // DeskPhoneApplicationListener has no binding in this module, so Guice builds it by
        // constructor injection for each DeskPhoneServicesFacade request.
        bind(DeskPhoneServicesFacade.class).to(DeskPhoneApplicationListener.class);
        bind(com.jaltatia.clientservices.media.Device.class).toProvider(ClientSdkFacadeImpl.DeviceProvider.class);
        bind(com.jaltatia.clientservices.downloadservice.DownloadService.class).toProvider(ClientSdkFacadeImpl.DownloadServiceProvider.class);
        // An anonymous Provider instance is used instead of a provider class. Guice injects the
        // instance's members once when the injector is created (there are none), then calls get()
        // every time the key is needed. Each injection receives whatever
        // UCClientCreationNotifierImpl.getInstance() returns at that moment. Injected code and
        // code calling getInstance() directly therefore reach the same object whenever
        // getInstance() returns a shared one.
        bind(UCClientCreationNotifier.class).toProvider(new Provider<UCClientCreationNotifier>() {
            @Override
            public UCClientCreationNotifier get() {
                return UCClientCreationNotifierImpl.getInstance();
            }
        });
        bind(UCCLPreferencesManager.class).toProvider(ClientSdkFacadeImpl.UCCLPreferencesManagerProvider.class);
        // UserFactory goes through the same ClientSdkFacadeImpl key as ClientSdkFacade, so both
        // interfaces are answered by ClientSdkFacadeImplProvider.
        bind(UserFactory.class).to(ClientSdkFacadeImpl.class);
        bind(com.jaltatia.clientservices.media.VideoInterface.class).toProvider(ClientSdkFacadeImpl.VideoInterfaceProvider.class);
    }

    // Each of the sixteen tracking-related keys has its own provider class in AnalyticsProviders.
    // None is linked to another key, so replacing one provider affects only that key.
    private void bindAnalytics() {
        //Analytics
        bind(FlareGoogleAnalytics.class).toProvider(AnalyticsProviders.FlareGoogleAnalyticsProvider.class);
        bind(AnalyticsAudioAcousticFeaturesTracking.class).toProvider(AnalyticsProviders.AnalyticsAudioAcousticFeaturesTrackingProvider.class);
        bind(AnalyticsCallFeatureTracking.class).toProvider(AnalyticsProviders.AnalyticsCallFeatureTrackingProvider.class);
        bind(AnalyticsCallRemoteTracking.class).toProvider(AnalyticsProviders.AnalyticsCallRemoteTrackingProvider.class);
        bind(AnalyticsCallsTracking.class).toProvider(AnalyticsProviders.AnalyticsCallsTrackingProvider.class);
        bind(AnalyticsConfigTracking.class).toProvider(AnalyticsProviders.AnalyticsConfigTrackingProvider.class);
        bind(AnalyticsContactsTracking.class).toProvider(AnalyticsProviders.AnalyticsContactsTrackingProvider.class);
        bind(AnalyticsErrorTracking.class).toProvider(AnalyticsProviders.AnalyticsErrorTrackingProvider.class);
        bind(AnalyticsFeatureTracking.class).toProvider(AnalyticsProviders.AnalyticsFeatureTrackingProvider.class);
        bind(AnalyticsMessagingAddressValidationTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingAddressValidationTrackingProvider.class);
        bind(AnalyticsMessagingAttachmentsTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingAttachmentsTrackingProvider.class);
        bind(AnalyticsMessagingCaptureTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingCaptureTrackingProvider.class);
        bind(AnalyticsMessagingNewConversationTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingNewConversationTrackingProvider.class);
        bind(AnalyticsMessagingTracking.class).toProvider(AnalyticsProviders.AnalyticsMessagingTrackingProvider.class);
        bind(AnalyticsNetworkTracking.class).toProvider(AnalyticsProviders.AnalyticsNetworkTrackingProvider.class);
        bind(AnalyticsTrackingProfileManager.class).toProvider(AnalyticsProviders.AnalyticsTrackingProfileManagerProvider.class);
    }

    // Both keys come from CertsProviders, the same holder that serves IdentityCertificateManager
    // in bindSecurity.
    private void bindAutoConfiguration() {
        //Auto-configuration
        bind(CertificateHelper.class).toProvider(CertsProviders.CertificateHelperProvider.class);
        bind(Pkcs12FileImportOperation.class).toProvider(CertsProviders.Pkcs12FileImportOperationProvider.class);
    }

    private void bindCloudDiscovery() {
        //Cloud discovery
        bind(CloudServicesDiscovery.class).to(CloudServicesDiscoveryImpl.class);
        bind(CloudServicesDiscoveryImpl.class).toProvider(CloudServicesProviders.CloudServicesDiscoveryImplProvider.class);
    }

    private void bindUnifiedPortal() {
        //Unified Portal
        bind(BrandingUrlAvailableNotifier.class).toProvider(UnifiedPortalProviders.BrandingUrlAvailableNotifierProvider.class);
        bind(DownloadBrandingImageAsyncTaskFactory.class).to(DownloadBrandingImageAsyncTaskFactoryImpl.class);
        bind(UnifiedPortalConnectionCache.class).toProvider(UnifiedPortalProviders.UnifiedPortalConnectionCacheProvider.class);
        bind(UnifiedPortalMeetingsManager.class).to(UnifiedPortalMeetingsManagerImpl.class);
        bind(UnifiedPortalRegistrationManager.class).toProvider(UnifiedPortalProviders.UnifiedPortalRegistrationManagerProvider.class);
        bind(EquinoxMeetingsAccounts.class).toProvider(UnifiedPortalProviders.EquinoxMeetingsAccountProvider.class);
    }

    /**
     * Binds a listener that listens to injection events, and calls {@link PostInjectionListener#onInjectionComplete()}
     * on every implementation of {@link PostInjectionListener} after it has been injected.</br>
     *
     * Uses Guice's {@link TypeListener}, {@link InjectionListener}, {@link AbstractMatcher} mechanisms.</br>
     **/
    private void bindListenerForPostInjection() {
        // Guice calls afterInjection once per instance, after constructor, field and method
        // injection of that instance are all done. onInjectionComplete() can therefore use every
        // injected dependency. An exception thrown from it is reported as a provisioning failure
        // for the object being created.
        InjectionListener<PostInjectionListener> injectionListener = new InjectionListener<PostInjectionListener>() {
            @Override
            public void afterInjection(PostInjectionListener injectingInstance) {
                injectingInstance.onInjectionComplete();
            }
        };

        // hear runs once per matching type, when the injector first encounters that type, not once
        // per instance. Registering the injection listener on the encounter is what makes
        // afterInjection run for every later instance of that type. Objects created inside a
        // Provider's get() are not constructed by Guice, so this listener fires for them only if
        // Guice also injects their members.
        TypeListener typeListener = new TypeListener() {
            @Override
            public <I> void hear(TypeLiteral<I> typeLiteral, TypeEncounter<I> typeEncounter) {
                // The matcher already filters the types; this check guards the unchecked cast below.
                if (PostInjectionListener.class.isAssignableFrom(typeLiteral.getRawType())) {
                    @SuppressWarnings("unchecked")  // Safe because of the preceding if statement
                    TypeEncounter<PostInjectionListener> disposableEncounter =
                            (TypeEncounter<PostInjectionListener>) typeEncounter;

                    disposableEncounter.register(injectionListener);
                }
            }
        };

        // Matching uses the raw type, so a class matches when it implements PostInjectionListener
        // directly or through any superclass or superinterface. Generic type arguments play no
        // part. Non-matching types are never handed to the type listener.
        AbstractMatcher<TypeLiteral<?>> matcher = new AbstractMatcher<TypeLiteral<?>>() {
            @Override
            public boolean matches(TypeLiteral<?> typeLiteral) {
                return PostInjectionListener.class.isAssignableFrom(typeLiteral.getRawType());
            }
        };

        // bindListener() passes a matcher so that type listener receives only matching types
        bindListener(matcher, typeListener);
    }

    // EventBus is bound to greenrobot's process-wide default bus returned by
    // EventBus.getDefault(). Objects that receive an EventBus by injection therefore post to, and
    // subscribe on, the same bus as code that calls getDefault() directly. The anonymous provider
    // calls getDefault() on every injection, and each call returns that same default bus.
    private void bindOtherThirdPartyLibraries() {
        //EventBus
        bind(EventBus.class).toProvider(new Provider<EventBus>() {
            @Override
            public EventBus get() {
                return EventBus.getDefault();
            }
        });
    }
}
