/*
 * Adds write-only extension properties that apply dimension and color resource ids to views. Each
 * setter resolves the id through the view's context. Each getter is a compile error and throws if
 * it is reached.
 */
package com.jaltatia.android.flare.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView

var View.leftAndRightPaddingDimen: Int
    @Deprecated("Not implemented", level = DeprecationLevel.ERROR)
    get() {throw Exception("'leftAndRightPaddingDimen' property doesn't have a getter")}
    set(res) {
        // Pixel size rounds the dimension, and top and bottom padding are reset to zero.
        val dimensionPixelSize = context.resources.getDimensionPixelSize(res)
        setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0)
    }

var TextView.textColorStateListResource: Int
    @Deprecated("Not implemented", level = DeprecationLevel.ERROR)
    get() {throw Exception("'textColorStateListResource' property doesn't have a getter")}
    set(res) {
        setTextColor(getColorStateList(context, res))
    }

var TextView.textSizeDimen: Int
    @Deprecated("Not implemented", level = DeprecationLevel.ERROR)
    get() {throw Exception("'textSizeDimen' property doesn't have a getter")}
    set(res) {
        // Uses raw pixels, so the density scaling already applied by getDimension is not applied
        // again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(res));
    }
