/*
 * Dagger factory for MessageManipulator that holds providers for the conversation manager, the
 * attachment manager and the multimedia messaging manager, and resolves all three on every get
 * call.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageManipulator_Factory implements Factory<MessageManipulator> {
  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  public MessageManipulator_Factory(Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
  }

  @Override
  public MessageManipulator get() {
    // Each call asks every provider again, in constructor-argument order, so whether the
    // dependencies are shared depends on how the providers are scoped.
    return newInstance(conversationManagerProvider.get(), messagingAttachmentManagerProvider.get(), multimediaMessagingManagerProvider.get());
  }

  public static MessageManipulator_Factory create(Provider<ConversationManager> conversationManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    // Unlike ConversationManagerImpl_Factory, a new factory is built per call because each one
    // carries its own providers.
    return new MessageManipulator_Factory(conversationManagerProvider, messagingAttachmentManagerProvider, multimediaMessagingManagerProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies, bypassing the providers.
   */
  public static MessageManipulator newInstance(ConversationManager conversationManager, MessagingAttachmentManager messagingAttachmentManager, MultimediaMessagingManager multimediaMessagingManager) {
    return new MessageManipulator(conversationManager, messagingAttachmentManager, multimediaMessagingManager);
  }
}
