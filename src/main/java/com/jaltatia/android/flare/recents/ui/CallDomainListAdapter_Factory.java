/*
 * Dagger factory that builds a new CallDomainListAdapter on every get() call and passes it a
 * Context taken from the supplied provider.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallDomainListAdapter_Factory implements Factory<CallDomainListAdapter> {
  private final Provider<Context> contextProvider;

  public CallDomainListAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallDomainListAdapter get() {
    // The Context is fetched again on each call and is not cached when the factory is constructed.
    return new CallDomainListAdapter(contextProvider.get());
  }

  public static CallDomainListAdapter_Factory create(Provider<Context> contextProvider) {
    return new CallDomainListAdapter_Factory(contextProvider);
  }
}
