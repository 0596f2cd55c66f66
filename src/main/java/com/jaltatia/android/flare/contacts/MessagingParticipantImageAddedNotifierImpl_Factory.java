/*
 * A Dagger factory for the notifier. create returns a single stateless factory held in a lazily
 * loaded holder class. Each get() builds a new MessagingParticipantImageAddedNotifierImpl, and get
 * itself does not cache the result.
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class MessagingParticipantImageAddedNotifierImpl_Factory implements Factory<MessagingParticipantImageAddedNotifierImpl> {
  @Override
  public MessagingParticipantImageAddedNotifierImpl get() {  
    return newInstance();
  }

  public static MessagingParticipantImageAddedNotifierImpl_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static MessagingParticipantImageAddedNotifierImpl newInstance() {  
    return new MessagingParticipantImageAddedNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final MessagingParticipantImageAddedNotifierImpl_Factory INSTANCE = new MessagingParticipantImageAddedNotifierImpl_Factory();
  }
}
