/*
 * Takes an application Context from its provider and builds a new CallTonesProviderImpl from it on
 * each get. Every call therefore loads all ten tones again, because this factory keeps no
 * instance.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallTonesProviderImpl_Factory implements Factory<CallTonesProviderImpl> {
  private final Provider<Context> contextProvider;

  public CallTonesProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallTonesProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static CallTonesProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new CallTonesProviderImpl_Factory(contextProvider);
  }

  public static CallTonesProviderImpl newInstance(Context context) {
    return new CallTonesProviderImpl(context);
  }
}
