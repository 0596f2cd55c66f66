/*
 * Writes the change notifier and messaging service into the fields of an existing
 * ConversationSearch. injectMembers pulls one value from each stored provider and passes it to the
 * static setters, which assign the fields directly. ConversationSearch_Factory calls the same
 * static setters after constructing an instance. Both routes therefore fill the fields the same
 * way.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationSearch_MembersInjector implements MembersInjector<ConversationSearch> {
  private final Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public ConversationSearch_MembersInjector(
      Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.conversationsChangeNotifierProvider = conversationsChangeNotifierProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  public static MembersInjector<ConversationSearch> create(
      Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new ConversationSearch_MembersInjector(
        conversationsChangeNotifierProvider, messagingServiceProvider);
  }

  @Override
  public void injectMembers(ConversationSearch instance) {
    // Each call asks the providers again, so injecting the same instance twice replaces both
    // fields with whatever the providers return at that moment.
    injectConversationsChangeNotifier(instance, conversationsChangeNotifierProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
  }

  public static void injectConversationsChangeNotifier(
      ConversationSearch instance,
      ConversationSearchChangeNotifier conversationsChangeNotifier) {
    // A direct field write, which works because the field is visible to this class inside the same
    // package.
    instance.conversationsChangeNotifier = conversationsChangeNotifier;
  }

  public static void injectMessagingService(
      ConversationSearch instance, MessagingService messagingService) {
    instance.messagingService = messagingService;
  }
}
