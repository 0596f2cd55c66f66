/*
 * Dagger factory that builds a new ConversationCacheImpl through the no-argument constructor on
 * every get or newInstance call, while create always returns one shared factory held in a lazily
 * initialized holder class.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationCacheImpl_Factory implements Factory<ConversationCacheImpl> {
  @Override
  public ConversationCacheImpl get() {
    return newInstance();
  }

  public static ConversationCacheImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConversationCacheImpl newInstance() {
    return new ConversationCacheImpl();
  }

  private static final class InstanceHolder {
    private static final ConversationCacheImpl_Factory INSTANCE = new ConversationCacheImpl_Factory();
  }
}
