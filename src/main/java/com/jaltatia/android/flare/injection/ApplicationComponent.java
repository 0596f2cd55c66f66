/*
 * Declares the root Dagger component of the application: Dagger supplies the implementation from
 * the listed modules, and that object both injects the FlareApplication through the inherited
 * inject method and exposes long-lived services through its no-argument getters. The getters let
 * any code holding the component fetch objects such as the login manager or the VoIP session
 * manager directly. The ApplicationContext, ApplicationResources and DefaultSharedPreferences
 * qualifiers select specific bindings of Context, Resources and SharedPreferences, so the matching
 * module methods must carry the same qualifiers. Singleton scope means every Singleton-scoped
 * binding has exactly one instance per component instance.
 */
package com.jaltatia.android.flare.injection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ZangRefreshTokenUpgrader;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.analytics.AnalyticsModule;
import com.jaltatia.android.flare.analytics.FirebaseAnalyticsModule;
import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.analytics.GoogleAnalyticsModule;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsFetcher;
import com.jaltatia.android.flare.calendar.ui.CalendarActivitiesModule;
import com.jaltatia.android.flare.calendar.ui.CalendarFragmentsModule;
import com.jaltatia.android.flare.callOrigination.CallOriginationModule;
import com.jaltatia.android.flare.calls.CallsModule;
import com.jaltatia.android.flare.calls.DirectDialCall;
import com.jaltatia.android.flare.calls.OffHookDialerModule;
import com.jaltatia.android.flare.calls.VoipMediaStatisticsModule;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.camera.UsbCameraBroadcastReceiver;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.ServerManager;
import com.jaltatia.android.flare.certs.ui.CertsModule;
import com.jaltatia.android.flare.ces.CesBindingsModule;
import com.jaltatia.android.flare.ces.CesModule;
import com.jaltatia.android.flare.ces.CesScreenReceiver;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.contacts.ContactsModule;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedBroadcastReceiver;
import com.jaltatia.android.flare.crash.CrashReportFileSender;
import com.jaltatia.android.flare.crash.CrashReportManager;
import com.jaltatia.android.flare.credentials.CredentialsModule;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2Module;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.csdk.CsdkServiceModule;
import com.jaltatia.android.flare.devtools.DeveloperToolsModule;
import com.jaltatia.android.flare.error.mgr.ErrorManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiserManagerModule;
import com.jaltatia.android.flare.error.source.ErrorSourcesModule;
import com.jaltatia.android.flare.ews.registration.EwsShutdownBroadcastReceiver;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.features.FeaturesModule;
import com.jaltatia.android.flare.home.TopOfMindActivitiesModule;
import com.jaltatia.android.flare.home.TopOfMindFragmentsModule;
import com.jaltatia.android.flare.huntgroups.HuntGroupsModule;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginModule;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerModule;
import com.jaltatia.android.flare.meeting.MeetingsModule;
import com.jaltatia.android.flare.multimediamessaging.MessagingModule;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationToolbarHandler;
import com.jaltatia.android.flare.notifications.NotificationBroadcastReceiver;
import com.jaltatia.android.flare.notifications.NotificationServiceBindController;
import com.jaltatia.android.flare.notifications.VoipSessionNotificationsManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.recents.db.CesRecentsNotificationHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.recents.ui.RecentsModule;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.MinidnsModule;
import com.jaltatia.android.flare.settings.SettingsActivitiesModule;
import com.jaltatia.android.flare.settings.SettingsFragmentsModule;
import com.jaltatia.android.flare.util.DateTimeSystemSettings;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.bla.BridgedLinesModule;
import com.jaltatia.android.flare.voip.fnu.FnuModule;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.MediaButtonReceiver;
import com.jaltatia.android.flare.voip.media.MediaCleanup;
import com.jaltatia.android.flare.voip.media.MediaModule;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.media.plantronics.PlantronicsButtonReceiver;
import com.jaltatia.android.flare.voip.session.VoipOutgoingCall;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonModule;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.handlers.CallLogHandler;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigAsyncTaskFactory;
import com.jaltatia.clientservices.uccl.autoconfig.SettingsApplier;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

/**
 * Each listed module contributes bindings, and their order does not matter. Every type requested
 * by a getter or by an injected class must be bound exactly once across these modules or through
 * an Inject constructor; otherwise Dagger reports an error when the project is built.
 * AndroidInjectionModule supplies the injector maps that dagger.android uses for activities,
 * fragments, services and receivers. Removing a module drops its bindings and breaks every place
 * that needs them. Adding a getter requires a binding for that exact type and qualifier. A binding
 * scoped with anything other than Singleton is rejected by this component, while unscoped bindings
 * are allowed.
 */
@SuppressWarnings("KotlinInternal")
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidManagersModule.class,
        EventBusModule.class,
        FirebaseAnalyticsModule.class,
        GoogleAnalyticsModule.class,
        MinidnsModule.class,
        ApplicationModule.class,
        GlobalSingletonsModule.class,
        MiscBindingsModule.class,
        AnalyticsModule.class,
        BridgedLinesModule.class,
        BroadcastReceiversModule.class,
        CalendarActivitiesModule.class,
        CalendarFragmentsModule.class,
        CallOriginationModule.class,
        CallsModule.class,
        CertsModule.class,
        CesBindingsModule.class,
        CesModule.class,
        ContactsModule.class,
        CredentialsModule.class,
        CsdkServiceModule.class,
        DeveloperToolsModule.class,
        ErrorSourcesModule.class,
        ErrorRaiserManagerModule.class,
        FeaturesModule.class,
        FnuModule.class,
        HuntGroupsModule.class,
        LoginModule.class,
        LoginManagerModule.class,
        MainActivitiesModule.class,
        MediaModule.class,
        MeetingsModule.class,
        MessagingModule.class,
        OAuth2Module.class,
        OffHookDialerModule.class,
        RecentsModule.class,
        ServicesModule.class,
        SettingsActivitiesModule.class,
        SettingsFragmentsModule.class,
        TeamButtonModule.class,
        TopOfMindActivitiesModule.class,
        TopOfMindFragmentsModule.class,
        ViewModelsModule.class,
        VoipMediaStatisticsModule.class
})
@Singleton
public interface ApplicationComponent extends AndroidInjector<FlareApplication> {

