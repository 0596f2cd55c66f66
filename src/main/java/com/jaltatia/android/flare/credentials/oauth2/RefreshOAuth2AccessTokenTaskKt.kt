/*
 * A shared counter, starting at 1, that numbers refresh task names.
 */
package com.jaltatia.android.flare.credentials.oauth2

import java.util.concurrent.atomic.AtomicInteger

internal val THREAD_COUNT = AtomicInteger(1)
