/*
 * Supplies MainLooperTaskScheduler objects through Dagger's Factory interface: get() and
 * newInstance() each build a new scheduler, so every call gets its own main-thread Handler, while
 * create() always returns one shared factory.
 */
package com.jaltatia.android.flare.util;

import dagger.internal.Factory;

public final class AbstractRecurringTaskScheduler_MainLooperTaskScheduler_Factory implements Factory<AbstractRecurringTaskScheduler.MainLooperTaskScheduler> {
  @Override
  public AbstractRecurringTaskScheduler.MainLooperTaskScheduler get() {
    return newInstance();
  }

  public static AbstractRecurringTaskScheduler_MainLooperTaskScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AbstractRecurringTaskScheduler.MainLooperTaskScheduler newInstance() {
    return new AbstractRecurringTaskScheduler.MainLooperTaskScheduler();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the shared factory is
   * built lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AbstractRecurringTaskScheduler_MainLooperTaskScheduler_Factory INSTANCE = new AbstractRecurringTaskScheduler_MainLooperTaskScheduler_Factory();
  }
}
