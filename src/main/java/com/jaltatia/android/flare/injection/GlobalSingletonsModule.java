/*
 * Maps each of the application's interfaces to the concrete class that a Dagger component should
 * supply whenever that interface is requested. Each abstract @Binds method returns the requested
 * type and takes the implementation as its only parameter. Dagger writes no factory for the
 * method; it reuses whatever binding exists for the parameter type, usually that class's @Inject
 * constructor. Several classes, notably VoipSessionManagerImpl, ErrorManagerImpl,
 * RecentsManagerImpl and NetworkStatusReceiverImpl, stand behind many interfaces at once, so
 * consumers see narrow views of one class. No method carries a scope annotation, so whether those
 * views share one object depends on how each implementation class is scoped itself.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.ActivityLauncherImpl;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationExitNotifierImpl;
import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.ApplicationLifecycleTrackerImpl;
import com.jaltatia.android.flare.VerboseLoggingController;
import com.jaltatia.android.flare.VerboseLoggingControllerImpl;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManagerImpl;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.app.ApplicationStartingNotifierImpl;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshSchedulerImpl;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProviderImpl;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsFetcher;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsFetcherImpl;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsNotifierImpl;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepositoryImpl;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationImpl;
import com.jaltatia.android.flare.calls.CallListItemFactory;
import com.jaltatia.android.flare.calls.CallListItemFactoryImpl;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.CallMakerImpl;
import com.jaltatia.android.flare.calls.PrivilegedCallListener;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserverImpl;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.collab.slider.SliderManagerImpl;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.calls.timer.CentralCallTimerImpl;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesImpl;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifierImpl;
import com.jaltatia.android.flare.capabilities.ServerManager;
import com.jaltatia.android.flare.capabilities.ServerManagerImpl;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl;
import com.jaltatia.android.flare.certs.model.ScepEnroller;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.devices.DeviceHandlerImpl;
import com.jaltatia.android.flare.ces.engine.Engine;
import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.flare.contacts.AllContactsServiceAdapter;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.CESContactsAdapterImpl;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.contacts.CESFavoriteOperatorImpl;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactFormatterImpl;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCacheImpl;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactOrdererImpl;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsManagerImpl;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifierImpl;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.contacts.CorporateContactDataStoreImpl;
import com.jaltatia.android.flare.contacts.LazyLoadingContactImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifierImpl;
import com.jaltatia.android.flare.contacts.QuickSearchContactCacheImpl;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.SdkAllContactsServiceAdapter;
import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapterImpl;
import com.jaltatia.android.flare.contacts.SdkLocalContactServiceAdapter;
import com.jaltatia.android.flare.contacts.SdkLocalContactServiceAdapterImpl;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifierImpl;
import com.jaltatia.android.flare.contacts.listeners.CESContactsAdapterListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherImpl;
import com.jaltatia.android.flare.contacts.model.CompositeContactServiceAdapter;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifierImpl;
import com.jaltatia.android.flare.contacts.model.SdkAllContactsServiceAdapterImpl;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverImpl;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooser;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooserImpl;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifierImpl;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcherImpl;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolver;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolverImpl;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapter;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapterImpl;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifierImpl;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManagerImpl;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.credentials.AccountChangeNotifierImpl;
import com.jaltatia.android.flare.credentials.CredentialsDialogEventListener;
import com.jaltatia.android.flare.credentials.CredentialsEncrypter;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsManagerImpl;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandlerImpl;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsManager;
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewalImpl;
import com.jaltatia.android.flare.credentials.ZangRefreshNotifier;
import com.jaltatia.android.flare.credentials.cache.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AutoConfigCredentialsCacheImpl;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCacheImpl;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCacheImpl;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManagerImpl;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistryImpl;
import com.jaltatia.android.flare.credentials.provider.ApplicationCredentialProviderImpl;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.error.mgr.AASSignInErrorProvider;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.error.mgr.ErrorManager;
import com.jaltatia.android.flare.error.mgr.ErrorManagerImpl;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifierImpl;
import com.jaltatia.android.flare.error.mgr.TopErrorMessageProvider;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProviderImpl;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManagerImpl;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.exit.ApplicationExitProcessorImpl;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProviderImpl;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifierImpl;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceConfigCheckerImpl;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.login.manager.IPORegistrationManagerImpl;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerImpl;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifierImpl;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifierImpl;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchChangeNotifier;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchChangeNotifierImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageViewRenderToolkit;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageViewRenderToolkitImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingNotificationManagerImpl;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.mwi.MwiModelImpl;
import com.jaltatia.android.flare.mwi.MwiNotificationManager;
import com.jaltatia.android.flare.mwi.MwiNotificationManagerImpl;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerViewController;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerViewControllerImpl;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.notifications.NotificationServiceBindController;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;
import com.jaltatia.android.flare.notifications.NotificationStateMachineImpl;
import com.jaltatia.android.flare.notifications.StatusBarNotificationRaiser;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManagerImpl;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.presence.SelfPresenceManagerImpl;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsListChangeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.db.CesRecentsHandlerImpl;
import com.jaltatia.android.flare.recents.db.CesRecentsNotificationHandler;
import com.jaltatia.android.flare.recents.db.RecentsItemsOwner;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandlerImpl;
import com.jaltatia.android.flare.recents.mgr.RecentsItemContactMatcherImpl;
import com.jaltatia.android.flare.recents.mgr.RecentsManagerImpl;
import com.jaltatia.android.flare.recents.mgr.RecentsNotificationManager;
import com.jaltatia.android.flare.recents.mgr.RecentsNotificationManagerImpl;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscoveryImpl;
import com.jaltatia.android.flare.settings.EmailDetector;
import com.jaltatia.android.flare.settings.EmailDetectorImpl;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplierImpl;
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphones;
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphonesImpl;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.tts.TtsManagerImpl;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifierImpl;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactoryImpl;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManagerImpl;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCacheImpl;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.uri.UriHandlerImpl;
import com.jaltatia.android.flare.uri.UriParser;
import com.jaltatia.android.flare.uri.UriParserImpl;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.ContactImageCropperFactoryImpl;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeChangeReceiverImpl;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.NetworkStatusReceiverImpl;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.util.ProximitySensorImpl;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManagerImpl;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.agent.AgentManagerImpl;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManagerImpl;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManagerImpl;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListImpl;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerImpl;
import com.jaltatia.android.flare.voip.media.AudioModeManager;
import com.jaltatia.android.flare.voip.media.AudioModeManagerImpl;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManagerImpl;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.media.CallTonesProviderImpl;
import com.jaltatia.android.flare.voip.media.MediaCleanup;
import com.jaltatia.android.flare.voip.media.MediaCleanupImpl;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.media.RingToneManagerImpl;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.media.VideoUXManagerImpl;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManagerImpl;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManagerImpl;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferencesImpl;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionContactFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionContactFacadeImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionFactory;
import com.jaltatia.android.flare.voip.session.VoipSessionFactoryImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonManager;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManagerImpl;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.Binds;

@dagger.Module
public interface GlobalSingletonsModule {
    /**
     * Dagger uses the return type as the binding key and the parameter type as the source. Method
     * and parameter names play no part, so renaming them changes nothing, while changing either
     * type changes what gets injected.
     */
    @Binds
    VerboseLoggingController bindVerboseLoggingController(VerboseLoggingControllerImpl verboseLoggingController);

    @Binds
    UriParser bindUriParser(UriParserImpl uriParser);

    /**
     * The return type is the key, so a second method returning BridgeLineManager in any module of
     * the same component would be a duplicate binding and a compile-time error.
     */
    @Binds
    BridgeLineManager bindBridgeLineManager(BridgeLineManagerImpl bridgeLineManager);

    /**
     * VoipFnuManagerImpl also backs FeatureStatusChangeNotifier and VoipFnuManager further down,
     * so three keys lead to one class. Code holding GroupCallManager and code holding
     * VoipFnuManager reach the same object only if VoipFnuManagerImpl is scoped; otherwise each
     * injection point builds its own instance.
     */
    @Binds
    GroupCallManager bindGroupCallManager(VoipFnuManagerImpl dynamicCallFeatureManager);

    /**
     * Plain one-to-one mapping; VideoUXManagerImpl must be assignable to VideoUXManager for the
     * component to compile.
     */
    @Binds
    VideoUXManager bindVideoUXManager(VideoUXManagerImpl videoUXManager);

    /**
     * VideoCaptureManagerImpl is bound only here, so it is reachable solely through the
     * VideoCaptureManager key or by injecting the class directly.
     */
    @Binds
    VideoCaptureManager bindVideoCaptureManager(VideoCaptureManagerImpl videoCaptureManager);

    /**
     * The source is the IncomingCallFeatureList interface rather than a class, which means
     * IncomingCallFeatureList is a subtype of IncomingCallFeatureChangeNotifier. Dagger follows
     * the chain: a request for the notifier becomes a request for IncomingCallFeatureList and
     * then, through the next method, for IncomingCallFeatureListImpl. Removing the next method
     * leaves this one unsatisfied.
     */
    @Binds
    IncomingCallFeatureChangeNotifier bindIncomingCallFeatureChangeNotifier(IncomingCallFeatureList incomingCallFeatureList);

    /**
     * Ends the chain started above. The order of methods in the module does not matter to Dagger;
     * both bindings only need to be in the same component graph.
     */
    @Binds
    IncomingCallFeatureList bindIncomingCallFeatureList(IncomingCallFeatureListImpl incomingCallFeatureList);

    /**
     * TeamButtonAlertPreferencesImpl has its own binding and is not served by
     * TeamButtonManagerImpl, which is bound separately near the end.
     */
    @Binds
    TeamButtonAlertPreferences bindTeamButtonAlertPreferences(TeamButtonAlertPreferencesImpl teamButtonAlertPreferences);

    /**
     * Second of the three keys served by VoipFnuManagerImpl. The object obtained through this
     * notifier type and the one obtained through VoipFnuManager are the same only when that class
     * is scoped.
     */
    @Binds
    FeatureStatusChangeNotifier bindFeatureStatusChangeNotifier(VoipFnuManagerImpl dynamicCallFeatureStatusChangeNotifier);

    /**
     * The source is CompositeContactServiceAdapter, which lacks the Impl suffix used elsewhere;
     * Dagger cares only that it is assignable to AllContactsServiceAdapter and injectable. This
     * key is distinct from SdkAllContactsServiceAdapter below, so asking for one never yields the
     * other's implementation.
     */
    @Binds
    AllContactsServiceAdapter bindAllContactsServiceAdapter(CompositeContactServiceAdapter compositeContactServiceAdapter);

    /**
     * CredentialsManagerImpl is also bound as HttpProxyCredentialsManager, so general credential
     * code and proxy-credential code are served by one class.
     */
    @Binds
    CredentialsManager bindCredentialsManager(CredentialsManagerImpl credentialsManager);

    /**
     * LoginManagerNotifierImpl is separate from LoginManagerImpl, which is bound near the end.
     */
    @Binds
    LoginManagerNotifier bindLoginManagerNotifier(LoginManagerNotifierImpl loginManagerNotifier);

    @Binds
    ConversationManager bindConversationManager(ConversationManagerImpl conversationManager);

    /**
     * DataLocker is satisfied by CredentialsEncrypter from the credentials package. Every class
     * that injects DataLocker therefore runs through CredentialsEncrypter, and pointing this
     * binding elsewhere changes behaviour for all of them at once.
     */
    @Binds
    DataLocker bindDataLocker(CredentialsEncrypter credentialsEncrypter);

    /**
     * Consumers of CESContactsAdapter get CESContactsAdapterImpl; the listener type it reports to
     * is bound separately below.
     */
    @Binds
    CESContactsAdapter bindCESContactsAdapter(CESContactsAdapterImpl cesContactsAdapter);

    /**
     * ServerSyncController is served by Engine, so Engine must be assignable to
     * ServerSyncController. Changing Engine's type hierarchy would stop this binding from
     * compiling.
     */
    @Binds
    ServerSyncController bindServerSyncController(Engine engine);

    /**
     * ContactsManagerImpl also appears below as CESContactsAdapterListener. Injecting either type
     * yields this class, and both views share one object only if ContactsManagerImpl is scoped.
     */
    @Binds
    ContactsManager bindContactsManager(ContactsManagerImpl contactsManager);

    /**
     * The store behind ContactsImageStore is LazyLoadingContactImageStore; it must be injectable
     * on its own for Dagger to use it here.
     */
    @Binds
    ContactsImageStore bindContactsImageStore(LazyLoadingContactImageStore lazyLoadingContactHelper);

    /**
     * Whoever injects CESContactsAdapterListener receives a ContactsManagerImpl rather than a
     * dedicated listener class.
     */
    @Binds
    CESContactsAdapterListener bindCESContactsAdapterListener(ContactsManagerImpl contactsManager);

    /**
     * CorporateContactDataStoreImpl is bound only under this key.
     */
    @Binds
    CorporateContactDataStore bindCorporateContactDataStore(CorporateContactDataStoreImpl corporateContactDataStore);

    /**
     * The implementation sits in the contacts.model package while the interface sits in contacts;
     * Dagger needs only assignability, not a shared package.
     */
    @Binds
    SdkAllContactsServiceAdapter bindSdkAllContactsServiceAdapter(SdkAllContactsServiceAdapterImpl sdkAllContactsServiceAdapterImpl);

    /**
     * The local and enterprise SDK adapters are separate keys, each with its own class, so
     * injecting one never gives the other.
     */
    @Binds
    SdkLocalContactServiceAdapter bindSdkLocalContactServiceAdapter(SdkLocalContactServiceAdapterImpl adapter);

    /**
     * Third SDK contact adapter key; like the two above, it resolves to a class of its own.
     */
    @Binds
    SdkEnterpriseContactServiceAdapter bindSdkEnterpriseContactServiceAdapter(SdkEnterpriseContactServiceAdapterImpl adapter);

    /**
     * ContactOrdererImpl, ContactFormatterImpl and ContactMatcherImpl in the next bindings are
     * each mapped one-to-one.
     */
    @Binds
    ContactOrderer bindContactOrderer(ContactOrdererImpl contactOrderer);

    @Binds
    ContactFormatter bindContactFormatter(ContactFormatterImpl contactFormatter);

    /**
     * ContactMatcher is a different key from ParticipantContactMatcher and
     * RecentsItemContactMatcher, each of which has its own implementation further down.
     */
    @Binds
    ContactMatcher bindContactMatcher(ContactMatcherImpl contactMatcher);

    /**
     * Consumers receive the factory type; ContactImageCropperFactoryImpl is what Dagger constructs
     * for it.
     */
    @Binds
    ContactImageCropperFactory bindContactImageCropperFactory(ContactImageCropperFactoryImpl contactImageCropperFactory);

    /**
     * The interface is QuickSearchContactsCache while the class is QuickSearchContactCacheImpl;
     * the differing names do not matter, only assignability.
     */
    @Binds
    QuickSearchContactsCache bindQuickSearchContactsCache(QuickSearchContactCacheImpl quickSearchContactsCache);

    @Binds
    LocaleChangedNotifier bindLocaleChangedNotifier(LocaleChangedNotifierImpl localeChangedNotifier);

    /**
     * ApplicationCredentialProvider comes from the clientservices library package, so this binding
     * lets the component hand the app's ApplicationCredentialProviderImpl to anything that injects
     * that library type.
     */
    @Binds
    ApplicationCredentialProvider bindApplicationCredentialProvider(ApplicationCredentialProviderImpl credentialProvider);

    @Binds
    AccountChangeNotifier bindAccountChangeNotifier(AccountChangeNotifierImpl accountChangeNotifier);

    /**
     * ConferenceChatNotificationManagerImpl is bound only here.
     */
    @Binds
    ConferenceChatNotificationManager bindConferenceChatNotificationManager(ConferenceChatNotificationManagerImpl conferenceChatNotificationManager);

    /**
     * NetworkStatusReceiverImpl stands behind three keys: this library listener type,
     * NetworkStatusProvider and NetworkStatusReceiver. Any state the class keeps is common to the
     * three views only if NetworkStatusReceiverImpl is scoped.
     */
    @Binds
    DefaultNetworkListener bindDefaultNetworkListener(NetworkStatusReceiverImpl networkStatusReceiverImpl);

    /**
     * Second view of NetworkStatusReceiverImpl.
     */
    @Binds
    NetworkStatusProvider bindNetworkStatusProvider(NetworkStatusReceiverImpl networkStatusReceiverImpl);

    /**
     * Third view of NetworkStatusReceiverImpl; the receiver and provider keys both resolve to this
     * one class.
     */
    @Binds
    NetworkStatusReceiver bindNetworkStatusReceiver(NetworkStatusReceiverImpl networkStatusReceiverImpl);

    /**
     * AgentManagerImpl is separate from AgentRegistrationManagerImpl, which is bound near the end.
     */
    @Binds
    AgentManager bindAgentManager(AgentManagerImpl agentManager);

    @Binds
    DeviceHandler bindDeviceHandler(DeviceHandlerImpl deviceHandler);

    /**
     * LocalUserManagerImpl is bound only under LocalUserManager.
     */
    @Binds
    LocalUserManager bindLocalUserManager(LocalUserManagerImpl localUserManager);

    /**
     * ErrorManagerImpl backs five keys: ErrorManager, ErrorRaiser, ErrorDisplayer,
     * TopErrorMessageProvider and AASSignInErrorProvider. Code that raises errors and code that
     * displays them work on the same object only when ErrorManagerImpl is scoped; otherwise each
     * injection point gets a separate manager.
     */
    @Binds
    ErrorManager bindErrorManager(ErrorManagerImpl errorManager);

    /**
     * Second ErrorManagerImpl view.
     */
    @Binds
    ErrorRaiser bindErrorRaiser(ErrorManagerImpl errorManager);

    /**
     * Third ErrorManagerImpl view.
     */
    @Binds
    ErrorDisplayer bindErrorDisplayer(ErrorManagerImpl errorManager);

    /**
     * Unlike the surrounding error bindings, this key has its own class and is not served by
     * ErrorManagerImpl.
     */
    @Binds
    MissingCredentialsNotifier bindMissingCredentialsNotifier(MissingCredentialsNotifierImpl missingCredentialsNotifier);

    /**
     * ErrorEventNotifierImpl is likewise a separate class from ErrorManagerImpl.
     */
    @Binds
    ErrorEventNotifier bindErrorEventNotifier(ErrorEventNotifierImpl errorEventNotifier);

    /**
     * Fourth ErrorManagerImpl view.
     */
    @Binds
    TopErrorMessageProvider bindTopErrorMessageProvider(ErrorManagerImpl errorManager);

    /**
     * CapabilitiesImpl and ServerManagerImpl in the next binding are each mapped one-to-one.
     */
    @Binds
    Capabilities bindCapabilities(CapabilitiesImpl capabilities);

    @Binds
    ServerManager bindServerManager(ServerManagerImpl serverManager);

    /**
     * The parameter is named cesFavoriteTracker, but only its type, CESFavoriteOperatorImpl,
     * matters to Dagger.
     */
    @Binds
    CESFavoriteOperator bindCESFavoriteOperator(CESFavoriteOperatorImpl cesFavoriteTracker);

    /**
     * HttpProxyCredentialsHandlerImpl is exposed both as this dialog listener and as
     * HttpProxyCredentialsHandler below. The object receiving dialog events and the one injected
     * as the handler are the same only if that class is scoped.
     */
    @Binds
    CredentialsDialogEventListener bindCredentialsDialogEventListener(HttpProxyCredentialsHandlerImpl credentialsDialogEventHandler);

    /**
     * Proxy-credential requests are served by CredentialsManagerImpl, the same class behind
     * CredentialsManager, not by a separate proxy class.
     */
    @Binds
    HttpProxyCredentialsManager bindHttpProxyCredentialsManager(CredentialsManagerImpl httpProxyCredentialsManager);

    /**
     * Second view of HttpProxyCredentialsHandlerImpl.
     */
    @Binds
    HttpProxyCredentialsHandler bindHttpProxyCredentialsHandler(HttpProxyCredentialsHandlerImpl httpProxyCredentialsHandler);

    /**
     * StatusBarNotificationRaiser serves both NotificationRaiser and
     * NotificationServiceBindController, so raising notifications and controlling the service
     * binding go through one class.
     */
    @Binds
    NotificationRaiser bindNotificationRaiser(StatusBarNotificationRaiser statusBarNotificationRaiser);

    /**
     * Second view of StatusBarNotificationRaiser; both keys share one object only if it is scoped.
     */
    @Binds
    NotificationServiceBindController bindNotificationServiceBindController(StatusBarNotificationRaiser statusBarNotificationRaiser);

    /**
     * MediaCleanupImpl is bound only under MediaCleanup.
     */
    @Binds
    MediaCleanup bindMediaCleanup(MediaCleanupImpl mediaCleanup);

    @Binds
    TtsManager bindTtsManager(TtsManagerImpl ttsManager);

    /**
     * SearchListChangeNotifier and ContactDataSetChangeNotifier in the next binding are distinct
     * keys, each with its own class.
     */
    @Binds
    SearchListChangeNotifier bindSearchListChangeNotifier(SearchListChangeNotifierImpl searchListChangeNotifier);

    @Binds
    ContactDataSetChangeNotifier bindContactDataSetChangeNotifier(ContactDataSetChangeNotifierImpl contactDataSetChangeNotifier);

    /**
     * Fifth ErrorManagerImpl view.
     */
    @Binds
    AASSignInErrorProvider bindAASSignInErrorProvider(ErrorManagerImpl errorManager);

    /**
     * Each registration manager key in the module (Amm, Voip, UnifiedPortal, Ews, Zang, Agent, IPO
     * and Acs) has its own class, so none of them share an instance through these bindings.
     */
    @Binds
    AmmRegistrationManager bindAmmRegistrationManager(AmmRegistrationManagerImpl ammRegistrationManager);

    /**
     * MultimediaMessagingManagerImpl is separate from ConversationManagerImpl bound earlier.
     */
    @Binds
    MultimediaMessagingManager bindMultimediaMessagingManager(MultimediaMessagingManagerImpl multimediaMessagingManager);

    @Binds
    ConversationSearchChangeNotifier bindConversationSearchChangeNotifier(ConversationSearchChangeNotifierImpl conversationSearchChangeNotifier);

    /**
     * The method name says ParticipantAdded while the key is
     * MessagingParticipantImageAddedNotifier; Dagger ignores method names.
     */
    @Binds
    MessagingParticipantImageAddedNotifier bindMessagingParticipantAddedNotifier(MessagingParticipantImageAddedNotifierImpl messagingParticipantImageAddedNotifierImpl);

    /**
     * MessagingNotificationManagerImpl lives in the messaging ui package, while its interface sits
     * in the model package.
     */
    @Binds
    MessagingNotificationManager bindMessagingNotificationManager(MessagingNotificationManagerImpl messagingNotificationManager);

    @Binds
    MessagingBadgeNotifier bindMessagingBadgeNotifier(MessagingBadgeNotifierImpl messagingBadgeNotifier);

    /**
     * ParticipantContactResolverImpl, ParticipantContactMatcherImpl and
     * ParticipantContactMatchChangedNotifierImpl are three separate classes bound under three
     * keys.
     */
    @Binds
    ParticipantContactResolver bindParticipantContactResolver(ParticipantContactResolverImpl participantHelper);

    @Binds
    ParticipantContactMatcher bindParticipantContactMatcher(ParticipantContactMatcherImpl participantContactMatcher);

    /**
     * The method name says Activity while the key is ApplicationLifecycleTracker; only the types
     * decide the binding.
     */
    @Binds
    ApplicationLifecycleTracker bindActivityLifecycleTracker(ApplicationLifecycleTrackerImpl applicationLifecycleTrackerImpl);

    /**
     * The source is the ApplicationLifecycleTracker interface, so ApplicationLifecycleTracker is a
     * subtype of ApplicationLifecycleNotifier, and the request travels through the binding above
     * to ApplicationLifecycleTrackerImpl. Removing that binding leaves this one unsatisfied.
     */
    @Binds
    ApplicationLifecycleNotifier bindActivityLifecycleNotifier(ApplicationLifecycleTracker applicationLifecycleTrackerImpl);

    @Binds
    MessageViewRenderToolkit bindMessageViewRenderToolkit(MessageViewRenderToolkitImpl messageViewRenderToolkitImpl);

    /**
     * CentralCallTimerImpl and CallTonesProviderImpl in the next binding are each mapped
     * one-to-one.
     */
    @Binds
    CentralCallTimer bindCentralCallTimer(CentralCallTimerImpl centralCallTimer);

    @Binds
    CallTonesProvider bindCallTonesProvider(CallTonesProviderImpl callTonesProvider);

    /**
     * ServiceConfigCheckerImpl, SettingsRefreshSchedulerImpl and PreferencesApplierImpl are bound
     * under separate keys.
     */
    @Binds
    ServiceConfigChecker bindServiceConfigChecker(ServiceConfigCheckerImpl serviceConfigChecker);

    @Binds
    SettingsRefreshScheduler bindSettingsRefreshScheduler(SettingsRefreshSchedulerImpl settingsRefreshScheduler);

    @Binds
    PreferencesApplier bindPreferencesApplier(PreferencesApplierImpl preferencesApplier);

    @Binds
    ContactsSourcesChangeNotifier bindContactsSourcesChangeNotifier(ContactsSourcesChangeNotifierImpl contactsSourcesChangeNotifier);

    /**
     * CellularCallsObserverImpl is bound only here.
     */
    @Binds
    CellularCallsObserver bindCellularCallsObserver(CellularCallsObserverImpl cellularCallsObserver);

    @Binds
    CloudServicesDiscovery bindCloudServicesDiscovery(CloudServicesDiscoveryImpl cloudServicesDiscoveryImpl);

    @Binds
    UriHandler bindUriHandler(UriHandlerImpl uriHandler);

    @Binds
    AudioModeManager bindAudioModeManager(AudioModeManagerImpl audioModeManager);

    /**
     * RecentsManagerImpl backs four keys: RecentsManager, RecentsItemsOwner,
     * RecentsListChangeNotifier and RecentsBadgeNotifier. The list owner, the change notifier and
     * the badge notifier refer to one object only when RecentsManagerImpl is scoped.
     */
    @Binds
    RecentsManager bindRecentsManager(RecentsManagerImpl recentsManager);

    /**
     * Second RecentsManagerImpl view.
     */
    @Binds
    RecentsItemsOwner bindRecentsItemsOwner(RecentsManagerImpl recentsManager);

    /**
     * Matching recents items to contacts uses its own class, not RecentsManagerImpl, despite
     * sitting among the RecentsManagerImpl views.
     */
    @Binds
    RecentsItemContactMatcher bindRecentsItemContactMatcher(RecentsItemContactMatcherImpl recentsHelper);

    /**
     * Third RecentsManagerImpl view.
     */
    @Binds
    RecentsListChangeNotifier bindRecentsListChangeNotifier(RecentsManagerImpl recentsManager);

    /**
     * Fourth RecentsManagerImpl view.
     */
    @Binds
    RecentsBadgeNotifier bindRecentsBadgeNotifier(RecentsManagerImpl recentsManager);

    /**
     * The key is CesRecentsNotificationHandler and the class is CesRecentsHandlerImpl; the naming
     * differs, but the class must still be assignable to the key.
     */
    @Binds
    CesRecentsNotificationHandler bindCesRecentsNotificationHandler(CesRecentsHandlerImpl cesRecentsHandler);

    @Binds
    ContactGroupPickerCache bindContactGroupPickerCache(ContactGroupPickerCacheImpl contactGroupPickerCache);

    /**
     * RecentsNotificationManagerImpl is distinct from RecentsManagerImpl.
     */
    @Binds
    RecentsNotificationManager bindRecentsNotificationManager(RecentsNotificationManagerImpl notificationManager);

    /**
     * The exit processor and the exit notifier in the next binding are separate classes under
     * separate keys.
     */
    @Binds
    ApplicationExitProcessor bindApplicationExitProcessor(ApplicationExitProcessorImpl applicationExitProcessorImpl);

    @Binds
    ApplicationExitNotifier bindApplicationExitNotifier(ApplicationExitNotifierImpl applicationExitNotifierImpl);

    @Binds
    VoipRegistrationManager bindVoipRegistrationManager(VoipRegistrationManagerImpl voipRegistrationManagerImpl);

    /**
     * UnifiedPortalRegistrationManagerImpl is bound apart from UnifiedPortalConnectionCacheImpl
     * below.
     */
    @Binds
    UnifiedPortalRegistrationManager bindUnifiedPortalRegistrationManager(UnifiedPortalRegistrationManagerImpl unifiedPortalRegistrationManagerImpl);

    @Binds
    CollaborationManager bindCollaborationManager(CollaborationManagerImpl collaborationManager);

    /**
     * The parameter name says participantHelperChangedNotifierImpl, but only its type matters to
     * Dagger.
     */
    @Binds
    ParticipantContactMatchChangedNotifier bindParticipantContactMatchChangedNotifier(ParticipantContactMatchChangedNotifierImpl participantHelperChangedNotifierImpl);

    @Binds
    UnifiedPortalConnectionCache bindUnifiedPortalConnectionCache(UnifiedPortalConnectionCacheImpl unifiedPortalConnectionCacheImpl);

    /**
     * CalendarAvailabilityProviderImpl is separate from the calendar repository, notifier and
     * fetcher classes below.
     */
    @Binds
    CalendarAvailabilityProvider bindCalendarAvailabilityProvider(CalendarAvailabilityProviderImpl calendarAvailabilityProvider);

    @Binds
    DateTimeChangeReceiver bindDateTimeChangeReceiver(DateTimeChangeReceiverImpl dateTimeChangeReceiverImpl);

    /**
     * CalendarItemsRepositoryImpl is bound only under CalendarItemsRepository.
     */
    @Binds
    CalendarItemsRepository bindCalendarItemsRepository(CalendarItemsRepositoryImpl calendarItemsRepositoryImpl);

    /**
     * CalendarItemsNotifierImpl serves both the reloaded and the update notifier keys. Any
     * listener state it keeps is reachable from both types only if the class is scoped.
     */
    @Binds
    CalendarItemsReloadedNotifier bindCalendarItemsReloadedNotifier(CalendarItemsNotifierImpl calendarItemsNotifierImpl);

    /**
     * Second view of CalendarItemsNotifierImpl.
     */
    @Binds
    CalendarItemsUpdateNotifier bindCalendarItemsUpdateNotifier(CalendarItemsNotifierImpl calendarItemsNotifierImpl);

    /**
     * CalendarItemsFetcherImpl is separate from the EWS calendar provider bound below.
     */
    @Binds
    CalendarItemsFetcher bindCalendarItemsFetcher(CalendarItemsFetcherImpl calendarItemsFetcher);

    @Binds
    EwsRegistrationManager bindEwsRegistrationManager(EwsRegistrationManagerImpl ewsRegistrationManager);

    /**
     * EwsCalendarProviderImpl is separate from EwsRegistrationManagerImpl bound just above.
     */
    @Binds
    EwsCalendarProvider bindEwsCalendarProvider(EwsCalendarProviderImpl ewsCalendarProvider);

    /**
     * Consumers get the factory type; DownloadBrandingImageAsyncTaskFactoryImpl is what Dagger
     * constructs for it.
     */
    @Binds
    DownloadBrandingImageAsyncTaskFactory bindDownloadBrandingImageAsyncTaskFactory(DownloadBrandingImageAsyncTaskFactoryImpl downloadBrandingImageAsyncTaskFactoryImpl);

    @Binds
    BrandingUrlAvailableNotifier bindBrandingUrlAvailableNotifier(BrandingUrlAvailableNotifierImpl brandingUrlAvailableNotifier);

    @Binds
    EmailDetector bindEmailDetector(EmailDetectorImpl emailDetector);

    @Binds
    ApplicationStartingNotifier bindApplicationStartingNotifier(ApplicationStartingNotifierImpl applicationStartingNotifier);

    /**
     * VoipSessionFactoryImpl is distinct from VoipSessionManagerImpl, which backs the next eight
     * keys.
     */
    @Binds
    VoipSessionFactory bindVoipSessionFactory(VoipSessionFactoryImpl voipSessionFactory);

    /**
     * VoipSessionManagerImpl backs eight keys here, from VoipSessionManager through
     * PrivilegedCallListener. All of those consumers reach the same object only when
     * VoipSessionManagerImpl is scoped; otherwise each injection point gets its own manager.
     */
    @Binds
    VoipSessionManager bindVoipSessionManager(VoipSessionManagerImpl voipSessionManager);

    /**
     * VoipSessionProvider view of VoipSessionManagerImpl.
     */
    @Binds
    VoipSessionProvider bindVoipSessionProvider(VoipSessionManagerImpl voipSessionManager);

    /**
     * VoipSessionEndedNotifier view of VoipSessionManagerImpl.
     */
    @Binds
    VoipSessionEndedNotifier bindVoipSessionEndedNotifier(VoipSessionManagerImpl voipSessionManager);

    /**
     * VoipAllSessionsEndedNotifier view of VoipSessionManagerImpl, distinct from the per-session
     * ended key above.
     */
    @Binds
    VoipAllSessionsEndedNotifier bindVoipAllSessionsEndedNotifier(VoipSessionManagerImpl voipSessionManager);

    /**
     * VoipSessionStartedNotifier view of VoipSessionManagerImpl.
     */
    @Binds
    VoipSessionStartedNotifier bindVoipSessionStartedNotifier(VoipSessionManagerImpl voipSessionManager);

    /**
     * ActiveVoipCallDetector view of VoipSessionManagerImpl.
     */
    @Binds
    ActiveVoipCallDetector bindActiveVoipCallDetector(VoipSessionManagerImpl voipSessionManager);

    /**
     * IncomingCallProvider view of VoipSessionManagerImpl.
     */
    @Binds
    IncomingCallProvider bindIncomingCallProvider(VoipSessionManagerImpl voipSessionManager);

    /**
     * PrivilegedCallListener view, the last of the eight keys bound to VoipSessionManagerImpl.
     */
    @Binds
    PrivilegedCallListener bindPrivilegedCallListener(VoipSessionManagerImpl voipSessionManager);

    /**
     * CallOriginationImpl is bound only under CallOrigination.
     */
    @Binds
    CallOrigination bindCallOrigination(CallOriginationImpl callOrigination);

    /**
     * SliderManagerImpl is bound only under SliderManager.
     */
    @Binds
    SliderManager bindSliderManager(SliderManagerImpl sliderManager);

    /**
     * ZangAccessTokenRenewalImpl serves both ZangRefreshNotifier and ZangAccessTokenRenewal, so
     * the notifier and the renewal object are one instance only if the class is scoped.
     */
    @Binds
    ZangRefreshNotifier bindZangRefreshNotifier(ZangAccessTokenRenewalImpl zangAccessTokenRenewal);

    /**
     * Second view of ZangAccessTokenRenewalImpl.
     */
    @Binds
    ZangAccessTokenRenewal bindZangAccessTokenRenewal(ZangAccessTokenRenewalImpl zangAccessTokenRenewal);

    /**
     * RefreshTokenCacheImpl is separate from the SCEP and auto-config credential caches bound
     * below.
     */
    @Binds
    RefreshTokenCache bindRefreshTokenCache(RefreshTokenCacheImpl refreshTokenCache);

    /**
     * OAuth2CredentialsPromptFactoryImpl, OAuth2ServerRegistryImpl and AccessTokenManagerImpl are
     * three classes under three keys.
     */
    @Binds
    OAuth2CredentialsPromptFactory bindOAuth2CredentialsPromptFactory(OAuth2CredentialsPromptFactoryImpl oAuth2CredentialsPromptFactory);

    @Binds
    OAuth2ServerRegistry bindOAuth2ServerRegistry(OAuth2ServerRegistryImpl oAuth2ServerRegistry);

    @Binds
    AccessTokenManager bindAccessTokenManager(AccessTokenManagerImpl accessTokenManager);

    @Binds
    ZangRegistrationManager bindZangRegistrationManager(ZangRegistrationManagerImpl zangRegistrationManager);

    /**
     * ActivityLauncherImpl is bound only under ActivityLauncher.
     */
    @Binds
    ActivityLauncher bindActivityLauncher(ActivityLauncherImpl activityLauncher);

    /**
     * AudioDeviceManagerImpl, RingToneManagerImpl and AudioModeManagerImpl are each bound
     * one-to-one.
     */
    @Binds
    AudioDeviceManager bindAudioDeviceManager(AudioDeviceManagerImpl audioDeviceManager);

    @Binds
    RingToneManager bindRingToneManager(RingToneManagerImpl ringToneManager);

    /**
     * ProximitySensorImpl is bound only under ProximitySensor.
     */
    @Binds
    ProximitySensor bindProximitySensor(ProximitySensorImpl proximitySensor);

    /**
     * The parameter is named savedScepCredentialsRetriever, but its type,
     * ScepCredentialsCacheImpl, is what Dagger uses.
     */
    @Binds
    ScepCredentialsCache bindScepCredentialsCache(ScepCredentialsCacheImpl savedScepCredentialsRetriever);

    @Binds
    AutoConfigCredentialsCache bindAutoConfigCredentialsCache(AutoConfigCredentialsCacheImpl autoConfigCredentialsCache);

    /**
     * NotificationStateMachineImpl is separate from StatusBarNotificationRaiser.
     */
    @Binds
    NotificationStateMachine bindNotificationStateMachine(NotificationStateMachineImpl notificationStateMachine);

    /**
     * IdentityCertificateManagerImpl serves both ScepEnroller and IdentityCertificateManager; the
     * two views share one object only if the class is scoped.
     */
    @Binds
    ScepEnroller bindScepEnroller(IdentityCertificateManagerImpl identityCertificateManager);

    /**
     * Second view of IdentityCertificateManagerImpl.
     */
    @Binds
    IdentityCertificateManager bindIdentityCertificateManager(IdentityCertificateManagerImpl identityCertificateManager);

    /**
     * CallMakerImpl and CallListItemFactoryImpl are bound under separate keys.
     */
    @Binds
    CallMaker bindCallMaker(CallMakerImpl callMaker);

    @Binds
    CallListItemFactory bindCallListItemFactory(CallListItemFactoryImpl callListItemFactory);

    /**
     * VisualVoiceMailManagerImpl is distinct from VoicemailHandlerImpl in the next binding.
     */
    @Binds
    VisualVoiceMailManager bindVisualVoiceMailManager(VisualVoiceMailManagerImpl visualVoiceMailManager);

    @Binds
    VoicemailHandler bindVoicemailHandler(VoicemailHandlerImpl voicemailHandler);

    /**
     * HomeListChangeNotifierImpl and MessagesItemsProviderImpl below are each bound one-to-one.
     */
    @Binds
    HomeListChangeNotifier bindHomeListChangeNotifier(HomeListChangeNotifierImpl homeListChangeNotifier);

    /**
     * The parameter is named ringMyMobileRingphones while its type is RingMyPhonesRingphonesImpl;
     * only the type matters.
     */
    @Binds
    RingMyPhonesRingphones bindRingMyPhonesRingphones(RingMyPhonesRingphonesImpl ringMyMobileRingphones);

    @Binds
    MessagesItemsProvider bindMessagesItemsProvider(MessagesItemsProviderImpl messagesItemsProvider);

    /**
     * DeskPhoneServicesFacade is served by DeskPhoneApplicationListener, so that class must be
     * assignable to the facade type and injectable in its own right.
     */
    @Binds
    DeskPhoneServicesFacade bindDeskPhoneServicesFacade(DeskPhoneApplicationListener deskPhoneApplicationListener);

    /**
     * TeamButtonManagerImpl is bound apart from TeamButtonAlertPreferencesImpl near the top.
     */
    @Binds
    TeamButtonManager bindTeamButtonManager(TeamButtonManagerImpl teamButtonManagerImpl);

    /**
     * MwiModelImpl and MwiNotificationManagerImpl in the next binding are separate classes under
     * separate keys.
     */
    @Binds
    MwiModel bindMwiModel(MwiModelImpl mwi);

    @Binds
    MwiNotificationManager bindMwiNotificationManager(MwiNotificationManagerImpl mwiNotificationManagerImpl);

    /**
     * SelfPresenceManagerImpl and BuddyPresenceManagerImpl in the next binding are each bound
     * one-to-one.
     */
    @Binds
    SelfPresenceManager bindSelfPresenceManager(SelfPresenceManagerImpl selfPresenceManager);

    @Binds
    BuddyPresenceManager bindBuddyPresenceManager(BuddyPresenceManagerImpl buddyPresenceManager);

    @Binds
    AgentRegistrationManager bindAgentRegistrationManager(AgentRegistrationManagerImpl agentRegistrationManager);

    /**
     * The parameter is named navigationDrawerPresenter, but its type,
     * NavigationDrawerViewControllerImpl, is what Dagger binds.
     */
    @Binds
    NavigationDrawerViewController bindNavigationDrawerViewController(NavigationDrawerViewControllerImpl navigationDrawerPresenter);

    /**
     * ContactsResolverImpl and ContactsResolverResultChooserImpl are separate classes under
     * separate keys.
     */
    @Binds
    ContactsResolver bindContactsResolver(ContactsResolverImpl contactsHelper);

    @Binds
    ContactsResolverResultChooser bindContactsResolverResultChooser(ContactsResolverResultChooserImpl contactsResolverResultChooser);

    /**
     * UnifiedContactsSearchAdapterImpl is bound only under UnifiedContactsSearchAdapter.
     */
    @Binds
    UnifiedContactsSearchAdapter bindUnifiedContactsSearchAdapter(UnifiedContactsSearchAdapterImpl unifiedQuickSearchContactsAdapter);

    /**
     * LoginManagerImpl is distinct from LoginManagerNotifierImpl bound earlier.
     */
    @Binds
    LoginManager bindLoginManager(LoginManagerImpl loginManager);

    @Binds
    IPORegistrationManager bindIpoRegistrationManager(IPORegistrationManagerImpl ipoRegistrationManager);

    /**
     * Third key served by VoipFnuManagerImpl, after GroupCallManager and
     * FeatureStatusChangeNotifier.
     */
    @Binds
    VoipFnuManager bindVoipFnuManager(VoipFnuManagerImpl voipFnuManager);

    /**
     * BluetoothMuteManagerImpl is bound only under BluetoothMuteManager.
     */
    @Binds
    BluetoothMuteManager bindBluetoothMuteManager(BluetoothMuteManagerImpl bluetoothMuteManager);

    @Binds
    AcsRegistrationManager bindAcsRegistrationManager(AcsRegistrationManagerImpl acsRegistrationManager);

    /**
     * VoipSessionContactFacadeImpl is a class of its own, not one of the VoipSessionManagerImpl
     * views.
     */
    @Binds
    VoipSessionContactFacade bindVoipSessionContactFacade(VoipSessionContactFacadeImpl voipSessionContactFacade);
}
