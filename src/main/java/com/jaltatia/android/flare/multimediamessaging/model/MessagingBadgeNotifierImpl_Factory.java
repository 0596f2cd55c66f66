/*
 * Supplies MessagingBadgeNotifierImpl objects; create returns one shared factory kept in a lazily
 * loaded holder class, while get builds a new notifier on every call.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import dagger.internal.Factory;

public final class MessagingBadgeNotifierImpl_Factory implements Factory<MessagingBadgeNotifierImpl> {
  @Override
  public MessagingBadgeNotifierImpl get() {
    return newInstance();
  }

  public static MessagingBadgeNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagingBadgeNotifierImpl newInstance() {
    return new MessagingBadgeNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final MessagingBadgeNotifierImpl_Factory INSTANCE = new MessagingBadgeNotifierImpl_Factory();
  }
}
