/*
 * Config-file strings that BooleanSettingObject reads as false ("0") and true ("1").
 */
package com.jaltatia.android.flare.settings.model

const val DISABLED = "0"
const val ENABLED = "1"
