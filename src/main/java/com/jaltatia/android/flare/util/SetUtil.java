package com.jaltatia.android.flare.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility methods for working with sets.
 */
public final class SetUtil {

    private SetUtil() {
        // disallow instantiation
    }

    /**
     * @return a new set of enum values containing all the values contained in the first
     * given set that are also contained in (as determined by {@link Set#contains(Object)})
     * the second set.
     */
    public static <E extends Enum<E>> EnumSet<E>
        enumSetIntersection(Class<E> enumClass, Set<E> set1, Set<E> set2) {
        // The result is a new EnumSet; neither input is modified. set2 may be any Set, and its own
        // contains() decides membership.
        EnumSet<E> intersection = EnumSet.noneOf(enumClass);
        for (E e : set1) {
            if (set2.contains(e)) {
                intersection.add(e);
            }
        }
        return intersection;
    }

    /**
     * @return a new set of enum values containing all the values contained in the first
     * given set, combined with any values contained in the second set.
     */
    public static <E extends Enum<E>> EnumSet<E>
        enumSetUnion(Class<E> enumClass, Set<E> set1, Set<E> set2) {
        EnumSet<E> union = EnumSet.noneOf(enumClass);
        // Both inputs are copied, so later changes to them do not affect the union.
        union.addAll(set1);
        union.addAll(set2);
        return union;
    }

    /**
     * Convenience method to create a new set containing just a single element.
     *
     * @return a new Set containing one element
     */
    public static <T> Set<T> setOf(T element1) {
        // Capacity 1 keeps the single-element set small; the set stays mutable.
        Set<T> newSet = new HashSet<T>(1);
        newSet.add(element1);
        return newSet;
    }

    /**
     * Convenience method to create a new set containing just two elements.
     *
     * @return a new Set containing two elements
     */
    public static <T> Set<T> setOf(T element1, T element2) {
        // Equal elements collapse, so the set may hold only one element.
        Set<T> newSet = new HashSet<T>(2);
        newSet.add(element1);
        newSet.add(element2);
        return newSet;
    }

    /**
     * Convenience method to create a new set containing all of the args passed.
     *
     * @return a new Set
     */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        // Sets are unordered, thus order of parameters doesn't matter
        // Limit set capacity to parameter count (vs initial default of 16)
        Set<T> newSet = new HashSet<T>(elements.length);

        // Duplicates among the arguments collapse, so the size may be less than elements.length.
        Collections.addAll(newSet, elements);
        return newSet;
    }

    /**
     * Creates a new immutable set with objects passed as parameter.
     *
     * @return a new immutable Set of passed parameters.
     */
    @SafeVarargs
    public static <T> Set<T> immutableSetOf(T... elements) {
        // The varargs are copied into a HashSet before wrapping, so changing the argument array
        // later does not alter the set.
        Set<T> strings = new HashSet<>(Arrays.asList(elements));
        return Collections.unmodifiableSet(strings);
    }

    /**
     * Gets list of elements in "set 1", that isn't in the "set 2".
     * @param set1 first set
     * @param set2 second set
     * @param <T> type of set elements
     * @return difference between given sets
     */
    public static <T> Set<T> setDifference(Set<T> set1, Set<T> set2) {
        // Sized for the worst case, when nothing in set1 is removed; set1 keeps its order only if
        // a caller does not rely on it, since a HashSet is returned.
        Set<T> returnSet = new HashSet<>(set1.size());
        for (T t : set1) {
            if (!set2.contains(t)) {
                returnSet.add(t);
            }
        }
        return returnSet;
    }

}
