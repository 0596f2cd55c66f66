package com.jaltatia.android.flare.error.mgr

/**
 * Index constants for the first and second entries.
 */
private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1
