/*
 * Fills the dependency fields of an ActiveCallFragmentImpl from a fixed set of javax.inject
 * Providers that are handed in once, when the injector is built. create or the constructor stores
 * forty providers, and injectMembers then takes a value from each and writes it into the fragment
 * through one public static setter per field. The call timer is the exception: it goes through
 * AbstractCallFragment_MembersInjector.injectCallTimer instead. Thirty-three providers are
 * resolved at once with get(), while seven are wrapped with DoubleCheck.lazy, so the fragment gets
 * a dagger Lazy that asks its provider only on first use. The injector keeps no per-fragment
 * state, so one instance can inject many fragments in turn.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, which fills an object that something else has already
 * constructed instead of building a new one. injectMembers is the only instance method. The static
 * setters below need no injector instance and touch only the fragment passed to them.
 */
public final class ActiveCallFragmentImpl_MembersInjector implements MembersInjector<ActiveCallFragmentImpl> {
  /**
   * Supplies the call timer. Unlike the other eager providers, its value is stored through
   * AbstractCallFragment_MembersInjector and not through a setter in this class.
   */
  private final Provider<CentralCallTimer> callTimerProvider;

  /**
   * Its value reaches the fragment through injectPreferences. Nothing in this class checks which
   * SharedPreferences object the provider yields, so whoever calls create decides that.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * The call feature service and the call service come from separate providers, and injectMembers
   * resolves them one after the other, with no link between the two writes.
   */
  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<ConferenceChatNotificationManager>
      conferenceChatNotificationManagerProvider;

  private final Provider<ConferenceEventNotificationManager>
      conferenceEventNotificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<GroupCallManager> groupCallManagerProvider;

  private final Provider<MessagingAddressingHelper> messagingAddressingHelperProvider;

  /**
   * Resolved eagerly like its neighbours, so a MuteButtonController is requested whenever a
   * fragment is injected, whether or not the mute control is ever used.
   */
  private final Provider<MuteButtonController> muteButtonControllerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ParticipantEventNotificationManager>
      participantEventNotificationManagerProvider;

  private final Provider<ProximitySensor> proximitySensorProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  private final Provider<VoipFnuManager> voipFnuMgrProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  /**
   * This field lacks the Provider suffix that the other fields use, but it is still a javax.inject
   * Provider. injectMembers calls get() on it eagerly, and the result is the VoipSessionProvider
   * handed to injectVoipSessionProvider.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * First of the seven providers whose names end in LazyProvider. injectMembers never calls get()
   * on these itself; it wraps each one in DoubleCheck.lazy, so the value is only requested when
   * the fragment first reads the Lazy.
   */
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider;

  private final Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazyProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingLazyProvider;

  /**
   * Also deferred. The branding image task factory is asked for only if the fragment calls get()
   * on its Lazy, so a call screen that never shows branding never requests it.
   */
  private final Provider<DownloadBrandingImageAsyncTaskFactory>
      downloadBrandingImageAsyncTaskFactoryLazyProvider;

  /**
   * Deferred like the analytics providers. The FragmentViewController is requested the first time
   * the fragment's Lazy is read, not while the fragment is being injected.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  /**
   * LinkQualityIndicator sits in this package and is imported implicitly. Its provider is still
   * wrapped lazily rather than resolved during injection.
   */
  private final Provider<LinkQualityIndicator> linkQualityIndicatorLazyProvider;

  /**
   * Last of the seven lazily wrapped providers; every provider declared after this one is resolved
   * with get() during injection.
   */
  private final Provider<UnifiedPortalMeetingsManager> meetingsManagerLazyProvider;

  /**
   * Comes after the lazy group in declaration order, but is resolved eagerly like the providers
   * before that group.
   */
  private final Provider<UriHandler> uriHandlerProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider;

