/*
 * Fills the nine dependency fields of an existing RecipientDeliveryStatusAdapter. injectMembers
 * asks each held Provider for a value and passes it to a matching static setter, and each setter
 * assigns one field directly. The adapter factory calls the same static setters right after
 * constructing an adapter, so both paths set identical fields in identical order. Because the
 * setters write the fields from another class, those adapter fields cannot be private. No setter
 * checks for null: whatever a provider returns is stored as is.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.SelfPresenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipientDeliveryStatusAdapter_MembersInjector
    implements MembersInjector<RecipientDeliveryStatusAdapter> {
  /**
   * Providers are held as given and only read inside injectMembers. A null provider therefore
   * surfaces as a NullPointerException on the first injection, not here.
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

  public RecipientDeliveryStatusAdapter_MembersInjector(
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

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface. Callers only
   * see injectMembers, not the concrete class.
   */
  public static MembersInjector<RecipientDeliveryStatusAdapter> create(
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
    return new RecipientDeliveryStatusAdapter_MembersInjector(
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
   * Works on an adapter created anywhere, not only by the factory. Calling it a second time
   * replaces every field with whatever the providers return then.
   */
  @Override
  public void injectMembers(RecipientDeliveryStatusAdapter instance) {
    // Resources and context are set first, before the contact and presence collaborators. This
    // mirrors the declaration order used throughout this class and the factory.
    injectResources(instance, resourcesProvider.get());
    injectContext(instance, contextProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectMessagingParticipantImageAddedNotifier(
        instance, messagingParticipantImageAddedNotifierProvider.get());
  }

  /**
   * Assigns the adapter's resources field directly. This setter and injectContext are the only two
   * that carry an annotation, ApplicationResources and ApplicationContext respectively.
   */
  @ApplicationResources
  public static void injectResources(RecipientDeliveryStatusAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Assigns the adapter's context field directly. Any earlier value is overwritten without checks.
   */
  @ApplicationContext
  public static void injectContext(RecipientDeliveryStatusAdapter instance, Context context) {
    instance.context = context;
  }

  /**
   * Each setter from here on follows the same pattern: one plain assignment to the same-named
   * adapter field. Each is public and static so the adapter factory can call it without holding a
   * members injector.
   */
  public static void injectContactsImageStore(
      RecipientDeliveryStatusAdapter instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(
      RecipientDeliveryStatusAdapter instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBuddyPresenceTracker(
      RecipientDeliveryStatusAdapter instance, BuddyPresenceTracker buddyPresenceTracker) {
    instance.buddyPresenceTracker = buddyPresenceTracker;
  }

  public static void injectSelfPresenceManager(
      RecipientDeliveryStatusAdapter instance, SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectContactMatcher(
      RecipientDeliveryStatusAdapter instance, ParticipantContactMatcher contactMatcher) {
    // The parameter type is ParticipantContactMatcher while the field is named contactMatcher. The
    // name comes from the field, not the type.
    instance.contactMatcher = contactMatcher;
  }

  public static void injectConversationManager(
      RecipientDeliveryStatusAdapter instance, ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  /**
   * Last setter, called last both by injectMembers and by the adapter factory.
   */
  public static void injectMessagingParticipantImageAddedNotifier(
      RecipientDeliveryStatusAdapter instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }
}
