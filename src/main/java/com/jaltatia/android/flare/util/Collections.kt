package com.jaltatia.android.flare.util

/**
 * Returns an [ArrayList] of all elements, as created by `this.toMutableList()`.
 */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toMutableList() as ArrayList<T>

/**
 * Returns an [ArrayList] of all elements, as created by `this.toMutableList()`.
 */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = toMutableList() as ArrayList<T>
