/*
 * Supplies CalendarItemsNotifierImpl to Dagger. There are no dependencies, so one shared factory
 * serves every caller, while each get() still builds a new notifier.
 */
package com.jaltatia.android.flare.calendar.mgr;

import dagger.internal.Factory;

public final class CalendarItemsNotifierImpl_Factory implements Factory<CalendarItemsNotifierImpl> {
  @Override
  public CalendarItemsNotifierImpl get() {
    return newInstance();
  }

  public static CalendarItemsNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalendarItemsNotifierImpl newInstance() {
    return new CalendarItemsNotifierImpl();
  }

  /**
   * The holder class creates the shared factory on first use of create(), and class initialization
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final CalendarItemsNotifierImpl_Factory INSTANCE = new CalendarItemsNotifierImpl_Factory();
  }
}
