/*
 * Produces ConversationSearchChangeNotifierImpl instances for dagger: create() returns one shared
 * factory, and each get() builds a new notifier through newInstance().
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import dagger.internal.Factory;

public final class ConversationSearchChangeNotifierImpl_Factory implements Factory<ConversationSearchChangeNotifierImpl> {
  @Override
  public ConversationSearchChangeNotifierImpl get() {
    return newInstance();
  }

  public static ConversationSearchChangeNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConversationSearchChangeNotifierImpl newInstance() {
    return new ConversationSearchChangeNotifierImpl();
  }

  /**
   * The JVM initializes this holder only on first access to INSTANCE, which gives one lazily
   * created factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ConversationSearchChangeNotifierImpl_Factory INSTANCE = new ConversationSearchChangeNotifierImpl_Factory();
  }
}
