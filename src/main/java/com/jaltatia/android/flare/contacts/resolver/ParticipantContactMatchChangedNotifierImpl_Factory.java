/*
 * Hands out ParticipantContactMatchChangedNotifierImpl objects, which need no dependencies; get()
 * builds a new one on each call.
 */
package com.jaltatia.android.flare.contacts.resolver;

import dagger.internal.Factory;

public final class ParticipantContactMatchChangedNotifierImpl_Factory implements Factory<ParticipantContactMatchChangedNotifierImpl> {
  @Override
  public ParticipantContactMatchChangedNotifierImpl get() {
    return newInstance();
  }

  /**
   * All callers share one factory, created lazily by the holder class on first use.
   */
  public static ParticipantContactMatchChangedNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParticipantContactMatchChangedNotifierImpl newInstance() {
    return new ParticipantContactMatchChangedNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final ParticipantContactMatchChangedNotifierImpl_Factory INSTANCE = new ParticipantContactMatchChangedNotifierImpl_Factory();
  }
}
