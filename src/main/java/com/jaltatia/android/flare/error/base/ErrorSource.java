package com.jaltatia.android.flare.error.base;

import javax.inject.Qualifier;

/**
 * An annotation used to inject the {@link java.util.Set} of all {@link ErrorSourcePlugin}s.
 *
 * @see ErrorSourcePlugin
 */
@Qualifier
public @interface ErrorSource {
}
