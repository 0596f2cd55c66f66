/*
 * Fills the dependency fields of a MessageListFragment from twenty-one javax.inject providers
 * supplied through create or the constructor. injectMembers resolves each provider in declaration
 * order and hands the value to a static setter that assigns the fragment's field directly. The
 * CallMaker alone is wrapped in a Dagger Lazy and is resolved only when the fragment first calls
 * get on it. Unlike the adapter injector in the same package, this injector calls no method on the
 * fragment after the fields are set, so nothing here triggers setup that depends on them.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessageManipulator;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps providers only, so one injector can inject several fragments. Every eager provider is
 * asked again on each injectMembers call, and whether that yields a shared or a fresh object is
 * decided by the provider, not here.
 */
public final class MessageListFragment_MembersInjector implements MembersInjector<MessageListFragment> {
  private final Provider<SharedPreferences> preferencesProvider;
  /**
   * The adapter comes through a provider like any other dependency, so the fragment receives
   * whatever object that provider returns at injection time. This injector does not itself build
   * or initialize the adapter.
   */
  private final Provider<MessageListAdapter> messageListAdapterProvider;
  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;
  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;
  /**
   * The provider name and the fragment field are sendMessageOperator while the type is
   * MessageSendBar. Renaming either side means changing the matching setter as well.
   */
  private final Provider<MessageSendBar> sendMessageOperatorProvider;
  private final Provider<MessageManipulator> manipulatorProvider;
  private final Provider<MessagingService> messagingServiceProvider;
  /**
   * This supplies AnalyticsMessagingTracking, while the adapter injector's field of the same name,
   * messagingAnalytics, gets AnalyticsMessagingAttachmentsTracking. The two fields are therefore
   * not interchangeable.
   */
  private final Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider;
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;
  private final Provider<MessageTextColor> messageTextColorProvider;
  private final Provider<ContactFormatter> contactFormatterProvider;
  private final Provider<ConversationManager> conversationManagerProvider;
  private final Provider<ContactsImageStore> contactsImageStoreProvider;
  private final Provider<Capabilities> capabilitiesProvider;
  private final Provider<ParticipantContactMatcher> contactMatcherProvider;
  private final Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider;
  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;
  private final Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider;
  private final Provider<CallMaker> callMakerProvider;
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;
  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Only stores the providers, and none is called, so constructing the injector creates no
   * dependency. All twenty-one parameter types differ, so swapping two arguments fails to compile.
   * A null eager provider is accepted here and only fails once injectMembers calls get on it.
   */
  public MessageListFragment_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MessageListAdapter> messageListAdapterProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessageSendBar> sendMessageOperatorProvider,
      Provider<MessageManipulator> manipulatorProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MessageTextColor> messageTextColorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.messageListAdapterProvider = messageListAdapterProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.sendMessageOperatorProvider = sendMessageOperatorProvider;
    this.manipulatorProvider = manipulatorProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.messageTextColorProvider = messageTextColorProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.messagingParticipantImageAddedNotifierProvider = messagingParticipantImageAddedNotifierProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.toolbarHandlerFactoryProvider = toolbarHandlerFactoryProvider;
    this.callMakerProvider = callMakerProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order and returns the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<MessageListFragment> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MessageListAdapter> messageListAdapterProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessageSendBar> sendMessageOperatorProvider,
      Provider<MessageManipulator> manipulatorProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MessageTextColor> messageTextColorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new MessageListFragment_MembersInjector(preferencesProvider, messageListAdapterProvider, multimediaMessagingManagerProvider, messagingAttachmentManagerProvider, sendMessageOperatorProvider, manipulatorProvider, messagingServiceProvider, messagingAnalyticsProvider, analyticsCallsTrackingProvider, messageTextColorProvider, contactFormatterProvider, conversationManagerProvider, contactsImageStoreProvider, capabilitiesProvider, contactMatcherProvider, messagingParticipantImageAddedNotifierProvider, messagingNotificationManagerProvider, toolbarHandlerFactoryProvider, callMakerProvider, cellularCallsObserverProvider, ttsManagerProvider);
  }

  @Override
  public void injectMembers(MessageListFragment instance) {
    // Fields are assigned one at a time in this order. If any provider throws, the fields assigned
    // before it keep their new values and the rest are left as they were, so a partly injected
    // fragment can result.
    injectPreferences(instance, preferencesProvider.get());
    injectMessageListAdapter(instance, messageListAdapterProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    injectSendMessageOperator(instance, sendMessageOperatorProvider.get());
    injectManipulator(instance, manipulatorProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectMessageTextColor(instance, messageTextColorProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectMessagingParticipantImageAddedNotifier(instance, messagingParticipantImageAddedNotifierProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    injectToolbarHandlerFactory(instance, toolbarHandlerFactoryProvider.get());
    // DoubleCheck.lazy does not call the CallMaker provider now. The first get on the returned
    // Lazy calls it and caches the result, and later gets return that cached object. A fresh Lazy
    // is made per injectMembers call, so fragments never share the cache.
    injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    // Unlike the CallMaker, the CellularCallsObserver is resolved eagerly, so its provider runs
    // during injection even if this fragment never places a call.
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    // This is the last assignment. Nothing is called on the fragment afterwards, so the fragment
    // cannot rely on this injector to signal that injection has finished.
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * The qualifier marks which SharedPreferences binding the preferences field is meant to receive;
   * it is the only qualified setter in this injector.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(MessageListFragment instance,
      SharedPreferences preferences) {
    // Direct assignment means every field written by these setters must be visible from this
    // package, that is, not private on MessageListFragment.
    instance.preferences = preferences;
  }

  public static void injectMessageListAdapter(MessageListFragment instance,
      MessageListAdapter messageListAdapter) {
    instance.messageListAdapter = messageListAdapter;
  }

  public static void injectMultimediaMessagingManager(MessageListFragment instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingAttachmentManager(MessageListFragment instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }

  public static void injectSendMessageOperator(MessageListFragment instance,
      MessageSendBar sendMessageOperator) {
    instance.sendMessageOperator = sendMessageOperator;
  }

  public static void injectManipulator(MessageListFragment instance, MessageManipulator manipulator) {
    instance.manipulator = manipulator;
  }

  public static void injectMessagingService(MessageListFragment instance,
      MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectMessagingAnalytics(MessageListFragment instance,
      AnalyticsMessagingTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }

  public static void injectAnalyticsCallsTracking(MessageListFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectMessageTextColor(MessageListFragment instance,
      MessageTextColor messageTextColor) {
    instance.messageTextColor = messageTextColor;
  }

  public static void injectContactFormatter(MessageListFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectConversationManager(MessageListFragment instance,
      ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectContactsImageStore(MessageListFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectCapabilities(MessageListFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactMatcher(MessageListFragment instance,
      ParticipantContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectMessagingParticipantImageAddedNotifier(MessageListFragment instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }

  public static void injectMessagingNotificationManager(MessageListFragment instance,
      MessagingNotificationManager messagingNotificationManager) {
    instance.messagingNotificationManager = messagingNotificationManager;
  }

  public static void injectToolbarHandlerFactory(MessageListFragment instance,
      ConversationToolbarHandlerFactory toolbarHandlerFactory) {
    instance.toolbarHandlerFactory = toolbarHandlerFactory;
  }

  /**
   * Being public and static, this setter lets code outside injectMembers supply its own Lazy.
   * Caching then depends on that Lazy, not on DoubleCheck.
   */
  public static void injectLazyCallMaker(MessageListFragment instance,
      Lazy<CallMaker> lazyCallMaker) {
    instance.lazyCallMaker = lazyCallMaker;
  }

  public static void injectCellularCallsObserver(MessageListFragment instance,
      CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  /**
   * This is the same TtsManager type as the adapter's ttsManager field. Each injector asks its own
   * provider, so whether the fragment and its adapter share one TtsManager depends on how those
   * providers are bound.
   */
  public static void injectTtsManager(MessageListFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
