/*
 * Supplies ConversationManager instances: create() always returns the one static factory, and each
 * get() builds a new manager.
 */
package com.jaltatia.android.flare.multimediamessaging;

import dagger.internal.Factory;

public final class ConversationManager_Factory implements Factory<ConversationManager> {
  private static final ConversationManager_Factory INSTANCE = new ConversationManager_Factory();

  @Override
  public ConversationManager get() {
    return new ConversationManager();
  }

  public static ConversationManager_Factory create() {
    return INSTANCE;
  }
}
