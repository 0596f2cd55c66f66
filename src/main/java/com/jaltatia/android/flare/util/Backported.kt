package com.jaltatia.android.flare.util

/**
 * Delegates to [mapComputeIfAbsent] for this map.
 */
fun <K, V> MutableMap<K, V>.myComputeIfAbsent(key: K,
                                              mappingFunction: (K) -> V): V =
    mapComputeIfAbsent(this, key, mappingFunction)

/**
 * Delegates to [MutableMap.computeIfAbsent] of the given [map].
 */
fun <K, V> mapComputeIfAbsent(map: MutableMap<K, V>,
                              key: K,
                              mappingFunction: (K) -> V): V =
        map.computeIfAbsent(key) { mappingFunction(it) }
