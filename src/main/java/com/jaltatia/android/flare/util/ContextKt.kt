/*
 * Context helpers: check for the telephony system feature and look up a color state list by
 * resource id.
 */
package com.jaltatia.android.flare.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import androidx.annotation.ColorRes

fun Context.hasTelephonySystemFeature(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList = context.getColorStateList(id)