  /**
   * Final provider, consumed by the last statement of injectMembers.
   */
  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Stores each provider without calling it or checking it for null, so building the injector is
   * cheap. A null or failing provider only shows up when injectMembers reaches it. Parameters are
   * positional, and their order must stay aligned with create, the field assignments and the
   * arguments create forwards.
   */
  public ActiveCallFragmentImpl_MembersInjector(
      Provider<CentralCallTimer> callTimerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<ConferenceEventNotificationManager> conferenceEventNotificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<MessagingAddressingHelper> messagingAddressingHelperProvider,
      Provider<MuteButtonController> muteButtonControllerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ParticipantEventNotificationManager> participantEventNotificationManagerProvider,
      Provider<ProximitySensor> proximitySensorProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipFnuManager> voipFnuMgrProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazyProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingLazyProvider,
      Provider<DownloadBrandingImageAsyncTaskFactory>
          downloadBrandingImageAsyncTaskFactoryLazyProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<LinkQualityIndicator> linkQualityIndicatorLazyProvider,
      Provider<UnifiedPortalMeetingsManager> meetingsManagerLazyProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    // The fields are final, so these providers are fixed for the life of the injector, and every
    // fragment it injects draws from the same forty sources.
    this.callTimerProvider = callTimerProvider;
    this.preferencesProvider = preferencesProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.brandingUrlAvailableNotifierProvider = brandingUrlAvailableNotifierProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.callServiceProvider = callServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.conferenceChatNotificationManagerProvider = conferenceChatNotificationManagerProvider;
    this.conferenceEventNotificationManagerProvider = conferenceEventNotificationManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.groupCallManagerProvider = groupCallManagerProvider;
    this.messagingAddressingHelperProvider = messagingAddressingHelperProvider;
    this.muteButtonControllerProvider = muteButtonControllerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.participantEventNotificationManagerProvider =
        participantEventNotificationManagerProvider;
    this.proximitySensorProvider = proximitySensorProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
    this.voipFnuMgrProvider = voipFnuMgrProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.analyticsCallsTrackingLazyProvider = analyticsCallsTrackingLazyProvider;
    this.analyticsCallFeatureTrackingLazyProvider = analyticsCallFeatureTrackingLazyProvider;
    this.analyticsFeatureTrackingLazyProvider = analyticsFeatureTrackingLazyProvider;
    this.downloadBrandingImageAsyncTaskFactoryLazyProvider =
        downloadBrandingImageAsyncTaskFactoryLazyProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.linkQualityIndicatorLazyProvider = linkQualityIndicatorLazyProvider;
    this.meetingsManagerLazyProvider = meetingsManagerLazyProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.agentStatusBarViewControllerProvider = agentStatusBarViewControllerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Static factory that passes its arguments unchanged to the constructor and returns the result
   * typed only as MembersInjector. Each of the forty Provider parameters has a different type
   * argument, so passing two of them in swapped order fails to compile instead of wiring the wrong
   * field.
   */
  public static MembersInjector<ActiveCallFragmentImpl> create(
      Provider<CentralCallTimer> callTimerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<ConferenceEventNotificationManager> conferenceEventNotificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<GroupCallManager> groupCallManagerProvider,
      Provider<MessagingAddressingHelper> messagingAddressingHelperProvider,
      Provider<MuteButtonController> muteButtonControllerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ParticipantEventNotificationManager> participantEventNotificationManagerProvider,
      Provider<ProximitySensor> proximitySensorProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipFnuManager> voipFnuMgrProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazyProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingLazyProvider,
      Provider<DownloadBrandingImageAsyncTaskFactory>
          downloadBrandingImageAsyncTaskFactoryLazyProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<LinkQualityIndicator> linkQualityIndicatorLazyProvider,
      Provider<UnifiedPortalMeetingsManager> meetingsManagerLazyProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AgentStatusBarViewController> agentStatusBarViewControllerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    // Argument order mirrors the constructor exactly. A new dependency must be added at the same
    // position in the fields, the constructor, create and this call.
    return new ActiveCallFragmentImpl_MembersInjector(
      callTimerProvider, 
      preferencesProvider, 
      audioDeviceManagerProvider, 
      brandingUrlAvailableNotifierProvider, 
      bridgeLineManagerProvider, 
      callFeatureServiceProvider, 
      callServiceProvider, 
      capabilitiesProvider, 
      collaborationManagerProvider, 
      conferenceChatNotificationManagerProvider, 
      conferenceEventNotificationManagerProvider, 
      contactFormatterProvider, 
      contactMatcherProvider, 
      contactOrdererProvider, 
      contactsImageStoreProvider, 
      contactsManagerProvider, 
      contactsResolverProvider, 
      featureStatusChangeNotifierProvider, 
      groupCallManagerProvider, 
      messagingAddressingHelperProvider, 
      muteButtonControllerProvider, 
      networkStatusReceiverProvider, 
      participantEventNotificationManagerProvider, 
      proximitySensorProvider, 
      videoCaptureManagerProvider, 
      videoUXManagerProvider, 
      voipFnuMgrProvider, 
      voipSessionEndedNotifierProvider, 
      voipSessionProvider, 
      analyticsCallsTrackingLazyProvider, 
      analyticsCallFeatureTrackingLazyProvider, 
      analyticsFeatureTrackingLazyProvider, 
      downloadBrandingImageAsyncTaskFactoryLazyProvider, 
      fragmentViewControllerLazyProvider, 
      linkQualityIndicatorLazyProvider, 
      meetingsManagerLazyProvider, 
      uriHandlerProvider, 
      cellularCallsObserverProvider, 
      agentStatusBarViewControllerProvider, 
      cameraAvailabilityManagerProvider);
  }

  /**
   * Runs the assignments in the order written and calls get() on each eager provider at that
   * moment, so any work a provider does to produce its value happens during injection and in this
   * sequence. If a provider throws partway through, the fields before it are already set and later
   * ones keep their previous values. Calling this again on the same fragment overwrites every
   * field, requests fresh values from the eager providers and replaces each Lazy with a new
   * wrapper.
   */
  @Override
  public void injectMembers(ActiveCallFragmentImpl instance) {
    // The one dependency written through another injector's static method. Its provider is still
    // resolved here, before any field handled by this class is touched.
    AbstractCallFragment_MembersInjector.injectCallTimer(instance, callTimerProvider.get());
    // From here on, each line pairs one provider with its same-named setter. The setters add no
    // logic, so the value from get() lands in the fragment exactly as returned, null included.
    injectPreferences(instance, preferencesProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectBrandingUrlAvailableNotifier(instance, brandingUrlAvailableNotifierProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCollaborationManager(instance, collaborationManagerProvider.get());
    injectConferenceChatNotificationManager(
        instance, conferenceChatNotificationManagerProvider.get());
    injectConferenceEventNotificationManager(
        instance, conferenceEventNotificationManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectContactOrderer(instance, contactOrdererProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectGroupCallManager(instance, groupCallManagerProvider.get());
    injectMessagingAddressingHelper(instance, messagingAddressingHelperProvider.get());
    injectMuteButtonController(instance, muteButtonControllerProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectParticipantEventNotificationManager(
        instance, participantEventNotificationManagerProvider.get());
    injectProximitySensor(instance, proximitySensorProvider.get());
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
    injectVoipFnuMgr(instance, voipFnuMgrProvider.get());
    injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    // DoubleCheck.lazy returns a Lazy whose first get() asks the provider once; later calls return
    // that cached value. A new wrapper is made on every injectMembers call, so each injected
    // fragment has its own cache. For example, after injecting fragments A and B, if only A ever
    // reads analytics, analyticsCallsTrackingLazyProvider.get() runs once in total.
    injectAnalyticsCallsTrackingLazy(instance, DoubleCheck.lazy(analyticsCallsTrackingLazyProvider));
    injectAnalyticsCallFeatureTrackingLazy(instance, DoubleCheck.lazy(analyticsCallFeatureTrackingLazyProvider));
    injectAnalyticsFeatureTrackingLazy(instance, DoubleCheck.lazy(analyticsFeatureTrackingLazyProvider));
    // Same wrapping as the analytics lines. Until the fragment reads this Lazy, the task factory
    // provider is never called, so a failure inside that provider cannot surface during injection.
    injectDownloadBrandingImageAsyncTaskFactoryLazy(instance, DoubleCheck.lazy(downloadBrandingImageAsyncTaskFactoryLazyProvider));
    injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    // The link quality indicator is likewise wrapped and not fetched. A fragment that never reads
    // it never causes its provider to run.
    injectLinkQualityIndicatorLazy(instance, DoubleCheck.lazy(linkQualityIndicatorLazyProvider));
    injectMeetingsManagerLazy(instance, DoubleCheck.lazy(meetingsManagerLazyProvider));
    // Back to eager resolution for the last four providers, which follow the lazy group only
    // because of the order they were declared in.
    injectUriHandler(instance, uriHandlerProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectAgentStatusBarViewController(instance, agentStatusBarViewControllerProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(
      ActiveCallFragmentImpl instance, SharedPreferences preferences) {
    // A direct field write, which needs ActiveCallFragmentImpl.preferences to be non-private and
    // reachable from this package. Making that field private or renaming it breaks this setter at
    // compile time.
    instance.preferences = preferences;
  }

  /**
   * As in every setter below, a null instance throws NullPointerException on the field write,
   * while a null audioDeviceManager is stored without complaint.
   */
  public static void injectAudioDeviceManager(
      ActiveCallFragmentImpl instance, AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectBrandingUrlAvailableNotifier(
      ActiveCallFragmentImpl instance, BrandingUrlAvailableNotifier brandingUrlAvailableNotifier) {
    instance.brandingUrlAvailableNotifier = brandingUrlAvailableNotifier;
  }

  public static void injectBridgeLineManager(
      ActiveCallFragmentImpl instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallFeatureService(
      ActiveCallFragmentImpl instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectCallService(
      ActiveCallFragmentImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectCapabilities(
      ActiveCallFragmentImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCollaborationManager(
      ActiveCallFragmentImpl instance, CollaborationManager collaborationManager) {
    instance.collaborationManager = collaborationManager;
  }

  /**
   * The parameters are split across lines only for width. Behaviour matches the single-line
   * setters: one assignment and no checks.
   */
  public static void injectConferenceChatNotificationManager(
      ActiveCallFragmentImpl instance,
      ConferenceChatNotificationManager conferenceChatNotificationManager) {
    instance.conferenceChatNotificationManager = conferenceChatNotificationManager;
  }

  public static void injectConferenceEventNotificationManager(
      ActiveCallFragmentImpl instance,
      ConferenceEventNotificationManager conferenceEventNotificationManager) {
    instance.conferenceEventNotificationManager = conferenceEventNotificationManager;
  }

  public static void injectContactFormatter(
      ActiveCallFragmentImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactMatcher(
      ActiveCallFragmentImpl instance, ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectContactOrderer(
      ActiveCallFragmentImpl instance, ContactOrderer contactOrderer) {
    instance.contactOrderer = contactOrderer;
  }

  public static void injectContactsImageStore(
      ActiveCallFragmentImpl instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactsManager(
      ActiveCallFragmentImpl instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactsResolver(
      ActiveCallFragmentImpl instance, ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectFeatureStatusChangeNotifier(
      ActiveCallFragmentImpl instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  public static void injectGroupCallManager(
      ActiveCallFragmentImpl instance, GroupCallManager groupCallManager) {
    instance.groupCallManager = groupCallManager;
  }

  public static void injectMessagingAddressingHelper(
      ActiveCallFragmentImpl instance,
      MessagingAddressingHelper messagingAddressingHelper) {
    instance.messagingAddressingHelper = messagingAddressingHelper;
  }

  /**
   * injectMembers calls this after injectMessagingAddressingHelper and before
   * injectNetworkStatusReceiver. The setter itself has no ordering requirement; only the provider
   * calls around it run in sequence.
   */
  public static void injectMuteButtonController(
      ActiveCallFragmentImpl instance, MuteButtonController muteButtonController) {
    instance.muteButtonController = muteButtonController;
  }

  public static void injectNetworkStatusReceiver(
      ActiveCallFragmentImpl instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectParticipantEventNotificationManager(
      ActiveCallFragmentImpl instance,
      ParticipantEventNotificationManager participantEventNotificationManager) {
    instance.participantEventNotificationManager = participantEventNotificationManager;
  }

  public static void injectProximitySensor(
      ActiveCallFragmentImpl instance, ProximitySensor proximitySensor) {
    instance.proximitySensor = proximitySensor;
  }

  public static void injectVideoCaptureManager(
      ActiveCallFragmentImpl instance, VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectVideoUXManager(
      ActiveCallFragmentImpl instance, VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }

  public static void injectVoipFnuMgr(
      ActiveCallFragmentImpl instance, VoipFnuManager voipFnuMgr) {
    instance.voipFnuMgr = voipFnuMgr;
  }

  public static void injectVoipSessionEndedNotifier(
      ActiveCallFragmentImpl instance, VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.voipSessionEndedNotifier = voipSessionEndedNotifier;
  }

  /**
   * The parameter has the same name as the injector field voipSessionProvider. Here, though, it
   * holds the resolved VoipSessionProvider object, not a javax.inject Provider.
   */
  public static void injectVoipSessionProvider(
      ActiveCallFragmentImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  /**
   * Stores the Lazy itself rather than its value, so this setter never causes the tracking object
   * to be requested. The fragment decides when, if ever, to call get() on it.
   */
  public static void injectAnalyticsCallsTrackingLazy(
      ActiveCallFragmentImpl instance, Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy) {
    instance.analyticsCallsTrackingLazy = analyticsCallsTrackingLazy;
  }

  public static void injectAnalyticsCallFeatureTrackingLazy(
      ActiveCallFragmentImpl instance,
      Lazy<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazy) {
    instance.analyticsCallFeatureTrackingLazy = analyticsCallFeatureTrackingLazy;
  }

  public static void injectAnalyticsFeatureTrackingLazy(
      ActiveCallFragmentImpl instance,
      Lazy<AnalyticsFeatureTracking> analyticsFeatureTrackingLazy) {
    instance.analyticsFeatureTrackingLazy = analyticsFeatureTrackingLazy;
  }

  /**
   * Same contract as the other Lazy setters. It accepts any Lazy, so a caller outside
   * injectMembers that passes one not built by DoubleCheck.lazy gets whatever caching that Lazy
   * provides.
   */
  public static void injectDownloadBrandingImageAsyncTaskFactoryLazy(
      ActiveCallFragmentImpl instance,
      Lazy<DownloadBrandingImageAsyncTaskFactory> downloadBrandingImageAsyncTaskFactoryLazy) {
    instance.downloadBrandingImageAsyncTaskFactoryLazy = downloadBrandingImageAsyncTaskFactoryLazy;
  }

  public static void injectFragmentViewControllerLazy(
      ActiveCallFragmentImpl instance,
      Lazy<FragmentViewController> fragmentViewControllerLazy) {
    instance.fragmentViewControllerLazy = fragmentViewControllerLazy;
  }

  public static void injectLinkQualityIndicatorLazy(
      ActiveCallFragmentImpl instance, Lazy<LinkQualityIndicator> linkQualityIndicatorLazy) {
    instance.linkQualityIndicatorLazy = linkQualityIndicatorLazy;
  }

  public static void injectMeetingsManagerLazy(
      ActiveCallFragmentImpl instance,
      Lazy<UnifiedPortalMeetingsManager> meetingsManagerLazy) {
    instance.meetingsManagerLazy = meetingsManagerLazy;
  }

  /**
   * The UriHandler is injected eagerly, so unlike the Lazy fields it is resolved even for a
   * fragment that never handles a URI.
   */
  public static void injectUriHandler(ActiveCallFragmentImpl instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }

  public static void injectCellularCallsObserver(
      ActiveCallFragmentImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectAgentStatusBarViewController(
      ActiveCallFragmentImpl instance,
      AgentStatusBarViewController agentStatusBarViewController) {
    instance.agentStatusBarViewController = agentStatusBarViewController;
  }

  /**
   * The last write performed by injectMembers. Once it returns, all forty providers have either
   * been resolved or wrapped for this fragment.
   */
  public static void injectCameraAvailabilityManager(
      ActiveCallFragmentImpl instance, CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
