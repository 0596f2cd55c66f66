/*
 * Dagger factory for DefaultIncomingCallFeatureActivityAdapter. create returns one shared factory
 * object, built lazily through a holder class, while get and newInstance build a new adapter
 * factory on every call, since the type takes no dependencies and carries no scope.
 */
package com.jaltatia.android.flare.voip.fnu;

import dagger.internal.Factory;

public final class IncomingCallFeatureActivity_DefaultIncomingCallFeatureActivityAdapter_Factory implements Factory<IncomingCallFeatureActivity.DefaultIncomingCallFeatureActivityAdapter> {
  @Override
  public IncomingCallFeatureActivity.DefaultIncomingCallFeatureActivityAdapter get() {
    return newInstance();
  }

  public static IncomingCallFeatureActivity_DefaultIncomingCallFeatureActivityAdapter_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static IncomingCallFeatureActivity.DefaultIncomingCallFeatureActivityAdapter newInstance(
      ) {
    return new IncomingCallFeatureActivity.DefaultIncomingCallFeatureActivityAdapter();
  }

  /**
   * The holder class is loaded on first use of create, so the shared instance is built once and
   * without locking.
   */
  private static final class InstanceHolder {
    private static final IncomingCallFeatureActivity_DefaultIncomingCallFeatureActivityAdapter_Factory INSTANCE = new IncomingCallFeatureActivity_DefaultIncomingCallFeatureActivityAdapter_Factory();
  }
}
