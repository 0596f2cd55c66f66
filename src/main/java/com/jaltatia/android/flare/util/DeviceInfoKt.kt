/*
 * Device checks built from the build manufacturer and model, the Binder calling UID and package
 * manager features, with the Samsung and Knox result logged at debug level.
 */
@file:JvmName("DeviceInfoKt")

package com.jaltatia.android.flare.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import java.util.Locale

import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * The Knox UID window is half-open: 1000000 counts as Knox, 10000000 does not.
 */
private const val KNOX_CALLING_UID_RANGE_MIN = 1000000
private const val KNOX_CALLING_UID_RANGE_MAX = 10000000
private const val MANUFACTURER_SAMSUNG = "samsung"
private const val MANUFACTURER_MOTOROLA = "motorola"
private const val MODEL_SM_A5 = "sm-a5"
private const val MODEL_DROID = "droid"
private val log = LoggerFactory.getLogger("DeviceInfo")

/**
 * Returns true when the calling UID lies in the Knox UID range and the device is a Samsung model
 * whose name contains "sm-a5".
 */
fun isRunningOnSamsungA5WithKnox(): Boolean {
    val uid = Binder.getCallingUid()
    val isRunningKnox = uid >= KNOX_CALLING_UID_RANGE_MIN && uid < KNOX_CALLING_UID_RANGE_MAX
    // The manufacturer is compared case-insensitively and the model is lowercased first, so a
    // model such as SM-A520F becomes sm-a520f and matches the sm-a5 substring.
    val isRunningOnSamsungA5 = MANUFACTURER_SAMSUNG.equals(Build.MANUFACTURER, ignoreCase = true)
            && Build.MODEL.lowercase(Locale.getDefault()).contains(MODEL_SM_A5)
    log.debug("isRunningInKnoxEnvironment = {}, isRunningOnSamsungA5 = {}", isRunningKnox, isRunningOnSamsungA5)
    return isRunningKnox && isRunningOnSamsungA5
}

fun isRunningOnSamsungDevice(): Boolean =
    MANUFACTURER_SAMSUNG.equals(Build.MANUFACTURER, ignoreCase = true)

/**
 * Both a Motorola manufacturer and a model containing droid in any case are required.
 */
fun isRunningOnMotorolaDroid(): Boolean {
    return MANUFACTURER_MOTOROLA.equals(Build.MANUFACTURER, ignoreCase = true)
            && Build.MODEL.lowercase(Locale.getDefault()).contains(MODEL_DROID)
}

/**
 * Chromebook detection rests only on the PC system feature, not on manufacturer or model.
 */
fun Context.isRunningOnChromebook(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_PC)
}
