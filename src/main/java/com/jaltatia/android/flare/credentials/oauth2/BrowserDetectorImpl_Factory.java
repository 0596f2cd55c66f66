/*
 * Supplies BrowserDetectorImpl by constructor injection, passing it the Context from its Provider;
 * each get() builds a new instance.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowserDetectorImpl_Factory implements Factory<BrowserDetectorImpl> {
  private final Provider<Context> contextProvider;

  public BrowserDetectorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BrowserDetectorImpl get() {
    return newInstance(contextProvider.get());
  }

  public static BrowserDetectorImpl_Factory create(Provider<Context> contextProvider) {
    return new BrowserDetectorImpl_Factory(contextProvider);
  }

  // Direct construction for callers that already hold a Context.
  public static BrowserDetectorImpl newInstance(Context context) {
    return new BrowserDetectorImpl(context);
  }
}
