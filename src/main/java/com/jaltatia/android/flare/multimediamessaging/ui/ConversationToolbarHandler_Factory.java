/*
 * Supplies ConversationToolbarHandler instances for Dagger. It keeps sixteen providers, and each
 * get() constructs the handler with its no-argument constructor, then sets sixteen fields through
 * the members injector's static setters. Thirteen dependencies are resolved on the spot from their
 * providers. The quick-search contacts cache, the call maker and the local user manager are
 * instead wrapped with DoubleCheck.lazy, so the handler receives a Lazy that calls the provider
 * only on its first get(). The setter calls in get() mirror those in the injector's injectMembers,
 * so the two paths leave a handler in the same state.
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
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationToolbarHandler_Factory implements Factory<ConversationToolbarHandler> {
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
   * Never called directly in get(). It is handed to DoubleCheck.lazy, so building a handler does
   * not build the contacts cache.
   */
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  /**
   * Deferred the same way as the contacts cache; the call maker is created only when the handler
   * first asks for it.
   */
  private final Provider<CallMaker> callMakerProvider;

  /**
   * Also deferred through DoubleCheck.lazy, so the local user manager is not created while the
   * handler is being built.
   */
  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Only stores the providers; none is invoked, so no dependency is created until get() runs.
   */
  public ConversationToolbarHandler_Factory(Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<CallMaker> callMakerProvider, Provider<LocalUserManager> localUserManagerProvider, Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {  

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
   * Each call yields a new handler and pulls values from the thirteen eagerly resolved providers.
   * Whether two handlers receive the same object depends on each provider's scope. The three Lazy
   * fields cache their first value, so repeated Lazy.get() calls on one handler return the same
   * object.
   */
  @Override
  public ConversationToolbarHandler get() {  ConversationToolbarHandler instance = newInstance();
    ConversationToolbarHandler_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ConversationToolbarHandler_MembersInjector.injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    ConversationToolbarHandler_MembersInjector.injectAnalyticsMessagingNewConversation(instance, analyticsMessagingNewConversationProvider.get());
    ConversationToolbarHandler_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    ConversationToolbarHandler_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    ConversationToolbarHandler_MembersInjector.injectCallService(instance, callServiceProvider.get());
    ConversationToolbarHandler_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    ConversationToolbarHandler_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ConversationToolbarHandler_MembersInjector.injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    ConversationToolbarHandler_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
    ConversationToolbarHandler_MembersInjector.injectContactMatchChangedNotifier(instance, contactMatchChangedNotifierProvider.get());
    ConversationToolbarHandler_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), and caches the
    // result using double-checked locking. The field therefore holds a Lazy rather than the cache,
    // and any failure while building the cache surfaces at that first get() instead of here.
    ConversationToolbarHandler_MembersInjector.injectLazyQuickSearchContactsCache(instance, DoubleCheck.lazy(quickSearchContactsCacheProvider));
    ConversationToolbarHandler_MembersInjector.injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    ConversationToolbarHandler_MembersInjector.injectLazyLocalUserManager(instance, DoubleCheck.lazy(localUserManagerProvider));
    // Resolved eagerly even though it comes after the lazy ones. Every setter only assigns a
    // field, so their order matters only if a provider's get() has side effects.
    ConversationToolbarHandler_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point taking the same sixteen providers in the same order as the constructor.
   */
  public static ConversationToolbarHandler_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<CallMaker> callMakerProvider, Provider<LocalUserManager> localUserManagerProvider, Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {  
    return new ConversationToolbarHandler_Factory(preferencesProvider, analyticsMessagingTrackingProvider, analyticsMessagingNewConversationProvider, bridgeLineManagerProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, contactFormatterProvider, contactGroupPickerCacheProvider, messagingManagerProvider, contactMatchChangedNotifierProvider, contactMatcherProvider, quickSearchContactsCacheProvider, callMakerProvider, localUserManagerProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Returns a handler with all sixteen fields unset; one built this way and never injected has
   * null dependencies and no Lazy wrappers.
   */
  public static ConversationToolbarHandler newInstance() {  
    return new ConversationToolbarHandler();
  }
}
