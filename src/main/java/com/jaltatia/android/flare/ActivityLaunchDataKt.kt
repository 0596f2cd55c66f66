@file:JvmName("ActivityLaunchDataKt")

package com.jaltatia.android.flare

/**
 * Value containing request code that is not valid and indicates no request code was passed.
 */
const val NO_REQUEST_CODE = -1
