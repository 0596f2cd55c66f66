/*
 * Supplies ContactGroupPickerCacheImpl instances. create returns one shared factory from a lazily
 * loaded holder class, while get and newInstance each construct a new cache.
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class ContactGroupPickerCacheImpl_Factory implements Factory<ContactGroupPickerCacheImpl> {
  @Override
  public ContactGroupPickerCacheImpl get() {
    return newInstance();
  }

  public static ContactGroupPickerCacheImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactGroupPickerCacheImpl newInstance() {
    return new ContactGroupPickerCacheImpl();
  }

  private static final class InstanceHolder {
    private static final ContactGroupPickerCacheImpl_Factory INSTANCE = new ContactGroupPickerCacheImpl_Factory();
  }
}
