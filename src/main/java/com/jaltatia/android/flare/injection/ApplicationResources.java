package com.jaltatia.android.flare.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier annotation for identifying {@link android.content.res.Resources} object of our application.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationResources {
}
