/*
 * Supplies LocaleChangedNotifierImpl instances. create returns one shared, stateless factory held
 * in a lazily loaded holder class. get and newInstance build a new notifier on every call, so a
 * single shared instance depends on the scope applied by the caller.
 */
package com.jaltatia.android.flare.contacts.formatter;

import dagger.internal.Factory;

public final class LocaleChangedNotifierImpl_Factory
    implements Factory<LocaleChangedNotifierImpl> {
  @Override
  public LocaleChangedNotifierImpl get() {
    return newInstance();
  }

  public static LocaleChangedNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleChangedNotifierImpl newInstance() {
    return new LocaleChangedNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final LocaleChangedNotifierImpl_Factory INSTANCE =
        new LocaleChangedNotifierImpl_Factory();
  }
}
