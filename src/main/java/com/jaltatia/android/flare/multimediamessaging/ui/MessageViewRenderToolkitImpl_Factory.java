/*
 * Builds MessageViewRenderToolkitImpl objects for Dagger. It holds one Provider per constructor
 * dependency. On each get() it asks every provider for a value and passes the ten values, in the
 * constructor's parameter order, to newInstance. create is a static way to build the factory
 * itself. The provider fields are final and set once, so the factory keeps no mutable state
 * between calls.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.util.CallLogFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageViewRenderToolkitImpl_Factory implements Factory<MessageViewRenderToolkitImpl> {
  /**
   * Each provider field matches one constructor parameter of MessageViewRenderToolkitImpl, and the
   * fields are declared in that parameter order.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is resolved
   * until get() runs.
   */
  public MessageViewRenderToolkitImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingParticipantImageAddedNotifierProvider = messagingParticipantImageAddedNotifierProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
  }

  @Override
  public MessageViewRenderToolkitImpl get() {
    // Every call builds a new toolkit, because newInstance always uses new. Whether the ten
    // dependencies are shared between toolkits depends on how each provider's binding is scoped,
    // not on this factory. All ten parameter types differ, so a swapped argument here would fail
    // to compile rather than pass the wrong object.
    return newInstance(resourcesProvider.get(), preferencesProvider.get(), activeVoipCallDetectorProvider.get(), callLogFormatterProvider.get(), contactFormatterProvider.get(), contactMatcherProvider.get(), contactsImageStoreProvider.get(), conversationManagerProvider.get(), messagingParticipantImageAddedNotifierProvider.get(), multimediaMessagingManagerProvider.get());
  }

  /**
   * This static method is the same as calling the constructor with the same providers; it adds
   * nothing to them.
   */
  public static MessageViewRenderToolkitImpl_Factory create(
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    return new MessageViewRenderToolkitImpl_Factory(resourcesProvider, preferencesProvider, activeVoipCallDetectorProvider, callLogFormatterProvider, contactFormatterProvider, contactMatcherProvider, contactsImageStoreProvider, conversationManagerProvider, messagingParticipantImageAddedNotifierProvider, multimediaMessagingManagerProvider);
  }

  /**
   * Callers that already hold the dependencies can build a toolkit here without going through
   * providers. get() delegates to this method, so the constructor call is written in one place.
   */
  public static MessageViewRenderToolkitImpl newInstance(Resources resources,
      SharedPreferences preferences, ActiveVoipCallDetector activeVoipCallDetector,
      CallLogFormatter callLogFormatter, ContactFormatter contactFormatter,
      ParticipantContactMatcher contactMatcher, ContactsImageStore contactsImageStore,
      ConversationManager conversationManager,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier,
      MultimediaMessagingManager multimediaMessagingManager) {
    return new MessageViewRenderToolkitImpl(resources, preferences, activeVoipCallDetector, callLogFormatter, contactFormatter, contactMatcher, contactsImageStore, conversationManager, messagingParticipantImageAddedNotifier, multimediaMessagingManager);
  }
}
