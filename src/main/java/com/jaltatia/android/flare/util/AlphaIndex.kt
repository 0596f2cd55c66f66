package com.jaltatia.android.flare.util

// Position of an index letter that has no items
private const val UNUSED_POSITION = -1
