/*
 * Builds ParticipantListAdapter instances with all of their dependencies set. It keeps one
 * Provider for each of the adapter's eleven injected fields. get makes a bare adapter with
 * newInstance and then passes each provider's value to the matching static setter in
 * ParticipantListAdapter_MembersInjector. create and the constructor take the same eleven
 * providers in the same order.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.SelfPresenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantListAdapter_Factory implements Factory<ParticipantListAdapter> {
  /**
   * Each of these fields is the source of one adapter field, and it is asked again on every get
   * call, so whether adapters share an instance depends on the provider behind it.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingParticipantImageAddedNotifier>
      messagingParticipantImageAddedNotifierProvider;

  /**
   * Only stores the providers; no provider is asked for a value until get.
   */
  public ParticipantListAdapter_Factory(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingParticipantImageAddedNotifierProvider =
        messagingParticipantImageAddedNotifierProvider;
  }

  @Override
  public ParticipantListAdapter get() {
    // The adapter's fields stay null until the setter calls below, which is fine because its
    // constructor does nothing with them.
    ParticipantListAdapter instance = newInstance();
    // The setters only assign fields and none reads another, so their order doesn't matter; the
    // adapter uses the fields only when its later methods run.
    ParticipantListAdapter_MembersInjector.injectResources(instance, resourcesProvider.get());
    ParticipantListAdapter_MembersInjector.injectContext(instance, contextProvider.get());
    ParticipantListAdapter_MembersInjector.injectContactsImageStore(
        instance, contactsImageStoreProvider.get());
    ParticipantListAdapter_MembersInjector.injectContactsManager(
        instance, contactsManagerProvider.get());
    ParticipantListAdapter_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    ParticipantListAdapter_MembersInjector.injectBuddyPresenceTracker(
        instance, buddyPresenceTrackerProvider.get());
    ParticipantListAdapter_MembersInjector.injectSelfPresenceManager(
        instance, selfPresenceManagerProvider.get());
    ParticipantListAdapter_MembersInjector.injectContactMatcher(
        instance, contactMatcherProvider.get());
    ParticipantListAdapter_MembersInjector.injectMultimediaMessagingManager(
        instance, multimediaMessagingManagerProvider.get());
    ParticipantListAdapter_MembersInjector.injectConversationManager(
        instance, conversationManagerProvider.get());
    ParticipantListAdapter_MembersInjector.injectMessagingParticipantImageAddedNotifier(
        instance, messagingParticipantImageAddedNotifierProvider.get());
    // Fully set, but still without a conversation; the caller must call initialize before the list
    // shows any rows.
    return instance;
  }

  /**
   * Builds the factory the same way as the constructor; this is the route for callers that only
   * have the providers.
   */
  public static ParticipantListAdapter_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    return new ParticipantListAdapter_Factory(
        resourcesProvider,
        contextProvider,
        contactsImageStoreProvider,
        contactsManagerProvider,
        contactFormatterProvider,
        buddyPresenceTrackerProvider,
        selfPresenceManagerProvider,
        contactMatcherProvider,
        multimediaMessagingManagerProvider,
        conversationManagerProvider,
        messagingParticipantImageAddedNotifierProvider);
  }

  /**
   * Returns an adapter with every injected field null; only use it after its fields are set, as
   * get does.
   */
  public static ParticipantListAdapter newInstance() {
    return new ParticipantListAdapter();
  }
}
