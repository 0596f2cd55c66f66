package com.jaltatia.android.flare.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier annotation for identifying the {@link android.os.Handler} bound to {@link android.os.Looper#getMainLooper()}.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MainLooperHandler {
}
