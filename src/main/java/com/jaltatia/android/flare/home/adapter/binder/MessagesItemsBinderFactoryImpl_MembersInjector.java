/*
 * Dagger members injector that fills the nine injected fields of an existing
 * MessagesItemsBinderFactoryImpl. injectMembers reads each provider once and passes the value to a
 * static setter, one setter per field. MessagesItemsBinderFactoryImpl_Factory.get() calls the same
 * setters directly, so both paths set the fields identically. The setters write the protected
 * fields directly, which compiles because this class is in the same package as the class it fills.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Used when an instance already exists and only needs its fields set, whereas the factory also
 * creates the instance.
 */
public final class MessagesItemsBinderFactoryImpl_MembersInjector
    implements MembersInjector<MessagesItemsBinderFactoryImpl> {
  /**
   * Providers are held instead of values, so values are requested on each injectMembers call
   * rather than once when the injector is built.
   */
  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingParticipantImageAddedNotifier>
      messagingParticipantImageAddedNotifierProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  /**
   * Parameters arrive in the same order as in the factory class; each has a distinct type, so a
   * mismatched order fails to compile.
   */
  public MessagesItemsBinderFactoryImpl_MembersInjector(
      Provider<CallService> callServiceProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider) {
    this.callServiceProvider = callServiceProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingParticipantImageAddedNotifierProvider =
        messagingParticipantImageAddedNotifierProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactMatcherProvider = contactMatcherProvider;
  }

  /**
   * Static construction entry point; it only forwards the providers to the constructor.
   */
  public static MembersInjector<MessagesItemsBinderFactoryImpl> create(
      Provider<CallService> callServiceProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider) {
    return new MessagesItemsBinderFactoryImpl_MembersInjector(
        callServiceProvider,
        callLogFormatterProvider,
        contactsImageStoreProvider,
        fragmentViewControllerProvider,
        buddyPresenceTrackerProvider,
        conversationManagerProvider,
        messagingParticipantImageAddedNotifierProvider,
        contactFormatterProvider,
        contactMatcherProvider);
  }

  @Override
  public void injectMembers(MessagesItemsBinderFactoryImpl instance) {
    // The setters run in the same order as in the factory's get(); each only assigns one field and
    // none reads another, so the order changes nothing except when each provider is asked.
    injectCallService(instance, callServiceProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectMessagingParticipantImageAddedNotifier(
        instance, messagingParticipantImageAddedNotifierProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
  }

  /**
   * Static so the factory can reuse it without building an injector object.
   */
  public static void injectCallService(
      MessagesItemsBinderFactoryImpl instance, CallService callService) {
    // Only the field is assigned and no check is made, so a null from a provider is stored as it
    // is.
    instance.callService = callService;
  }

  public static void injectCallLogFormatter(
      MessagesItemsBinderFactoryImpl instance, CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectContactsImageStore(
      MessagesItemsBinderFactoryImpl instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectFragmentViewController(
      MessagesItemsBinderFactoryImpl instance, FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectBuddyPresenceTracker(
      MessagesItemsBinderFactoryImpl instance, BuddyPresenceTracker buddyPresenceTracker) {
    instance.buddyPresenceTracker = buddyPresenceTracker;
  }

  public static void injectConversationManager(
      MessagesItemsBinderFactoryImpl instance, ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectMessagingParticipantImageAddedNotifier(
      MessagesItemsBinderFactoryImpl instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }

  public static void injectContactFormatter(
      MessagesItemsBinderFactoryImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  /**
   * The field is named contactMatcher although its type is ParticipantContactMatcher; the setter
   * name follows the field, not the type.
   */
  public static void injectContactMatcher(
      MessagesItemsBinderFactoryImpl instance, ParticipantContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }
}
