/*
 * Builds an EnumSet from an array, using the reified enum class.
 */
package com.jaltatia.android.flare.util

import java.util.EnumSet

inline fun <reified E: Enum<E>> enumSetOf(items: Array<out E>): Set<E> {
    val itemsSet: MutableSet<E> = EnumSet.noneOf(E::class.java)
    itemsSet.addAll(items)
    return itemsSet
}
