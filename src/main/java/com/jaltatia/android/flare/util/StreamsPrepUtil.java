package com.jaltatia.android.flare.util;

import androidx.annotation.Nullable;

import java.util.function.Predicate;

/**
 * Stream-like searches over collections, written as plain loops.
 */
public final class StreamsPrepUtil {

    private StreamsPrepUtil() {
        // no instances - static utility class only
    }

    /**
     * @return the first element that passes the test, or null when none does (or there are none)
     */
    @Nullable
    public static <T> T findFirst(@Nullable Iterable<? extends T> elements, Predicate<? super T> test) {
        if (elements != null) {
            for (T element : elements) {
                if (test.test(element)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * @return true when any element passes the test
     */
    public static <T> boolean anyMatch(@Nullable Iterable<? extends T> elements, Predicate<? super T> test) {
        return findFirst(elements, test) != null;
    }
}
