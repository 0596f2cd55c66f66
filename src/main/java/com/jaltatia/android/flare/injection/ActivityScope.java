package com.jaltatia.android.flare.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

/**
 * Scope annotation for activity subcomponents whose bindings live as long as one injected activity
 * instance. A scope of its own, distinct from {@link ActivityScoped}.
 */
@Scope
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
