/*
 * Builds DialogDismisser instances for dependency injection: get() pulls an EventBus from the
 * stored provider on each call and hands it to newInstance, whose constructor registers the new
 * instance on that bus.
 */
package com.jaltatia.android.flare.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DialogDismisser_Factory implements Factory<DialogDismisser> {
  private final Provider<EventBus> eventBusProvider;

  public DialogDismisser_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DialogDismisser get() {
    // A new DialogDismisser is created on every call; nothing here caches or reuses one.
    return newInstance(eventBusProvider.get());
  }

  public static DialogDismisser_Factory create(Provider<EventBus> eventBusProvider) {
    return new DialogDismisser_Factory(eventBusProvider);
  }

  public static DialogDismisser newInstance(EventBus eventBus) {
    return new DialogDismisser(eventBus);
  }
}
