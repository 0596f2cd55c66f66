/*
 * Supplies ContactDataSetChangeNotifierImpl instances. The factory has no state, so create() hands
 * out one shared factory held in a lazily loaded holder class, while each get() builds a new
 * notifier.
 */
package com.jaltatia.android.flare.contacts.model;

import dagger.internal.Factory;

public final class ContactDataSetChangeNotifierImpl_Factory implements Factory<ContactDataSetChangeNotifierImpl> {
  @Override
  public ContactDataSetChangeNotifierImpl get() {
    return newInstance();
  }

  public static ContactDataSetChangeNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactDataSetChangeNotifierImpl newInstance() {
    return new ContactDataSetChangeNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final ContactDataSetChangeNotifierImpl_Factory INSTANCE = new ContactDataSetChangeNotifierImpl_Factory();
  }
}
