/*
 * Maps app-level interfaces to their concrete classes for Dagger's object graph. Each abstract
 * method tells Dagger that a request for its return type is served by the binding of its single
 * parameter type. Every class named as a parameter must therefore be injectable itself, usually
 * through an @Inject constructor. Nothing here runs at runtime and the module never creates
 * objects; the generated component wires these delegations when it resolves the graph. How long an
 * instance lives comes from the scope annotation on each implementation class, since no method
 * here carries a scope of its own.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ZangRefreshTokenUpgrader;
import com.jaltatia.android.flare.ZangRefreshTokenUpgraderImpl;
import com.jaltatia.android.flare.calls.CallFactory;
import com.jaltatia.android.flare.calls.CallFactoryImpl;
import com.jaltatia.android.flare.calls.CallListAdapterFactory;
import com.jaltatia.android.flare.calls.CallListAdapterFactoryImpl;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.CallLockImpl;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.calls.banner.CallBannerManagerImpl;
import com.jaltatia.android.flare.calls.cellular.CellularDirectProcessor;
import com.jaltatia.android.flare.calls.cellular.CellularDirectProcessorImpl;
import com.jaltatia.android.flare.calls.incoming.IncomingCallFactory;
import com.jaltatia.android.flare.calls.incoming.IncomingCallFactoryImpl;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.certs.model.CertificateHelperImpl;
import com.jaltatia.android.flare.certs.model.IdentityCertificateFactory;
import com.jaltatia.android.flare.certs.model.IdentityCertificateFactoryImpl;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl;
import com.jaltatia.android.flare.contacts.ContactsListAdapterFactory;
import com.jaltatia.android.flare.contacts.ContactsListAdapterFactoryImpl;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactory;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactoryImpl;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProviderFactory;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProviderFactoryImpl;
import com.jaltatia.android.flare.credentials.oauth2.BrowserDetector;
import com.jaltatia.android.flare.credentials.oauth2.BrowserDetectorImpl;
import com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactory;
import com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl;
import com.jaltatia.android.flare.error.mgr.NotificationAdapter;
import com.jaltatia.android.flare.error.mgr.NotificationAdapterImpl;
import com.jaltatia.android.flare.home.adapter.HomeListAdapter;
import com.jaltatia.android.flare.home.adapter.HomeListAdapterImpl;
import com.jaltatia.android.flare.home.adapter.SingleGroupHomeListAdapter;
import com.jaltatia.android.flare.home.adapter.SingleGroupHomeListAdapterImpl;
import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.ExtensiblePanelItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.ExtensiblePanelItemsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.HeadersBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.HeadersBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.PexipMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.PexipMeetingsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.binder.RecentsItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.RecentsItemsBinderFactoryImpl;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProviderImpl;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManagerImpl;
import com.jaltatia.android.flare.login.unified.ACSMultipleAccountLoginService;
import com.jaltatia.android.flare.login.unified.ACSMultipleAccountLoginServiceImpl;
import com.jaltatia.android.flare.login.unified.AMMMultipleAccountLoginService;
import com.jaltatia.android.flare.login.unified.AMMMultipleAccountLoginServiceImpl;
import com.jaltatia.android.flare.login.unified.UnifiedPortalMultipleAccountLoginService;
import com.jaltatia.android.flare.login.unified.UnifiedPortalMultipleAccountLoginServiceImpl;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactoryImpl;
import com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapper;
import com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapperImpl;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCache;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCacheImpl;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchAdapter;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationSearchAdapterImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelperImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationToolbarHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationToolbarHandlerFactoryImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageSendBar;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageSendBarImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelperImpl;
import com.jaltatia.android.flare.mwi.MwiViewController;
import com.jaltatia.android.flare.mwi.MwiViewControllerImpl;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactoryImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewControllerImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifierImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactoryImpl;
import com.jaltatia.android.flare.recents.ui.RecentsListAdapter;
import com.jaltatia.android.flare.recents.ui.RecentsListAdapterImpl;
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccounts;
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccountsImpl;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscovery;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryImpl;
import com.jaltatia.android.flare.settings.AutoConfigConfirmationProviderImpl;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapterImpl;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManagerImpl;
import com.jaltatia.android.flare.util.AbstractRecurringTaskScheduler;
import com.jaltatia.android.flare.util.AppInfo;
import com.jaltatia.android.flare.util.AppInfoImpl;
import com.jaltatia.android.flare.util.http.JsonDownloader;
import com.jaltatia.android.flare.util.http.JsonDownloaderImpl;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewControllerImpl;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureActivity;
import com.jaltatia.android.flare.voip.session.VoipOutgoingCall;
import com.jaltatia.android.flare.voip.session.VoipOutgoingCallImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionAnalyticsFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionAnalyticsFacadeImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionCallFeatureFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionCallFeatureFacadeImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionMediaFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionMediaFacadeImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionUnifiedPortalFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionUnifiedPortalFacadeImpl;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.android.flare.zang.ZangAccountsImpl;
import com.jaltatia.clientservices.uccl.AutoConfigConfirmationProvider;
import com.jaltatia.clientservices.uccl.autoconfig.SettingsApplier;
import com.jaltatia.clientservices.uccl.autoconfig.SettingsApplierImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface MiscBindingsModule {

    /**
     * The parameter type must be a subtype of the return type; Dagger checks this when the
     * component is compiled, so a mismatch fails the build rather than failing at injection.
     */
    @Binds
    UnifiedPortalMeetingsManager bindUnifiedPortalMeetingsManager(UnifiedPortalMeetingsManagerImpl meetingsManagerImpl);

    /**
     * Only the return type forms the binding key; the parameter name carries no meaning, and
     * renaming it changes nothing in the graph.
     */
    @Binds
    PreferencesConfigurationAdapter bindPreferencesConfigurationAdapter(PreferencesConfigurationAdapterImpl preferencesConfigurationAdapterImpl);

    /**
     * Each return type may be bound only once per component graph; a second binding for
     * TabFragmentFactory in any module installed alongside this one is reported by Dagger as a
     * duplicate binding.
     */
    @Binds
    TabFragmentFactory bindTabFragmentFactory(TabFragmentFactoryImpl tabFragmentFactoryImpl);

    /**
     * Injection points may also ask for Provider or Lazy of this interface; both resolve through
     * this same delegation, and Lazy defers creating the instance until its first get().
     */
    @Binds
    EquinoxMeetingsAccounts bindEquinoxMeetingsAccounts(EquinoxMeetingsAccountsImpl accountsImpl);

    @Binds
    ServiceDiscovery bindServiceDiscovery(ServiceDiscoveryImpl serviceDiscoveryImpl);

    /**
     * The two accounts bindings use separate interface types, so each resolves on its own even
     * though both parameters are named accountsImpl.
     */
    @Binds
    ZangAccounts bindZangAccounts(ZangAccountsImpl accountsImpl);

    @Binds
    SwitchFragmentNotifier bindSwitchFragmentNotifier(SwitchFragmentNotifierImpl switchFragmentNotifierImpl);

    /**
     * Swapping the class behind FragmentViewController, for example for a test double, needs only
     * this parameter type changed, because injecting classes depend on the interface alone.
     */
    @Binds
    FragmentViewController bindFragmentViewController(FragmentViewControllerImpl fragmentViewControllerImpl);

    /**
     * HomeListAdapter and SingleGroupHomeListAdapter are distinct keys, so each needs its own
     * binding even if their implementations are related.
     */
    @Binds
    HomeListAdapter bindHomeListAdapter(HomeListAdapterImpl homeListAdapterImpl);

    @Binds
    RecentsListAdapter bindRecentsListAdapter(RecentsListAdapterImpl recentsListAdapterImpl);

    /**
     * Binds one of the home-list binder factories; the other six binder factories further down
     * follow the same pattern, each backed by its own implementation class.
     */
    @Binds
    PexipMeetingsBinderFactory bindPexipMeetingsBinderFactory(PexipMeetingsBinderFactoryImpl pexipMeetingsBinderFactoryImpl);

    /**
     * The three multiple-account login services on this line and the two below are separate
     * interfaces, each bound to its own class, so injection never substitutes one for another.
     */
    @Binds
    UnifiedPortalMultipleAccountLoginService bindUnifiedPortalMultipleAccountLoginService(UnifiedPortalMultipleAccountLoginServiceImpl unifiedPortalMultipleAccountLoginServiceImpl);

    @Binds
    ACSMultipleAccountLoginService bindACSMultipleAccountLoginService(ACSMultipleAccountLoginServiceImpl acsMultipleAccountLoginServiceImpl);

    @Binds
    AMMMultipleAccountLoginService bindAMMMultipleAccountLoginService(AMMMultipleAccountLoginServiceImpl ammMultipleAccountLoginServiceImpl);

    @Binds
    ExtensiblePanelManager bindExtensiblePanelManager(ExtensiblePanelManagerImpl extensiblePanelManagerImpl);

    @Binds
    CorporateContactItemsProviderFactory bindCorporateContactItemsProviderFactory(CorporateContactItemsProviderFactoryImpl corporateContactItemsProviderFactoryImpl);

    @Binds
    UnifiedSearchDataBinderFactory bindUnifiedSearchDataBinderFactory(UnifiedSearchDataBinderFactoryImpl unifiedSearchDataBinderFactoryImpl);

    @Binds
    NotificationAdapter bindNotificationAdapter(NotificationAdapterImpl notificationAdapterImpl);

    /**
     * The four VoIP session facade types are bound one by one, so a class that needs several of
     * them must inject each interface separately.
     */
    @Binds
    VoipSessionMediaFacade bindVoipSessionMediaFacade(VoipSessionMediaFacadeImpl voipSessionMediaFacadeImpl);

    @Binds
    VoipSessionAnalyticsFacade bindVoipSessionAnalyticsFacade(VoipSessionAnalyticsFacadeImpl voipSessionAnalyticsFacadeImpl);

    @Binds
    AppInfo bindAppInfo(AppInfoImpl appInfoImpl);

    /**
     * Binds an interface from the client-services library package to a class in the app's settings
     * package, so any injection of that library interface within this graph receives the app's
     * implementation.
     */
    @Binds
    AutoConfigConfirmationProvider bindAutoConfigConfirmationProvider(AutoConfigConfirmationProviderImpl autoConfigConfirmationProviderImpl);

    /**
     * CallFactory and IncomingCallFactory are separate keys; binding one does not satisfy requests
     * for the other.
     */
    @Binds
    CallFactory bindCallFactory(CallFactoryImpl callFactoryImpl);

    @Binds
    IncomingCallFactory bindIncomingCallFactory(IncomingCallFactoryImpl incomingCallFactoryImpl);

    @Binds
    CallListAdapterFactory bindCallListAdapterFactory(CallListAdapterFactoryImpl callListAdapterFactoryImpl);

    /**
     * The calendar items provider and the calendar binder factory are bound separately, so either
     * can be replaced without touching the other.
     */
    @Binds
    CalendarItemsProvider bindCalendarItemsProvider(CalendarItemsProviderImpl calendarItemsProviderImpl);

    /**
     * Both types are nested in AbstractRecurringTaskScheduler; requests for the nested
     * TaskScheduler interface are served by MainLooperTaskScheduler, so changing the scheduler
     * that injected classes use means changing this parameter type.
     */
    @Binds
    AbstractRecurringTaskScheduler.TaskScheduler bindTaskScheduler(AbstractRecurringTaskScheduler.MainLooperTaskScheduler mainLooperTaskScheduler);

    @Binds
    CalendarItemsBinderFactory bindCalendarItemsBinderFactory(CalendarItemsBinderFactoryImpl calendarItemsBinderFactoryImpl);

    /**
     * Whether injection points share one lock depends entirely on the scope declared on
     * CallLockImpl; if that class is unscoped, each injection point receives a different lock
     * instance.
     */
    @Binds
    CallLock bindCallLock(CallLockImpl callLockImpl);

    @Binds
    CellularDirectProcessor bindCellularDirectProcessor(CellularDirectProcessorImpl cellularDirectProcessorImpl);

    @Binds
    VoipSessionCallFeatureFacade bindVoipSessionCallFeatureFacade(VoipSessionCallFeatureFacadeImpl voipSessionCallFeatureFacadeImpl);

    @Binds
    VoipSessionUnifiedPortalFacade bindVoipSessionUnifiedPortalFacade(VoipSessionUnifiedPortalFacadeImpl voipSessionUnifiedPortalFacadeImpl);

    @Binds
    JoinMeetingHandlerFactory bindJoinMeetingHandlerFactory(JoinMeetingHandlerFactoryImpl joinMeetingHandlerFactoryImpl);

    @Binds
    CertificateHelper bindCertificateHelper(CertificateHelperImpl certificateHelperImpl);

    @Binds
    IdentityCertificateFactory bindIdentityCertificateFactory(IdentityCertificateFactoryImpl identityCertificateFactoryImpl);

    /**
     * Any class needing JsonDownloader receives JsonDownloaderImpl through this interface, and the
     * implementation's own constructor dependencies must also be present in the graph.
     */
    @Binds
    JsonDownloader bindJsonDownloader(JsonDownloaderImpl jsonDownloaderImpl);

    @Binds
    CallBannerManager bindCallBannerManager(CallBannerManagerImpl callBannerManagerImpl);

    @Binds
    NavigationDrawerFactory bindNavigationDrawerFactory(NavigationDrawerFactoryImpl navigationDrawerFactoryImpl);

    /**
     * The two view controller bindings here and below are direct bindings rather than factories,
     * so they take no per-view arguments at injection time; whatever they need must come from the
     * graph.
     */
    @Binds
    MwiViewController bindMwiViewController(MwiViewControllerImpl mwiViewControllerImpl);

    @Binds
    AgentStatusBarViewController bindAgentStatusBarViewController(AgentStatusBarViewControllerImpl agentStatusBarViewControllerImpl);

    @Binds
    SingleGroupHomeListAdapter bindSingleGroupHomeListAdapter(SingleGroupHomeListAdapterImpl singleGroupHomeListAdapter);

    @Binds
    ExtensiblePanelItemsBinderFactory bindExtensiblePanelItemsBinderFactory(ExtensiblePanelItemsBinderFactoryImpl extensiblePanelItemsBinderFactoryImpl);

    @Binds
    MyMeetingsBinderFactory bindMyMeetingsBinderFactory(MyMeetingsBinderFactoryImpl myMeetingsBinderFactoryImpl);

    @Binds
    ContactsListAdapterFactory bindContactsListAdapterFactory(ContactsListAdapterFactoryImpl contactsListAdapterFactoryImpl);

    @Binds
    RecentsItemsBinderFactory bindRecentsItemsBinderFactory(RecentsItemsBinderFactoryImpl recentsItemsBinderFactoryImpl);

    @Binds
    HeadersBinderFactory bindHeadersBinderFactory(HeadersBinderFactoryImpl headersBinderFactoryImpl);

    @Binds
    MessagesItemsBinderFactory bindMessagesItemsBinderFactory(MessagesItemsBinderFactoryImpl messagesItemsBinderFactoryImpl);

    @Binds
    ZangRefreshTokenUpgrader bindZangRefreshTokenUpgrader(ZangRefreshTokenUpgraderImpl zangRefreshTokenUpgraderImpl);

    @Binds
    RefreshOAuth2AccessTokenTaskFactory bindRefreshOAuth2AccessTokenTaskFactory(RefreshOAuth2AccessTokenTaskFactoryImpl refreshOAuth2AccessTokenTaskFactoryImpl);

    @Binds
    BrowserDetector bindBrowserDetector(BrowserDetectorImpl browserDetectorImpl);

    /**
     * Both the interface and its implementation come from the client-services autoconfig package;
     * only the wiring that joins them lives in the app.
     */
    @Binds
    SettingsApplier bindSettingsApplier(SettingsApplierImpl settingsApplierImpl);

    @Binds
    MessageSendBar bindMessageSendBar(MessageSendBarImpl messageSendBarImpl);

    @Binds
    ConversationSearchAdapter bindConversationSearchAdapter(ConversationSearchAdapterImpl conversationSearchAdapterImpl);

    /**
     * Whether all users see the same cache contents depends on the scope on ConversationCacheImpl;
     * an unscoped implementation would give each injection point a separate cache.
     */
    @Binds
    ConversationCache bindConversationCache(ConversationCacheImpl conversationCacheImpl);

    @Binds
    MessagingAddressingHelper bindMessagingAddressingHelper(MessagingAddressingHelperImpl messagingAddressingHelperImpl);

    @Binds
    MessagingAttachmentManager bindMessagingAttachmentManager(MessagingAttachmentManagerImpl messagingAttachmentManagerImpl);

    /**
     * This binds MediaRecorderWrapper itself, not a
     * factory. Each injection gets an implementation instance according to its scope.
     */
    @Binds
    MediaRecorderWrapper bindMediaRecorderWrapper(MediaRecorderWrapperImpl mediaRecorderWrapper);

    @Binds
    ConversationToolbarHandlerFactory bindConversationToolbarHandlerFactory(ConversationToolbarHandlerFactoryImpl conversationToolbarHandlerFactoryImpl);

    /**
     * ScepConfigurationFactory is nested inside IdentityCertificateManagerImpl rather than
     * declared on its own, so consumers of this key depend on that implementation class's nested
     * type, and the default factory nested beside it serves the requests.
     */
    @Binds
    IdentityCertificateManagerImpl.ScepConfigurationFactory bindScepConfigurationFactory(IdentityCertificateManagerImpl.DefaultScepConfigurationFactory defaultScepConfigurationFactory);

    /**
     * Dagger keys this binding on the nested factory interface, so requests for
     * IncomingCallFeatureActivityAdapterFactory receive DefaultIncomingCallFeatureActivityAdapter,
     * which must implement that interface.
     */
    @Binds
    IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory bindIncomingCallFeatureListAdapterFactory(IncomingCallFeatureActivity.DefaultIncomingCallFeatureActivityAdapter defaultIncomingCallFeatureActivityAdapter);
    
    @Binds
    VoipOutgoingCall bindVoipOutgoingCall(VoipOutgoingCallImpl voipOutgoingCallImpl);

    /**
     * The order of methods in the module has no effect on resolution, so new bindings can be added
     * anywhere in the interface.
     */
    @Binds
    ConversationPickerHelper bindConversationPickerHelper(ConversationPickerHelperImpl conversationPickerHelperImpl);
}
