/*
 * Supplies the EventBus through the static EventBusModule.provideEventBus, which needs no module
 * instance. As a result the factory holds no state, and create() returns the same shared instance
 * every time.
 */
package com.jaltatia.android.flare.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusModule_ProvideEventBusFactory implements Factory<EventBus> {
  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public static EventBusModule_ProvideEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBus provideEventBus() {
    return Preconditions.checkNotNullFromProvides(EventBusModule.provideEventBus());
  }

  /**
   * Holder-class idiom: the single factory is built on the first create() call, and JVM class
   * initialization makes that construction thread-safe.
   */
  private static final class InstanceHolder {
    private static final EventBusModule_ProvideEventBusFactory INSTANCE = new EventBusModule_ProvideEventBusFactory();
  }
}
