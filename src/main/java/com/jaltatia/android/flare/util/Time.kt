/*
 * Computes an expiry time in milliseconds.
 */
package com.jaltatia.android.flare.util

/**
 * The 1000L multiplier makes the product a Long, so 5 seconds adds 5000.
 */
fun secondsInFuture(clock: () -> Long, expiresInSeconds: Int) = clock() + expiresInSeconds * 1000L
