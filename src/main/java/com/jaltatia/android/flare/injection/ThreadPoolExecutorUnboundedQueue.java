package com.jaltatia.android.flare.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * {@link Qualifier} for binding a thread pool {@link java.util.concurrent.ExecutorService} which
 * processes tasks in the background and uses an unbounded queue.
 */
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ThreadPoolExecutorUnboundedQueue {
}
