/*
 * Dagger Factory for the data store, which needs no dependencies. create returns one shared
 * factory held in InstanceHolder, while each get call builds a new store.
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class CorporateContactDataStoreImpl_Factory implements Factory<CorporateContactDataStoreImpl> {
  @Override
  public CorporateContactDataStoreImpl get() {
    return newInstance();
  }

  public static CorporateContactDataStoreImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CorporateContactDataStoreImpl newInstance() {
    return new CorporateContactDataStoreImpl();
  }

  private static final class InstanceHolder {
    private static final CorporateContactDataStoreImpl_Factory INSTANCE = new CorporateContactDataStoreImpl_Factory();
  }
}
