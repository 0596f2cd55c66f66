package com.jaltatia.android.flare.util

/**
 * Used by the AlphaIndexer to determine if a given item is should be included in the alphabetical index and, if so,
 * the character that it should be indexed under.
 */
interface AlphaIndexFunction<T> {

    /**
     * The character to index a given item under, or null if the item should not be included
     */
    fun getAlphaIndexOf(item: T): Char?
}
