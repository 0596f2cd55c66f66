package com.jaltatia.android.flare.injection;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

/**
 * Module which provides the default {@link EventBus} as an injectable dependency.
 */
@dagger.Module
public final class EventBusModule {

    /**
     * Only the static provider is used, so Dagger never needs an instance of this module.
     */
    private EventBusModule() {
        // private constructor to prevent instantiation
    }

    @Provides
    public static EventBus provideEventBus() {
        // Always returns the process-wide default bus, so every injection site shares the same
        // subscribers.
        return EventBus.getDefault();
    }
}