    //Get application context
    @ApplicationContext
    Context applicationContext();

    //Get application resources context
    @ApplicationResources
    Resources applicationResources();

    //Get the default shared preferences instance
    @DefaultSharedPreferences
    SharedPreferences defaultSharedPreferences();

    //Get error event notifier
    ErrorEventNotifier errorEventNotifier();

    //Get error manager
    ErrorManager errorManager();

    //Get the mobility client SDK facade
    ClientSdkFacade clientSdkFacade();

    //Provide the configuration proxy
    ConfigurationProxy configurationProxy();

    //Provide the server manager
    ServerManager serverManager();

    //Provide the login manager
    LoginManager loginManager();

    //Provide the CES login manager
    CesLoginManager cesLoginManager();

    //Provide the DAO factory
    DAOFactory daoFactory();

    //Provide the network status receiver.
    NetworkStatusReceiver networkStatusReceiver();

    //Provide the notification service bind controller.
    NotificationServiceBindController notificationServiceBindController();

    //Provide the settings handler.
    SettingsHandler settingsHandler();

    //Provide the directed call handler.
    DirectDialCall directDialCall();

    //Provide the ringtone manager handler.
    RingToneManager ringToneManager();

    //Provide the multimedia messaging manager
    MultimediaMessagingManager multimediaMessagingManager();

    //Provide date time system settings
    DateTimeSystemSettings dateTimeSystemSettings();

    //Provide application data directories
    ApplicationDataDirectories applicationDataDirectories();

    //Provide CES recents DB handler.
    CesRecentsNotificationHandler cesRecentsNotificationHandler();

    //Provide the voicemail handler
    VoicemailHandler voicemailHandler();

    //Provide the VoIP session manager
    VoipSessionManager voipSessionManager();

    //Provide the active outgoing VoIP Call
    VoipOutgoingCall voipOutgoingCall();

    //Provide voip session notifications manager
    VoipSessionNotificationsManager voipSessionNotificationsManager();

    //Provide an autoconfig settings applier
    SettingsApplier settingsApplier();

    //Provide the application exit processor
    ApplicationExitProcessor applicationExitProcessor();

    //Crash report manager
    CrashReportManager crashReportManager();

    //Crash Report File Sender
    CrashReportFileSender crashReportFileSender();

    //Provide the buddy presence manager
    BuddyPresenceManager buddyPresenceManager();

    //Provide the call log handler
    CallLogHandler callLogHandler();

    //Provide the cloud services discovery
    CloudServicesDiscovery cloudServiceDiscovery();

    //Provide the audio device manager
    AudioDeviceManager audioDeviceManager();

    //Provide the ScepCredentialsCache
    ScepCredentialsCache scepCredentialsCache();

    //Provide the multimedia messaging conversation toolbar handler
    ConversationToolbarHandler conversationToolbarHandler();

    //Provide the AnalyticsErrorTracking class
    AnalyticsErrorTracking analyticsErrorTracking();

    //Get FlareGoogleAnalytics
    FlareGoogleAnalytics flareGoogleAnalytics();

    //Provide AutoConfigAsyncTaskFactory
    AutoConfigAsyncTaskFactory autoConfigAsyncTaskFactory();

    //Provide MediaCleanup
    MediaCleanup mediaCleanup();

    //Provide ZangRefreshTokenUpgrader
    ZangRefreshTokenUpgrader zangRefreshTokenUpgrader();

    //Provide CesScreenReceiver
    CesScreenReceiver cesScreenReceiver();

    //Provide EwsShutdownBroadcastReceiver
    EwsShutdownBroadcastReceiver ewsShutdownBroadcastReceiver();

    //Provide PlantronicsButtonReceiver
    PlantronicsButtonReceiver plantronicsButtonReceiver();

    //Provide MediaButtonReceiver
    MediaButtonReceiver mediaButtonReceiver();

    //Provide LocaleChangedBroadcastReceiver
    LocaleChangedBroadcastReceiver localeChangedBroadcastReceiver();

    //Provide the application lifecycle tracker
    ApplicationLifecycleTracker applicationLifecycleTracker();

    //Provide NotificationBroadcastReceiver
    NotificationBroadcastReceiver notificationBroadcastReceiver();

    //Provide the slider manager
    SliderManager sliderManager();

    //Provide the UsbCameraBroadcastReceiver
    UsbCameraBroadcastReceiver usbCameraBroadcastReceiver();

    //Provide a calendar items fetcher
    CalendarItemsFetcher calendarItemsFetcher();

    //Provide the application starting notifier
    ApplicationStartingNotifier applicationStartingNotifier();

    //Provide the device handler
    DeviceHandler deviceHandler();

    //Provide the settings refresh scheduler
    SettingsRefreshScheduler settingsRefreshScheduler();
}
