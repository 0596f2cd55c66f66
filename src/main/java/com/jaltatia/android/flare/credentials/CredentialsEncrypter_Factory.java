/*
 * Builds CredentialsEncrypter objects from a Context provider. get fetches a Context and
 * constructs a new encrypter on each call. Each construction loads the key from the keystore file
 * or generates and saves a new one, so sharing one instance depends on the caller's scoping.
 */
package com.jaltatia.android.flare.credentials;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsEncrypter_Factory implements Factory<CredentialsEncrypter> {
  private final Provider<Context> contextProvider;

  public CredentialsEncrypter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CredentialsEncrypter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike factories with no dependencies that hand out one
   * shared instance.
   */
  public static CredentialsEncrypter_Factory create(Provider<Context> contextProvider) {
    return new CredentialsEncrypter_Factory(contextProvider);
  }

  public static CredentialsEncrypter newInstance(Context context) {
    return new CredentialsEncrypter(context);
  }
}
