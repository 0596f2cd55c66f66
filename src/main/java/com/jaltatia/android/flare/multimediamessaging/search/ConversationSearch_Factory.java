/*
 * Builds ConversationSearch objects for dagger in two steps: the no-argument constructor runs,
 * then the notifier and messaging service fields are set through
 * ConversationSearch_MembersInjector's static helpers. Both providers are stored at construction
 * and each is asked for a value on every get(). Whether successive searches share the same
 * notifier or service therefore depends on how those providers are scoped.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationSearch_Factory implements Factory<ConversationSearch> {
  private final Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public ConversationSearch_Factory(
      Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.conversationsChangeNotifierProvider = conversationsChangeNotifierProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  @Override
  public ConversationSearch get() {
    // Construction comes before injection, so ConversationSearch's constructor cannot use either
    // field; both are still unset when it runs.
    ConversationSearch instance = newInstance();
    ConversationSearch_MembersInjector.injectConversationsChangeNotifier(
        instance, conversationsChangeNotifierProvider.get());
    ConversationSearch_MembersInjector.injectMessagingService(
        instance, messagingServiceProvider.get());
    return instance;
  }

  public static ConversationSearch_Factory create(
      Provider<ConversationSearchChangeNotifier> conversationsChangeNotifierProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new ConversationSearch_Factory(
        conversationsChangeNotifierProvider, messagingServiceProvider);
  }

  public static ConversationSearch newInstance() {
    return new ConversationSearch();
  }
}
