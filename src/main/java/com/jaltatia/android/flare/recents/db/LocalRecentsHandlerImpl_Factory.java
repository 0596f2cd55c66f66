/*
 * Creates LocalRecentsHandlerImpl instances for Dagger: each get() asks the provider for a
 * LocalCallLogDAO and constructs a new handler around it, and the static newInstance does the same
 * from a DAO already in hand.
 */
package com.jaltatia.android.flare.recents.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRecentsHandlerImpl_Factory implements Factory<LocalRecentsHandlerImpl> {
  private final Provider<LocalCallLogDAO> localCallLogDAOProvider;

  public LocalRecentsHandlerImpl_Factory(Provider<LocalCallLogDAO> localCallLogDAOProvider) {
    this.localCallLogDAOProvider = localCallLogDAOProvider;
  }

  @Override
  public LocalRecentsHandlerImpl get() {
    return newInstance(localCallLogDAOProvider.get());
  }

  public static LocalRecentsHandlerImpl_Factory create(Provider<LocalCallLogDAO> localCallLogDAOProvider) {
    return new LocalRecentsHandlerImpl_Factory(localCallLogDAOProvider);
  }

  public static LocalRecentsHandlerImpl newInstance(LocalCallLogDAO localCallLogDAO) {
    return new LocalRecentsHandlerImpl(localCallLogDAO);
  }
}
