/*
 * Sets the eleven injected fields of a ParticipantListAdapter that has already been built.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * setter. ParticipantListAdapter_Factory calls those same static setters directly, so both routes
 * write the fields the same way. The setters assign the adapter's protected fields directly, which
 * works because this class is in the same package.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.SelfPresenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantListAdapter_MembersInjector
    implements MembersInjector<ParticipantListAdapter> {
  /**
   * Each provider is asked for a new value on every injectMembers call, one call for each field.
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
   * Only stores the providers; nothing is injected until injectMembers runs.
   */
  public ParticipantListAdapter_MembersInjector(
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

  /**
   * Returns the injector under the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ParticipantListAdapter> create(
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
    return new ParticipantListAdapter_MembersInjector(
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

  @Override
  public void injectMembers(ParticipantListAdapter instance) {
    injectResources(instance, resourcesProvider.get());
    injectContext(instance, contextProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectMessagingParticipantImageAddedNotifier(
        instance, messagingParticipantImageAddedNotifierProvider.get());
  }

  /**
   * Carries the same qualifier as the adapter's resources field; the adapter uses these resources
   * for the self label format and the presence drawables.
   */
  @ApplicationResources
  public static void injectResources(
      ParticipantListAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Carries the same qualifier as the adapter's context field; the adapter uses this context only
   * to show toasts.
   */
  @ApplicationContext
  public static void injectContext(ParticipantListAdapter instance, Context context) {
    instance.context = context;
  }

  public static void injectContactsImageStore(
      ParticipantListAdapter instance, ContactsImageStore contactsImageStore) {
    // The adapter uses this store to fill each row's avatar, with the generic image as fallback.
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactsManager(
      ParticipantListAdapter instance, ContactsManager contactsManager) {
    // The adapter uses this manager to add contacts, and registers and removes itself as a
    // listener on it, so the one set here must be the one onDismiss unregisters from.
    instance.contactsManager = contactsManager;
  }

  public static void injectContactFormatter(
      ParticipantListAdapter instance, ContactFormatter contactFormatter) {
    // Used both for row names and for sorting the rows, so it sets the order the list shows them
    // in.
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBuddyPresenceTracker(
      ParticipantListAdapter instance, BuddyPresenceTracker buddyPresenceTracker) {
    // Holds the per-row presence listeners that the adapter adds and that its clear calls drop.
    instance.buddyPresenceTracker = buddyPresenceTracker;
  }

  public static void injectSelfPresenceManager(
      ParticipantListAdapter instance, SelfPresenceManager selfPresenceManager) {
    // Read only for the local user's row, whose presence comes from here instead of from a
    // listener.
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectContactMatcher(
      ParticipantListAdapter instance, ParticipantContactMatcher contactMatcher) {
    // Asked up to three times per row bind: for the avatar, the presence icon and the add button.
    instance.contactMatcher = contactMatcher;
  }

  public static void injectMultimediaMessagingManager(
      ParticipantListAdapter instance, MultimediaMessagingManager multimediaMessagingManager) {
    // The adapter looks up its conversation by id here on every refresh and on every avatar lookup
    // that falls back.
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectConversationManager(
      ParticipantListAdapter instance, ConversationManager conversationManager) {
    // Used only in the fallback contact lookup for participants the matcher can't resolve.
    instance.conversationManager = conversationManager;
  }

  public static void injectMessagingParticipantImageAddedNotifier(
      ParticipantListAdapter instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    // Passed on to MessagingUtility in that same fallback lookup, and nowhere else in the adapter.
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }
}
