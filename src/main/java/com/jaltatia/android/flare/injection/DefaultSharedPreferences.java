package com.jaltatia.android.flare.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Annotation for identifying default {@link android.content.SharedPreferences}
 * object shared by all Fragments and Activities of an application.
 *
 * @see android.preference.PreferenceManager#getDefaultSharedPreferences(android.content.Context)
 */
@Qualifier
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultSharedPreferences {
}
