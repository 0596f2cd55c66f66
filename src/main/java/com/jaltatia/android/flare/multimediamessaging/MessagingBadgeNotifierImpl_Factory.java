/*
 * Supplies MessagingBadgeNotifierImpl for Dagger. create() returns one shared factory, but each
 * get() builds a new notifier starting at count zero.
 */
package com.jaltatia.android.flare.multimediamessaging;

import dagger.internal.Factory;

public final class MessagingBadgeNotifierImpl_Factory implements Factory<MessagingBadgeNotifierImpl> {
  private static final MessagingBadgeNotifierImpl_Factory INSTANCE = new MessagingBadgeNotifierImpl_Factory();

  @Override
  public MessagingBadgeNotifierImpl get() {
    return new MessagingBadgeNotifierImpl();
  }

  public static MessagingBadgeNotifierImpl_Factory create() {
    return INSTANCE;
  }
}
