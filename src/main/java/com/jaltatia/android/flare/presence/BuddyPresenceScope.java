/*
 * Runtime-retained scope: a binding marked with it is shared within a component of the same scope.
 */
package com.jaltatia.android.flare.presence;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BuddyPresenceScope {
}
