/*
 * Dagger factory that builds a MessageViewHolderFactory through constructor injection. Each get()
 * call pulls a MessageViewRenderToolkit and a MessageTextColor from their Providers and passes
 * both to the constructor. Because a MessageTextColor carries a mutable closed-or-inactive flag,
 * whether holder factories share one depends on how that Provider is scoped.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageViewHolderFactory_Factory implements Factory<MessageViewHolderFactory> {
  private final Provider<MessageViewRenderToolkit> messageViewRenderToolkitProvider;

  private final Provider<MessageTextColor> messageTextColorProvider;

  /**
   * Only stores the two Providers; no dependency is created until get is called.
   */
  public MessageViewHolderFactory_Factory(
      Provider<MessageViewRenderToolkit> messageViewRenderToolkitProvider,
      Provider<MessageTextColor> messageTextColorProvider) {
    this.messageViewRenderToolkitProvider = messageViewRenderToolkitProvider;
    this.messageTextColorProvider = messageTextColorProvider;
  }

  @Override
  public MessageViewHolderFactory get() {
    // The toolkit Provider is called before the text color Provider, following the constructor's
    // argument order.
    return new MessageViewHolderFactory(
        messageViewRenderToolkitProvider.get(), messageTextColorProvider.get());
  }

  public static MessageViewHolderFactory_Factory create(
      Provider<MessageViewRenderToolkit> messageViewRenderToolkitProvider,
      Provider<MessageTextColor> messageTextColorProvider) {
    return new MessageViewHolderFactory_Factory(
        messageViewRenderToolkitProvider, messageTextColorProvider);
  }

  /** Proxies {@link MessageViewHolderFactory#MessageViewHolderFactory(MessageViewRenderToolkit, MessageTextColor)}. */
  public static MessageViewHolderFactory newInstance(
      MessageViewRenderToolkit messageViewRenderToolkit, MessageTextColor messageTextColor) {
    return new MessageViewHolderFactory(messageViewRenderToolkit, messageTextColor);
  }
}
