/*
 * Dagger factory that creates ConversationManagerImpl through its no-argument constructor, each
 * get call building a fresh instance.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import dagger.internal.Factory;

public final class ConversationManagerImpl_Factory implements Factory<ConversationManagerImpl> {
  @Override
  public ConversationManagerImpl get() {
    return newInstance();
  }

  public static ConversationManagerImpl_Factory create() {
    // Hands out one shared factory, which the holder class builds on first use; the JVM's class
    // initialisation makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static ConversationManagerImpl newInstance() {
    return new ConversationManagerImpl();
  }

  private static final class InstanceHolder {
    private static final ConversationManagerImpl_Factory INSTANCE = new ConversationManagerImpl_Factory();
  }
}
