package com.jaltatia.android.flare.util;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out request codes for pending intents, a new one on each call, so that two notifications'
 * pending intents never replace one another.
 */
@Singleton
public class RequestCodeGenerator {

    private final AtomicInteger nextRequestCode = new AtomicInteger(1);

    @Inject
    public RequestCodeGenerator() {
    }

    public int getRequestCode() {
        return nextRequestCode.getAndIncrement();
    }
}
