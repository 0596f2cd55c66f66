/*
 * Fills the sixteen dependency fields of an existing ConversationToolbarHandler. injectMembers
 * resolves thirteen providers at once and wraps the quick-search contacts cache, call maker and
 * local user manager in DoubleCheck.lazy. It then passes each value to a static setter that
 * assigns exactly one field. The factory class calls those same static setters directly after
 * construction, so the two lists of setter calls mirror each other, and a dependency added to one
 * must be added to the other. Setters do plain field writes, so the handler's fields must be
 * visible within this package.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ConversationToolbarHandler_MembersInjector implements MembersInjector<ConversationToolbarHandler> {
  /**
   * Each provider here is asked for a value only inside injectMembers, never at construction.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

  private final Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  /**
   * Together with the next two providers, this one is never called by injectMembers itself. Each
   * is only wrapped in a Lazy that calls it later, on demand.
   */
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Keeps the providers without calling any of them, so creating the injector has no effect on the
   * dependencies.
   */
  public ConversationToolbarHandler_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<CallMaker> callMakerProvider, Provider<LocalUserManager> localUserManagerProvider, Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {  

    this.preferencesProvider = preferencesProvider;
    this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
    this.analyticsMessagingNewConversationProvider = analyticsMessagingNewConversationProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callServiceProvider = callServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.contactMatchChangedNotifierProvider = contactMatchChangedNotifierProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.callMakerProvider = callMakerProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Returns a new injector on every call, typed as the MembersInjector interface so callers depend
   * only on that.
   */
  public static MembersInjector<ConversationToolbarHandler> create(Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<CallMaker> callMakerProvider, Provider<LocalUserManager> localUserManagerProvider, Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {  
     return new ConversationToolbarHandler_MembersInjector(preferencesProvider, analyticsMessagingTrackingProvider, analyticsMessagingNewConversationProvider, bridgeLineManagerProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, contactFormatterProvider, contactGroupPickerCacheProvider, messagingManagerProvider, contactMatchChangedNotifierProvider, contactMatcherProvider, quickSearchContactsCacheProvider, callMakerProvider, localUserManagerProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Works on a handler that is already constructed. Calling it again replaces all sixteen fields
   * with whatever the providers give at that moment, so a handler injected twice may end up
   * holding different objects than after the first call.
   */
  @Override
  public void injectMembers(ConversationToolbarHandler instance) {  
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    injectAnalyticsMessagingNewConversation(instance, analyticsMessagingNewConversationProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
    injectContactMatchChangedNotifier(instance, contactMatchChangedNotifierProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    // These three fields receive Lazy wrappers rather than objects. The cache, call maker and
    // local user manager are built on the handler's first Lazy.get(), and any error from building
    // them appears at that point, not during injection.
    injectLazyQuickSearchContactsCache(instance, DoubleCheck.lazy(quickSearchContactsCacheProvider));
    injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    injectLazyLocalUserManager(instance, DoubleCheck.lazy(localUserManagerProvider));
    // Resolved eagerly like the first twelve. Its place after the lazy wrappers changes nothing,
    // because each setter only assigns its own field.
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * The qualifier on this setter marks which SharedPreferences binding the field takes. The setter
   * itself only assigns, so any SharedPreferences passed in directly is stored without checking
   * where it came from.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ConversationToolbarHandler instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like every setter in this class, this is a direct field write with no null check or copy. A
   * null argument is stored as is, and an earlier value is overwritten.
   */
  public static void injectAnalyticsMessagingTracking(ConversationToolbarHandler instance, AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }

  public static void injectAnalyticsMessagingNewConversation(ConversationToolbarHandler instance, AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation) {
    instance.analyticsMessagingNewConversation = analyticsMessagingNewConversation;
  }

  public static void injectBridgeLineManager(ConversationToolbarHandler instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallOrigination(ConversationToolbarHandler instance, CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCallService(ConversationToolbarHandler instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectCapabilities(ConversationToolbarHandler instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactFormatter(ConversationToolbarHandler instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactGroupPickerCache(ConversationToolbarHandler instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  /**
   * The messaging manager is resolved eagerly in injectMembers, so it exists as soon as injection
   * finishes.
   */
  public static void injectMessagingManager(ConversationToolbarHandler instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }

  public static void injectContactMatchChangedNotifier(ConversationToolbarHandler instance, ParticipantContactMatchChangedNotifier contactMatchChangedNotifier) {
    instance.contactMatchChangedNotifier = contactMatchChangedNotifier;
  }

  public static void injectContactMatcher(ConversationToolbarHandler instance, ParticipantContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  /**
   * Stores the Lazy itself, not the cache. A caller passing its own Lazy decides when, and how
   * often, the cache is actually created.
   */
  public static void injectLazyQuickSearchContactsCache(ConversationToolbarHandler instance, Lazy<QuickSearchContactsCache> lazyQuickSearchContactsCache) {
    instance.lazyQuickSearchContactsCache = lazyQuickSearchContactsCache;
  }

  /**
   * Stores a Lazy; the call maker is created only when the handler first calls get() on it.
   */
  public static void injectLazyCallMaker(ConversationToolbarHandler instance, Lazy<CallMaker> lazyCallMaker) {
    instance.lazyCallMaker = lazyCallMaker;
  }

  /**
   * Stores a Lazy; the local user manager is obtained only on the handler's first get() call.
   */
  public static void injectLazyLocalUserManager(ConversationToolbarHandler instance, Lazy<LocalUserManager> lazyLocalUserManager) {
    instance.lazyLocalUserManager = lazyLocalUserManager;
  }

  /**
   * Last setter used by both injectMembers and the factory. Like the others it assigns one field
   * directly.
   */
  public static void injectCameraAvailabilityManager(ConversationToolbarHandler instance, CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
