/*
 * Dagger factory that produces a MessagesItemsBinderFactoryImpl with all its fields set. It keeps
 * one provider per injected field. get() builds an instance through the no-argument constructor,
 * then hands each provider's value to the matching static setter on
 * MessagesItemsBinderFactoryImpl_MembersInjector, so construction and field injection happen in
 * one call. create() is the static entry point for wiring the nine providers, and newInstance() is
 * the bare construction step, kept separate from injection.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks every provider once, so whether helper instances are shared between calls
 * depends on the providers' own scoping, not on this class.
 */
public final class MessagesItemsBinderFactoryImpl_Factory implements Factory<MessagesItemsBinderFactoryImpl> {
  /**
   * The provider fields follow the order of the constructor and create parameters; every parameter
   * has a distinct type, so passing them in another order would not compile.
   */
  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  public MessagesItemsBinderFactoryImpl_Factory(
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

  @Override
  public MessagesItemsBinderFactoryImpl get() {
    // The instance exists before any field is set, so its fields are null during construction; all
    // the setters below must run before the object is returned.
    MessagesItemsBinderFactoryImpl instance = newInstance();
    // Providers are read here, on every get(), rather than when the factory is created, so a
    // provider that fails only fails at this point.
    MessagesItemsBinderFactoryImpl_MembersInjector.injectCallService(
        instance, callServiceProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectCallLogFormatter(
        instance, callLogFormatterProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectContactsImageStore(
        instance, contactsImageStoreProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectFragmentViewController(
        instance, fragmentViewControllerProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectBuddyPresenceTracker(
        instance, buddyPresenceTrackerProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectConversationManager(
        instance, conversationManagerProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector
        .injectMessagingParticipantImageAddedNotifier(
            instance, messagingParticipantImageAddedNotifierProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    MessagesItemsBinderFactoryImpl_MembersInjector.injectContactMatcher(
        instance, contactMatcherProvider.get());
    // A new object is returned on each call; this factory keeps no reference to it.
    return instance;
  }

  /**
   * Static wrapper around the constructor that does no extra work, so both routes yield an
   * equivalent factory.
   */
  public static MessagesItemsBinderFactoryImpl_Factory create(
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
    return new MessagesItemsBinderFactoryImpl_Factory(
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

  /**
   * Returns an uninjected instance; a caller using it directly gets an object whose fields all
   * stay null until they are injected separately.
   */
  public static MessagesItemsBinderFactoryImpl newInstance() {
    return new MessagesItemsBinderFactoryImpl();
  }
}
