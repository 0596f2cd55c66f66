/*
 * Dagger factory that builds a new RingtoneProviderImpl on every get(), using the Context the
 * injected provider returns at that moment; nothing is cached.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingtoneProviderImpl_Factory implements Factory<RingtoneProviderImpl> {
  private final Provider<Context> contextProvider;

  public RingtoneProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RingtoneProviderImpl get() {
    return new RingtoneProviderImpl(contextProvider.get());
  }

  public static RingtoneProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new RingtoneProviderImpl_Factory(contextProvider);
  }
}
