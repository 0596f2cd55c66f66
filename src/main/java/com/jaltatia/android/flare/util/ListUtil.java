package com.jaltatia.android.flare.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers that build new mutable lists; callers may modify the returned lists without
 * affecting the inputs.
 */
public final class ListUtil {

    private ListUtil() {
        /* disable instantiation */
    }

    /**
     * Values come out in ascending key order, the order SparseArray keeps its keys in. A null
     * sparseArray throws NullPointerException.
     */
    public static <T> List<T> sparseArrayContents(SparseArray<T> sparseArray) {
        int size = sparseArray.size();
        List<T> listOfContents = new ArrayList<T>(size);
        for (int i = 0; i < size; i++) {
            int key = sparseArray.keyAt(i);
            listOfContents.add(sparseArray.get(key));
        }
        return listOfContents;
    }

    public static <T> List<T> listOf(T elem) {
        List<T> list = new ArrayList<>(1);
        list.add(elem);
        return list;
    }

    public static <T> List<T> listOf(T elem1, T elem2) {
        List<T> list = new ArrayList<>(2);
        list.add(elem1);
        list.add(elem2);
        return list;
    }

    /**
     * Returns a mutable ArrayList. An empty call gives an empty list, and a null array argument
     * throws NullPointerException.
     */
    @SafeVarargs
    public static <T> List<T> listOf(T... elems) {
        List<T> list = new ArrayList<>(elems.length);
        Collections.addAll(list, elems);
        return list;
    }

    public static <T> ArrayList<T> arrayListOf(T elem) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(elem);
        return list;
    }

    /**
     * The capacity is preset to the combined size, so the two addAll calls never reallocate. The
     * list1 elements come first.
     */
    public static <T> List<T> concatenateLists(List<T> list1, List<T> list2) {
        List<T> concatenated = new ArrayList<>(list1.size() + list2.size());
        concatenated.addAll(list1);
        concatenated.addAll(list2);
        return concatenated;
    }

    public static <T> List<T> concatenateList(List<T> list, T elem) {
        List<T> concatenated = new ArrayList<>(list.size() + 1);
        concatenated.addAll(list);
        concatenated.add(elem);
        return concatenated;
    }

    /**
     * Returns a collection that is safe to iterate over on any thread. A null collection yields an empty list. When
     * running on the main thread, the original collection is returned as is. Otherwise a new ArrayList is constructed
     * as a copy of original collection's contents.
     *
     * @param collection original collection of elements
     * @param <T>        type of element in collection
     * @return a collection that is safe to iterate over on any thread
     */
    public static <T> Collection<T> getThreadSafeCollection(Collection<T> collection) {
        if(collection == null) {
            return java.util.Collections.emptyList();
        }

        // On the main thread the caller's own collection is returned uncopied, so changes made to
        // it later are visible to the caller.
        if (ThreadUtil.isRunningOnMainThread()) {
            return collection;
        }

        return new ArrayList<T>(collection);
    }

    /**
     * Keeps the input order. A null input list throws NullPointerException.
     */
    public static <T> List<T> listOfNonNullElements(List<T> input) {
        List<T> result = new ArrayList<>();
        for (T cur : input) {
            if (cur != null) {
                result.add(cur);
            }
        }
        return result;
    }

}
