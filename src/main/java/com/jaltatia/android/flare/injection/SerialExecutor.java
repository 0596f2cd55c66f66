package com.jaltatia.android.flare.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * {@link Qualifier} for binding an executor that processes tasks serially in the background.
 */
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface SerialExecutor {
}
