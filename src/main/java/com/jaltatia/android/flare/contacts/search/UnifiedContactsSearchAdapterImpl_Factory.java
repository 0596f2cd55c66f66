/*
 * Supplies UnifiedContactsSearchAdapterImpl objects through Dagger's Factory interface: create
 * returns one shared factory held by the nested holder class, and each get call builds a new
 * adapter with its no-argument constructor.
 */
package com.jaltatia.android.flare.contacts.search;

import dagger.internal.Factory;

public final class UnifiedContactsSearchAdapterImpl_Factory implements Factory<UnifiedContactsSearchAdapterImpl> {
  @Override
  public UnifiedContactsSearchAdapterImpl get() {
    return newInstance();
  }

  public static UnifiedContactsSearchAdapterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnifiedContactsSearchAdapterImpl newInstance() {
    return new UnifiedContactsSearchAdapterImpl();
  }

  private static final class InstanceHolder {
    private static final UnifiedContactsSearchAdapterImpl_Factory INSTANCE = new UnifiedContactsSearchAdapterImpl_Factory();
  }
}
