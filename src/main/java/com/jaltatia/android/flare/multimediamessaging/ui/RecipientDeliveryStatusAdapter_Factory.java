/*
 * Builds RecipientDeliveryStatusAdapter objects for Dagger. get() creates an adapter with the
 * no-argument constructor, then fills its nine dependency fields, one per held Provider, through
 * the static setters of RecipientDeliveryStatusAdapter_MembersInjector. Each get() call makes a
 * new adapter and calls every provider's get() once, in field declaration order. Whether the
 * dependencies are shared between adapters depends on the providers. create() and the constructor
 * build the same factory. newInstance() alone returns an adapter with none of the fields set.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.SelfPresenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipientDeliveryStatusAdapter_Factory implements Factory<RecipientDeliveryStatusAdapter> {
  /**
   * The nine providers are kept exactly as passed in. Nothing checks them for null, so a null
   * provider fails only when get() calls it, with a NullPointerException.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingParticipantImageAddedNotifier>
      messagingParticipantImageAddedNotifierProvider;

  public RecipientDeliveryStatusAdapter_Factory(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingParticipantImageAddedNotifierProvider =
        messagingParticipantImageAddedNotifierProvider;
  }

  @Override
  public RecipientDeliveryStatusAdapter get() {
    // The adapter is constructed before any injection, so its constructor runs while all nine
    // fields are still unset. Code that needs them must wait until get() returns.
    RecipientDeliveryStatusAdapter instance = newInstance();
    // Each provider is queried at this point rather than when the factory is built. A provider
    // that creates objects therefore gives each adapter its own instance.
    RecipientDeliveryStatusAdapter_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectContext(instance, contextProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectContactsImageStore(
        instance, contactsImageStoreProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectBuddyPresenceTracker(
        instance, buddyPresenceTrackerProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectSelfPresenceManager(
        instance, selfPresenceManagerProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectContactMatcher(
        instance, contactMatcherProvider.get());
    RecipientDeliveryStatusAdapter_MembersInjector.injectConversationManager(
        instance, conversationManagerProvider.get());
    // The participant image notifier is set last, matching the order that injectMembers uses in
    // the members injector.
    RecipientDeliveryStatusAdapter_MembersInjector
        .injectMessagingParticipantImageAddedNotifier(
            instance, messagingParticipantImageAddedNotifierProvider.get());
    // The adapter returned here has all nine fields assigned, even when a provider returned null.
    return instance;
  }

  /**
   * Static counterpart of the constructor that keeps the same argument order. Swapping two
   * providers of the same type, such as two contexts, would not be caught by the compiler.
   */
  public static RecipientDeliveryStatusAdapter_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    return new RecipientDeliveryStatusAdapter_Factory(
        resourcesProvider,
        contextProvider,
        contactsImageStoreProvider,
        contactFormatterProvider,
        buddyPresenceTrackerProvider,
        selfPresenceManagerProvider,
        contactMatcherProvider,
        conversationManagerProvider,
        messagingParticipantImageAddedNotifierProvider);
  }

  /**
   * Returns a bare adapter with no fields injected. Callers that use it directly must run the
   * members injector themselves before the adapter touches resources, contacts or presence.
   */
  public static RecipientDeliveryStatusAdapter newInstance() {
    return new RecipientDeliveryStatusAdapter();
  }
}
