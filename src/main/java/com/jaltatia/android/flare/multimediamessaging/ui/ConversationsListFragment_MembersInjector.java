/*
 * Fills the dependency fields of a ConversationsListFragment from twenty-two Providers that are
 * stored once, at construction or through create, and read again on every injection. injectMembers
 * walks the providers in a fixed order. It hands the first four values to the static setters of
 * AbstractConversationsListFragment_MembersInjector and writes the rest through this class's own
 * static setters, each of which is a plain field assignment. Two dependencies, CallMaker and
 * QuickSearchContactsCache, are wrapped in DoubleCheck.lazy instead of being fetched, so no
 * instance of either is obtained until the fragment first asks for it. The static setters can also
 * be called on their own to set a single field, for example from a test.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no state except the providers, so one injector can fill any number of fragment instances,
 * each with its own get calls.
 */
public final class ConversationsListFragment_MembersInjector implements MembersInjector<ConversationsListFragment> {
  /**
   * The first four providers feed AbstractConversationsListFragment_MembersInjector rather than
   * this class's setters, so their target fields are not assigned in this file.
   */
  private final Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<MessagingService> messageServiceProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ConversationsListAdapter> conversationsListAdapterProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  /**
   * Despite its name, this provider supplies AnalyticsMessagingAddressValidationTracking. The
   * plain AnalyticsMessagingTracking comes from messagingAnalyticsProvider, so the two must not be
   * swapped when parameters are edited.
   */
  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

  private final Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  private final Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider;

