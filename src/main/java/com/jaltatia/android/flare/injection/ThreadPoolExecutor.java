package com.jaltatia.android.flare.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * {@link Qualifier} for binding an {@link java.util.concurrent.ExecutorService} that processes tasks in
 * a thread pool in the background.
 */
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ThreadPoolExecutor {
}
