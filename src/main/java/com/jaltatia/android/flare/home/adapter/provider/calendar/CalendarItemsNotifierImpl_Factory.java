/*
 * create() returns one shared stateless factory, and each get() builds a new notifier, so any
 * sharing of a single notifier depends on whoever keeps the result.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import dagger.internal.Factory;

public final class CalendarItemsNotifierImpl_Factory implements Factory<CalendarItemsNotifierImpl> {
  private static final CalendarItemsNotifierImpl_Factory INSTANCE = new CalendarItemsNotifierImpl_Factory();

  @Override
  public CalendarItemsNotifierImpl get() {
    return new CalendarItemsNotifierImpl();
  }

  public static CalendarItemsNotifierImpl_Factory create() {
    return INSTANCE;
  }
}
