/*
 * Dagger factory for ContactsPresenceNotifier. create() hands out one shared factory object, while
 * each get() builds a new notifier through newInstance().
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class ContactsPresenceNotifier_Factory implements Factory<ContactsPresenceNotifier> {
  @Override
  public ContactsPresenceNotifier get() {
    return newInstance();
  }

  public static ContactsPresenceNotifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactsPresenceNotifier newInstance() {
    return new ContactsPresenceNotifier();
  }

  /**
   * The holder defers building the shared factory until create() first runs, and JVM class
   * initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final ContactsPresenceNotifier_Factory INSTANCE = new ContactsPresenceNotifier_Factory();
  }
}
