package com.jaltatia.android.telecomservice.Util;

/**
 * A replacement for {@link java.util.function.Predicate}.
 */
@FunctionalInterface
public interface Predicate<T> {

    /**
     * Returns true when the given value satisfies this condition.
     */
    boolean test(T t);

}