  private final Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  /**
   * Kept as a Provider like the others, but injectMembers turns it into a Lazy rather than calling
   * get, so no CallMaker is obtained during injection.
   */
  private final Provider<CallMaker> callMakerProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Only stores the providers. No get call happens here and no argument is checked, so a null
   * provider only surfaces when injectMembers reaches it. Parameter order is the order in which
   * the fields are assigned, not the order used by injectMembers.
   */
  public ConversationsListFragment_MembersInjector(Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider, Provider<Capabilities> capabilitiesProvider, Provider<SharedPreferences> preferencesProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<MessagingService> messageServiceProvider, Provider<ContactsManager> contactsManagerProvider, Provider<ConversationsListAdapter> conversationsListAdapterProvider, Provider<ConversationPickerHelper> conversationPickerHelperProvider, Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider, Provider<FragmentViewController> fragmentViewControllerProvider, Provider<MessagingNotificationManager> messagingNotificationManagerProvider, Provider<CallMaker> callMakerProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<TtsManager> ttsManagerProvider) {
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.conversationsListAdapterProvider = conversationsListAdapterProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
    this.analyticsMessagingNewConversationProvider = analyticsMessagingNewConversationProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactMatchChangedNotifierProvider = contactMatchChangedNotifierProvider;
    this.messagingParticipantImageAddedNotifierProvider = messagingParticipantImageAddedNotifierProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.callMakerProvider = callMakerProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Static factory that forwards every argument unchanged and in the same order to the
   * constructor. It returns the MembersInjector interface type so callers do not depend on this
   * class directly.
   */
  public static MembersInjector<ConversationsListFragment> create(Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider, Provider<Capabilities> capabilitiesProvider, Provider<SharedPreferences> preferencesProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<MessagingService> messageServiceProvider, Provider<ContactsManager> contactsManagerProvider, Provider<ConversationsListAdapter> conversationsListAdapterProvider, Provider<ConversationPickerHelper> conversationPickerHelperProvider, Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider, Provider<AnalyticsMessagingNewConversationTracking> analyticsMessagingNewConversationProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<ParticipantContactMatcher> contactMatcherProvider, Provider<ParticipantContactMatchChangedNotifier> contactMatchChangedNotifierProvider, Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider, Provider<FragmentViewController> fragmentViewControllerProvider, Provider<MessagingNotificationManager> messagingNotificationManagerProvider, Provider<CallMaker> callMakerProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, Provider<TtsManager> ttsManagerProvider) {
    return new ConversationsListFragment_MembersInjector(messagingAnalyticsProvider, capabilitiesProvider, preferencesProvider, messagingManagerProvider, messageServiceProvider, contactsManagerProvider, conversationsListAdapterProvider, conversationPickerHelperProvider, dateTimeChangeReceiverProvider, contactGroupPickerCacheProvider, analyticsMessagingTrackingProvider, analyticsMessagingNewConversationProvider, contactFormatterProvider, bridgeLineManagerProvider, contactMatcherProvider, contactMatchChangedNotifierProvider, messagingParticipantImageAddedNotifierProvider, fragmentViewControllerProvider, messagingNotificationManagerProvider, callMakerProvider, quickSearchContactsCacheProvider, ttsManagerProvider);
  }

  /**
   * Calls get once per eager dependency on every injection. Whether that yields a new object or a
   * shared one depends only on how each provider is scoped. Calling this twice on the same
   * fragment overwrites every field and replaces both Lazy wrappers with fresh ones.
   */
  @Override
  public void injectMembers(ConversationsListFragment instance) {
    // These four setters run first, before the fragment-specific setters that follow. Each later
    // step is an independent field write, so none of them reads a value set earlier.
    AbstractConversationsListFragment_MembersInjector.injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
    // From here each value goes through a static setter of this class. A provider that throws
    // stops injection partway, leaving the later fields unset.
    injectMessageService(instance, messageServiceProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectConversationsListAdapter(instance, conversationsListAdapterProvider.get());
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    injectAnalyticsMessagingNewConversation(instance, analyticsMessagingNewConversationProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectContactMatchChangedNotifier(instance, contactMatchChangedNotifierProvider.get());
    injectMessagingParticipantImageAddedNotifier(instance, messagingParticipantImageAddedNotifierProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get, using
    // double-checked locking so concurrent first calls still share one instance. Every later get
    // returns that cached CallMaker.
    injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    // Same deferral as the line above. The quick-search cache is created on first use instead of
    // when the fragment is injected.
    injectLazyQuickSearchContactsCache(instance, DoubleCheck.lazy(quickSearchContactsCacheProvider));
    // Fetched eagerly like the others, even though it is the last step after the two lazy
    // wrappers.
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * Writes straight to the fragment's field, which therefore cannot be private. A null argument is
   * stored as is.
   */
  public static void injectMessageService(ConversationsListFragment instance,
      MessagingService messageService) {
    instance.messageService = messageService;
  }

  public static void injectContactsManager(ConversationsListFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectConversationsListAdapter(ConversationsListFragment instance,
      ConversationsListAdapter conversationsListAdapter) {
    instance.conversationsListAdapter = conversationsListAdapter;
  }

  public static void injectConversationPickerHelper(ConversationsListFragment instance,
      ConversationPickerHelper conversationPickerHelper) {
    instance.conversationPickerHelper = conversationPickerHelper;
  }

  public static void injectDateTimeChangeReceiver(ConversationsListFragment instance,
      DateTimeChangeReceiver dateTimeChangeReceiver) {
    instance.dateTimeChangeReceiver = dateTimeChangeReceiver;
  }

  public static void injectContactGroupPickerCache(ConversationsListFragment instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  /**
   * The parameter type is the address-validation tracker, matching the field named
   * analyticsMessagingTracking on the fragment.
   */
  public static void injectAnalyticsMessagingTracking(ConversationsListFragment instance,
      AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }

  public static void injectAnalyticsMessagingNewConversation(
      ConversationsListFragment instance,
      AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation) {
    instance.analyticsMessagingNewConversation = analyticsMessagingNewConversation;
  }

  public static void injectContactFormatter(ConversationsListFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBridgeLineManager(ConversationsListFragment instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectContactMatcher(ConversationsListFragment instance,
      ParticipantContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectContactMatchChangedNotifier(ConversationsListFragment instance,
      ParticipantContactMatchChangedNotifier contactMatchChangedNotifier) {
    instance.contactMatchChangedNotifier = contactMatchChangedNotifier;
  }

  public static void injectMessagingParticipantImageAddedNotifier(
      ConversationsListFragment instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }

  public static void injectFragmentViewController(ConversationsListFragment instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectMessagingNotificationManager(ConversationsListFragment instance,
      MessagingNotificationManager messagingNotificationManager) {
    instance.messagingNotificationManager = messagingNotificationManager;
  }

  /**
   * Stores the Lazy wrapper itself. The fragment has to call get on it to reach the CallMaker, and
   * the first such call is what creates it.
   */
  public static void injectLazyCallMaker(ConversationsListFragment instance,
      Lazy<CallMaker> lazyCallMaker) {
    instance.lazyCallMaker = lazyCallMaker;
  }

  /**
   * Same pattern as injectLazyCallMaker. The field holds a Lazy, so the cache is only built when
   * the fragment first reads through it.
   */
  public static void injectLazyQuickSearchContactsCache(ConversationsListFragment instance,
      Lazy<QuickSearchContactsCache> lazyQuickSearchContactsCache) {
    instance.lazyQuickSearchContactsCache = lazyQuickSearchContactsCache;
  }

  /**
   * Last setter run by injectMembers, so it is the final field written during an injection.
   */
  public static void injectTtsManager(ConversationsListFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
