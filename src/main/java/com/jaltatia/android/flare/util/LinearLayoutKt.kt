/*
 * View extensions that expose LinearLayout parameters and weight, throwing when the view's layout
 * params are of another type.
 */
package com.jaltatia.android.flare.util

import android.view.View
import android.widget.LinearLayout

var View.linearLayoutParams: LinearLayout.LayoutParams
    get() {
        val current = layoutParams
        // Null layout params also fail this check and throw.
        if (current !is LinearLayout.LayoutParams)
            throw Exception("$this does not have a LinearLayout.LayoutParams")
        return current
    }
    set(params) {
        layoutParams = params
    }

var View.weight: Float
    get() = linearLayoutParams.weight
    set(value) {
        linearLayoutParams.weight = value
    }
