/*
 * Supplies ConversationCacheImpl instances: create() always returns the one static factory, and
 * each get() builds a new cache.
 */
package com.jaltatia.android.flare.multimediamessaging;

import dagger.internal.Factory;

public final class ConversationCacheImpl_Factory implements Factory<ConversationCacheImpl> {
  private static final ConversationCacheImpl_Factory INSTANCE = new ConversationCacheImpl_Factory();

  @Override
  public ConversationCacheImpl get() {
    return new ConversationCacheImpl();
  }

  public static ConversationCacheImpl_Factory create() {
    return INSTANCE;
  }
}
